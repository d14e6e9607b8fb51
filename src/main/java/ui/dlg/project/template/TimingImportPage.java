package ui.dlg.project.template;

import java.io.File;

import ui.dlg.project.wizard.ProjectWizard;

/** Import Timing: Select a file containing placement and timing results to import into the new project. */
public class TimingImportPage extends FileImportPage {
  private static final long serialVersionUID = 1L;

  public TimingImportPage(ProjectWizard wizard) {
    super(wizard, "Import Timing", "Select a file containing placement and timing results to import into the new project.", "Timing results file:", "twx");
  }

  public File getTimingFile() {
    return getFile();
  }
}
