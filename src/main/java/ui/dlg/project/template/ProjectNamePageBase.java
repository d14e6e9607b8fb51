/*
 * The page for the project name and directory, built on a ProjectPageHelper that supplies the
 * fields and the checks. Edits in either field enable or disable Next through isComplete.
 * setupWizardButtons installs a Next action that calls validate(true) and moves on only when it
 * passes.
 */
package ui.dlg.project.template;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ui.dialog.FormPanel;
import ui.dlg.project.ProjectPageHelper;
import ui.dlg.project.wizard.ProjectWizard;

/** The project name and location page; Next waits for a valid name and a location, and checks them first. */
public class ProjectNamePageBase extends WizardPage {
  private static final long serialVersionUID = 1L;

  protected final ProjectPageHelper pageHelper;

  public ProjectNamePageBase(ProjectWizard wizard) {
    this(wizard, "Project Name", "Enter a name for your project and specify a directory where the project data files will be stored.");
  }

  public ProjectNamePageBase(ProjectWizard wizard, String title, String help) {
    super(wizard, title, help);
    // The helper is created with the page, not in initContentPane, so getHelper returns it to
    // readers such as SummaryPage.buildCommands before the content is built.
    pageHelper = new ProjectPageHelper(wizard, ProjectWizard.NEW_PROJECT_TITLE, true);
  }

  public ProjectPageHelper getHelper() {
    return pageHelper;
  }

  @Override
  protected void initContentPane() {
    super.initContentPane();
    FormPanel form = new FormPanel(false);
    pageHelper.addPanel(form, 0, 0);
    addComponent(form);
    // One listener serves both fields and all three document event kinds, so every insert, removal
    // or attribute change refreshes the Next button.
    javax.swing.event.DocumentListener edits = new javax.swing.event.DocumentListener() {
      @Override
      public void insertUpdate(javax.swing.event.DocumentEvent e) {
        updateNextButton();
      }

      @Override
      public void removeUpdate(javax.swing.event.DocumentEvent e) {
        updateNextButton();
      }

      @Override
      public void changedUpdate(javax.swing.event.DocumentEvent e) {
        updateNextButton();
      }
    };
    pageHelper.getNameField().getDocument().addDocumentListener(edits);
    pageHelper.getLocationField().getDocument().addDocumentListener(edits);
  }

  private void updateNextButton() {
    fireButtonEvent(pageHelper.isComplete() ? com.jidesoft.dialog.ButtonEvent.ENABLE_BUTTON : com.jidesoft.dialog.ButtonEvent.DISABLE_BUTTON,
        com.jidesoft.dialog.ButtonNames.NEXT);
  }

  @Override
  public void setupWizardButtons() {
    super.setupWizardButtons();
    wizard.setNextAction(new AbstractAction("Next >") {
      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(ActionEvent e) {
        // An enabled Next button is not enough on its own: validate(true) is checked again on the
        // click, and the page stays when it fails.
        if (pageHelper.validate(true)) {
          goNext();
        }
      }
    });
    // Sets the starting Next state at once, because the document listeners fire only on later
    // edits; a prefilled name and location therefore still enable Next.
    updateNextButton();
  }
}
