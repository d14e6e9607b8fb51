/*
 * Wraps one Interface Catalog object and produces its cells by TreeTableModel2.Column. A catalog
 * entry (BusDefinitionRef) is unwrapped: its bus definition supplies the name, VLNV and
 * description, while the entry itself supplies the status. A repository shows its location and,
 * when invalid, its error message. A group or any other object shows only its toString as the
 * name.
 */
package ui.views.coretree;

import ui.data.SelectableObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusDefinitionRef;
import ui.data.coregen.DisplayName;
import ui.data.coregen.IpRepository;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.views.ViewContext;

/**
 * A row of the Interface Catalog tree: a repository, a group (DisplayName) or an interface
 * definition (its catalog entry's bus definition). Its cells follow TreeTableModel2.Column.
 */
public class InterfaceRow extends ExpandableDataRow<InterfaceRow> {

  private final Object object;
  private final BusDefinitionRef definitionRef;
  private final ViewContext viewContext;

  public InterfaceRow(Object object, ExpandableTreeModel model, ViewContext viewContext) {
    super(model);
    // The entry is kept beside its definition, because the lock, generated and editable flags live
    // on the entry, not on the definition.
    this.definitionRef = object instanceof BusDefinitionRef ? (BusDefinitionRef) object : null;
    this.object = definitionRef != null ? definitionRef.getBusDefinition() : object;
    this.viewContext = viewContext;
  }

  /** The catalog entry of an interface row, null for other rows. */
  public BusDefinitionRef getDefinitionRef() {
    return definitionRef;
  }

  public ViewContext getViewContext() {
    return viewContext;
  }

  @Override
  public SelectableObject getData() {
    // An object that is not a SelectableObject gives null data.
    return object instanceof SelectableObject ? (SelectableObject) object : null;
  }

  @Override
  public String getName() {
    if (object instanceof BusDefinition) {
      return ((BusDefinition) object).getName();
    }
    if (object instanceof IpRepository) {
      return ((IpRepository) object).getName();
    }
    // Objects that are neither a definition nor a repository, such as groups, are named by
    // toString; a null object gives an empty name.
    return object == null ? "" : object.toString();
  }

  @Override
  public String getDisplayText(boolean fullyQualified) {
    if (fullyQualified && object instanceof BusDefinition) {
      return ((BusDefinition) object).getVLNV().getKey();
    }
    return getName();
  }

  @Override
  public Object getCellValue(int columnIndex) {
    if (columnIndex < 0 || columnIndex >= TreeTableModel2.Column.values().length) {
      return "";
    }
    switch (TreeTableModel2.Column.values()[columnIndex]) {
      case NAME:
        return this;
      case VLNV:
        return object instanceof BusDefinition ? ((BusDefinition) object).getVLNV().getKey() : "";
      case DESCRIPTION:
        return object instanceof BusDefinition ? ((BusDefinition) object).getDescription()
            : object instanceof IpRepository ? ((IpRepository) object).getLocation() : "";
      case STATUS:
        if (definitionRef != null) {
          // The first flag that holds decides the status: a locked entry shows Locked even if it
          // is also generated, and an editable entry that is neither locked nor generated shows
          // nothing.
          return definitionRef.isLocked() ? "Locked" : definitionRef.isGenerated() ? "Generated" : definitionRef.isEditable() ? "" : "Read-only";
        }
        // Rows without an entry show only a repository's error message, and only while that
        // repository is invalid.
        return object instanceof IpRepository && !((IpRepository) object).isValid() ? ((IpRepository) object).getErrorMessage() : "";
      default:
        return "";
    }
  }

  @Override
  public String toString() {
    return getName();
  }
}
