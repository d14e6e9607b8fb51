package ui.dlg.project.template;

import javax.swing.Action;

import com.jidesoft.dialog.AbstractDialogPage;

import ui.dlg.project.wizard.ProjectWizard;
import ui.utils.dialog.wizard.ContentPageBase;

/** A page of the new-project wizards: it knows its wizard and can move it to another page. */
public abstract class WizardPage extends ContentPageBase {
  private static final long serialVersionUID = 1L;

  protected final ProjectWizard wizard;

  protected WizardPage(ProjectWizard wizard, String title) {
    super(title);
    this.wizard = wizard;
  }

  protected WizardPage(ProjectWizard wizard, String title, String description) {
    super(title, description);
    this.wizard = wizard;
  }

  public ProjectWizard getWizard() {
    return wizard;
  }

  /** Shows another page of the wizard. */
  public void onPageChanged(AbstractDialogPage page) {
    wizard.onPageChanged(page);
  }

  /** Replaces what the wizard's Next button does while this page is shown (null: the next page). */
  public void setNextButtonAction(Action action) {
    wizard.setNextAction(action);
  }

  /** By default Next goes to the next page of the project type's flow (PageFlow), else the next enabled page. */
  @Override
  public void setupWizardButtons() {
    super.setupWizardButtons();
    wizard.setNextAction(null);
    final AbstractDialogPage next = PageFlow.next(wizard, this);
    if (next != null) {
      wizard.setNextAction(new javax.swing.AbstractAction("Next >") {
        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
          goNext();
        }
      });
    }
  }

  /** Goes to the next page of the flow (or the next enabled page). */
  public void goNext() {
    AbstractDialogPage next = PageFlow.next(wizard, this);
    wizard.setNextAction(null);
    if (next != null) {
      next.setPageEnabled(true);
      wizard.onPageChanged(next);
    } else {
      wizard.next();
    }
  }
}
