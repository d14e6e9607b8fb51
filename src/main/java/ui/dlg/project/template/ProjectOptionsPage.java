/*
 * Two combo boxes for the target language and the simulator language, each starting on its first
 * entry. SummaryPage adds the TARGET_LANGUAGE and SIMULATOR_LANGUAGE commands only when this page
 * is enabled.
 */
package ui.dlg.project.template;

import javax.swing.JComboBox;

import ui.dialog.FormPanel;
import ui.dlg.project.wizard.ProjectWizard;

/** The target and simulator languages of the new project. */
public class ProjectOptionsPage extends WizardPage {
  private static final long serialVersionUID = 1L;

  private final JComboBox<String> targetLanguage = new JComboBox<>(new String[] {"Verilog", "VHDL"});
  private final JComboBox<String> simulatorLanguage = new JComboBox<>(new String[] {"Mixed", "Verilog", "VHDL"});

  public ProjectOptionsPage(ProjectWizard wizard) {
    super(wizard, "Project Options");
  }

  @Override
  protected void initContentPane() {
    FormPanel form = new FormPanel(false);
    form.addLabel(0, 0, "Target language:");
    form.addComponent(1, 0, targetLanguage, true);
    form.addLabel(0, 1, "Simulator language:");
    form.addComponent(1, 1, simulatorLanguage, true);
    addComponent(form);
  }

  public String getTargetLanguage() {
    // The combo boxes are not editable and start with an item selected, so the cast yields one of
    // the listed strings.
    return (String) targetLanguage.getSelectedItem();
  }

  public String getSimulatorLanguage() {
    return (String) simulatorLanguage.getSelectedItem();
  }
}
