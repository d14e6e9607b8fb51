package ui.menu2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.data.HighlightManager;
import ui.data.ObjectGroup;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;

/**
 * The handlers of the View and Edit menus' highlight and mark commands: they work on the
 * highlights and marks of the context they are made for (a design's or the project's), and on
 * its selection.
 */
public final class ViewCommands {

  private ViewCommands() {
  }

  abstract static class Base extends CommandHandler {
    protected final ViewContext context;

    Base(ViewContext context) {
      super(context);
      this.context = context;
    }

    protected SelectionManager selection() {
      return context.getSelectionManager();
    }

    protected HighlightManager highlights() {
      return context.getHighlightManager();
    }

    @Override
    public String getHandlerName() {
      return getClass().getSimpleName();
    }
  }

  /** The highlighted objects of a context, of every color. */
  static List<SelectableObject> highlighted(HighlightManager hm) {
    List<SelectableObject> out = new ArrayList<>();
    for (Iterator<ObjectGroup.Entry> it = hm.groupIterator(); it.hasNext();) {
      for (SelectableObject o : it.next()) {
        out.add(o);
      }
    }
    return out;
  }

  /** Removes the highlight of the selected objects; enabled while something is selected. */
  public static class UnhighlightSelection extends Base {
    public UnhighlightSelection(ViewContext context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return selection() != null && highlights() != null && selection().size() > 0;
    }

    @Override
    protected void run() {
      highlights().unhighlight(selection().getSelectedObjects());
    }
  }

  /** Removes every highlight; enabled while something is highlighted. */
  public static class UnhighlightAll extends Base {
    public UnhighlightAll(ViewContext context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return highlights() != null && highlights().hasGroups();
    }

    @Override
    protected void run() {
      highlights().unhighlight(highlighted(highlights()));
    }
  }

  /** Removes the marks of the selected objects. */
  public static class UnmarkSelection extends Base {
    public UnmarkSelection(ViewContext context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return selection() != null && selection().size() > 0 && selection().hasMarks();
    }

    @Override
    protected void run() {
      selection().unmark(selection().getSelectedObjects().iterator(), this);
    }
  }

  /** Removes every mark. */
  public static class UnmarkAll extends Base {
    public UnmarkAll(ViewContext context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return selection() != null && selection().hasMarks();
    }

    @Override
    protected void run() {
      List<SelectableObject> all = new ArrayList<>();
      for (Map.Entry<Color, List<SelectableObject>> e : selection().getMarks().entrySet()) {
        all.addAll(e.getValue());
      }
      selection().unmark(all.iterator(), this);
    }
  }

  /** Clears the selection (View > Unselect All); enabled while something is selected. */
  public static class UnselectAll extends Base {
    public UnselectAll(ViewContext context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return selection() != null && selection().size() > 0;
    }

    @Override
    protected void run() {
      selection().clearSelection(this);
    }
  }

  /**
   * Properties (the popups' Properties item in the main window's contexts): the Properties window,
   * which shows the selection; enabled while something is selected.
   */
  public static class Properties extends Base {
    public Properties(ViewContext context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return selection() != null && selection().getPrimarySelection() != null;
    }

    @Override
    protected void run() {
      CommandHandler show = context.findHandler(ui.frmwork.GuiCommand.PROPERTIES_WINDOW);
      if (show != null) {
        show.execute();
      }
    }
  }

  /** Highlights the selected objects in the default color (View > Highlight, the popups' Highlight). */
  public static class HighlightDefaultColor extends Base {
    public HighlightDefaultColor(ViewContext context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return highlights() != null && context.canHighlightSelection();
    }

    @Override
    protected void run() {
      highlights().highlight(selection().getSelectedObjects(), highlights().getDefaultHighlightColor());
    }
  }

  /** Highlights the selected objects in the cycle colors, one object after the other. */
  public static class HighlightCycleColors extends HighlightDefaultColor {
    public HighlightCycleColors(ViewContext context) {
      super(context);
    }

    @Override
    protected void run() {
      for (SelectableObject o : selection().getSelectedObjects()) {
        highlights().highlightCycle(java.util.Collections.singletonList(o));
      }
    }
  }

  /** Marks the selected objects in the default mark color. */
  public static class MarkDefaultColor extends Base {
    public MarkDefaultColor(ViewContext context) {
      super(context);
    }

    @Override
    protected boolean checkEnabled() {
      return selection() != null && context.canMarkSelection();
    }

    @Override
    protected void run() {
      selection().mark(selection().getSelectedObjects(), selection().getDefaultMarkColor(), this);
    }
  }

  /** Marks the selected objects in the mark cycle colors, one object after the other. */
  public static class MarkCycleColors extends MarkDefaultColor {
    public MarkCycleColors(ViewContext context) {
      super(context);
    }

    @Override
    protected void run() {
      List<Color> colors = selection().getMarkCycleColors();
      List<SelectableObject> objects = new ArrayList<>(selection().getSelectedObjects());
      for (int i = 0; i < objects.size(); i++) {
        selection().mark(objects.subList(i, i + 1), colors.get(i % colors.size()), this);
      }
    }
  }
}
