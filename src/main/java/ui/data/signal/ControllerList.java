package ui.data.signal;

import java.util.AbstractList;
import java.util.List;

import engine.Engine;
import ui.data.common.NativeInterface;

/**
 * The memory controllers the engine lists under a handle (a java.util.List of controller handles).
 * With controlHandle the list is released with this object.
 */
public class ControllerList extends NativeInterface implements Iterable<Controller> {

  private final List<Controller> m_controllers;

  public ControllerList(long handle, boolean controlHandle) {
    super(handle, controlHandle);
    List<?> l = Engine.get(handle, List.class);
    m_controllers = new AbstractList<Controller>() {
      @Override
      public Controller get(int index) {
        return new Controller(((Number) l.get(index)).longValue());
      }

      @Override
      public int size() {
        return l == null ? 0 : l.size();
      }
    };
  }

  public int size() {
    return m_controllers.size();
  }

  public Controller get(int index) {
    return m_controllers.get(index);
  }

  public List<Controller> toList() {
    return m_controllers;
  }

  @Override
  public java.util.Iterator<Controller> iterator() {
    return m_controllers.iterator();
  }
}
