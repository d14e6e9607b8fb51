/*
 * The last page, which previews and runs the engine commands for the wizard's choices.
 * buildCommands adds create_project first, then a command for each page that is present, enabled
 * where checked, and filled in. setupWizardButtons shows those commands as escaped HTML and turns
 * Next into Finish. createProject runs create_project alone and stops if it fails; otherwise it
 * records the project and runs the rest, warning about each failure without stopping.
 */
package ui.dlg.project.template;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.ButtonNames;

import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.data.Board;
import ui.data.device.card.DaughterCard;
import ui.dlg.project.wizard.ProjectWizard;
import ui.menu2.RecentHistory;
import ui.project.Project;
import ui.utils.swing.Dialogs;

/**
 * The last page: what will be created. Its Finish creates the project with the engine commands of
 * the choices made (create_project with the default part, the project type and languages, the
 * chosen template's script, the picked board, the sources, the imported project file (import_xst, import_synplify, import_ise) and
 * the imported port files), then closes the wizard.
 */
public class SummaryPage extends WizardPage {
  private static final long serialVersionUID = 1L;

  private JLabel summary;

  public SummaryPage(ProjectWizard wizard) {
    super(wizard, "New Project Summary");
  }

  @Override
  protected void initContentPane() {
    summary = addText("");
  }

  /**
   * Braces make Tcl read the value as one literal word, so names and paths with spaces pass as a
   * single argument.
   */
  private static String braced(String s) {
    return "{" + s + "}";
  }

  /** The part the project gets: the default-part page, else the design-source page, else the board page. */
  static DaughterCard chosenDevice(ProjectWizard w) {
    // An enabled page with a device wins, the default-part page before the design-source page. For
    // example, applyType disables the default-part page for an EXAMPLE project, so the
    // design-source page's device is used.
    DesignSourcePage[] pages = {w.getDefaultPartPage(), w.getDesignSourcePage()};
    for (DesignSourcePage p : pages) {
      if (p != null && p.isPageEnabled() && p.getDevice() != null) {
        return p.getDevice();
      }
    }
    if (w.getBoardPage() != null && w.getBoardPage().getDevice() != null) {
      return w.getBoardPage().getDevice();
    }
    // The last fallback reads the design-source page even when it is disabled, and may still give
    // null.
    return w.getDesignSourcePage() != null ? w.getDesignSourcePage().getDevice() : null;
  }

  /** The board picked on the page that gives the part (as chosenDevice reads it), else on the board page. */
  static Board chosenBoard(ProjectWizard w) {
    // Uses the same page order as chosenDevice, so the board comes from the page that gave the
    // part. If that page has a part but no board, the result is null rather than the board page's
    // choice.
    for (DesignSourcePage p : new DesignSourcePage[] {w.getDefaultPartPage(), w.getDesignSourcePage()}) {
      if (p != null && p.isPageEnabled() && p.getDevice() != null) {
        return p.getBoard();
      }
    }
    return w.getBoardPage() != null ? w.getBoardPage().getBoard() : null;
  }

  /** The engine commands that make the project the wizard describes. */
  public static List<String> buildCommands(ProjectWizard w) {
    List<String> cmds = new ArrayList<>();
    String name = w.getNamePage().getHelper().getProjectName();
    String dir = w.getNamePage().getHelper().getProjectDir(false);
    DaughterCard device = chosenDevice(w);
    TemplateProjectPage.Template template = null;
    // An enabled template page wins; otherwise the example page supplies the template.
    if (w.getTemplatePage() != null && w.getTemplatePage().isPageEnabled()) {
      template = w.getTemplatePage().getSelectedTemplate();
    } else if (w.getExamplePage() != null) {
      template = w.getExamplePage().getSelectedTemplate();
    }
    // The device name is preferred, then the template's part, else an empty string, which leaves
    // -part off. Example: no device and template part p1 give create_project {demo} {d} -part p1.
    String part = device != null && !device.getName().isEmpty() ? device.getName() : template != null ? template.part : "";
    cmds.add("create_project " + braced(name) + " " + braced(dir) + (part.isEmpty() ? "" : " -part " + part));
    ProjectTypePage types = w.getSourcesPage();
    if (types != null) {
      cmds.add("set_property PROJECT_TYPE " + types.getType().name() + " [current_project]");
    }
    if (w.getOptionsPage() != null && w.getOptionsPage().isPageEnabled()) {
      cmds.add("set_property TARGET_LANGUAGE " + w.getOptionsPage().getTargetLanguage() + " [current_project]");
      cmds.add("set_property SIMULATOR_LANGUAGE " + w.getOptionsPage().getSimulatorLanguage() + " [current_project]");
    }
    if (template != null && !template.script.isEmpty()) {
      cmds.add(template.script);
    }
    // the board picked (after the template's script, which sets the template's own board)
    Board board = chosenBoard(w);
    if (board != null) {
      cmds.add("set_property BOARD_PART " + braced(board.getName()) + " [current_project]");
    }
    SourceImportPage sources = w.getSourceImportPage();
    // Sources are skipped when the list is empty or the RTL skip-sources box is ticked; with no
    // type page they are added.
    if (sources != null && !sources.getFiles().isEmpty() && (types == null || !types.isSkipSources())) {
      StringBuilder b = new StringBuilder(sources.isCopySources() ? "import_files" : "add_files -norecurse");
      for (File f : sources.getFiles()) {
        b.append(' ').append(braced(f.getPath()));
      }
      cmds.add(b.toString());
    }
    SettingsImportPage settings = w.getSettingsImportPage();
    if (settings != null && settings.isPageEnabled() && settings.getSettingsFile() != null) {
      // The command name is the Kind constant in lower case: XST gives import_xst and ISE gives
      // import_ise. getSettingsFile is null for NONE, so NONE never reaches this line.
      cmds.add("import_" + settings.getKind().name().toLowerCase(Locale.ROOT) + " " + braced(settings.getSettingsFile().getPath()));
    }
    // A port file is read only when its page is enabled (I/O planning with the matching choice)
    // and a file is entered.
    if (w.getXdcImportPage() != null && w.getXdcImportPage().isPageEnabled() && w.getXdcImportPage().getXdcFile() != null) {
      cmds.add("read_xdc " + braced(w.getXdcImportPage().getXdcFile().getPath()));
    }
    if (w.getCsvImportPage() != null && w.getCsvImportPage().isPageEnabled() && w.getCsvImportPage().getCsvFile() != null) {
      cmds.add("read_csv " + braced(w.getCsvImportPage().getCsvFile().getPath()));
    }
    return cmds;
  }

  /** Runs the commands; true when the project was created (later commands that fail are reported). */
  public boolean createProject() {
    List<String> cmds = buildCommands(wizard);
    AppController ac = AppController.getInstance();
    // The first command is create_project, since buildCommands adds it first. A nonzero code
    // counts as failure, and then nothing else runs.
    if (ac.runCommand(cmds.get(0)) != 0) {
      Dialogs.showMessage(wizard, "Failed to create the project: " + ac.getResult(), ProjectWizard.NEW_PROJECT_TITLE,
          JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // If the engine reports a current project, it is wrapped for the wizard and its FILE property
    // is added to the recent list. The remaining commands run either way.
    EngineObject created = ProjectCommands.current();
    if (created != null) {
      wizard.setProject(new Project(created.handle()));
      RecentHistory.getInstance().getRecentProjects().addRecentProject(created.getString("FILE", ""));
    }
    // Every remaining command runs even after an earlier one fails, each failure gets its own
    // warning, and the result stays true.
    for (String c : cmds.subList(1, cmds.size())) {
      if (ac.runCommand(c) != 0) {
        Dialogs.showMessage(wizard, "The project was created, but '" + c + "' failed: " + ac.getResult(),
            ProjectWizard.NEW_PROJECT_TITLE, JOptionPane.WARNING_MESSAGE);
      }
    }
    return true;
  }

  @Override
  public void setupWizardButtons() {
    super.setupWizardButtons();
    if (summary != null) {
      StringBuilder b = new StringBuilder("<html>A new project will be created:<ul>");
      for (String c : buildCommands(wizard)) {
        // Escaping & first keeps the &lt; produced by the next replace from becoming &amp;lt;.
        b.append("<li><code>").append(c.replace("&", "&amp;").replace("<", "&lt;")).append("</code></li>");
      }
      summary.setText(b.append("</ul>To create the project, click Finish.</html>").toString());
    }
    // Relabels Next and replaces its action, so Finish runs createProject and calls onFinish only
    // when it succeeds.
    fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, ButtonNames.NEXT, "Finish");
    wizard.setNextAction(new AbstractAction("Finish") {
      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(ActionEvent e) {
        if (createProject()) {
          wizard.onFinish();
        }
      }
    });
  }

  /**
   * Clears the preview; setupWizardButtons rebuilds it from fresh commands.
   */
  public void cleanup() {
    if (summary != null) {
      summary.setText("");
    }
  }
}
