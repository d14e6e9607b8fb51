package ui.data.debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Supplier;

import ui.data.ObjectType;
import ui.data.SelectableObject;

/** The objects of one type among a view's selected objects, in a new list each time. */
public class ObjectIndex {

  private final Supplier<? extends Collection<? extends SelectableObject>> m_objects;

  public ObjectIndex(Supplier<? extends Collection<? extends SelectableObject>> objects) {
    m_objects = objects;
  }

  public Collection<SelectableObject> getObjects(ObjectType type) {
    ArrayList<SelectableObject> out = new ArrayList<>();
    Collection<? extends SelectableObject> all = m_objects.get();
    if (all != null) {
      for (SelectableObject o : all) {
        if (o.getObjectType() == type) {
          out.add(o);
        }
      }
    }
    return out;
  }
}
