/*
 * Each Entry holds the objects shown in one colour, in the order first added and without
 * duplicates; iteration walks a copy, so an entry may change mid-loop.
 */
package ui.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Objects grouped by the color they are shown in (highlights). */
public class ObjectGroup {

  /** The objects of one color. */
  public static class Entry implements Iterable<SelectableObject> {
    private final Color color;
    private final List<SelectableObject> objects = new ArrayList<>();

    public Entry(Color color) {
      this.color = color;
    }

    public Color getColor() {
      return color;
    }

    public int size() {
      return objects.size();
    }

    public boolean contains(SelectableObject o) {
      return objects.contains(o);
    }

    void add(SelectableObject o) {
      // Re-adding an object is ignored, so it keeps its first position.
      if (!objects.contains(o)) {
        objects.add(o);
      }
    }

    boolean remove(Object o) {
      return objects.remove(o);
    }

    @Override
    public Iterator<SelectableObject> iterator() {
      // A snapshot copy, so calling add or remove during a loop raises no
      // ConcurrentModificationException.
      return new ArrayList<>(objects).iterator();
    }
  }

  private ObjectGroup() {
  }
}
