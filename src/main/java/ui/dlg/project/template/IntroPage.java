/*
 * A text-only page shown before the settings-import page in the imported-project flow.
 */
package ui.dlg.project.template;

import ui.dlg.project.wizard.ProjectWizard;

/** Explains the imported-project flow before the import page. */
public class IntroPage extends WizardPage {
  private static final long serialVersionUID = 1L;

  public IntroPage(ProjectWizard wizard) {
    super(wizard, "Import Project");
  }

  @Override
  protected void initContentPane() {
    addText("The next page asks for the project file of the other synthesis tool. Its source and constraint files and"
        + " its top module are read into the new project.");
  }
}
