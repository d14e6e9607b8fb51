package ui.dlg.project.template;

import java.util.ArrayList;
import java.util.List;

import com.jidesoft.dialog.AbstractDialogPage;

import ui.dlg.project.wizard.ProjectWizard;

/**
 * The order of the New Project pages for the chosen project type (the wizard lists its pages in a
 * fixed order, the flow picks those of the type): RTL and post-synthesis go type, default part,
 * summary; I/O planning adds the port import pages; imported projects the import pages; examples
 * the template and part pages.
 */
public final class PageFlow {

  private PageFlow() {
  }

  private static void add(List<AbstractDialogPage> flow, AbstractDialogPage page) {
    if (page != null) {
      flow.add(page);
    }
  }

  /** The pages of the wizard's current flow, in order (null pages of the Tcl-mode wizard left out). */
  public static List<AbstractDialogPage> pages(ProjectWizard w) {
    List<AbstractDialogPage> flow = new ArrayList<>();
    ProjectTypePage types = w.getSourcesPage();
    add(flow, w.getNamePage());
    add(flow, types);
    ProjectTypePage.Type t = types == null ? ProjectTypePage.Type.RTL : types.getType();
    switch (t) {
      case IMPORTED:
        add(flow, w.getIntroPage());
        add(flow, w.getSettingsImportPage());
        add(flow, w.getDefaultPartPage());
        break;
      case IO_PLANNING:
        add(flow, w.getIoPortsPage());
        if (w.getIoPortsPage() != null && w.getIoPortsPage().isXdcChosen()) {
          add(flow, w.getXdcImportPage());
        }
        if (w.getIoPortsPage() != null && w.getIoPortsPage().isCsvChosen()) {
          add(flow, w.getCsvImportPage());
        }
        add(flow, w.getDefaultPartPage());
        break;
      case EXAMPLE:
        add(flow, w.getTemplatePage());
        add(flow, w.getDesignSourcePage());
        break;
      default:
        add(flow, w.getDefaultPartPage());
    }
    add(flow, w.getSummaryPage());
    return flow;
  }

  /** The page after this one in the flow, or null when the page is not in it or is the last. */
  public static AbstractDialogPage next(ProjectWizard w, AbstractDialogPage page) {
    List<AbstractDialogPage> flow = pages(w);
    int i = flow.indexOf(page);
    return i < 0 || i + 1 >= flow.size() ? null : flow.get(i + 1);
  }
}
