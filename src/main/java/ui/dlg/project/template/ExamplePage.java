/*
 * A wizard page listing the templates from TemplateProjectPage.readCatalogue in catalogue order,
 * with the first one preselected.
 */
package ui.dlg.project.template;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import ui.dlg.project.wizard.ProjectWizard;

/** The example template page of the Tcl-mode wizard (start, name, example). */
public class ExamplePage extends WizardPage {
  private static final long serialVersionUID = 1L;

  private final DefaultListModel<TemplateProjectPage.Template> model = new DefaultListModel<>();
  private final JList<TemplateProjectPage.Template> list = new JList<>(model);

  public ExamplePage(ProjectWizard wizard) {
    super(wizard, "Example Project", "Choose the example design to create.");
  }

  @Override
  protected void initContentPane() {
    super.initContentPane();
    List<TemplateProjectPage.Template> templates = TemplateProjectPage.readCatalogue();
    for (TemplateProjectPage.Template t : templates) {
      model.addElement(t);
    }
    // Preselecting the first entry gives SummaryPage.buildCommands a template even if the list is
    // never clicked. An empty catalogue leaves no selection, and getSelectedTemplate returns null.
    if (!model.isEmpty()) {
      list.setSelectedIndex(0);
    }
    addComponent(new JScrollPane(list));
  }

  public TemplateProjectPage.Template getSelectedTemplate() {
    return list.getSelectedValue();
  }
}
