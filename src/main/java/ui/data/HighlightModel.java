package ui.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ui.AppController;

/**
 * The highlighted objects of a design as the Highlight view lists them: one highlight per colour,
 * in the order the colours were first used. Unhighlighting can go through the engine's
 * unhighlight_objects command (so that it is journaled) when the engine has that command.
 */
public class HighlightModel extends HighlightManager {

  /** The objects highlighted in one colour. */
  public static class Highlight extends ArrayList<SelectableObject> {
    private static final long serialVersionUID = 1L;
    private final Color color;

    public Highlight(Color color, Collection<? extends SelectableObject> objects) {
      super(objects);
      this.color = color;
    }

    public Color getColor() {
      return color;
    }
  }

  public HighlightModel() {
    super();
  }

  public HighlightModel(SelectionManager selection) {
    super(selection);
  }

  /** The highlights, one per colour, oldest colour first. */
  public List<Highlight> getHighlights() {
    List<Highlight> out = new ArrayList<>();
    for (Iterator<ObjectGroup.Entry> it = groupIterator(); it.hasNext();) {
      ObjectGroup.Entry e = it.next();
      List<SelectableObject> objects = new ArrayList<>();
      for (SelectableObject o : e) {
        objects.add(o);
      }
      out.add(new Highlight(e.getColor(), objects));
    }
    return out;
  }

  /**
   * Unhighlights the objects with the engine's unhighlight_objects command (by handle); false when
   * the engine has no such command or it failed, and nothing was changed.
   */
  public boolean unhighlightWithCommand(Object project, List<SelectableObject> objects) {
    if (!engine.Engine.commandNames().contains("unhighlight_objects")) {
      return false;
    }
    StringBuilder cmd = new StringBuilder("unhighlight_objects");
    for (SelectableObject o : objects) {
      long h = o instanceof ui.data.ahier.iHierNode ? ((ui.data.ahier.iHierNode) o).getHandle() : 0;
      if (h == 0) {
        return false;
      }
      cmd.append(' ').append(h);
    }
    if (AppController.getInstance().runTclCommand(cmd.toString()) != 0) {
      return false;
    }
    unhighlight(objects);
    return true;
  }
}
