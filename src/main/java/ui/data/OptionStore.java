package ui.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.artifact.ArtifactRef;
import ui.data.common.util.ListCursor;

/**
 * The schematic's attribute display options, held by the engine: groups of objects ("Instance",
 * "Net", "Bus"...), each with the names of its attributes and, per schematic database, the attributes
 * shown on the drawing. A group is an engine object of kind {@value #GROUP_KIND} with the properties
 * "attributes" (all names), "defaultShown" (shown after a reset) and "shown:&lt;db&gt;". A group id is
 * the group's place among the groups. {@link #fireOptionsChanged()} tells the listeners (the
 * schematic views redraw).
 */
public class OptionStore {

  public static final String GROUP_KIND = "schematic_option_group";

  private static final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

  public static void addChangeListener(ChangeListener l) {
    listeners.add(l);
  }

  public static void removeChangeListener(ChangeListener l) {
    listeners.remove(l);
  }

  /** Tells the listeners that the options changed. */
  public void fireOptionsChanged() {
    ChangeEvent e = new ChangeEvent(this);
    for (ChangeListener l : listeners) {
      l.stateChanged(e);
    }
  }

  /** Puts the names of the groups into the list. */
  public void getGroups(ArtifactRef groups) {
    for (EngineObject g : Engine.all(GROUP_KIND)) {
      groups.add(g.name);
    }
  }

  /** The id of the group (the group is made when there is none of that name). */
  public int getGroupId(String group) {
    List<EngineObject> all = Engine.all(GROUP_KIND);
    for (int i = 0; i < all.size(); i++) {
      if (all.get(i).name.equals(group)) {
        return i;
      }
    }
    Engine.create(GROUP_KIND, group, null);
    return all.size();
  }

  /** The names of all attributes of the group. */
  public ListCursor getAttributeNames(int groupId) {
    EngineObject g = group(groupId);
    return new ListCursor(Engine.register(g == null ? new ArrayList<String>() : names(g, "attributes")));
  }

  /** Puts the attributes of the group shown for the database into the list. */
  public void getShownAttributes(String db, int groupId, ArtifactRef attributes) {
    EngineObject g = group(groupId);
    if (g == null) {
      return;
    }
    Object shown = g.get(shownKey(db));
    for (String name : shown instanceof List ? names(g, shownKey(db)) : names(g, "defaultShown")) {
      attributes.add(name);
    }
  }

  /** Shows these attributes of the group for the database. */
  public void setShownAttributes(String db, int groupId, ArtifactRef attributes) {
    EngineObject g = group(groupId);
    if (g == null) {
      return;
    }
    List<String> shown = new ArrayList<>(attributes.getValues());
    g.set(shownKey(db), shown);
    List<String> known = names(g, "attributes");
    for (String name : shown) {
      if (!known.contains(name)) {
        known.add(name);
      }
    }
    g.set("attributes", known);
  }

  /** Every group shows its default attributes again for the database. */
  public void resetDefaults(String db) {
    for (EngineObject g : Engine.all(GROUP_KIND)) {
      g.properties.remove(shownKey(db));
    }
  }

  private static EngineObject group(int groupId) {
    List<EngineObject> all = Engine.all(GROUP_KIND);
    return groupId >= 0 && groupId < all.size() ? all.get(groupId) : null;
  }

  private static String shownKey(String db) {
    return "shown:" + (db == null ? "" : db);
  }

  private static List<String> names(EngineObject g, String key) {
    List<String> out = new ArrayList<>();
    Object o = g.get(key);
    if (o instanceof List) {
      for (Object v : (List<?>) o) {
        out.add(String.valueOf(v));
      }
    }
    return out;
  }
}
