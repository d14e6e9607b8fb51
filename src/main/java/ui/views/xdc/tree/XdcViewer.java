package ui.views.xdc.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import engine.EngineObject;
import ui.AppController;
import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.design.DesignFile;
import ui.data.design.FileSet;
import ui.data.design.XdcFile;
import ui.data.placeholder.TimingPlaceholder;
import ui.data.timing.TimingData;
import ui.data.timing.constraint.TimingConstraint;
import ui.data.timing.constraint.model.TimingSnapshot;
import ui.data.timing.constraint.model.TimingStatus;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.frmwork.AppContext;
import ui.frmwork.EventManager;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceTtoZ;
import ui.sdcobjects.DesignLocks;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.views.BaseView;
import ui.views.NamedViewCategory;
import ui.views.ViewCategory;
import ui.views.ViewContext;
import ui.views.timing.report.ReportTimingCommand;
import ui.views.xdc.viewer.edit.XdcChangeSet;
import ui.views.xdc.viewer.edit.XdcEditManager;

/**
 * The Timing Constraints window of the open design (Window > Timing Constraints): the design's
 * timing constraints grouped by the XDC file they were read from, in an XdcTreeTablePanel. Edits
 * and removals are collected in the edit manager's change set until Apply all runs them.
 */
public class XdcViewer extends BaseView implements EventHandler2 {

  private static final long serialVersionUID = 1L;

  /** The name of the group of constraints that were not read from a file. */
  public static final String noFileKey = "<no file>";
  /** Follows the name of a constraint file that is not part of the design's constraint set. */
  public static final String refSuffix = "[Ref]";
  /** Precedes the text of a constraint the timer could not apply. */
  public static final String invalidPrefix = "[Invalid] ";

  /** The engine's kind of the design's timing constraints. */
  static final String CONSTRAINT_KIND = "timing_constraint";
  /** The engine's kind of the constraint files it could not read. */
  static final String PLACEHOLDER_KIND = "timing_placeholder";

  public static final ViewCategory TYPE = new NamedViewCategory("Timing Constraints", "timing_constraints",
      PAResourceCommand.PACommandNames_TIMING_CONSTRAINTS_WINDOW);

  private final ViewContext context;
  private final XdcEditManager editManager;
  private XdcTreeTablePanel panel;
  private CommandHandler gotoHandler;
  private CommandHandler deleteHandler;
  private boolean reloadPending;

  private final AbstractAction editSelectedAction = new AbstractAction("Edit Constraint...") {
    @Override
    public void actionPerformed(ActionEvent e) {
      TimingConstraint c = e != null && e.getSource() instanceof TimingConstraint ? (TimingConstraint) e.getSource() : getSelectedConstraint();
      if (c == null || c instanceof TimingPlaceholder) {
        return;
      }
      String pending = editManager.getChangeSet().getEditedCommand(c);
      EditConstraintDialog dialog = new EditConstraintDialog(XdcViewer.this, pending != null ? pending : c.getCmdStr());
      dialog.showDialog();
      if (dialog.isConfirmed()) {
        editManager.getChangeSet().edit(c, dialog.field.getText());
      }
    }
  };

  private final AbstractAction removeSelectedAction = new AbstractAction("Remove Constraints") {
    @Override
    public void actionPerformed(ActionEvent e) {
      for (TimingConstraint c : getSelectedConstraints()) {
        if (!(c instanceof TimingPlaceholder)) {
          editManager.getChangeSet().remove(c);
        }
      }
    }
  };

  private final AbstractAction copyTextAction = new AbstractAction("Copy Text") {
    @Override
    public void actionPerformed(ActionEvent e) {
      String text = getCopyText(getSelectedConstraints());
      if (!text.isEmpty()) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
      }
    }
  };

  private final AbstractAction reportTimingAction = new AbstractAction("Report Timing") {
    @Override
    public void actionPerformed(ActionEvent e) {
      TimingConstraint c = getSelectedConstraint();
      CommandHandler h = context.getCommand(GuiCommand.REPORT_TIMING); // the menu's own: its count of timing_N goes on
      if (c != null && h instanceof ReportTimingCommand) {
        ((ReportTimingCommand) h).run(false, blankToNull(c.getSrcClockName()), blankToNull(c.getDstClockName()), null);
      }
    }
  };

  public XdcViewer(ViewContext context) {
    super(TYPE, context);
    this.context = context;
    this.editManager = new XdcEditManager(this::applyChanges);
    editManager.getChangeSet().addListener(() -> {
      if (panel != null) {
        panel.refreshView();
      }
    });
    // Go to XDC Source of the tree's popup: the selected constraint's file at its line.
    gotoHandler = new GotoXdcSource(context);
    context.registerHandler(GuiCommand.GOTO_XDC_SOURCE, gotoHandler);
    // Delete in this window removes the selected constraints (kept in the change set until Apply all).
    if (context.getHandler(StandardCommand.DELETE) == null) {
      deleteHandler = new RemoveSelected(context);
      context.registerHandler(StandardCommand.DELETE, deleteHandler);
    }
    // a constraint made or deleted elsewhere (a sourced XDC file, the Tcl Console) is shown too
    EventManager.getInstance().register(TclEventType.TIMING_CONSTRAINT_CHANGE, null, this);
    reload();
  }

  /** A timing constraint was made or deleted: the constraints are read again once the command has run. */
  @Override
  public void handleTclEvent(TclEvent event) {
    if (!reloadPending) {
      reloadPending = true;
      SwingUtilities.invokeLater(() -> {
        reloadPending = false;
        reload();
      });
    }
  }

  public XdcEditManager getEditManager() {
    return editManager;
  }

  public XdcTreeTablePanel getTreePanel() {
    return panel;
  }

  public AbstractAction getEditSelectedAction() {
    return editSelectedAction;
  }

  public AbstractAction getRemoveSelectedAction() {
    return removeSelectedAction;
  }

  public AbstractAction getCopyTextAction() {
    return copyTextAction;
  }

  public AbstractAction getReportTimingAction() {
    return reportTimingAction;
  }

  /** Reads the design's constraints again and shows them in a new tree. */
  public void reload() {
    TimingData timing = context.getTimingData();
    timing.setSnapshot(readSnapshot(context.getDesignLanguage()));
    editManager.getChangeSet().rebind(timing.getSnapshot().getConstraints()); // pending changes stay until Apply/Discard all
    // the design's constraint files, against which placeholders resolve their file names
    FileSet constrs = context.getProject() == null ? null : context.getProject().getActiveConstraints();
    if (constrs != null) {
      for (DesignFile f : constrs.getAllFiles()) {
        timing.getDesignNames().addFile(f.getFile());
      }
    }
    XdcTreeTablePanel newPanel = new XdcTreeTablePanel(context, this);
    newPanel.useTreeTableModel();
    TimingSnapshot snapshot = timing.getSnapshot();
    // filled off the event thread: the groups then go under the "Constraints" root row
    Thread filler = new Thread(() -> {
      for (TimingPlaceholder p : snapshot.getPlaceholders()) {
        newPanel.addConstraint(p);
      }
      for (TimingConstraint c : snapshot.getConstraints()) {
        newPanel.addConstraint(c);
      }
    }, "xdc-tree");
    filler.start();
    try {
      filler.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    newPanel.refreshRows(true);
    if (panel != null) {
      remove(panel);
    }
    panel = newPanel;
    add(panel, BorderLayout.CENTER);
    revalidate();
    repaint();
  }

  /** Edits and removals waiting for Apply All Changes are lost when the window closes. */
  @Override
  public boolean isModified() {
    return !editManager.getChangeSet().isEmpty();
  }

  /** Takes back the handlers the window gave its context. */
  @Override
  public void cleanup() {
    if (context.getHandler(GuiCommand.GOTO_XDC_SOURCE) == gotoHandler) {
      context.unregisterHandler(GuiCommand.GOTO_XDC_SOURCE);
    }
    if (deleteHandler != null && context.getHandler(StandardCommand.DELETE) == deleteHandler) {
      context.unregisterHandler(StandardCommand.DELETE);
    }
    super.cleanup();
  }

  @Override
  public void refresh() {
    reload();
    super.refresh();
  }

  /**
   * Runs each new text in its constraint's place (replace_timing_constraint), then removes the
   * constraints (delete_timing_constraints), then reads the constraints again. An edit the engine
   * refuses is named with the engine's reason.
   */
  void applyChanges(Map<TimingConstraint, String> edits, List<TimingConstraint> removals) {
    DesignLocks.checkDesign(context.getDesignLanguage()); // the engine changes its current design: make it this window's
    StringBuilder refused = new StringBuilder();
    for (Map.Entry<TimingConstraint, String> e : edits.entrySet()) {
      if (AppController.getInstance().sendCommand("replace_timing_constraint " + e.getKey().getHandle() + " "
          + engine.Engine.quote(e.getValue())) != 0) {
        refused.append(e.getValue()).append(":\n  ").append(AppController.getInstance().getResult()).append('\n');
      }
    }
    StringBuilder delete = new StringBuilder("delete_timing_constraints");
    for (TimingConstraint c : removals) {
      delete.append(' ').append(c.getHandle());
    }
    if (!removals.isEmpty() && AppController.getInstance().sendCommand(delete.toString()) != 0) {
      refused.append(AppController.getInstance().getResult()).append('\n');
    }
    ViewContext shown = context.getViewContainer() == null ? context : context.getViewContainer().getViewContext();
    if (shown != context && shown.getDesignLanguage() != null) {
      DesignLocks.checkDesign(shown.getDesignLanguage()); // the design the window shows is the engine's current one again
    }
    if (refused.length() > 0) {
      Dialogs.showMessage(this, "These changes were not applied:\n" + refused, "Apply All Changes", JOptionPane.ERROR_MESSAGE);
    }
    SwingUtilities.invokeLater(this::reload);
  }

  /** Edit Constraint...: the text of a constraint in a field; OK keeps the new text until Apply All Changes. */
  private static final class EditConstraintDialog extends BaseDialog {
    private final String text;
    private TextField field;

    EditConstraintDialog(Component parent, String text) {
      super(parent, "Edit Constraint");
      this.text = text;
      init();
    }

    @Override
    protected String getHeaderText() {
      return "The constraint's new text. Apply All Changes runs it in the constraint's place.";
    }

    @Override
    protected Component createContentPanel() {
      FormPanel form = new FormPanel();
      field = form.addTextField(0, 0, "Constraint:", text, PAResourceTtoZ.XdcViewerTreeTablePanel_EDIT_SELECTED_CONSTRAINT, true, true);
      field.setColumns(60);
      return form;
    }
  }

  /** The constraints of a design in the order they were given; the placeholders of unreadable files. */
  static TimingSnapshot readSnapshot(Design design) {
    TimingSnapshot snapshot = new TimingSnapshot();
    List<TimingConstraint> constraints = new ArrayList<>();
    List<TimingPlaceholder> placeholders = new ArrayList<>();
    EngineObject top = design == null ? null : design.getEngineObject();
    if (top != null) {
      int index = 0;
      for (EngineObject o : top.children(CONSTRAINT_KIND)) {
        String file = o.getString("FILE", "");
        int line = toInt(o.getString("LINE", ""));
        TimingConstraint c = new TimingConstraint(typeOf(o.getString("TYPE", "")), o.getString("COMMAND", o.name), index,
            new TimingConstraint.Location(file, line, index));
        index++;
        c.setName(o.getString("COMMAND", o.name));
        c.setHandle(o.handle());
        c.setClocks(o.getString("FROM", ""), o.getString("TO", ""));
        if (!o.getString("VALUE", "").isEmpty()) {
          c.setTimingValue(o.getString("VALUE", ""));
        }
        if ("true".equals(o.getString("INVALID", ""))) {
          c.setStatus(TimingStatus.SC_INVALID_TIMING.getId());
        }
        constraints.add(c);
      }
      // constraints of files the engine could not read, in their place among the constraints
      for (EngineObject o : top.children(PLACEHOLDER_KIND)) {
        placeholders.add(new TimingPlaceholder(o.getString("FILE", o.name), toInt(o.getString("INDEX", ""))));
      }
    }
    snapshot.load(constraints, placeholders);
    return snapshot;
  }

  private static int toInt(String s) {
    try {
      return Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static ConstraintType typeOf(String command) {
    for (SdcConstraintType t : SdcConstraintType.values()) {
      if (t.getCommand().equals(command)) {
        return t;
      }
    }
    return null;
  }

  /** The design's own constraint file (of the active constraint set) a constraint was read from, or null. */
  public static XdcFile findFileFor(ViewContext view, TimingConstraint constraint) {
    String name = constraint == null ? "" : constraint.getFileName();
    if (name.isEmpty() || view == null || view.getProject() == null) {
      return null;
    }
    FileSet constrs = view.getProject().getActiveConstraints();
    if (constrs == null) {
      return null;
    }
    File wanted = new File(name);
    for (DesignFile f : constrs.getAllFiles()) {
      File file = f.getFile();
      if (file != null && (file.equals(wanted) || file.getAbsoluteFile().equals(wanted.getAbsoluteFile())
          || (!wanted.isAbsolute() && file.getName().equals(wanted.getName())))) {
        return new XdcFile(file, false, f.getHandle());
      }
    }
    return null;
  }

  /** A constraint file outside the design's constraint set (read by reference) that exists, or null. */
  public static XdcFile findRefFileFor(ViewContext view, TimingConstraint constraint) {
    String name = constraint == null ? "" : constraint.getFileName();
    if (name.isEmpty()) {
      return null;
    }
    File file = new File(name);
    return file.isFile() ? new XdcFile(file, true) : null;
  }

  /** The texts of constraints, one a line (a pending edit gives its new text). */
  String getCopyText(List<TimingConstraint> constraints) {
    StringBuilder text = new StringBuilder();
    for (TimingConstraint c : constraints) {
      String pending = editManager.getChangeSet().getEditedCommand(c);
      text.append(pending != null ? pending : c.getCmdStr()).append('\n');
    }
    return text.toString().trim();
  }

  TimingConstraint getSelectedConstraint() {
    List<TimingConstraint> all = getSelectedConstraints();
    return all.isEmpty() ? null : all.get(0);
  }

  List<TimingConstraint> getSelectedConstraints() {
    List<TimingConstraint> list = new ArrayList<>();
    if (panel != null) {
      for (SelectableObject o : panel.getSelectedObjects()) {
        if (o instanceof TimingConstraint) {
          list.add((TimingConstraint) o);
        }
      }
    }
    return list;
  }

  private static String blankToNull(String s) {
    return s == null || s.isEmpty() || TimingConstraint.NO_CLOCK.equals(s) ? null : s;
  }

  /** Delete: removes the selected constraints (through the change set). */
  private class RemoveSelected extends CommandHandler {
    RemoveSelected(ViewContext view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return !getSelectedConstraints().isEmpty();
    }

    @Override
    public String getHandlerName() {
      return "RemoveConstraints";
    }

    @Override
    protected void run() {
      removeSelectedAction.actionPerformed(null);
    }
  }

  /** Go to XDC Source: opens the file of the selected constraint at its line. */
  private class GotoXdcSource extends CommandHandler {
    GotoXdcSource(ViewContext view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      TimingConstraint c = getSelectedConstraint();
      return c != null && new File(c.getFileName()).isFile();
    }

    @Override
    public String getHandlerName() {
      return "GotoXdcSource";
    }

    @Override
    protected void run() {
      TimingConstraint c = getSelectedConstraint();
      if (c != null && new File(c.getFileName()).isFile()) {
        AppContext.openFile(XdcViewer.this, new File(c.getFileName()), Math.max(1, c.getLocation().getLine()));
      }
    }
  }
}
