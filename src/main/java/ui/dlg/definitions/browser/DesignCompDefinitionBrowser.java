package ui.dlg.definitions.browser;

import java.util.ArrayList;
import java.util.List;

import ui.data.coregen.BusDefinitionRef;
import ui.views.ViewContext;

/** The interface definitions a design component can use: those of the project's IP catalog. */
public final class DesignCompDefinitionBrowser {

  private DesignCompDefinitionBrowser() {
  }

  /** The definitions of the catalog of a context's project, in repository order. */
  public static List<AbstractDefinitionItem> listDefinitions(ViewContext context) {
    List<AbstractDefinitionItem> out = new ArrayList<>();
    if (context == null || context.getProject() == null) {
      return out;
    }
    for (BusDefinitionRef ref : context.getIpServices().getBusDefinitionLibrary().getBusDefinitions()) {
      out.add(new AbstractDefinitionItem(ref));
    }
    return out;
  }
}
