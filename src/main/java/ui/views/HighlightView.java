/*
 * Shows every highlighted object in a table, with one bottom tab per highlight color, and lets the
 * user unhighlight rows. collectHighlights reads the HighlightModel into objectColors, colorGroups
 * and colorOverflow. The constructor and refresh turn colorGroups into tabs, each holding a
 * HighlightTablePanel whose HighlightTableModel and RunStatusRenderer read the same object list.
 * The view and every table panel register as listeners on the model: an event of type 85 makes the
 * view rebuild all tabs, while a panel updates its Unhighlight button on type 7. Unhighlight
 * requests go to the model either directly or as a command, and cleanup on the view and on each
 * panel removes its listener.
 */
package ui.views;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.HighlightModel;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.Design;
import ui.dialog.ConfigPanelBase;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppSettings;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.resource.HResource;
import ui.icon.BorderedIcon;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.AppEnvironment;
import ui.utils.table.ComponentFactory;
import ui.utils.table.grid.IconAnimator;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.renderers.BaseCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.panel.ToolBar;

public class HighlightView extends BaseView implements ListSelectionListener, EventListener2 {
  
  /**
   * Wraps tabPane and shows the overlay text "Highlight an object" in place of the tabs whenever
   * there are none.
   */
  private final ComponentFactory overlayPane;
  private transient HighlightModel highlightModel;
  
  /**
   * Every object that got a tab, in the order collectHighlights assigned it; it is emptied and
   * refilled on each collection.
   */
  private List<SelectableObject> highlightedObjects;
  
  /**
   * Maps each object to the single color it is shown under, so an object highlighted in several
   * colors appears in only one tab.
   */
  private Map<SelectableObject, Color> objectColors;
  /**
   * Maps each color to the objects listed in that color's tab. It is a HashMap, so tab order
   * follows its iteration order rather than highlight order.
   */
  private Map<Color, List<SelectableObject>> colorGroups;
  /**
   * Holds true for a color whose group was cut off at the per-color limit in collectHighlights;
   * that color's tab title and label then end in "+".
   */
  private Map<Color, Boolean> colorOverflow;
  private transient AppSettings styleManager;
  private transient ViewContext projectContext;
  private HighlightTabPane tabPane;
  /**
   * Tab header labels, kept index-parallel with the tabs so that onTabSelected can bold the label
   * at the selected index.
   */
  List<JLabel> tabLabels;
  /**
   * Table panels of the current tabs, kept so that refresh can call cleanup on each one, detaching
   * its model listener, before replacing it.
   */
  private List<HighlightTablePanel> tablePanels;
  
  public HighlightView(ViewContext projectContext) {
    super(ViewType2.HIGHLIGHT, projectContext);
    this.highlightModel = projectContext.getHighlightModel();
    this.styleManager = AppSettings.getInstance();
    this.projectContext = projectContext;
    this.highlightedObjects = new ArrayList<SelectableObject>();
    this.colorGroups = new HashMap<Color, List<SelectableObject>>();
    this.objectColors = new HashMap<SelectableObject, Color>();
    this.colorOverflow = new HashMap<Color, Boolean>();
    this.tabLabels = new ArrayList<JLabel>();
    this.tablePanels = new ArrayList<HighlightTablePanel>();
    
    // Create the tabbed pane
    tabPane = new HighlightTabPane(PAResourceEtoH.HighlightView_HIGHLIGHT_TAB) {
      // Bolds the selected tab's label and sets every other label plain. The size check skips this
      // while tabLabels is empty, such as after refresh has cleared it and before new labels are
      // made.
      @Override
      public void onTabSelected(int index) {
        if(tabLabels.size() > 0) {
          tabLabels.get(index).setFont(tabLabels.get(index).getFont().deriveFont(Font.BOLD));
          for(int i = 0; i < tabLabels.size(); i++) {
            // unbold all the other tabs
            if(i != index) {
              tabLabels.get(i).setFont(tabLabels.get(i).getFont().deriveFont(Font.PLAIN));
            }
          }
        }
      }
    };
    
    // Bold the font for the selected tab
    tabPane.setSelectedTabFont(tabPane.getFont().deriveFont(Font.BOLD));
    
    //adding the highlights to the object colors hashmap
    collectHighlights();
    
    // The view listens for model changes so that handleEvent can rebuild the tabs.
    highlightModel.addListener(this);
    overlayPane = new ComponentFactory(tabPane, false);
    overlayPane.setOverlayText("Highlight an object");
    overlayPane.setVisible(true);
    
    // Tab indexes count only non-empty color groups, so each label is attached to the tab that was
    // just added.
    int tabIdx = 0;
    for(Map.Entry<Color, List<SelectableObject>> entry : colorGroups.entrySet()) {
      if(entry.getValue().size() > 0) {
        // Create tab components
        Color color = entry.getKey();
        // The title joins the color's RGB values and its object count, so red with 3 objects gives
        // "255, 0, 0 3", with "+" appended when that color overflowed. HighlightTabPane keys its
        // color map by this title.
        String tabName = color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + 
            " " + entry.getValue().size() + (colorOverflow.get(color) != null && colorOverflow.get(color) ? "+" : "");
        // The panel gets its own copy of the group list, so later changes to the lists in
        // colorGroups do not reach its rows.
        tabPane.addHighlightTab(tabName, createTablePanel(this.projectContext, new ArrayList<SelectableObject>(entry.getValue())), color);
        tabPane.setTabComponentAt(tabIdx, createTabLabel(tabPane, tabIdx, entry.getKey(), entry.getValue().size()));
        tabIdx++;
      }
    }
    // With no non-empty groups there are no tabs, and the overlay text is shown instead.
    this.overlayPane.setOverlayVisible(tabPane.getTabCount() == 0);
    add(overlayPane, BorderLayout.CENTER);
  }
  
  @Override
  protected void paintComponent(Graphics g) {
    // The background is read from AppSettings on every paint, so a changed window color takes
    // effect at the next repaint.
    setBackground(styleManager.getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
    super.paintComponent(g);
  }
  
  /******************************************************************************************************************
   * Highlight Collection
   ******************************************************************************************************************/
  
  /**
   * Collects a List of the highlighted objects from the highlight model
   */
  private List<SelectableObject> collectHighlights() {
    // All four collections are rebuilt from the model on each call, so nothing from an earlier
    // collection survives.
    highlightedObjects.clear();
    colorGroups.clear();
    objectColors.clear();
    colorOverflow.clear();
    
    // Loop through all existing highlights and add all of the objects to a list based on their color
    Map<Color, HashSet<SelectableObject>> groups = new LinkedHashMap<Color, HashSet<SelectableObject>>();
    // Walks the highlights from last to first and merges those of the same color. The
    // LinkedHashMap keeps colors in the order they are first met on this backward walk, and the
    // sets drop repeats within a color.
    for(int i = highlightModel.getHighlights().size() - 1; i >= 0; i--) {
      HighlightModel.Highlight highlight = highlightModel.getHighlights().get(i);
      HashSet<SelectableObject> group = groups.get(highlight.getColor());
      if(group == null) {
        group = new HashSet<SelectableObject>();
        groups.put(highlight.getColor(), group);
      }
      group.addAll(highlight);
    }
    
    // Caps each color at 100000 assigned objects. numObject starts at 1 and grows only when an
    // object is assigned, so once 100000 objects are assigned, the next object met in that group
    // flags the color as overflowed and ends the group. Objects already taken by an earlier color
    // are skipped without counting.
    int objLimit = 100000;
    for(Map.Entry<Color, HashSet<SelectableObject>> group : groups.entrySet()) {
      int numObject = 1;
      for(SelectableObject object : group.getValue()) {
        if(numObject <= objLimit) {
          // If the object hasn't been highlighted then add it to highlighlights and set the color
          if( !objectColors.containsKey(object)) {
            highlightedObjects.add(object);
            Color color = group.getKey();
            objectColors.put(object, color);
            
            // Makes an entry in colorGroups for the highlight's tab
            List<SelectableObject> objects = colorGroups.get(color);
            if(objects == null) {
              objects = new ArrayList<SelectableObject>();
              colorGroups.put(color, objects);
            }
            objects.add(object);
            numObject++;
          }
        } else {
          colorOverflow.put(group.getKey(), true);
          break;
        }
      }
    }
    
    // The constructor and refresh ignore this return value and read the fields instead.
    return highlightedObjects;
  }
  
  /**
   * Creates a components panel for the Tab Pane
   * 
   * @param projectContext A ViewContext to assign to the TablePanel
   * @param objects The objects shown in the table
   * 
   * @return The panel with a TablePanel and a ToolBar
   */
  private JComponent createTablePanel(ViewContext projectContext, List<SelectableObject> objects) {
    BorderPanel panel = new BorderPanel(new BorderLayout());
    // Registers the panel so that refresh can clean it up later; the panel's toolbar sits above
    // its table.
    HighlightTablePanel tablePanel = new HighlightTablePanel(projectContext, objects);
    tablePanels.add(tablePanel);
    panel.add(tablePanel, BorderLayout.CENTER);
    panel.add(tablePanel.toolbar, BorderLayout.NORTH);
    return panel;
  }
  
  /**
   * Creates a label for a tab
   * 
   * @param tabbedPane The JTabbedPane that contains the label
   * @param index The index of the tab
   * @param tabColor The highlight color of the tab
   * @param numItems The number of objects in the tab
   * 
   * @return the panel holding the label for the tab
   */
  private JPanel createTabLabel(final JideTabbedPane tabbedPane, final int index, Color tabColor, int numItems) {
    // Builds a transparent container for the tab header; the container stays empty when no tabbed
    // pane is given.
    final JPanel tabLabelContainer = new BorderPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    tabLabelContainer.setOpaque(false);
    
    if(tabbedPane == null) {
      return tabLabelContainer;
    }
    
    RecordableLabel tabLabel = new RecordableLabel();
    // Labels are appended in creation order, which matches tab order because the callers create
    // them with consecutive indexes starting at 0.
    tabLabels.add(tabLabel);
    // makes the initially selected tab bold
    if(index == 0) {
      tabLabel.setFont(tabLabel.getFont().deriveFont(Font.BOLD));
    }
    
    // creating the appropriate tab label text
    String tabLabelText = " " + numItems + (colorOverflow.get(tabColor) != null && colorOverflow.get(tabColor) ? "+" : "");
    
    // The text is the object count with a leading space, such as " 3", or " 100000+" for an
    // overflowed color, and it sits beside a color swatch icon.
    tabLabel.setText(tabLabelText);
    tabLabel.setIcon(new BorderedIcon(tabColor));
    // The HTML form underlines the same text on hover, and tabLabelRef keeps the plain text to
    // restore on exit.
    final String hoverTabLabel = "<html><u>" + tabLabelText + "</u></html>";
    final String tabLabelRef = tabLabelText;
    tabLabel.setRecordable(true);
    tabLabel.setBorder(SwingUtils.createEmptyBorder(5, 0, 5, 7));
    
    tabLabel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(MouseEvent e) {
        // Only plain, unselected labels get the underline on hover, because onTabSelected makes
        // the selected label bold.
        if(tabLabel.getFont().isPlain()) {
          tabLabel.setText(hoverTabLabel);
        }
      }
      
      @Override
      public void mouseExited(MouseEvent e) {
        tabLabel.setText(tabLabelRef);
      }
      
      @Override
      public void mouseReleased(MouseEvent e) {
        // Releasing the mouse over the label selects the tab at the index captured when the label
        // was made, so labels must be rebuilt whenever tabs are renumbered, as refresh does.
        tabbedPane.setSelectedIndex(index);
      }
    });
    
    tabLabelContainer.add(tabLabel);
    return tabLabelContainer;
  }
  
  /******************************************************************************************************************
   * Highlight Actions
   ******************************************************************************************************************/
  
  public ResourceMenuItem createUnhighlightAction(final List<SelectableObject> objects) {
    ResourceMenuItem um = new ResourceMenuItem("Unhighlight", PAResourceEtoH.HighlightView_UNHIGHLIGHT);
    um.addActionListener(new ActionListener() {
      
      @Override
      public void actionPerformed(ActionEvent e) {
        // Uses the command path unless running as a background task or with command mode off. When
        // unhighlightWithCommand returns false, the objects are unhighlighted directly on the
        // model.
        if(AppEnvironment.isBackgroundTask() || !BuildInfo.isCommandModeEnabled()) {
          highlightModel.unhighlight(objects);
        } else {
          if(!projectContext.getHighlightModel().unhighlightWithCommand(projectContext.getProject(), objects)) {
            highlightModel.unhighlight(objects);
          }
        }
      }
    });
    return um;
  }
  
  public ResourceMenuItem createUnhighlightAllAction(final List<SelectableObject> objects) {
    // Uses the same dispatch as createUnhighlightAction; the callers pass the whole list of a tab,
    // so all of that tab's objects are unhighlighted.
    ResourceMenuItem um = new ResourceMenuItem("Unhighlight All", PAResourceEtoH.HighlightView_UNHIGHLIGHT_ALL);
    um.addActionListener(new ActionListener() {
      
      @Override
      public void actionPerformed(ActionEvent e) {
        if(AppEnvironment.isBackgroundTask() || !BuildInfo.isCommandModeEnabled()) {
          highlightModel.unhighlight(objects);
        } else {
          if(!projectContext.getHighlightModel().unhighlightWithCommand(projectContext.getProject(), objects)) {
            highlightModel.unhighlight(objects);
          }
        }
      }
    });
    return um;
  }
  
  /******************************************************************************************************************
   * Events
   ******************************************************************************************************************/
  
  @Override
  public void handleEvent(Event2 event) {
    // An event of type 85 rebuilds every tab from the model; any other event only repaints.
    if(event.getType() == 85) {
      refresh();
    } else {
      repaint();
    }
  }
  
  /******************************************************************************************************************
   * Refreshing
   ******************************************************************************************************************/
  
  @Override
  public void refresh() {
    // Gathers highlighted objects from the highlight model
    collectHighlights();
    
    // Labels are cleared first so that the rebuilt tabs get a fresh index-parallel list.
    tabLabels.clear();
    // Removes all of the old tabs and corresponding tab labels and repopulates them from the current highlights
    String lastSelectedTab = tabPane.getSelectedTabTitle();
    Color tabColor = tabPane.getTabColor(lastSelectedTab);
    tabPane.clearTabs();
    tabPane.clearTabColors();
    // Bold the font for the selected tab
    tabPane.setSelectedTabFont(tabPane.getFont().deriveFont(Font.BOLD));
    boolean selection = false;
    
    // Old panels detach their model listeners before they are dropped.
    for(HighlightTablePanel panelTabRemoved : tablePanels) {
      panelTabRemoved.cleanup();
    }
    tablePanels.clear();
    
    int tabIdx = 0;
    
    for(Map.Entry<Color, List<SelectableObject>> entry : colorGroups.entrySet()) {
      if(entry.getValue().size() > 0) {
        // Create tab components
        Color color = entry.getKey();
        // Here the titles take a form such as "255, 0, 0 (3)" for red with 3 objects.
        String tabName = color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + " (" + entry.getValue().size() + ")";
        tabPane.addHighlightTab(tabName, createTablePanel(projectContext, new ArrayList<SelectableObject>(entry.getValue())), color);
        tabPane.setTabComponentAt(tabIdx, createTabLabel(tabPane, tabIdx, color, entry.getValue().size()));
        
        // If the tab that was selected is still present then set it to be the new selection
        if(color.equals(tabColor)) {
          tabPane.setSelectedIndex(tabIdx);
          selection = true;
        }
        tabIdx++;
      }
    }
    
    // When that color is gone, the first tab is selected instead.
    if( !selection && tabPane.getTabCount() > 0) {
      tabPane.setSelectedIndex(0);
    }
    // If all of the tabs were removed then display the overlay. Otherwise hide the overlay
    this.overlayPane.setOverlayVisible(tabPane.getTabCount() == 0);
  }
  
  /******************************************************************************************************************
   * Unused Interface Implementations
   ******************************************************************************************************************/
  
  @Override
  public void valueChanged(ListSelectionEvent e) {
    if( !e.getValueIsAdjusting()) {
      if(highlightModel != null) {
        return;
      }
    }
  }
  
  /******************************************************************************************************************
   * Clean-Up
   ******************************************************************************************************************/
  
  @Override
  public void cleanup() {
    // Stops model events from reaching this view before the base cleanup runs.
    highlightModel.removeListener(this);
    super.cleanup();
  }
  
  /******************************************************************************************************************
   * Exceptions
   ******************************************************************************************************************/
  
  @Override
  protected void processEvent(AWTEvent evt) {
    // Runtime exceptions thrown while an AWT event is dispatched to this view are passed to
    // AppEnvironment.debug instead of propagating.
    try {
      super.processEvent(evt);
    } catch(RuntimeException runtimeException) {
      AppEnvironment.debug(runtimeException);
    }
  }
  
  /**
   * A tab pane with tabs on the bottom that records each tab's color by its title, which refresh
   * uses to find the selected tab's color.
   */
  class HighlightTabPane extends TabbedPane {
    
    private Map<String, Color> tabColors = new HashMap<String, Color>();
    
    public HighlightTabPane(HResource resource) {
      super(JTabbedPane.BOTTOM, resource);
    }
    
    public void addHighlightTab(String name, Component component, Color color) {
      // A repeated title overwrites the earlier color, and the colors are cleared separately from
      // the tabs through clearTabColors.
      tabColors.put(name, color);
      super.addTab(name, component);
    }
    
    public Color getTabColor(String name) {
      return tabColors.get(name);
    }
    
    public void clearTabColors() {
      tabColors.clear();
    }
    
  }
  
  /******************************************************************************************************************
   * Highlight TablePanel Class
   ******************************************************************************************************************/
  
  class HighlightTablePanel extends ConfigPanelBase implements EventListener2 {
    
    private List<SelectableObject> highlightObjects;
    private HighlightTableModel tableModel;
    private JideButton unhighlightButton;
    private ToolBar toolbar;
    
    public HighlightTablePanel(ViewContext ip, List<SelectableObject> objects) {
      super(ip, true, PAResourceEtoH.HighlightView_HIGHLIGHT_TABLE_PANEL);
      this.highlightObjects = objects;
      // createModel calls table.setModel, so table must already be assigned by createTable at this
      // point. The panel then listens to the model so that handleEvent can update the Unhighlight
      // button.
      createModel();
      initToolbar(ip);
      highlightModel.addListener(this);
    }
    
    private void initToolbar(ViewContext ip) {
      toolbar = new ToolBar(ViewType2.HIGHLIGHT, null, ip);
      toolbar.setToolBarOrientation(JToolBar.HORIZONTAL);
      ResourceToggleButton searchButton = SearchablePanel.createSearchAction(toolbar, this, "_highlight_table_view");
      
      toolbar.addSeparator();
      
      unhighlightButton = toolbar.addButton("Unhighlight", Icons.UNHIGHLIGHT, "Unhighlight", PAResourceEtoH.HighlightView_UNHIGHLIGHT);
      // The button starts enabled only when rows are selected, and handleEvent re-evaluates this
      // on type 7 events.
      unhighlightButton.setEnabled(hasSelection());
      unhighlightButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          // Unhighlights the selected rows with the same command-or-direct dispatch as the view's
          // menu actions.
          ArrayList<SelectableObject> objects = getSelectedObjects();
          if(AppEnvironment.isBackgroundTask() || !BuildInfo.isCommandModeEnabled()) {
            highlightModel.unhighlight(objects);
          } else {
            if(!projectContext.getHighlightModel().unhighlightWithCommand(projectContext.getProject(), objects)) {
              highlightModel.unhighlight(objects);
            }
          }
        }
      });
      SearchablePanel.bindSearchButton(searchButton, this);
    }
    
    @Override
    public void setSearchVisible(boolean visible) {
      super.setSearchVisible(visible);
    }
    
    @Override
    protected ResourceTable createTable() {
      table = new ResourceTable(tableModel, PAResourceEtoH.HighlightView_HIGHLIGHT_VIEW_TABLE) {
        @Override
        public String getColumnSettingsKey() {
          // Every highlight table uses this one fixed column settings key.
          return "HighlightView_Table_Columns";
        }
        
        @Override
        public TableCellRenderer getColumnRenderer(int col) {
          // Only the Name column gets a RunStatusRenderer, which draws each object's icon, and a
          // new renderer is built on each call.
          if(col == HighlightTableModel.COL_NAME) {
            return new RunStatusRenderer(highlightObjects);
          }
          return null;
        }
      };
      
      TableHeaderPopupMenuInstaller ti = new TableHeaderPopupMenuInstaller(table);
      // Adds a header popup menu with auto-resize choices.
      ti.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
      
      table.applyColumnSettings();
      // Multiple interval selection lets Unhighlight and the popup menu act on several rows at
      // once.
      table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      this.setPreferredSize(SwingUtils.createDimension(100, 100));
      
      installPopupListener(table, highlightObjects);
      
      return table;
    }
    
    private void createModel() {
      // The model receives the panel's own list, so its rows and highlightObjects are the same
      // list.
      tableModel = new HighlightTableModel(highlightObjects);
      tableModel.setTable(table);
      table.setModel(tableModel);
      tableModel.fireTableDataChanged();
    }
    
    @Override
    public void handleEvent(Event2 event) {
      // An event of type 7 only refreshes the Unhighlight button's enabled state; any other event
      // repaints.
      if(event.getType() == 7) {
        if(unhighlightButton != null) {
          unhighlightButton.setEnabled(hasSelection());
        }
      } else {
        repaint();
      }
    }
    
    @Override
    public void cleanup() {
      highlightModel.removeListener(this);
      super.cleanup();
    }
    
    @Override
    protected void processItems(Iterator<?> iterator) {
      // Not used
    }
    
    @Override
    public SelectableObject getObjectAt(int row) {
      // row is a model index into highlightObjects, not a sorted view row.
      return highlightObjects.get(row);
    }
    
    @Override
    protected SortableTable createSortableTable() {
      return createTable();
    }
    
    @Override
    protected void populatePopupMenu(JPopupMenu popupMenu) {
      // Each selected view row is converted to a model row before highlightObjects is indexed, so
      // sorting does not change which objects are used. For example, if view row 0 shows model row
      // 4, the fifth object is taken.
      int[] rows = table.getSelectedRows();
      int len = rows.length;
      Object[] rowObjects = highlightObjects.toArray();
      ArrayList<SelectableObject> objects = new ArrayList<SelectableObject>(10);
      for(int i = 0; i < len; i++) {
        objects.add((SelectableObject) rowObjects[table.toModelRow(rows[i])]);
      }
      
      popupMenu.add(createUnhighlightAction(objects));
      // The second item always receives every object of this tab.
      popupMenu.add(createUnhighlightAllAction(highlightObjects));
    }
    
    private void installPopupListener(final ResourceTable tableView, final List<SelectableObject> objectsAtCreation) {
      tableView.addMouseListener(new MouseAdapter() {
        
        @Override
        public void mousePressed(MouseEvent evt) {
          // A right-button press first selects the row under the cursor, so the menu acts on the
          // row that was clicked.
          if(SwingUtilities.isRightMouseButton(evt)) {
            // Select the row under the cursor before showing the context menu
            tableView.selectRowAt(evt);
            
            // Uses the same view-to-model row mapping as populatePopupMenu.
            int[] rows = tableView.getSelectedRows();
            int len = rows.length;
            Object[] rowObjects = highlightObjects.toArray();
            ArrayList<SelectableObject> objects = new ArrayList<SelectableObject>(10);
            for(int i = 0; i < len; i++) {
              objects.add((SelectableObject) rowObjects[tableView.toModelRow(rows[i])]);
            }
            
            // Create the context popup menu
            JPopupMenu popMenu = new ResourcePopupMenu("Highlight");
            popMenu.add(createUnhighlightAction(objects));
            popMenu.add(createUnhighlightAllAction(highlightObjects));
            
            SwingUtils.showPopupMenu(popMenu, tableView, evt);
          }
        }
        
      });
    }
    
  }
  
  /******************************************************************************************************************
   * Highlight TableModel
   ******************************************************************************************************************/
  
  private class HighlightTableModel extends AbstractTableModel {
    
    /**
     * Column indexes used by getValueAt and by createTable to pick the renderer for the Name
     * column.
     */
    static final int COL_ROW_NUMBER = 0;
    static final int COL_NAME = 1;
    static final int COL_TYPE = 2;
    static final int COL_EXTRA = 3;
    
    private List<SelectableObject> rows;
    
    private ResourceTable table;
    
    /**
     * Holds three names, so getColumnCount reports three columns.
     */
    private final String[] columnNames = new String[] { "Id", "Name", "Type" };
    
    public HighlightTableModel(List<SelectableObject> objects) {
      super();
      this.rows = objects;
    }
    
    public void setTable(ResourceTable table) {
      this.table = table;
    }
    
    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
      return columnNames.length;
    }
    
    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
      return rows.size();
    }
    
    /*
     * (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    public String getColumnName(int columnIdx) {
      return columnNames[columnIdx];
    }
    
    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIdx, int columnIdx) {
      // A null entry yields null for every column.
      SelectableObject row = rows.get(rowIdx);
      if(row == null) {
        return null;
      }
      
      if(columnIdx == COL_NAME) {
        return row.getName();
      }
      if(columnIdx == COL_TYPE) {
        return row.getTypeName();
      }
      if(columnIdx == COL_ROW_NUMBER) {
        // The Id is one more than getSortedRowAt for this row, so a result of 0 shows as 1.
        // Reading this column needs setTable to have been called.
        return table.getSortedRowAt(rowIdx) + 1;
      }
      // Columns other than Name, Type and Id show "none".
      return "none";
    }
    
    /*
     * (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Class getColumnClass(int columnIndex) {
      if(columnIndex == COL_ROW_NUMBER) {
        // Declaring Integer for the Id column lets the table treat it as numbers rather than text.
        return Integer.class;
      }
      return String.class;
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
    }
    
  }
  
  /******************************************************************************************************************
   * Run Status Cells
   ******************************************************************************************************************/
  
  private class RunStatusRenderer extends BaseCellRenderer {
    
    private final ImageIcon runningIcon = Icons.RUN_RUNNING_SELTABLE.getImageIcon();
    private final IconAnimator iconAnimator;
    private final List<SelectableObject> objects;
    /**
     * The preference is read once, when the renderer is made. createTable builds a new renderer on
     * each getColumnRenderer call, so the value is re-read then.
     */
    private boolean animateIcons = BuildInfo.getPreferences().getBoolean("gui.animateIcons");
    
    public RunStatusRenderer(List<SelectableObject> objects) {
      this.objects = objects;
      iconAnimator = new IconAnimator(runningIcon);
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // Maps the view row through the table's model wrappers to the row of the underlying model,
      // which indexes objects in the same order.
      int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
      Icon icon = null;
      SelectableObject obj = objects.get(actualRow);
      // Starts from the context's icon for the object; only a Design can replace it.
      icon = HighlightView.this.projectContext.getIcon(obj, true);
      if(obj instanceof Design) {
        Design design = (Design) obj;
        // A running Design shows the running icon, animated in this cell when the preference is
        // on, or else the simple still icon. A Design that is not running stops this cell's
        // animation, or clears the animator when animation is off.
        if(design != null && design.isRunning()) {
          icon = animateIcons ? runningIcon : Icons.RUN_RUNNING_SIMPLE.getImageIcon();
          if(animateIcons) {
            iconAnimator.animate((ImageIcon) icon, table, row, column);
          }
        } else {
          if(design != null) {
            if(animateIcons) {
              iconAnimator.stopAnimation(column, row);
            } else {
              iconAnimator.clear();
            }
          }
        }
      }
      
      setIcon(icon);
      
      return this;
    }
    
  }
  
}
