/*
 * Checks how XdcChangeSet holds pending edits and removals of TimingConstraint objects and passes
 * them to the callback given to its constructor when Apply all runs. Each test's callback writes
 * edited texts, then "remove" plus the command of each removal, into a list that the test
 * compares.
 */
package ui.views.xdc.viewer.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ui.data.timing.constraint.TimingConstraint;
import ui.data.timing.constraint.model.CommitState;

class XdcChangeSetTest {

  @Test
  void editBackToCommittedTextAndRemovalDropTheEdit() {
    List<String> applied = new ArrayList<>();
    XdcChangeSet set = new XdcChangeSet((edits, removals) -> {
      edits.values().forEach(applied::add);
      removals.forEach(c -> applied.add("remove " + c.getCmdStr()));
    });
    TimingConstraint a = new TimingConstraint(TimingConstraint.SET_MAX_DELAY, "set_max_delay 5 -to x", 0, null);
    TimingConstraint b = new TimingConstraint(TimingConstraint.SET_FALSE_PATH, "set_false_path -to y", 1, null);

    // The text differs from the committed one only by a trailing space, so nothing becomes
    // pending, Apply all stays disabled and the state is unchanged.
    set.edit(a, "set_max_delay 5 -to x ");
    assertTrue(set.isEmpty());
    assertFalse(set.getApplyAllAction().isEnabled());
    assertEquals(CommitState.COMMITTED_UNMODIFIED, a.getCommitState());

    set.edit(a, "set_max_delay 6 -to x");
    set.edit(b, "set_false_path -to z");
    // Removing b drops its earlier edit, so only the removal stays pending.
    set.remove(b);
    assertNull(set.getEditedCommand(b));
    assertEquals(CommitState.COMMITTED_DELETED, b.getCommitState());
    assertTrue(set.getApplyAllAction().isEnabled());

    set.getApplyAllAction().actionPerformed(null);
    // Edits come before removals because the callback adds them in that order.
    assertEquals(List.of("set_max_delay 6 -to x", "remove set_false_path -to y"), applied);
    assertTrue(set.isEmpty());
    assertEquals(CommitState.COMMITTED_UNMODIFIED, b.getCommitState());
  }

  @Test
  void editingARemovedConstraintKeepsOnlyTheEdit() {
    List<String> applied = new ArrayList<>();
    XdcChangeSet set = new XdcChangeSet((edits, removals) -> {
      edits.values().forEach(applied::add);
      removals.forEach(c -> applied.add("remove " + c.getCmdStr()));
    });
    TimingConstraint a = new TimingConstraint(TimingConstraint.SET_MAX_DELAY, "set_max_delay 5 -to x", 0, null);

    set.remove(a);
    // Editing a removed constraint cancels the removal.
    set.edit(a, "set_max_delay 6 -to x");
    assertFalse(set.isRemoved(a));
    set.applyAll();
    assertEquals(List.of("set_max_delay 6 -to x"), applied);
  }
}
