package ui.dlg.project.template;

import ui.data.Board;
import ui.data.Part;
import ui.data.device.card.DaughterCard;
import ui.dlg.project.wizard.ProjectWizard;

/** The board (or part) page of the RTL flow. Subclasses may take the choice from another page. */
public class BoardPageBase extends WizardPage {
  private static final long serialVersionUID = 1L;

  private final PartChoice choice = new PartChoice();

  public BoardPageBase(ProjectWizard wizard) {
    super(wizard, "Default Board", "Choose the board or part the project targets.");
    // The New Project flow takes the part on the default-part page (see PageFlow).
    setPageEnabled(false);
  }

  @Override
  protected void initContentPane() {
    super.initContentPane();
    addComponent(choice);
  }

  /** Whether the flow shows this page (subclasses that stand in for it say yes). */
  public boolean isBoardPageEnabled() {
    return isPageEnabled();
  }

  public DaughterCard getDevice() {
    return choice.getDevice();
  }

  public Board getBoard() {
    return choice.getBoard();
  }

  public Part getPart() {
    return choice.getPart();
  }
}
