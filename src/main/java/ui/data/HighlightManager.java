package ui.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.event.AppEvent;
import ui.frmwork.event.EventListener2;

/**
 * The highlights of a view context: objects shown in a color, grouped by color, plus colors set on
 * single objects. A current color cycles through the cycle colors. Listeners get the event
 * {@value #HIGHLIGHT_CHANGED} after each change (once per beginUpdate / endUpdate bracket).
 */
public class HighlightManager {

  public static final int HIGHLIGHT_CHANGED = 85;

  private static final Color[] CYCLE = {new Color(255, 255, 0), new Color(0, 255, 0), new Color(0, 255, 255),
      new Color(255, 0, 255), new Color(255, 128, 0), new Color(128, 128, 255), new Color(255, 128, 128)};

  private final Map<Color, ObjectGroup.Entry> groups = new LinkedHashMap<>();
  private final Map<SelectableObject, Color> objectColors = new LinkedHashMap<>();
  private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();
  private int colorIndex;
  private int updateDepth;
  private boolean pending;

  public HighlightManager() {
    this(null);
  }

  /** A manager whose listeners also get the SELECTION_CHANGED events of the given manager (the Highlight window's Unhighlight button follows the selected rows). */
  public HighlightManager(SelectionManager selection) {
    if (selection != null) {
      selection.addSelectionListener(e -> { if (e.getType() == SelectionManager.SELECTION_CHANGED) listeners.forEach(l -> l.handleEvent(e)); });
    }
  }

  public void addListener(EventListener2 l) {
    if (l != null && !listeners.contains(l)) {
      listeners.add(l);
    }
  }

  public void removeListener(EventListener2 l) {
    listeners.remove(l);
  }

  // ---- updates ---------------------------------------------------------------------------------

  public synchronized void beginUpdate() {
    updateDepth++;
  }

  public void endUpdate() {
    boolean fire;
    synchronized (this) {
      updateDepth = Math.max(0, updateDepth - 1);
      fire = updateDepth == 0 && pending;
      if (fire) {
        pending = false;
      }
    }
    if (fire) {
      fire();
    }
  }

  public void beginHighlightUpdate() {
    beginUpdate();
  }

  public void endHighlightUpdate() {
    endUpdate();
  }

  private void changed() {
    synchronized (this) {
      if (updateDepth > 0) {
        pending = true;
        return;
      }
    }
    fire();
  }

  private void fire() {
    AppEvent e = new AppEvent(HIGHLIGHT_CHANGED, this, null);
    for (EventListener2 l : listeners) {
      l.handleEvent(e);
    }
  }

  // ---- colors ----------------------------------------------------------------------------------

  public ArrayList<Color> getCycleColors() {
    ArrayList<Color> out = new ArrayList<>();
    java.util.Collections.addAll(out, CYCLE);
    return out;
  }

  public Color getDefaultColor() {
    return CYCLE[0];
  }

  public Color getDefaultHighlightColor() {
    return getDefaultColor();
  }

  public synchronized Color getCurrentColor() {
    return CYCLE[colorIndex];
  }

  /** Makes a color current (when it is a cycle color, the cycle goes on from it). */
  public synchronized void setCurrentColor(Color c) {
    for (int i = 0; i < CYCLE.length; i++) {
      if (CYCLE[i].equals(c)) {
        colorIndex = i;
      }
    }
  }

  /** Moves the current color to the next cycle color. */
  public synchronized Color nextColor() {
    colorIndex = (colorIndex + 1) % CYCLE.length;
    return CYCLE[colorIndex];
  }

  /** The colors in use by highlights. */
  public synchronized Collection<Color> getHighlightColors() {
    return new ArrayList<>(groups.keySet());
  }

  public Collection<Color> getColors() {
    return getHighlightColors();
  }

  // ---- highlighting ----------------------------------------------------------------------------

  /** Objects with a name and a type can be highlighted. */
  public boolean isHighlightable(SelectableObject o) {
    return o != null && o.getObjectType() != null;
  }

  private void removeFromGroups(Object o) {
    Iterator<ObjectGroup.Entry> it = groups.values().iterator();
    while (it.hasNext()) {
      ObjectGroup.Entry e = it.next();
      e.remove(o);
      if (e.size() == 0) {
        it.remove();
      }
    }
  }

  /** Shows the objects in a color (each object is in one color: its former one goes). */
  @SuppressWarnings("rawtypes")
  public void highlight(Collection objects, Color color) {
    synchronized (this) {
      for (Object o : objects) {
        if (o instanceof SelectableObject && isHighlightable((SelectableObject) o)) {
          ObjectGroup.Entry own = groups.get(color);
          if (own != null && own.contains((SelectableObject) o)) {
            continue;
          }
          removeFromGroups(o);
          groups.computeIfAbsent(color, ObjectGroup.Entry::new).add((SelectableObject) o);
        }
      }
    }
    changed();
  }

  @SuppressWarnings("rawtypes")
  public void addHighlight(Collection objects, Color color) {
    highlight(objects, color);
  }

  /** Highlights the objects in the current color, then moves to the next color. */
  @SuppressWarnings("rawtypes")
  public void highlightCycle(Collection objects) {
    Color c = getCurrentColor();
    highlight(objects, c);
    nextColor();
  }

  /** Highlights the objects, as the schematic of the main window shows them too. */
  @SuppressWarnings("rawtypes")
  public void highlightInSchematic(java.awt.Component frame, Object session, Collection objects) {
    highlightCycle(objects);
  }

  /** View > Unhighlight Color > a color: that color's highlight goes (its objects are no longer highlighted). */
  public void highlightSelection(Color color) {
    synchronized (this) {
      if (groups.remove(color) == null) {
        return;
      }
    }
    changed();
  }

  @SuppressWarnings("rawtypes")
  public void unhighlight(Collection objects) {
    synchronized (this) {
      for (Object o : objects) {
        removeFromGroups(o);
        objectColors.remove(o);
      }
    }
    changed();
  }

  /** The color an object is shown in (its own color first, else its highlight), or null. */
  public synchronized Color getObjectColor(SelectableObject o) {
    Color c = objectColors.get(o);
    if (c != null) {
      return c;
    }
    for (ObjectGroup.Entry e : groups.values()) {
      if (e.contains(o)) {
        return e.getColor();
      }
    }
    return null;
  }

  public Color getHighlight(SelectableObject o) {
    return getObjectColor(o);
  }

  public void setObjectColor(SelectableObject o, Color c) {
    synchronized (this) {
      objectColors.put(o, c);
    }
    changed();
  }

  public void removeObjectColor(SelectableObject o) {
    synchronized (this) {
      objectColors.remove(o);
    }
    changed();
  }

  /** Whether any object is highlighted. */
  public synchronized boolean hasHighlightedObjects() {
    return !groups.isEmpty();
  }

  public synchronized boolean hasGroups() {
    return !groups.isEmpty();
  }

  /** The highlight groups, one per color, in the order the colors were first used. */
  public synchronized Iterator<ObjectGroup.Entry> groupIterator() {
    return new ArrayList<>(groups.values()).iterator();
  }
}
