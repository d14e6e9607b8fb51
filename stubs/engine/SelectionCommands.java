/*
 * Stand-in for the design engine: select_objects, highlight_objects -color NAME and mark_objects
 * -color NAME on objects of the current design (names or handles of cells, ports, pins and nets; a
 * clock stands for the nets its sources are on). As the engine's GUI callbacks do, they select,
 * highlight or mark the objects in the views of the open design (the GUI's current view context).
 */
package engine;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNode2;
import ui.data.netlist.NetlistPin;
import ui.data.netlist.NetlistPort;
import ui.frmwork.AppContext;
import ui.views.ViewContext;

final class SelectionCommands {

  private SelectionCommands() {
  }

  static void register() {
    Engine.command("select_objects", args -> {
      view("select_objects").getSelectionManager().setSelection(objects(args).iterator(), null);
      return "";
    });
    Engine.command("highlight_objects", args -> {
      ViewContext view = view("highlight_objects");
      view.getHighlightManager().highlight(objects(args), color("highlight_objects", args));
      return "";
    });
    Engine.command("mark_objects", args -> {
      ViewContext view = view("mark_objects");
      view.getSelectionManager().mark(objects(args), color("mark_objects", args), null);
      return "";
    });
  }

  private static ViewContext view(String cmd) throws TclError {
    ViewContext view = AppContext.getViewContext();
    if (view == null || DesignCommands.current() == null) {
      throw new TclError("ERROR: " + cmd + ": no design is open");
    }
    return view;
  }

  private static Color color(String cmd, List<String> args) throws TclError {
    int i = args.indexOf("-color");
    try {
      return (Color) Color.class.getField(args.get(i + 1).toLowerCase()).get(null);
    } catch (ReflectiveOperationException | IndexOutOfBoundsException | ClassCastException e) {
      throw new TclError("ERROR: " + cmd + ": -color needs a colour name (red, blue...)");
    }
  }

  /** The objects the arguments name (after -color NAME), as the GUI's netlist objects. */
  private static List<SelectableObject> objects(List<String> args) throws TclError {
    List<SelectableObject> out = new ArrayList<>();
    for (int i = 0; i < args.size(); i++) {
      if (args.get(i).equals("-color")) {
        i++;
        continue;
      }
      for (String word : Engine.split(args.get(i))) {
        EngineObject clock = DesignCommands.current().children("clock").stream().filter(c -> c.name.equals(word)).findFirst().orElse(null);
        if (clock != null) {
          for (String source : clock.getString("SOURCES", "").split("[\\s,]+")) {
            SelectableObject net = source.isEmpty() ? null : new HierAttr(Engine.resolve(source).handle()).getNet();
            if (net != null) {
              out.add(net);
            }
          }
          continue;
        }
        EngineObject o = Engine.resolve(word);
        out.add(o.kind.equals(HierNode2.PORT) ? new NetlistPort(o.handle()) : o.kind.equals(HierNode2.PIN) ? new NetlistPin(o.handle()) : HierNode2.of(o.handle()));
      }
    }
    return out;
  }
}
