/*
 * An opening page of two text paragraphs; the first names the product through
 * AppEnvironment.getProductDisplayName.
 */
package ui.dlg.project.template;

import ui.dlg.project.wizard.ProjectWizard;
import ui.utils.AppEnvironment;

/** The first page: what the wizard will ask for. */
public class StartPage extends WizardPage {
  private static final long serialVersionUID = 1L;

  public StartPage(ProjectWizard wizard) {
    super(wizard, "Create a New Project");
  }

  @Override
  protected void initContentPane() {
    // The product name is read when the content pane is built, not when the page is constructed.
    addText("This wizard will guide you through the creation of a new " + AppEnvironment.getProductDisplayName() + " project.");
    addText("To create a project you will need to provide a name and a location for your project files. Next, you will"
        + " specify the type of flow you will be working with. Finally, you will specify your project sources and choose a"
        + " default part.");
  }
}
