/*
 * Lets the user choose incremental-compile settings for one synthesis or implementation run and
 * applies them through Tcl. The same filtered list of non-hidden runs of the handler's kind
 * enables the command and fills the dialog's run combo. Each change of run rebuilds the checkpoint
 * chooser from that run's current INCREMENTAL_CHECKPOINT value. OK reads the chooser, may import
 * the file first, then sets all properties with one set_property -dict call. The dialog closes
 * only when every Tcl call returns 0.
 */
package ui.dlg.exptree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.AppController;
import ui.data.Design;
import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.ExperimentRunInfo;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.frmwork.GuiCommand;
import ui.project.Project;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.command.ViewCommandHandler;

/**
 * Flow > Settings > Synthesis Settings... / Implementation Settings... (SYNTH_SETTINGS /
 * IMPL_SETTINGS; also the run popup's "Run Settings..."): picks a run of that kind (RunComboBox, the
 * active run or its synthesis parent first) and its incremental checkpoint
 * (IncrementalCompileChooserPanel, rebuilt for each picked run). OK sets the run's
 * INCREMENTAL_CHECKPOINT (the file, imported into constrs_1 first when "Copy sources" is on; "" when
 * disabled), INCREMENTAL and, for implementation, the incremental DIRECTIVE.
 */
public class RunSettingsCmd extends ViewCommandHandler {

  private final ViewContext context;
  /**
   * Chooses the run kind to list, the handler name, the menu command whose label gives the title,
   * and whether a DIRECTIVE is set on OK.
   */
  private final boolean synthesis;

  public RunSettingsCmd(ViewContext context, boolean synthesis) {
    super(context);
    this.context = context;
    this.synthesis = synthesis;
  }

  @Override
  public String getHandlerName() {
    return synthesis ? "RunSettingsCmd_SYNTHESIS" : "RunSettingsCmd_IMPLEMENTATION";
  }

  /** The project's runs of this kind that are not hidden, as combo items. */
  private List<Object> runs(Project project) {
    List<Object> out = new ArrayList<>();
    for (Design d : ExperimentColumns.getInstance().getDesigns(project)) {
      if (!d.isHidden() && d.isSynthesis() == synthesis) {
        out.add(new ExperimentRunInfo(d));
      }
    }
    return out;
  }

  @Override
  protected boolean checkEnabled() {
    Project project = context.getProject();
    // The run list is rebuilt at each check, so the command turns off once the project has no
    // visible run of this kind.
    return project != null && !runs(project).isEmpty();
  }

  @Override
  protected void run() {
    Project project = context.getProject();
    GuiCommand command = synthesis ? GuiCommand.SYNTH_SETTINGS : GuiCommand.IMPL_SETTINGS;
    // Removes any "..." from the menu label, so a label with an ellipsis gives a plain dialog
    // title.
    new SettingsDialog(context.getFrame(), command.getLabel().replace("...", ""), project, runs(project)).showDialog();
  }

  /** The run and its incremental checkpoint. */
  final class SettingsDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    private final Project project;
    final RunComboBox runCombo;
    private final JPanel chooserHolder = new JPanel(new BorderLayout());
    IncrementalCompileChooserPanel chooser;

    SettingsDialog(Component parent, String title, Project project, List<Object> runs) {
      super(parent, title);
      this.project = project;
      runCombo = new RunComboBox(project, null, runs);
      Design active = project.getActiveRun();
      // In synthesis mode, an active implementation run is replaced by its parent, so the combo
      // starts on the synthesis run it was built from. A null parent leaves the combo's default
      // selection.
      if (active != null && synthesis && !active.isSynthesis()) {
        active = active.getParentRun();
      }
      if (active != null) {
        runCombo.setSelectedItem(new ExperimentRunInfo(active));
      }
      runCombo.addActionListener(e -> showChooser());
      // Fills chooserHolder before init, so chooser is set before the dialog can be shown or OK
      // can be pressed.
      showChooser();
      init();
    }

    private Design run() {
      // Expects a selected item of the ExperimentRunInfo type that runs creates.
      return ((ExperimentRunInfo) runCombo.getSelectedObject()).getDesign();
    }

    private void showChooser() {
      Design run = run();
      chooser = new IncrementalCompileChooserPanel(this, Collections.singletonList(run), getTitle(), project,
          run.getEngineObject().getString("INCREMENTAL_CHECKPOINT", ""), synthesis, false);
      chooserHolder.removeAll();
      chooserHolder.add(chooser, BorderLayout.CENTER);
      // During the constructor the dialog is not yet displayable, so the first call only fills the
      // holder; later run changes resize the open dialog.
      if (isDisplayable()) {
        pack();
      }
    }

    @Override
    protected Component createContent() {
      FormPanel form = new FormPanel();
      form.addLabel(0, 0, "Run:");
      form.addComponent(1, 0, runCombo, true);
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(form, BorderLayout.NORTH);
      panel.add(chooserHolder, BorderLayout.CENTER);
      return panel;
    }

    @Override
    protected void okPressed() {
      boolean on = chooser.isSpecifyCheckpointSelected();
      // The chooser is validated only when a checkpoint is specified; a failed check keeps the
      // dialog open.
      if (on && !chooser.validateSelection()) {
        return;
      }
      AppController ac = AppController.getInstance();
      String path = "";
      if (on) {
        File file = chooser.getFile();
        path = file.getAbsolutePath();
        if (chooser.isCopySourcesSelected()) {
          // into the constraint set, whose utility checkpoints the chooser lists
          if (ac.execute("import_files -fileset constrs_1 {" + path + "}") != 0) {
            Dialogs.showMessage(this, ac.getResult(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
          }
          // The import result has its outer braces removed, so "{/w/a.dcp}" becomes "/w/a.dcp" and
          // the checkpoint points at the imported copy.
          path = ac.getResult().replaceAll("^\\{|\\}$", "");
        }
      }
      // With a checkpoint for an implementation run, this gives "INCREMENTAL_CHECKPOINT {/w/a.dcp}
      // INCREMENTAL 1 DIRECTIVE {D}". When the checkpoint is off, it gives "INCREMENTAL_CHECKPOINT
      // {} INCREMENTAL 0" for either kind.
      String dict = "INCREMENTAL_CHECKPOINT {" + path + "} INCREMENTAL " + (on ? "1" : "0");
      if (on && !synthesis) {
        dict += " DIRECTIVE {" + chooser.getDirective() + "}";
      }
      // Reads the current combo selection again, so the properties go to the run whose chooser was
      // just read.
      if (ac.execute("set_property -dict {" + dict + "} [get_runs " + run().getName() + "]") != 0) {
        Dialogs.showMessage(this, ac.getResult(), getTitle(), JOptionPane.ERROR_MESSAGE);
        return;
      }
      // This line is reached only after every Tcl call succeeded; each error shows its message and
      // returns with the dialog still open.
      super.okPressed();
    }
  }
}
