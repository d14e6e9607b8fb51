package ui.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of selected objects, each selected directly (the user picked it) or indirectly (it came
 * with another object, e.g. the parts of a selected block).
 */
public class Selection {

  private final Map<Object, Boolean> objects = new LinkedHashMap<>();

  public Selection() {
  }

  /** The objects, all selected directly. */
  public Selection(Collection<?> direct) {
    if (direct != null) {
      for (Object o : direct) {
        add(o, false);
      }
    }
  }

  /** Adds an object; an object selected directly stays direct. */
  public void add(Object o, boolean indirect) {
    if (o != null) {
      objects.merge(o, indirect, (a, b) -> a && b);
    }
  }

  public boolean isSelected(Object o) {
    return objects.containsKey(o);
  }

  /** Selected only because it came with another object. */
  public boolean isIndirect(Object o) {
    return Boolean.TRUE.equals(objects.get(o));
  }

  public ArrayList<SelectableObject> getSelectedObjects() {
    ArrayList<SelectableObject> out = new ArrayList<>();
    for (Object o : objects.keySet()) {
      if (o instanceof SelectableObject) {
        out.add((SelectableObject) o);
      }
    }
    return out;
  }

  /** The selected objects (as getSelectedObjects). */
  public ArrayList<SelectableObject> getObjects() {
    return getSelectedObjects();
  }

  /** The selected objects of a type. */
  public ArrayList<SelectableObject> getObjectsOfType(ResourceBackedObject type) {
    return getObjectsOfTypes(new ResourceBackedObject[] {type});
  }

  /** The selected objects of any of the types. */
  public ArrayList<SelectableObject> getObjectsOfTypes(ResourceBackedObject[] types) {
    ArrayList<SelectableObject> out = new ArrayList<>();
    for (SelectableObject o : getSelectedObjects()) {
      for (ResourceBackedObject type : types) {
        if (type != null && type.equals(o.getObjectType())) {
          out.add(o);
          break;
        }
      }
    }
    return out;
  }

  public int size() {
    return objects.size();
  }

  public boolean isEmpty() {
    return objects.isEmpty();
  }
}
