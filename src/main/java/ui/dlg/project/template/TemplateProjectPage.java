package ui.dlg.project.template;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import engine.Engine;
import engine.EngineObject;
import ui.dlg.project.wizard.ProjectWizard;

/**
 * The example project templates (the engine's catalogue: objects of kind "project_template" with a
 * DESCRIPTION, the PART or BOARD_PART it is made for and the Tcl SCRIPT that fills a new project) and the one
 * chosen. The catalogue is loaded off the event thread by loadExampleTemplates.
 */
public class TemplateProjectPage extends WizardPage {
  private static final long serialVersionUID = 1L;

  /** A template of the catalogue. */
  public static final class Template {
    public final String name;
    public final String description;
    public final String script;
    public final String part;
    public final String board;

    Template(String name, String description, String script, String part, String board) {
      this.name = name;
      this.description = description;
      this.script = script;
      this.part = part;
      this.board = board;
    }

    @Override
    public String toString() {
      return description.isEmpty() ? name : name + " - " + description;
    }
  }

  private final DefaultListModel<Template> model = new DefaultListModel<>();
  private final JList<Template> list = new JList<>(model);
  private volatile boolean loaded;

  public TemplateProjectPage(ProjectWizard wizard) {
    super(wizard, "Select Project Template", "Select a predefined project template.");
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  @Override
  protected void initContentPane() {
    super.initContentPane();
    addComponent(new JScrollPane(list));
  }

  /** The catalogue as the engine lists it now. */
  public static List<Template> readCatalogue() {
    List<Template> out = new ArrayList<>();
    for (EngineObject o : Engine.all("project_template")) {
      out.add(new Template(o.name, o.getString("DESCRIPTION", ""), o.getString("SCRIPT", ""), o.getString("PART", ""), o.getString("BOARD_PART", "")));
    }
    return out;
  }

  /** Loads the catalogue in the background; onFinish runs on the event thread once the list is filled. */
  public void loadExampleTemplates(Runnable onFinish) {
    Thread t = new Thread(() -> {
      List<Template> templates = readCatalogue();
      SwingUtilities.invokeLater(() -> {
        model.clear();
        for (Template tp : templates) {
          model.addElement(tp);
        }
        if (!model.isEmpty()) {
          list.setSelectedIndex(0);
        }
        loaded = true;
        if (onFinish != null) {
          onFinish.run();
        }
      });
    }, "Example templates loader");
    t.setDaemon(true);
    t.start();
  }

  public boolean isLoaded() {
    return loaded;
  }

  public Template getSelectedTemplate() {
    return list.getSelectedValue();
  }

  public JList<Template> getList() {
    return list;
  }

  /**
   * What Next does on this page; by default it keeps WizardPage's action: the flow's next page, else
   * the next enabled page.
   */
  protected void setupNextAction() {
  }

  @Override
  public void setupWizardButtons() {
    super.setupWizardButtons();
    if (!loaded) {
      loadExampleTemplates(null);
    }
    setupNextAction();
  }

  /** Forgets the loaded catalogue. */
  public void cleanup() {
    model.clear();
    loaded = false;
  }
}
