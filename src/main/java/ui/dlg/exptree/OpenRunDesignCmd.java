package ui.dlg.exptree;

import javax.swing.JOptionPane;

import ui.AppController;
import ui.ProjectView;
import ui.data.Design;
import ui.data.experiment.Run;
import ui.dlg.launch.LaunchRunsCmd;
import ui.project.DesignNode;
import ui.project.Project;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;
import ui.views.command.ViewCommandHandler;
import ui.views.design.DesignKind;
import ui.views.results.analysis.viewer.ResultsViewer;

/**
 * Flow > Open Synthesized Design (GOTO_NETLIST_DESIGN) and Open Implemented Design
 * (GOTO_IMPLEMENTED_DESIGN): shows the window's open design of that kind, else opens the design of
 * the project's active synthesis or implementation run (open_run). A run that is out of date asks
 * first (StaleRunDialog): the implemented design opens on Yes; the synthesized one opens on Open
 * Design, and Run Synthesis launches the synthesis run instead.
 */
public class OpenRunDesignCmd extends ViewCommandHandler {

  private final ProjectView view;
  private final DesignKind kind;

  /** @param kind "NETLIST_PLANNING" or "RESULTS_ANALYSIS" (a DesignKind name) */
  public OpenRunDesignCmd(ProjectView view, String kind) {
    super(view);
    this.view = view;
    this.kind = DesignKind.valueOf(kind);
  }

  @Override
  public String getHandlerName() {
    return "OpenRunDesignCmd_" + kind;
  }

  /** The window's open design of this kind, or null. */
  private DesignView openDesign() {
    for (DesignView dv : view.getViewContainer().getDesignViews()) {
      DesignNode node = dv.getDesignNode();
      if (node != null && node.getKind() == kind.getNodeKind()) {
        return dv;
      }
    }
    return null;
  }

  @Override
  protected boolean checkEnabled() {
    Project project = view.getProject();
    if (project == null || view.isBusy()) {
      return false;
    }
    Design run = ResultsViewer.runFor(kind, project);
    return openDesign() != null || run != null && new Run(run).isDone();
  }

  @Override
  protected void run() {
    DesignView open = openDesign();
    if (open != null) {
      view.getViewContainer().showDesign(open);
      return;
    }
    Project project = view.getProject();
    Design run = ResultsViewer.runFor(kind, project);
    if (run == null) {
      return;
    }
    if (run.isOutOfDate()) {
      boolean[] rerun = {false};
      StaleRunDialog dialog = new StaleRunDialog(project, run) {
        @Override
        public void onApply() {
          // "Run Synthesis" (synthesis runs only)
          rerun[0] = true;
          dismiss();
        }
      };
      dialog.showDialog();
      if (rerun[0]) {
        new LaunchRunsCmd(view, "SYNTHESIS").execute();
        return;
      }
      if (dialog.getResult() != JOptionPane.OK_OPTION) {
        return;
      }
    }
    AppController ac = AppController.getInstance();
    if (ac.execute("open_run " + run.getName()) != 0) {
      Dialogs.showMessage(view.getParentComponent(), ac.getResult(), kind.getDesignName(), JOptionPane.ERROR_MESSAGE);
      return;
    }
    view.getViewContainer().syncDesigns();
  }
}
