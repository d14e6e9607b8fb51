package ui.utils.model.tags;

import java.util.ArrayList;
import java.util.List;

import com.yworks.yfiles.graph.dY;

import ui.data.SelectableObject;

/**
 * The tag of a graph item (node, edge, label): a named element that stands for one or more data
 * objects and remembers the graph item drawn for it. The data graph finds the items of a data object
 * through these tags.
 */
public class ElementTagWithName {

  private String name;
  private String displayName;
  private final ArrayList<SelectableObject> dataObjects = new ArrayList<>();
  private dY graphItem;

  public ElementTagWithName() {
    this(null);
  }

  public ElementTagWithName(String name) {
    this.name = name;
  }

  /** The element's name: the one set, else the display name, else the first data object's name. */
  public String getName() {
    if (name != null) {
      return name;
    }
    if (displayName != null) {
      return displayName;
    }
    return dataObjects.isEmpty() || dataObjects.get(0) == null ? "" : dataObjects.get(0).getName();
  }

  public void setName(String name) {
    this.name = name;
  }

  /** The text shown for the element (its name unless another text was set). */
  public String getDisplayName() {
    return displayName != null ? displayName : getName();
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /** The data objects the element stands for, in the order they were added. */
  public ArrayList<SelectableObject> getDataObjects() {
    return dataObjects;
  }

  public void addDataObject(SelectableObject object) {
    if (object != null && !dataObjects.contains(object)) {
      dataObjects.add(object);
    }
  }

  public void removeDataObject(SelectableObject object) {
    dataObjects.remove(object);
  }

  /** The data objects from the outermost to the innermost (for tooltips). */
  public ArrayList<SelectableObject> getPath() {
    return new ArrayList<>(dataObjects);
  }

  /** The graph item drawn for the element, or null. */
  public dY getGraphItem() {
    return graphItem;
  }

  public void setGraphItem(dY graphItem) {
    this.graphItem = graphItem;
  }

  /** Forgets the data objects and the graph item (when the graph is cleared). */
  public void removeAll() {
    dataObjects.clear();
    graphItem = null;
  }

  @Override
  public String toString() {
    return getDisplayName();
  }
}
