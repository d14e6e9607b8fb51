package ui.views.xdc.viewer.edit;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

import ui.data.timing.constraint.TimingConstraint;
import ui.data.timing.constraint.model.CommitState;

/**
 * The changes to the design's timing constraints that are not applied yet: constraints whose text
 * was edited (with the new text) and constraints to remove. Apply all hands them to an applier
 * (which runs them on the design); Discard all drops them. Listeners are told after each change.
 */
public class XdcChangeSet {

  /** Runs the changes on the design: the new command texts, then the constraints to remove. */
  public interface Applier {
    void apply(Map<TimingConstraint, String> edits, List<TimingConstraint> removals);
  }

  private final Map<TimingConstraint, String> edits = new LinkedHashMap<>();
  private final List<TimingConstraint> removals = new ArrayList<>();
  private final List<Runnable> listeners = new ArrayList<>();
  private final Applier applier;

  private final AbstractAction applyAllAction = new AbstractAction("Apply All Changes") {
    @Override
    public void actionPerformed(ActionEvent e) {
      applyAll();
    }
  };

  private final AbstractAction discardAllAction = new AbstractAction("Discard All Changes") {
    @Override
    public void actionPerformed(ActionEvent e) {
      discardAll();
    }
  };

  public XdcChangeSet(Applier applier) {
    this.applier = applier;
    updateActions();
  }

  /** Records a new text for a constraint (a later edit of the same constraint replaces it). */
  public void edit(TimingConstraint constraint, String newCommand) {
    if (constraint == null || newCommand == null || newCommand.trim().isEmpty()) {
      return;
    }
    if (newCommand.trim().equals(constraint.getCmdStr())) {
      edits.remove(constraint);
      constraint.setCommitState(removals.contains(constraint) ? CommitState.COMMITTED_DELETED : CommitState.COMMITTED_UNMODIFIED);
    } else {
      edits.put(constraint, newCommand.trim());
      removals.remove(constraint);
      constraint.setCommitState(CommitState.COMMITTED_MODIFIED);
    }
    changed();
  }

  /** Records that a constraint is to be removed (an edit of it is dropped). */
  public void remove(TimingConstraint constraint) {
    if (constraint == null || removals.contains(constraint)) {
      return;
    }
    edits.remove(constraint);
    removals.add(constraint);
    constraint.setCommitState(CommitState.COMMITTED_DELETED);
    changed();
  }

  public boolean isEmpty() {
    return edits.isEmpty() && removals.isEmpty();
  }

  /** The pending new text of a constraint, null when it was not edited. */
  public String getEditedCommand(TimingConstraint constraint) {
    return edits.get(constraint);
  }

  public boolean isRemoved(TimingConstraint constraint) {
    return removals.contains(constraint);
  }

  /**
   * The constraints were read again (as new objects): each pending change goes over to the new
   * object of its constraint (the same handle), which shows it again; one of a constraint no longer
   * read stays as it was, and Apply all names it among the changes not applied.
   */
  public void rebind(List<TimingConstraint> constraints) {
    for (TimingConstraint c : constraints) {
      for (TimingConstraint old : new ArrayList<>(edits.keySet())) {
        if (old != c && old.getHandle() == c.getHandle()) {
          edits.put(c, edits.remove(old));
          c.setCommitState(CommitState.COMMITTED_MODIFIED);
        }
      }
      for (int i = 0; i < removals.size(); i++) {
        if (removals.get(i) != c && removals.get(i).getHandle() == c.getHandle()) {
          removals.set(i, c);
          c.setCommitState(CommitState.COMMITTED_DELETED);
        }
      }
    }
  }

  /** Runs the pending changes on the design and forgets them. */
  public void applyAll() {
    if (isEmpty()) {
      return;
    }
    Map<TimingConstraint, String> e = new LinkedHashMap<>(edits);
    List<TimingConstraint> r = new ArrayList<>(removals);
    clear();
    if (applier != null) {
      applier.apply(e, r);
    }
    changed();
  }

  /** Forgets the pending changes; the constraints show their committed text again. */
  public void discardAll() {
    if (isEmpty()) {
      return;
    }
    clear();
    changed();
  }

  private void clear() {
    for (TimingConstraint c : edits.keySet()) {
      c.setCommitState(CommitState.COMMITTED_UNMODIFIED);
    }
    for (TimingConstraint c : removals) {
      c.setCommitState(CommitState.COMMITTED_UNMODIFIED);
    }
    edits.clear();
    removals.clear();
  }

  public AbstractAction getApplyAllAction() {
    return applyAllAction;
  }

  public AbstractAction getDiscardAllAction() {
    return discardAllAction;
  }

  public void addListener(Runnable l) {
    listeners.add(l);
  }

  private void changed() {
    updateActions();
    for (Runnable l : new ArrayList<>(listeners)) {
      l.run();
    }
  }

  private void updateActions() {
    applyAllAction.setEnabled(!isEmpty());
    discardAllAction.setEnabled(!isEmpty());
  }
}
