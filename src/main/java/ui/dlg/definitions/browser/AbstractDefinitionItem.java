package ui.dlg.definitions.browser;

import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusDefinitionRef;
import ui.data.coregen.Vlnv;

/**
 * One interface definition of the definitions browser: the catalog entry, and the definition it
 * gives (its VLNV and the file it is described in).
 */
public class AbstractDefinitionItem {

  private final BusDefinitionRef ref;

  public AbstractDefinitionItem(BusDefinitionRef ref) {
    this.ref = ref;
  }

  public BusDefinitionRef getRef() {
    return ref;
  }

  public Definition getDefinition() {
    return new Definition(ref.getBusDefinition());
  }

  /** The definition of an item. */
  public static class Definition {
    private final BusDefinition definition;

    Definition(BusDefinition definition) {
      this.definition = definition;
    }

    public Vlnv getVLNV() {
      return definition.getVLNV();
    }

    /** The file the definition is described in. */
    public String getDefinitionPath() {
      return definition.getDefinitionFile();
    }
  }
}
