/*
 * A wizard page for the new project's default part or board, built around one PartChoice panel.
 * refresh() reloads the panel and then preselects the part and board named by the template page's
 * selected template; the getters read the panel's current selection.
 */
package ui.dlg.project.template;

import ui.data.Board;
import ui.data.Part;
import ui.data.device.card.DaughterCard;
import ui.dlg.project.wizard.ProjectWizard;

/** The default part or board of the new project. */
public class DesignSourcePage extends WizardPage {
  private static final long serialVersionUID = 1L;

  private final PartChoice panel = new PartChoice();

  public DesignSourcePage(ProjectWizard wizard) {
    this(wizard, "Default Part");
  }

  public DesignSourcePage(ProjectWizard wizard, String title) {
    super(wizard, title, "Choose a default part or board for your project. This can be changed later.");
  }

  @Override
  protected void initContentPane() {
    super.initContentPane();
    addComponent(panel);
  }

  public PartChoice getPanel() {
    return panel;
  }

  /** Reloads the choices (the chosen template's part or board first chosen) and repaints the page. */
  public void refresh() {
    panel.update();
    // With no template page, or no template selected, t is null and both filters reject every
    // entry, so only the reload happens.
    TemplateProjectPage.Template t = wizard.getTemplatePage() == null ? null : wizard.getTemplatePage().getSelectedTemplate();
    // The part is matched by name first and the board second, so when the template names both, the
    // board wins: selecting a board switches the panel to its board list.
    PartChoice.getParts().stream().filter(d -> t != null && d.getName().equals(t.part)).findFirst().ifPresent(panel::select);
    Board.getBoards(null).stream().filter(b -> t != null && b.getName().equals(t.board)).findFirst().ifPresent(panel::select);
    revalidate();
    repaint();
  }

  public DaughterCard getDevice() {
    return panel.getDevice();
  }

  public Board getBoard() {
    return panel.getBoard();
  }

  public Part getPart() {
    return panel.getPart();
  }
}
