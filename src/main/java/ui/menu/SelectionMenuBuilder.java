package ui.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.Design;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ResourceBackedObject;
import ui.data.SelectionManager;
import ui.data.HighlightManager;
import ui.data.HierNode;
import ui.data.PblockMapper;
import ui.data.ahier.HierNode2;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierTraversal;
import ui.data.ahier.HierNodeIterator;
import ui.data.common.BuildInfo;
import ui.data.netlist.NetlistPort;
import ui.data.netlist.NetlistPin;
import ui.data.netlist.NetRef;
import ui.data.timing.TimingPath;
import ui.data.timing.TimingClock;
import ui.data.dataflow.DataflowPath;
import ui.data.chipscope.DebugChannel;
import ui.icon.Icons;
import ui.data.DesignModel;
import ui.frmwork.AppContext;
import javax.swing.Icon;
import ui.icon.BorderedIcon;
import ui.frmwork.GuiCommand;
import ui.frmwork.AppSettings;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.swing.ToolTips;
import ui.views.schematic.PageControls;
import ui.views.ViewContext;
import ui.views.floorplan.RouteItem;
import ui.views.tclobject.PropertyAccessor;

/**
 * Builds the selection menus: highlight, mark, unselect and related items.
 */
public class SelectionMenuBuilder extends CommandMenus {

  /**
   * Selection manager.
   */
  protected SelectionManager selection2;

  /** The view the menu acts in, its application context (owner of the task dialogs) and its design model, under the names the popup subclasses use. */
  protected ViewContext app;
  /** The view the menu acts in (as app), under the name the packager menus use. */
  protected ViewContext viewContext;
  protected AppContext context;
  protected DesignModel designModel;

  /**
   * Add the menu's objects to the current selection before applying cycle colors.
   */
  private boolean retainSelection = false;
  
  //  Constructor.
  public SelectionMenuBuilder(final ViewContext view,
                              final Collection<SelectableObject> selection,
                              final boolean retainSelection) {
    super(view, selection);
    this.retainSelection = retainSelection;
    init();
  }

  public SelectionMenuBuilder(final ViewContext view, final Collection<? extends SelectableObject> selection) {
    super(view, selection);
    init();
  }

  /**
   * This constructor and the one above leave retainSelection false.
   */
  public SelectionMenuBuilder(final ViewContext view) {
    super(view);
    init();
  }
  
  /**
   * Initialize the subclass - override this method with subclass implementation.
   */
  protected void onInit() {
    // do nothing
  }

  //  Initialize the object.
  private void init() {
    // selection2 is set before onInit, so subclass initialization can use it. Every constructor
    // ends here, after the superclass has set up the view.
    this.selection2 = view.getSelectionManager();
    this.app = view;
    this.viewContext = view;
    this.context = commands;
    this.designModel = model;
    onInit();
  }
  
  /** The objects the menu acts on (the selection it was made for). */
  @SuppressWarnings("unchecked")
  public Collection<SelectableObject> getMenuObjects() {
    return (Collection<SelectableObject>) getSelection();
  }

  protected Icon loadIcon(Icons icon) {
    return iconFor(icon);
  }

  /**
   * Get a type name for the current selected object.
   * @return Selected type name.
   */
  private String getSelectedTypeName() {
    SelectableObject selectedTypeObject = view.getSelectionManager().getPrimarySelection();
    if (selectedTypeObject != null)
      return selectedTypeObject.getTypeName();
    // This returns an empty string, never null, when there is no primary selection.
    return "";
  }

  @Override
  public ResourceMenuItem propertiesItem() {
    ResourceMenuItem item = super.propertiesItem();
    // The label is only prefixed when the command is active. A selected cell turns "Properties"
    // into something like "Cell Properties", and with no primary selection the label starts with a
    // space.
    if (view.getCommand(StandardCommand.PROPERTIES).isActive()) {
      // Prefix the label with the selected type name.
      String label = item.getText();
      item.setText(getSelectedTypeName() +" "+ label);
    }
    return item;
  }

  public ResourceMenuItem createUnhighlightSelectionItem() {
    return createItem(GuiCommand.UNHIGHLIGHT_SELECTION);
  }

  /**
   * Add the Highlight sub menu to the selection menu.
   *
   * @param top The top level menu.
   * @param selection Selectable objects.
   */
  public void addHighlightMenu(JPopupMenu top, Collection<SelectableObject> selection) {
    ResourceMenu highlightMenu = new ResourceMenu("Highlight", PAResourceQtoS.SelectMenu_HIGHLIGHT);
    highlightMenu.setIcon(iconFor(Icons.HIGHLIGHT));

    // Disable highlight color choices when there is nothing to highlight.
    highlightMenu.setEnabled(view.canHighlight(selection));

    // Highlight default color
    addHighlightDefaultColor(highlightMenu);
    
    // These listeners act on the given objects rather than the selection at click time.
    Iterator<ResourceMenuItem> highlightCycleColors = createHighlightCycleItems(selection);
    while (highlightCycleColors.hasNext()) {
      highlightMenu.add(highlightCycleColors.next());
    }

    top.add(highlightMenu);
  }

  /** Selects the menu objects. */
  public ResourceMenuItem createSelectItem() {
    ResourceMenuItem item = new ResourceMenuItem("Select", (HResource) null);
    item.addActionListener(e -> selection2.select(getSelection(), this));
    item.setEnabled(!getSelection().isEmpty());
    return item;
  }

  /** Highlights the menu objects in the current highlight colour. */
  public ResourceMenuItem createHighlightItem() {
    ResourceMenuItem item = new ResourceMenuItem("Highlight", (HResource) null);
    item.addActionListener(e -> view.highlightObjects(getSelection()));
    item.setEnabled(!getSelection().isEmpty());
    return item;
  }

  /** Adds the properties item of the selection. */
  public void addPropertiesMenu(JPopupMenu top) {
    top.add(propertiesItem());
  }

  /** The default items of a selection popup: highlight, unhighlight, mark and unmark. */
  public void addDefaultItems(JPopupMenu top) {
    buildPopupMenu(top);
  }

  public void buildPopupMenu(JPopupMenu top) {

    // Highlight
    ResourceMenu highlightMenu = new ResourceMenu("Highlight", PAResourceQtoS.SelectMenu_HIGHLIGHT);
    highlightMenu.setIcon(iconFor(Icons.HIGHLIGHT));

    // Disable highlight color choices when there is nothing to highlight.
    highlightMenu.setEnabled(view.canHighlightSelection());

    // Highlight default color
    addHighlightDefaultColor(highlightMenu);

    // Highlight cycle colors.
    Iterator<ResourceMenuItem> highlightCycleColors = createHighlightCycleItems(null);
    while (highlightCycleColors.hasNext()) {
      highlightMenu.add(highlightCycleColors.next());
    }
    top.add(highlightMenu);

    // Unhighlight.
    top.add(createUnhighlightSelectionItem());

    // Mark
    ResourceMenu markMenu = new ResourceMenu("Mark", PAResourceQtoS.SelectMenu_MARK);
    markMenu.setIcon(iconFor(Icons.MARK));

    // Disable mark color choices when there is nothing to mark.
    markMenu.setEnabled(view.canMarkSelection());

    // Mark default color
    addMarkDefaultColor(markMenu);
    
    // Mark cycle colors.
    Iterator<ResourceMenuItem> markCycleColors = createMarkCycleItems(null);
    while (markCycleColors.hasNext()) {
      markMenu.add(markCycleColors.next());
    }
    top.add(markMenu);
    top.add(unmarkSelectionItem());

  }

  public void addHighlightDefaultColor(JMenu top) {
    ResourceMenuItem highlightDefaultColor = createItem(GuiCommand.HIGHLIGHT_DEFAULT_COLOR);
    highlightDefaultColor.setIcon(new BorderedIcon(view.getHighlightManager().getDefaultHighlightColor()));
    top.add(highlightDefaultColor);
    top.addSeparator();
  }
  
  public void addMarkDefaultColor(JMenu top) {
    ResourceMenuItem markDefaultColor = createItem(GuiCommand.MARK_DEFAULT_COLOR);
    markDefaultColor.setIcon(new BorderedIcon(view.getSelectionManager().getDefaultMarkColor()));
    top.add(markDefaultColor);
    top.addSeparator();
  }
  
  public void addMarkDefaultColorItem(JPopupMenu top) {
    ResourceMenuItem markDefaultColor = createItem(GuiCommand.MARK_DEFAULT_COLOR);
    markDefaultColor.setIcon(new BorderedIcon(view.getSelectionManager().getDefaultMarkColor()));
    top.add(markDefaultColor);
    top.addSeparator();
  }

  public void addExtraItems(JPopupMenu top) {
    // Route.
    top.addSeparator();

    if (routeItem().isEnabled()) {
      top.add(routeItem());
    }

    // Unroute.
    if (unrouteItem().isEnabled()) {
      top.add(unrouteItem());
    }

    // Fix routing
    if (fixRoutingItem().isEnabled()) {
      top.add(fixRoutingItem());
    }

    // Unfix routing
    if (unfixRoutingItem().isEnabled()) {
      top.add(unfixRoutingItem());
    }

    // Enter and exit fed routing assignment.
    if (fedEnterAssignRoutingModeItem().isEnabled()) {
      top.add(fedEnterAssignRoutingModeItem());
    }

    if (fedExitAssignRoutingModeItem().isEnabled()) {
      top.add(fedExitAssignRoutingModeItem());
    }
  }

  public ResourceMenuItem createUnhighlightAllItem() {
    return createItem(GuiCommand.UNHIGHLIGHT_ALL);
  }

  /**
   * Create an 'unselect' item for the menu.
   * @return The item to the selection menu.
   */
  public ResourceMenuItem createUnselectItem() {
    ResourceMenuItem unselect = new ResourceMenuItem(labelFor("Unselect"), PAResourceQtoS.SelectMenu_UNSELECT);
    unselect.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent ev) {
        unselectCurrent();
      }
    });
    // The item is disabled when the menu has no objects.
    unselect.setEnabled(getSelection().size() > 0);
    return unselect;
  }

  /**
   * Get the label for a menu item.
   * @param baseLabel Label.
   * @return The label.
   */
  protected String labelFor(String baseLabel) {
    String selectedTypeName = getSelectedTypeName();
    if (selectedTypeName == null) {
      return baseLabel;
    }
    if (getSelection().size() == 0) {
      return baseLabel;
    }
    return baseLabel;
  }
  /**
   * Create an 'unselect all except' item for the menu.
   * @return The item to the selection menu.
   */
  public ResourceMenuItem createUnselectAllExceptItem() {
    ResourceMenuItem unselectAllExcept = new ResourceMenuItem(labelFor("Unselect All Except"),
                                                              PAResourceQtoS.SelectMenu_UNSELECT_ALL_EXCEPT);
    unselectAllExcept.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent ev) {
        unselectAllExcept();
      }
    });
    // Enable only if something is selected but not everything.
    unselectAllExcept.setEnabled(getSelection().size() > 0 && getSelection().size() < selection2.getSelectionCount());
    return unselectAllExcept;
  }

  /**
   * Unselect the current selection.
   */
  private void unselectCurrent() {
    Iterator<? extends SelectableObject> iter = getSelection().iterator();
    // Changes are cleared and the unselects are bracketed, so listeners get a single
    // selection-changed event after the loop.
    selection2.clearChanges();
    selection2.beginSelectionUpdate();
    while (iter.hasNext()) {
      SelectableObject object = (SelectableObject) iter.next();
      selection2.unselect(object, this);
    }
    selection2.endSelectionUpdate();
    selection2.fireSelectionChanged(this);
  }

  /**
   * Unselect all current selections that are not in this selection.
   */
  private void unselectAllExcept() {
    // The loop works on a copy of the selected objects, so unselecting inside it does not change
    // the list being walked. The contains check is linear, so the cost grows with both sizes
    // multiplied.
    ArrayList<SelectableObject> flatSelection = new ArrayList<SelectableObject>(selection2.getSelectedObjects());
    ArrayList<SelectableObject> whiteList = new ArrayList<SelectableObject>(getSelection());
    selection2.clearChanges();
    selection2.beginSelectionUpdate();
    for (SelectableObject object : flatSelection) {
      if (!whiteList.contains(object)) {
        selection2.unselect(object, this);
      }
    }
    selection2.endSelectionUpdate();
    selection2.fireSelectionChanged(this);
  }

  /**
   * Create select with name items.
   *
   * @return The named selection items.
   */
  public Iterator<ResourceMenuItem> createNamedItems() {
    List<ResourceMenuItem> items = new ArrayList<ResourceMenuItem>(10);
    Collection<ResourceBackedObject> namedObjects = selection2.getNamedSelections();
    // With no named selections, the result is an empty iterator.
    if (namedObjects.size() == 0) {
      return items.iterator();
    }
    char mnemonic = '1';
    for (ResourceBackedObject item : namedObjects) {
      String name = item.getName();
      ResourceMenuItem namedItem = new ResourceMenuItem(name, (HResource) null);
      ToolTips.setTipForChildren(namedItem, name);
      // Mnemonics count up by char value from '1', so the tenth item gets ':'.
      namedItem.setMnemonic(mnemonic++);
      namedItem.setEnabled(true);
      namedItem.addActionListener(new SelectionItemListener(item));
      items.add(namedItem);
    }

    return items.iterator();
  }


  /**
   * Action listener to add a resource backed object to selection.
   */
  class SelectionItemListener implements ActionListener {
    private ResourceBackedObject item;

    public SelectionItemListener(ResourceBackedObject item) {
      this.item = item;
    }

    public void actionPerformed(ActionEvent ev) {
      selection2.selectNamed(this, item);
    }
  }

  /**
   * Names for default colors.
   */
  public Iterator<ResourceMenuItem> createColorChoiceItems() {
    List<ResourceMenuItem> items = new ArrayList<ResourceMenuItem>(10);
    Collection<Color> highlightColors = view.getHighlightManager().getHighlightColors();
    if (highlightColors.size() == 0) {
      return items.iterator();
    }
    
    // Match up with preset names in sequence.
    ArrayList<Color> colorList = new ArrayList<Color>();
    Collections.addAll(colorList, AppSettings.getInstance().getPresetHighlightColors());
    
    int colorNum = 0;
    char mnemonic = '1';

    // Add a default choice.
    Color defaultHighlightColor = AppSettings.getInstance().getHighlightColorSetting();
    if (highlightColors.contains(defaultHighlightColor)) {
      // Matched colors are removed from the collection the manager returned, so the final loop
      // sees only colors that match neither the default nor a preset.
      highlightColors.remove(defaultHighlightColor);
      String name = "Default";
      ResourceMenuItem namedItem = new ResourceMenuItem(name, (HResource) null);
      namedItem.setCheckable(false);
      ToolTips.setTipForChildren(namedItem, name);
      namedItem.setMnemonic('d');
      namedItem.setEnabled(true);
      namedItem.addActionListener(new ColorSelectListener(defaultHighlightColor));
      namedItem.setIcon(new BorderedIcon(defaultHighlightColor));
      items.add(namedItem);
    }
    
    // Every preset advances colorNum, including presets not in use. A color keeps the number of
    // its preset position. With presets A, B, C and only B and C in use, the items are "Color 2"
    // (mnemonic '2') and "Color 3" (mnemonic '3').
    for (Color color : colorList) {
      if (++colorNum > 1) {
        mnemonic++;
      }
      if (!highlightColors.contains(color)) {
        continue;
      }
      highlightColors.remove(color);
      String name = "Color " + (colorNum);
      ResourceMenuItem namedItem = new ResourceMenuItem(name, (HResource) null);
      namedItem.setCheckable(false);
      ToolTips.setTipForChildren(namedItem, name);
      namedItem.setMnemonic(mnemonic);
      namedItem.setEnabled(true);
      namedItem.addActionListener(new ColorSelectListener(color));
      namedItem.setIcon(new BorderedIcon(color));
      items.add(namedItem);
    }

    // Now the remaining colors.
    if (colorNum++ > 0) {
      mnemonic++;
    }
    for (Color color : highlightColors) {
      String name = "Color " + (colorNum++);
      ResourceMenuItem namedItem = new ResourceMenuItem(name, (HResource) null);
      ToolTips.setTipForChildren(namedItem, name);
      namedItem.setMnemonic(mnemonic++);
      namedItem.setEnabled(true);
      namedItem.addActionListener(new ColorSelectListener(color));
      namedItem.setIcon(new BorderedIcon(color));
      items.add(namedItem);
    }

    return items.iterator();
  }

  /**
   * Action listener to unhighlight the objects of a color.
   */
  class ColorSelectListener implements ActionListener {
    private Color color;

    public ColorSelectListener(Color color) {
      this.color = color;
    }

    public void actionPerformed(ActionEvent ev) {
      view.getHighlightManager().highlightSelection(color);
    }
  }

  /**
   * Create highlight cycle items.
   *
   * @param objects Objects to highlight, or null for the current selection.
   */
  public Iterator<ResourceMenuItem> createHighlightCycleItems(Collection<SelectableObject> objects) {
    List<ResourceMenuItem> items = new ArrayList<ResourceMenuItem>(10);
    Iterator<Color> i = view.getHighlightManager().getCycleColors().iterator();
    char mnemonic = '1';
    int colorNum = 1;
    // The first item applies all cycle colors. Single colors follow, numbered from 1 in cycle-list
    // order.
    ResourceMenuItem highlightAll = createItem(GuiCommand.HIGHLIGHT_CYCLE_COLORS);
    items.add(highlightAll);
    while (i.hasNext()) {
      Color color = i.next();
      String name = "Color " + (colorNum++);
      ResourceMenuItem namedItem = new ResourceMenuItem(name, (HResource) null);
      namedItem.setCheckable(false);
      ToolTips.setTipForChildren(namedItem, name);
      namedItem.setMnemonic(mnemonic++);
      namedItem.setEnabled(true);
      namedItem.addActionListener(new CycleColorListener(color, objects));
      namedItem.setIcon(new BorderedIcon(color));
      items.add(namedItem);
    }

    return items.iterator();
  }
  
  /**
   * Create highlight cycle items that leave out reused objects.
   *
   * @param objects Objects to highlight, or null for the current selection.
   */
  public Iterator<ResourceMenuItem> createNonReusedCycleItems(Collection<SelectableObject> objects) {
    List<ResourceMenuItem> items = new ArrayList<ResourceMenuItem>(10);
    Iterator<Color> i = view.getHighlightManager().getCycleColors().iterator();
    char mnemonic = '1';
    int colorNum = 1;
    
    // Highlight non-reused
    ResourceMenuItem nonReusedItem = new ResourceMenuItem("Highlight Non-Reused Cycle Colors", PAResourceQtoS.SelectMenu_HIGHLIGHT_NON_REUSED_CYCLE_COLORS);
    nonReusedItem.setCheckable(false);
    ToolTips.setTipForChildren(nonReusedItem, PAResourceQtoS.SelectMenu_HIGHLIGHT_NON_REUSED_CYCLE_COLORS.getDescription());
    nonReusedItem.setEnabled(true);
    nonReusedItem.addActionListener(new NonReusedCycleListener(view));
    items.add(nonReusedItem);
    
    // Now individual colors
    while (i.hasNext()) {
      Color color = i.next();
      String name = "Color " + (colorNum++);
      ResourceMenuItem namedItem = new ResourceMenuItem(name, (HResource) null);
      namedItem.setCheckable(false);
      ToolTips.setTipForChildren(namedItem, name);
      namedItem.setMnemonic(mnemonic++);
      namedItem.setEnabled(true);
      namedItem.addActionListener(new NonReusedHighlightListener(color, objects));
      namedItem.setIcon(new BorderedIcon(color));
      items.add(namedItem);
    }

    return items.iterator();
  }
  
  /**
   * Create mark cycle items.
   *
   * @param objects Objects to mark, or null for the current selection.
   */
  public Iterator<ResourceMenuItem> createMarkCycleItems(Collection<SelectableObject> objects) {
    List<ResourceMenuItem> items = new ArrayList<ResourceMenuItem>(10);
    Iterator<Color> i = view.getSelectionManager().getMarkCycleColors().iterator();
    
    char mnemonic = '1';
    int colorNum = 1;
    // The first item marks with all cycle colors. Single mark colors follow, numbered from 1.
    ResourceMenuItem markAll = createItem(GuiCommand.MARK_CYCLE_COLORS);
    items.add(markAll);
    while (i.hasNext()) {
      Color color = i.next();
      String name = "Color " + (colorNum++);
      ResourceMenuItem namedItem = new ResourceMenuItem(name, (HResource) null);
      namedItem.setCheckable(false);
      ToolTips.setTipForChildren(namedItem, name);
      namedItem.setMnemonic(mnemonic++);
      namedItem.setEnabled(true);
      namedItem.addActionListener(new MarkCycleListener(color, objects));
      namedItem.setIcon(new BorderedIcon(color));
      items.add(namedItem);
    }

    return items.iterator();
  }

  /**
   * Filter selection for schematic.
   *
   * @param selection Current selection.
   * @param top Design top level.
   * @param project Project.
   * @param notFound Receives the messages about objects that cannot be shown.
   * @return The objects that can be shown in the schematic.
   */
  public static Collection<SelectableObject> filterForSchematic(Collection<SelectableObject> selection,
          Design top,
          Project project,
          StringBuilder notFound) {
    // Filter out leaf objects because of no schematic information
    PblockMapper m2s = null;
    String netError2 = "";
    String pinError2 = "";
    String noNetConnectionError2 = "";
    // Only the name of the last object with an error is reported.
    int unconnectedCount = 0;
    int pinCount = 0;
    int leafNetCount = 0;
    // The collection is left raw because it receives HierNode, HierNet, pins and nets as well as
    // the selection's own objects. Duplicates are kept.
    Collection filteredObjects = new ArrayList<SelectableObject>(selection.size());
    for (SelectableObject object : selection) {
      ObjectType type = (ObjectType)object.getObjectType();
      // Types not listed here are dropped without any message in notFound.
      switch (type) {
        case BUS_PORT :
        case BUS_PIN :
        case BUS_NET :
        case NETLIST :
        case PATH :
        case PORT :
        case PORT_BUS :
        case CLOCK_NETWORK :
        case TERMINAL :
        case PHY_PORT :
        case PHY_PIN :
        case FLOORPLAN :
          filteredObjects.add(object);
          break;
        case BUS_PATHS :
          PageControls.BusPaths busPaths = (PageControls.BusPaths)object;
          filteredObjects.addAll(busPaths.getPaths());
          break;
        case DATAFLOW_PATH:
          // Filter nets and cells only
          DataflowPath path = (DataflowPath)object;
          for (HierNode n : path.getInstances()) {
            filteredObjects.add(n);
          }
          for (HierNet n : path.getNets()) {
            filteredObjects.add(n);
          }
          break;
        case INSTANCE:
          HierNode node = (HierNode)object;
          if (node.isLeaf()) {
            // A leaf has no schematic of its own, so its enclosing instance is shown instead.
            // Several leaves in one instance add that instance several times.
            filteredObjects.add(top.getNetlist().getEnclosingInstance(node));
          } else {
            filteredObjects.add(object);
          }
          break;
        case INST_TERM:
          NetlistPin pin = (NetlistPin)object;
          // Accumulate leaf pins, with the last one being displayed if error.
          if (pin.getInstance().isLeaf()) {
            pinError2 = top.getNetlist().getPinName(pin); // get the name of the last pin 
            pinCount++;
          } else {
            filteredObjects.add(pin);
          }
          break;
        case XILINX_CLOCK:
          // Show the driver of the clock
          TimingClock clock = (TimingClock)object;
          // Only the driver at index 0 is used. Drivers that are neither a NetlistPort nor a
          // NetlistPin add nothing and produce no message.
          HierNode2 driver = top.getTimingData().getClockGraph().getDriver(clock,0);
          if (driver instanceof NetlistPort) {
            filteredObjects.add((NetlistPort)driver);
          } else if (driver instanceof NetlistPin) {
            NetlistPin pin2 = (NetlistPin)driver;
            if (pin2.getInstance().isLeaf()) {
              pinError2 = top.getNetlist().getPinName(pin2); // get the name of the last pin 
              pinCount++;
            } else {
              filteredObjects.add(pin2);
            }
          }
          break;
        case NET:
          NetRef net = (NetRef)object;
          HierNode parent = top.getNetlist().getParentInstance(net);
          // Do not show if parent is leaf or interface
          if (parent != null && (parent.isLeaf() || parent.isInterface())) {
            netError2 = top.getNetlist().getNetName(net); // get the name of the last net 
            leafNetCount++;
          } else {
            // Do not show nets that have no connections at all
            if ((net.getDriverCount() <=0) && (net.getLoadCount() <= 0)) {
              noNetConnectionError2 = net.getName(); // get the name of the last unconnected net 
              unconnectedCount++;
            } else {
              filteredObjects.add(object);
            }
          }
          break;
        case NET_SEGMENT:
          RouteItem segment = (RouteItem)object;
          int leafNetsBefore = leafNetCount;
          net = segment.getNet();
          if (net != null) {
            parent = top.getNetlist().getParentInstance(net);
            if (parent != null && (parent.isLeaf() || parent.isInterface())) {
              netError2 = top.getNetlist().getNetName(net); // get the name of the last net 
              leafNetCount++;
            }
          }
          if (leafNetCount == leafNetsBefore)  {
            filteredObjects.add(object);
          }
          break;
        case DEBUG_CHANNEL:
          DebugChannel channel = (DebugChannel)object;
          net = channel.getProbeNet();
          pin = channel.getProbePin();
          // The probe net is found in this order: the channel's probe net, then the probe pin's
          // net, then the probe source's net.
          if (net == null && pin != null) {
            net = pin.getNet();
          }
          if (net == null && channel.getProbeSource() != null) {
            net = channel.getProbeSource().getNet();
          }
          if (net != null) {
            // The mapper is taken from the first net found and reused for every later debug
            // channel in this call.
            if (m2s == null) {
              m2s = project.getMapper(net);
            }
            filteredObjects.add(net);
            HierTraversal t = new HierTraversal();
            net.getHierarchy(m2s).traverse(net, t);
            HierNodeIterator it = t.nodeIterator();
            // The net itself was already added above, so it is taken out of the traversal result.
            t.remove(net);
            while (it.hasNext()) {
              filteredObjects.add(it.nextNode());
            }
          }
          if (pin != null) {
            filteredObjects.add(pin);
          }
          break;
      }
    }
    // notFound stays untouched when nothing was rejected. One rejected object of a kind is
    // reported by the name of the last one seen, and several are reported by count.
    if (pinCount > 0 || leafNetCount > 0 || unconnectedCount > 0) {
      if (unconnectedCount > 0) {
        if (unconnectedCount == 1) {
          notFound.append("Net '"+noNetConnectionError2+"' does not have any connections to pins.");
        } else {
          notFound.append(unconnectedCount).append(" selected nets does not have any connections to pins.");
        }
      }
      if (pinCount > 0) {
        if (pinCount == 1) {
          notFound.append("Pin '"+pinError2+"' is inside a leaf cell.");
        } else {
          notFound.append(pinCount).append(" selected pins are inside leaf cells.");
        }
      }
      if (leafNetCount > 0) {
        if (leafNetCount == 1) {
          notFound.append("Net '"+netError2+"' is inside a leaf cell.");
        } else {
          notFound.append(leafNetCount).append(" selected nets are inside leaf cells.");
        }
      }
      // The closing sentence reports an empty result first, then leaf pins and nets, and only then
      // unconnected nets.
      if (filteredObjects.size() == 0) {
        notFound.append(" Schematic could not be generated.");
      } else if (leafNetCount > 0 || pinCount > 0) { 
        notFound.append(" Nets and pins inside leaf cells cannot be displayed in the schematic.");
      } else {
        notFound.append(" Unconnected nets cannot be displayed in the schematic.");
      }
    }
    return filteredObjects;
  }

  /**
   * Check if selection has any schematic.
   *
   * @param selection Current selection.
   */
  public static boolean hasSchematicObjects(Collection<SelectableObject> selection) {
    // The first object of a listed type decides the result. A NETLIST object ends the scan even
    // when its mapper is empty, so later objects are not looked at.
    for (SelectableObject object : selection) {
      ObjectType type = (ObjectType)object.getObjectType();
      switch (type) {
        case PATH :
        case PORT :
        case PORT_BUS :
        case CLOCK_NETWORK :
        case TERMINAL :
        case BUS_PORT :
        case BUS_PIN :
        case BUS_NET :
        case INSTANCE :
        case INST_TERM :
        case NET :
        case NET_SEGMENT :
          return true;
        case NETLIST:
          return !((PblockMapper)object).isEmpty();
      }
    }
    return false;
  }

  /**
   * Check if the object is a Vorplex instance (tile, site, etc.).
   * 
   * @param selectableObject The object.
   */
  public static boolean isVorplexInstance(SelectableObject selectableObject) {
    ObjectType type = (ObjectType)selectableObject.getObjectType();
    
    switch (type) {
      case VORPLEX_TILE_INSTANCE :
      case VORPLEX_BEL_INSTANCE :
      case VORPLEX_MEGATILE_INSTANCE :  
      case VORPLEX_MUX_INSTANCE :
      case VORPLEX_SITE_INSTANCE :
      case VORPLEX_HIER_INSTANCE:
        return true;
      default :
        return false;
    }
  }

  /**
   * Check if the object is a Vorplex pin (pin of tile, site, etc.).
   *
   * @param selectableObject The object.
   */
  public static boolean isVorplexPin(SelectableObject selectableObject) {
    ObjectType type = (ObjectType)selectableObject.getObjectType();
    
    switch (type) {
      case VORPLEX_MEGATILE_PIN :
      case VORPLEX_TILE_PIN :
      case VORPLEX_SITE_PIN :
      case VORPLEX_BEL_PIN:
      case VORPLEX_HIER_PIN:
        return true;
      default :
        return false;
    }
  }
  
  /**
   * Handle highlight cycle for selection or input objects.
   *
   * Runs later on the event dispatch thread.
   */
  private class CycleColorListener implements ActionListener {
    private Color color;
    private Collection<SelectableObject> objects;

    public CycleColorListener(Color color, Collection<SelectableObject> objects) {
      this.color = color;
      this.objects = objects;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
      // The highlight is deferred to a later turn of the event dispatch thread, after the menu
      // action returns.
      SwingUtilities.invokeLater(() -> {
        // Add the menu's objects to the current selection?
        if (retainSelection && getSelection() != null) {
          view.getSelectionManager().addToSelection(getSelection().iterator(), this);
        }
        // A null collection means "the selection at click time". Items built with null pick up
        // whatever is selected when the action runs.
        if (objects == null) {
          objects = view.getSelectionManager().getSelectedObjects();
        }
        view.getHighlightManager().setCurrentColor(color);
        // Background tasks never open a schematic. Only the plain cycle highlight refreshes the
        // title here.
        if (!AppEnvironment.isBackgroundTask() && canShowSchematic()) {
          view.getHighlightManager().highlightInSchematic(view.getMainFrame(), view.getSession(), objects);
        } else {
          view.getHighlightManager().highlightCycle(objects);
          commands.refreshTitle();
        }
      });
    }
  }

  /**
   * Check if a schematic can be shown.
   */
  protected boolean canShowSchematic() {
    return BuildInfo.isSchematicEnabled();
  }
  
  // Highlight the objects of timing paths that are not reused
  private class NonReusedHighlightListener implements ActionListener {
    private Color color;
    private Collection<SelectableObject> objects;

    public NonReusedHighlightListener(Color color, Collection<SelectableObject> objects) {
      this.color = color;
      this.objects = objects;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
      // Unlike the cycle listeners, this runs at once, not through invokeLater. Only TimingPath
      // objects contribute, and all other objects are dropped.
      Collection selectable = new ArrayList<SelectableObject>();
      // Add the menu's objects to the current selection?
      if (retainSelection && getSelection() != null) {
        view.getSelectionManager().addToSelection(getSelection().iterator(), this);
      }
      if (objects == null) {
        objects = view.getSelectionManager().getSelectedObjects();
      }
      view.getHighlightManager().setCurrentColor(color);

      // Remove the reused nodes
      PropertyAccessor pa = new PropertyAccessor(view.getMainContext().getSession());
      for (SelectableObject object : objects) {
        if (object instanceof TimingPath) {
          for (HierNode node : ((TimingPath)object).getInstances()) {
            // The property is unboxed directly, so IS_REUSED must be present as a Boolean on every
            // path instance, net and route item.
            if (!((Boolean)pa.getProperty(node, "IS_REUSED"))) {
              selectable.add(node);
            }
          }
          for (HierNet net : ((TimingPath)object).getNets()) {
            if (!((Boolean)pa.getProperty(net, "IS_REUSED"))) {
              selectable.add(net);
            }
          }
          for (RouteItem item : ((TimingPath)object).getRouteItems(view.getNetlist())) {
            if (!((Boolean)pa.getProperty(item, "IS_REUSED"))) {
              selectable.add(item);
            }
          }
        }
      }
      
      view.highlightObjects(selectable);
      commands.refreshSelection();
      commands.refreshTitle();
    }
  }
  
  // Assign cycle colors to the selection, leaving out reused objects
  private class NonReusedCycleListener implements ActionListener {
    private ViewContext view;
    
    public NonReusedCycleListener(ViewContext view) {
      this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
      // This always colors the manager's ordered selection. The objects passed to
      // createNonReusedCycleItems are not used by this item.
      assignCycleColors(view, view.getSelectionManager().getOrderedSelection());
      commands.refreshSelection();
      commands.refreshTitle();
    }

    /**
     * Highlight the objects in cycle colors, leaving out reused objects.
     * 
     * @param view View context.
     * @param selectables Objects to highlight.
     */
    public void assignCycleColors(ViewContext view, Collection<SelectableObject> selectables) {
      PropertyAccessor pa = new PropertyAccessor(view.getMainContext().getSession());

      HighlightManager highlight = view.getHighlightManager();
      ArrayList<Color> colorList = highlight.getCycleColors();
      int colorListSize = highlight.getCycleColors().size();
      int colorListIndex = 0;
      // The lists are keyed by Color, so repeated colors in the cycle list share one list and are
      // applied once.
      HashMap<Color, ArrayList> map = new HashMap<Color, ArrayList>();
      // Construct the colored lists in order
      boolean match = false;
      for (SelectableObject object : selectables) {
        // Can the object be highlighted?
        if (!highlight.isHighlightable(object)) {
          continue;
        }
        // The index wraps around the cycle list. With four cycle colors, the fifth highlightable
        // object gets the first color again. There must be at least one cycle color, because a
        // size of zero makes this modulo throw ArithmeticException on the first highlightable
        // object.
        colorListIndex = colorListIndex % colorListSize;
        Color color = colorList.get(colorListIndex);
        ArrayList colorObjects = map.get(color);
        if (colorObjects == null) {
          colorObjects = new ArrayList<SelectableObject>();
          map.put(color, colorObjects);
        }
        
        // Remove the reused nodes
        if (object instanceof TimingPath) {
          for (HierNode node : ((TimingPath)object).getInstances()) {
            // The property is unboxed directly. Every instance, net and route item of a timing
            // path must return a Boolean IS_REUSED, or this throws NullPointerException.
            if (!((Boolean)pa.getProperty(node, "IS_REUSED"))) {
              colorObjects.add(node);
            }
          }
          for (HierNet net : ((TimingPath)object).getNets()) {
            if (!((Boolean)pa.getProperty(net, "IS_REUSED"))) {
              colorObjects.add(net);
            }
          }
          for (RouteItem item : ((TimingPath)object).getRouteItems(view.getNetlist())) {
            if (!((Boolean)pa.getProperty(item, "IS_REUSED"))) {
              colorObjects.add(item);
            }
          }
        }
        // Every highlightable object uses up a color slot, even one that is not a TimingPath and
        // adds nothing to the list. The early return below is skipped as soon as one object is
        // highlightable, even if every list stays empty.
        match = true;
        colorListIndex++;
      }
      // Nothing (new) to display
      if (!match) {
        return;
      }
      // Existing highlights are not cleared.

      // Now add the lists to the highlight manager, in color order
      highlight.beginHighlightUpdate();
      // Lists are applied in cycle-color order, not selection order. Empty and missing lists are
      // skipped, and the begin/end bracket groups all additions into one highlight update.
      for (Color color : highlight.getCycleColors()) {
        ArrayList displayedObjects = map.get(color);
        // Add this cycle of objects to the color group
        if (displayedObjects != null && displayedObjects.size() != 0) {
          highlight.addHighlight(displayedObjects, color);
        }
      }
      highlight.endHighlightUpdate();
    }
  }
  
  /**
   * Handle mark cycle for selection or input objects.
   *
   * Runs later on the event dispatch thread.
   */
  private class MarkCycleListener implements ActionListener {
    private Color color;
    private Collection<SelectableObject> objects;

    public MarkCycleListener(Color color, Collection<SelectableObject> objects) {
      this.color = color;
      this.objects = objects;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
      // The mark is deferred to a later turn of the event dispatch thread, after the menu action
      // returns.
      SwingUtilities.invokeLater(() -> {
        // Add the menu's objects to the current selection?
        if (retainSelection && getSelection() != null) {
          view.getSelectionManager().addToSelection(getSelection().iterator(), this);
        }
        if (objects == null) {
          objects = view.getSelectionManager().getSelectedObjects();
        }
        // Background tasks never mark in a schematic. Only the plain mark refreshes the selection
        // and the title.
        if (!AppEnvironment.isBackgroundTask() && canShowSchematic()) {
          view.getSelectionManager().markInSchematic(view.getMainFrame(), view.getSession(), objects, color);
        } else {
          view.getSelectionManager().mark(objects, color, view);
          commands.refreshSelection();
          commands.refreshTitle();
        }
      });
    }
  }

  /** Go to Instantiation: the item of the command for the selection (builders that keep one return it). */
  public ResourceMenuItem gotoInstantiationItem() {
    return createItem(GuiCommand.GOTO_INSTANTIATION);
  }
}
