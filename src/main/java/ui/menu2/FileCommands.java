package ui.menu2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import ui.AppController;
import ui.PlanAhead;
import ui.ProjectView;
import ui.dialog.TaskDialog;
import ui.dlg.project.SaveTextEditsDialog;
import ui.dlg.project.UnsavedChangesDialog;
import ui.frmwork.AppContext;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandHandler;
import ui.project.DesignNode;
import ui.project.Project;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.ViewContext;
import ui.views.document.EditorDocument;

/**
 * The handlers of the File menu's opening and closing commands at project level. Opening asks for
 * a file (a project .xpr, a checkpoint .dcp, an IP location folder) and opens it in the window;
 * closing sends the engine's close command; each opened path goes to its recent list. Before
 * closing, unsaved work is asked about: the text editors' changes (Close Project, Exit) and the
 * constraint changes of a design that has no project on disk (Close Design, Exit).
 */
public final class FileCommands {

  private FileCommands() {
  }

  /** Asks for a file or folder; null when the user cancels. */
  static File choose(ProjectView view, String title, String description, String extension, boolean folder) {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    if (folder) {
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    } else {
      chooser.setFileFilter(new FileNameExtensionFilter(description, extension));
    }
    return chooser.showOpenDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }

  /**
   * Asks whether to save the text editors of the window that have unsaved changes (Yes saves them).
   *
   * @return false when the user cancels; true when there was nothing to ask
   */
  static boolean confirmTextEdits(ProjectView view) {
    List<EditorDocument> dirty = new ArrayList<>();
    for (BaseView v : view.getViewContainer().getViews()) {
      if (v instanceof EditorDocument && ((EditorDocument) v).isDirty()) {
        dirty.add((EditorDocument) v);
      }
    }
    if (dirty.isEmpty()) {
      return true;
    }
    SaveTextEditsDialog dialog = new SaveTextEditsDialog(view.getParentComponent());
    dialog.showDialog();
    if (dialog.isYesPressed()) {
      for (EditorDocument d : dirty) {
        d.save();
      }
      return true;
    }
    return dialog.isNoPressed();
  }

  /**
   * With a project that is not on disk (in memory), asks about the unsaved constraint changes of
   * the design (the current one, or with null any open one): save the design as a new project,
   * close without saving, or cancel.
   *
   * @return false when the user cancels; true when there was nothing to ask
   */
  static boolean confirmUnsavedDesign(ProjectView view, DesignNode design, UnsavedChangesDialog.CloseAction action) {
    Project project = view.getProject();
    if (project == null || !project.isTemporary()) {
      return true;
    }
    boolean dirty = design != null && design.isDirty();
    for (DesignView dv : view.getViewContainer().getDesignViews()) {
      dirty |= design == null && dv.getDesignNode() != null && dv.getDesignNode().isDirty();
    }
    if (!dirty) {
      return true;
    }
    UnsavedChangesDialog dialog = new UnsavedChangesDialog(view, action);
    dialog.showDialog();
    return dialog.getResult() == JOptionPane.YES_OPTION || dialog.getResult() == JOptionPane.NO_OPTION;
  }

  /** A File command on the window's project view, named by its class (also the text editor's File commands). */
  public abstract static class Base extends CommandHandler {
    protected final ProjectView view;

    protected Base(ProjectView view) {
      super(view);
      this.view = view;
    }

    @Override
    public String getHandlerName() {
      return getClass().getSimpleName();
    }

    /** Whether the window shows a design (not the project view) and is not busy. */
    protected boolean isDesignShown() {
      ViewContext current = view.getViewContainer().getViewContext();
      return current != null && current != view && current.getDesignNode() != null && !view.isBusy();
    }
  }

  /** Opens a project file; enabled while no project is open in the window. */
  public static class OpenProject extends Base {
    public OpenProject(ProjectView view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return view.getProject() == null && !view.isBusy();
    }

    @Override
    protected void run() {
      File f = choose(view, "Open Project", "Project files (*.xpr)", "xpr", false);
      if (f != null) {
        open(view, f.getPath());
      }
    }

    /** Opens a project and puts it first in the recent projects. */
    public static boolean open(ProjectView view, String path) {
      boolean ok = view.openProject(path);
      if (ok) {
        RecentHistory.getInstance().getRecentProjects().addRecentProject(new File(path).getAbsolutePath());
      }
      return ok;
    }
  }

  /** Opens a design checkpoint. */
  public static class OpenCheckpoint extends Base {
    public OpenCheckpoint(ProjectView view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return !view.isBusy();
    }

    @Override
    protected void run() {
      File f = choose(view, "Open Checkpoint", "Design checkpoints (*.dcp)", "dcp", false);
      if (f != null) {
        open(view, f.getPath());
      }
    }

    public static boolean open(ProjectView view, String path) {
      boolean ok = view.openCheckpoint(path);
      if (ok) {
        RecentHistory.getInstance().getRecentCheckpoints().addRecentCheckpoint(new File(path).getAbsolutePath());
      }
      return ok;
    }
  }

  /** Tools > Run Tcl Script...: sources a Tcl script the user picks, as "-source" does at the start. */
  public static class RunScript extends Base {
    public RunScript(ProjectView view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return !view.isBusy();
    }

    @Override
    protected void run() {
      File f = choose(view, "Run Tcl Script", "Tcl scripts (*.tcl)", "tcl", false);
      AppController ac = AppController.getInstance();
      if (f == null) {
        return;
      }
      // off the event thread, as the menus and the Tcl Console run theirs (some views get the
      // engine's events in the command's thread and then wait on the event thread)
      int[] rc = new int[1];
      new TaskDialog(view, new BackgroundTask(view) {
        @Override
        public String getTitle() {
          return "Run Tcl Script";
        }

        @Override
        public void run() {
          rc[0] = ac.execute("source {" + f.getAbsolutePath() + "}");
        }
      }).start();
      if (rc[0] != 0) {
        AppContext.showWarning(ac.getResult(), "Run Tcl Script");
      }
    }
  }

  /**
   * File > Checkpoint > Save and Save As: writes the current design as a checkpoint (save_checkpoint),
   * Save to the checkpoint it was opened from, else (and Save As always) to a file the user picks.
   */
  public static class SaveCheckpoint extends Base {
    private final boolean as;

    public SaveCheckpoint(ProjectView view, String as) {
      super(view);
      this.as = Boolean.parseBoolean(as);
    }

    @Override
    protected boolean checkEnabled() {
      return isDesignShown();
    }

    @Override
    protected void run() {
      DesignNode d = view.getViewContainer().getViewContext().getDesignNode();
      String file = as ? "" : d.getFile();
      if (file.isEmpty()) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(as ? "Save Checkpoint As" : "Save Checkpoint");
        chooser.setSelectedFile(new File(d.getName() + ".dcp"));
        if (chooser.showSaveDialog(view.getParentComponent()) != JFileChooser.APPROVE_OPTION) {
          return;
        }
        file = chooser.getSelectedFile().getAbsolutePath();
      }
      AppController ac = AppController.getInstance();
      if (ac.execute("current_design {" + d.getName() + "}; save_checkpoint -force {" + file + "}") != 0) {
        AppContext.showWarning(ac.getResult(), "Save Checkpoint");
      }
    }
  }

  /** Opens a managed IP location (the IP project in a folder). */
  public static class OpenIpLocation extends Base {
    public OpenIpLocation(ProjectView view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return view.getProject() == null && !view.isBusy();
    }

    @Override
    protected void run() {
      File f = choose(view, "Open IP Location", null, null, true);
      if (f != null) {
        open(view, f.getPath());
      }
    }

    public static boolean open(ProjectView view, String path) {
      boolean ok = view.openIpLocation(path);
      if (ok) {
        RecentHistory.getInstance().addIpLocation(path);
      }
      return ok;
    }
  }

  /** Closes the window's project (the view container asks to save changes). */
  public static class CloseProject extends Base {
    public CloseProject(ProjectView view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return view.getProject() != null && !view.isBusy();
    }

    @Override
    protected void run() {
      if (confirmTextEdits(view)) {
        view.getViewContainer().closeProject();
      }
    }
  }

  /**
   * Close Design: the shown design's close-design action (ViewContext.getCloseDesignAction()); enabled while a design is shown.
   * Without one, Close Block Design closes the block design in use through its window (BlockDesignView.requestClose).
   */
  public static class CloseDesign extends Base {
    public CloseDesign(ProjectView view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return isDesignShown() || blockDesignView() != null && !view.isBusy();
    }

    private ui.views.systembuilder.BlockDesignView blockDesignView() {
      return view.getDesignKind() != ui.views.design.DesignKind.IP_INTEGRATOR ? null
          : ui.views.systembuilder.BlockDesignViewFactory.getView(view.getProject().getBlockDesign());
    }

    /** A shown simulation is no design to close: File > Close Simulation closes it, so this item is hidden. */
    @Override
    public boolean isVisibleByDefault() {
      ViewContext current = view.getViewContainer().getViewContext();
      return current == null || current.getDesignKind() != ui.views.design.DesignKind.SIMULATION;
    }

    @Override
    protected void run() {
      if (!isDesignShown() && blockDesignView() != null) {
        blockDesignView().requestClose();
        return;
      }
      view.getViewContainer().getViewContext().getCloseDesignAction().actionPerformed(
          new java.awt.event.ActionEvent(view, java.awt.event.ActionEvent.ACTION_PERFORMED, "close_design"));
    }
  }

  /** File > Checkpoint > Close: Close Design's work, enabled while the shown design is a checkpoint's. */
  public static class CloseCheckpoint extends CloseDesign {
    public CloseCheckpoint(ProjectView view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return isDesignShown() && view.getViewContainer().getViewContext().getDesignKind() == ui.views.design.DesignKind.CHECKPOINT;
    }

    @Override
    public boolean isVisibleByDefault() {
      return true;
    }
  }

  /** Leaves the application (asking first: about unsaved work, else whether to exit). */
  public static class Exit extends Base {
    public Exit(ProjectView view) {
      super(view);
    }

    @Override
    protected boolean checkEnabled() {
      return true;
    }

    @Override
    protected void run() {
      if (!confirmTextEdits(view) || !confirmUnsavedDesign(view, null, UnsavedChangesDialog.CloseAction.EXIT_APP)) {
        return;
      }
      PlanAhead.getInstance().exit(true, 0);
    }
  }
}
