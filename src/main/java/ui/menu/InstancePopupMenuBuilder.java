package ui.menu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.AppController;
import ui.data.SelectableObject;
import ui.data.ahier.HierInstance;
import ui.data.ahier.Hierarchy;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.resource.HResource;
import ui.views.ViewContext;

/**
 * The popup items for netlist instances (cells) of a table or tree: select, fix / unfix their
 * placement, mark, highlight, show location, floorplanning (pblocks), schematic and properties.
 * Items bound to a command follow its handler in the view; a command the view has no handler for
 * gives a disabled item. Fix and unfix set IS_LOC_FIXED on the cells through Tcl.
 */
public class InstancePopupMenuBuilder extends SelectionMenuBuilder {
  /** How many objects the Selection Preview submenu lists. */
  public static final int PREVIEW_LIMIT = 20;

  private final Object netlist;
  private final List<SelectableObject> objects = new ArrayList<>();

  /**
   * @param netlist the netlist (a Hierarchy, or the view's netlist model) the objects belong to
   */
  public InstancePopupMenuBuilder(ViewContext view, Object netlist, Collection<? extends SelectableObject> objects) {
    super(view, objects);
    this.netlist = netlist;
    if (objects != null) {
      this.objects.addAll(objects);
    }
  }

  public Hierarchy getHierarchy() {
    return netlist instanceof Hierarchy ? (Hierarchy) netlist : null;
  }

  /** The cells among the objects. */
  List<HierInstance> cells() {
    List<HierInstance> out = new ArrayList<>();
    for (SelectableObject o : objects) {
      if (o instanceof HierInstance) {
        out.add((HierInstance) o);
      }
    }
    return out;
  }

  private ResourceMenuItem item(String label, Runnable action, boolean enabled) {
    ResourceMenuItem item = new ResourceMenuItem(label, (HResource) null);
    item.addActionListener(e -> action.run());
    item.setEnabled(enabled);
    return item;
  }

  /** The item of a command, or a disabled item with its name when the view has no handler for it. */
  private ResourceMenuItem commandItem(CommandDescriptor cmd) {
    ResourceMenuItem item = createItem(cmd);
    if (item == null) {
      item = new ResourceMenuItem(cmd);
      item.setEnabled(false);
    }
    return item;
  }

  /** The Tcl list of the cells' hierarchical names. */
  static String cellList(List<HierInstance> cells) {
    StringBuilder b = new StringBuilder("[get_cells {");
    for (int i = 0; i < cells.size(); i++) {
      b.append(i == 0 ? "" : " ").append(cells.get(i).getHierarchicalName());
    }
    return b.append("}]").toString();
  }

  private void setFixed(boolean fixed) {
    List<HierInstance> cells = cells();
    if (!cells.isEmpty()) {
      AppController.getInstance().runCommand("set_property IS_LOC_FIXED " + (fixed ? 1 : 0) + " " + cellList(cells));
    }
  }

  // ---- the items -------------------------------------------------------------------------------

  public ResourceMenuItem createSelectItem() {
    return item("Select", () -> view.getSelectionManager().select(objects, this), !objects.isEmpty());
  }

  public ResourceMenuItem createFixItem() {
    return item("Fix Cells", () -> setFixed(true), !cells().isEmpty());
  }

  public ResourceMenuItem createUnfixItem() {
    return item("Unfix Cells", () -> setFixed(false), !cells().isEmpty());
  }

  /** Selects the objects and every instance below them. */
  public ResourceMenuItem createSelectAllItem() {
    return item("Select All", () -> {
      List<SelectableObject> all = new ArrayList<>(objects);
      for (HierInstance c : cells()) {
        addDescendants(c, all);
      }
      view.getSelectionManager().select(all, this);
    }, !objects.isEmpty());
  }

  private static void addDescendants(HierInstance node, List<SelectableObject> out) {
    for (HierInstance child : node.getChildren()) {
      if (!out.contains(child)) {
        out.add(child);
        addDescendants(child, out);
      }
    }
  }

  public ResourceMenuItem createMarkItem() {
    return item("Mark", () -> view.getSelectionManager().mark(objects, view.getSelectionManager().getDefaultMarkColor(), this),
        !objects.isEmpty());
  }

  public ResourceMenuItem createUnmarkItem() {
    return item("Unmark", () -> view.getSelectionManager().unmark(objects.iterator(), this), !objects.isEmpty());
  }

  public ResourceMenuItem createHighlightItem() {
    return item("Highlight", () -> view.highlightObjects(objects), !objects.isEmpty());
  }

  /** Pans the device view to the selected objects. */
  public ResourceMenuItem createShowLocationItem() {
    return commandItem(GuiCommand.PAN_SELECTION);
  }

  /** A submenu listing the first objects; choosing one selects it alone. */
  public void addSelectionPreviewMenu(JPopupMenu popup) {
    JMenu menu = new JMenu("Selection Preview");
    int n = 0;
    for (SelectableObject o : objects) {
      if (n++ == PREVIEW_LIMIT) {
        JMenuItem more = new JMenuItem("... " + (objects.size() - PREVIEW_LIMIT) + " more");
        more.setEnabled(false);
        menu.add(more);
        break;
      }
      final SelectableObject one = o;
      menu.add(item(o.getName(), () -> {
        List<SelectableObject> single = new ArrayList<>();
        single.add(one);
        view.getSelectionManager().select(single, this);
      }, true));
    }
    menu.setEnabled(!objects.isEmpty());
    popup.add(menu);
  }

  public void addPropertiesMenu(JPopupMenu popup) {
    popup.addSeparator();
    popup.add(propertiesItem());
  }

  public ResourceMenuItem getSelectParentCellsItem() {
    return item("Select Parent Cells", () -> {
      List<SelectableObject> parents = new ArrayList<>();
      for (HierInstance c : cells()) {
        HierInstance p = c.getParentInstance();
        if (p != null && !parents.contains(p)) {
          parents.add(p);
        }
      }
      view.getSelectionManager().select(parents, this);
    }, !cells().isEmpty());
  }

  public ResourceMenuItem getAssignPblockItem() {
    return commandItem(GuiCommand.PLACE_PBLOCKS);
  }

  public ResourceMenuItem drawPblockModeItem() {
    return commandItem(GuiCommand.DRAW_PBLOCK_MODE);
  }

  public ResourceMenuItem setPblockSizeModeItem() {
    return commandItem(GuiCommand.SET_PBLOCK_SIZE_MODE);
  }

  public ResourceMenuItem newPblockItem() {
    return commandItem(GuiCommand.NEW_PBLOCK);
  }

  public ResourceMenuItem schematicItem() {
    return commandItem(GuiCommand.SCHEMATIC);
  }

  public ResourceMenuItem gotoInstantiationItem() {
    return commandItem(GuiCommand.GOTO_INSTANTIATION);
  }

  /** The selection items of a cell popup: select, fix / unfix, preview, mark and highlight. */
  public void addSelectionItems(JPopupMenu popup) {
    popup.add(createSelectItem());
    popup.add(createSelectAllItem());
    popup.add(getSelectParentCellsItem());
    Hierarchy h = getHierarchy();
    if (h == null || !h.isReadOnly()) {
      popup.add(createFixItem());
      popup.add(createUnfixItem());
    }
    addSelectionPreviewMenu(popup);
    popup.add(createMarkItem());
    popup.add(createUnmarkItem());
    popup.add(createHighlightItem());
  }

  /** The items shared by every instance popup: location and floorplanning (the views add their own properties item). */
  public void addAllItems(JPopupMenu popup) {
    popup.add(createShowLocationItem());
    popup.addSeparator();
    JMenu floorplanning = new JMenu("Floorplanning");
    floorplanning.add(getAssignPblockItem());
    floorplanning.add(drawPblockModeItem());
    floorplanning.add(setPblockSizeModeItem());
    floorplanning.add(newPblockItem());
    popup.add(floorplanning);
  }

  /** Everything: the selection items, then the shared items. */
  public void addItems(JPopupMenu popup) {
    addSelectionItems(popup);
    popup.addSeparator();
    addAllItems(popup);
  }
}
