/*
 * Provides a store browser for one XHub: a searchable list of StoreItem components, a one-column
 * tree table that regroups whichever list entries are visible by vendor and category, and a detail
 * pane for the chosen entry. Items come from four lazily filled caches in filterProviders, keyed
 * by FilterType name. loadVisibleItems groups the active cache by display name, populateFilterList
 * keeps one item per name as list entries, and refreshTree rebuilds the tree from the entries the
 * search leaves visible. AppContext store events and the filter and group-by popups drive these
 * reloads. cleanup must be called to drop the listeners the constructor registers.
 */
package ui.dlg.store;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.Row;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.ListModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXPanel;

import ui.ProjectView;
import ui.dialog.CellTypeSource;
import ui.dialog.FormPanel;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.frmwork.xhub.XHub;
import ui.frmwork.xhub.XItem;
import ui.frmwork.xhub.XItemState;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.ItemUtils;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.list.CellTypeListBox;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.table.ComponentFactory;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;
import ui.utils.table.popup.Popup2;
import ui.utils.toc.TocScrollPane;
import ui.utils.toc.TocScrollPane.TocFilter;
import ui.utils.toc.TocScrollPane.TocSectionView;
import ui.views.packager.actions.common.ActionBase;
import ui.views.container.ViewContainer;

/**
 * Registered with AppSettings and with AppContext in the constructor, so those singletons keep a
 * reference to this panel until cleanup runs.
 */
public class StoreListPanel extends JPanel implements EventListener2, EventHandler2 {
   /**
    * Raw map from a FilterType display name to its ItemSource; loadVisibleItems casts each
    * looked-up value back to ItemSource.
    */
   private final HashMap filterProviders;
   /**
    * Cache behind the ALL filter. An empty list means "not loaded yet", so the matching ItemSource
    * refetches from the hub whenever it finds the list empty.
    */
   private final ArrayList<XItem> allItems;
   /**
    * Cache behind the INSTALLED filter; filled lazily like allItems.
    */
   private final ArrayList<XItem> installedItems;
   /**
    * Cache behind the UPDATES filter; filled lazily like allItems.
    */
   private final ArrayList<XItem> updateItems;
   /**
    * Cache behind the NOT_INSTALLED filter; filled lazily like allItems.
    */
   private final ArrayList<XItem> notInstalledItems;
   /**
    * Display name to every item sharing that name in the active filter. loadVisibleItems rebuilds
    * it, and populateFilterList picks one entry per key.
    */
   private HashMap<String, ArrayList<XItem>> groupedItems;
   private XHub xhub;
   /**
    * List of StoreItem components backed by listModel. Its visible components, after search
    * filtering, are the only input to the tree builders.
    */
   CellTypeListBox filterList;
   /**
    * Created in createListModel and cleared and refilled by setItems; it holds StoreItem wrappers,
    * not XItems.
    */
   private DefaultListModel listModel;
   private TreeTable2 treeTable;
   private ExpandableTreeModel treeModel;
   private final ProjectView context;
   /**
    * Same list object that the active ItemSource returned, not a copy, so clearing it also clears
    * that cache.
    */
   private ArrayList<XItem> currentItems;
   /**
    * Created in createDialog during init. updateButtons, showDetail calls and the toolbar buttons
    * all reach the tree and toolbar through it.
    */
   StoreListPanel.StoreDialog dialog;
   /**
    * One of the FilterType names; it picks the ItemSource that loadVisibleItems reads.
    */
   private String filterKey;
   /**
    * toString of the last clicked or initially selected row's object. restoreSelection matches it
    * case-insensitively when no search text is present.
    */
   private String selectedName;
   /**
    * Together with groupByCategory this chooses between buildGroupedTree (both true) and
    * buildFlatTree (any other combination).
    */
   private boolean groupByVendor;
   private boolean groupByCategory;
   /**
    * DetailPanel of the StoreItem last shown from a tree selection; handleTclEvent notifies it
    * after install, uninstall or update events.
    */
   private DetailPanel detailPanel;

   public StoreListPanel(ProjectView context, XHub xhub) {
      super(new BorderLayout());
      this.filterProviders = new HashMap();
      this.allItems = new ArrayList<XItem>();
      this.installedItems = new ArrayList<XItem>();
      this.updateItems = new ArrayList<XItem>();
      this.notInstalledItems = new ArrayList<XItem>();
      this.groupedItems = new HashMap<String, ArrayList<XItem>>();
      this.context = context;
      this.xhub = xhub;
      // xhub must already be assigned here, because the settings keys depend on isExampleDesign,
      // which reads the hub name; both flags default to true.
      this.groupByVendor = AppSettings.getInstance().getBoolean(this.getVendorGroupKey(), true);
      this.groupByCategory = AppSettings.getInstance().getBoolean(this.getCategoryGroupKey(), true);
      // init runs before any listener is registered, so no store or settings event can reach a
      // half-built panel.
      this.init();
      AppSettings.getInstance().addListener(this);
      AppContext appContext = AppContext.getInstance();
      // Five event types are subscribed; handleTclEvent tells them apart and also checks whether
      // each event is completed.
      appContext.addListener(TclEventType.XHUB_XITEM_INSTALL, null, this);
      appContext.addListener(TclEventType.XHUB_XITEM_UNINSTALL, null, this);
      appContext.addListener(TclEventType.XHUB_XITEM_UPDATE, null, this);
      appContext.addListener(TclEventType.XHUB_XSTORE_REFRESH, null, this);
      appContext.addListener(TclEventType.XHUB_XSTORE_DIR_CHANGE, null, this);
      this.addComponentListener(new ComponentListener() {
         public void componentResized(ComponentEvent e) {
         }

         public void componentMoved(ComponentEvent e) {
         }

         public void componentShown(ComponentEvent e) {
            // The repaint is queued so it runs after the show event has been processed.
            SwingUtilities.invokeLater(() -> {
               StoreListPanel.this.repaint();
            });
         }

         public void componentHidden(ComponentEvent e) {
         }
      });
   }

   private void init() {
      // Each of the four providers fills its cache on first use and returns the cache list itself,
      // which later becomes currentItems.
      this.filterProviders.put(StoreListPanel.FilterType.ALL.getName(), new ItemSource() {
         public ArrayList<XItem> getItems() {
            if(StoreListPanel.this.allItems.isEmpty()) {
               StoreListPanel.this.allItems.addAll(ItemUtils.getAllItems(StoreListPanel.this.xhub));
            }

            return StoreListPanel.this.allItems;
         }
      });
      this.filterProviders.put(StoreListPanel.FilterType.INSTALLED.getName(), new ItemSource() {
         public ArrayList<XItem> getItems() {
            if(StoreListPanel.this.installedItems.isEmpty()) {
               StoreListPanel.this.installedItems.addAll(ItemUtils.getInstalledItems(StoreListPanel.this.xhub));
            }

            return StoreListPanel.this.installedItems;
         }
      });
      this.filterProviders.put(StoreListPanel.FilterType.UPDATES.getName(), new ItemSource() {
         public ArrayList<XItem> getItems() {
            if(StoreListPanel.this.updateItems.isEmpty()) {
               StoreListPanel.this.updateItems.addAll(ItemUtils.getUpdateItems(StoreListPanel.this.xhub));
            }

            return StoreListPanel.this.updateItems;
         }
      });
      this.filterProviders.put(StoreListPanel.FilterType.NOT_INSTALLED.getName(), new ItemSource() {
         public ArrayList<XItem> getItems() {
            if(StoreListPanel.this.notInstalledItems.isEmpty()) {
               StoreListPanel.this.notInstalledItems.addAll(ItemUtils.getNotInstalledItems(StoreListPanel.this.xhub));
            }

            return StoreListPanel.this.notInstalledItems;
         }
      });
      // Set before loadVisibleItems, whose map lookup would otherwise return null for an unset
      // key.
      this.filterKey = StoreListPanel.FilterType.ALL.getName();
      // Order matters: groupedItems feeds the list model, initTreeTable creates treeModel,
      // initFilterList's refreshTree needs both the table and the model, and createDialog needs
      // filterList.
      this.loadVisibleItems();
      this.initTreeTable();
      this.initFilterList();
      TocScrollPane splitPane = this.createDialog();
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(splitPane, "Center");
      this.add(panel, "Center");
      // Expanding row 0 puts its first child at row 1, and expanding that child puts its first
      // entry at row 2. In the grouped layout (vendor, category, item) row 2 is the first item
      // leaf.
      this.treeTable.expandRowAt(0);
      if(this.treeTable.getRowCount() > 0) {
         this.treeTable.expandRowAt(1);
      }

      // Row 2 is selected only when at least three rows exist, and its name is recorded so later
      // rebuilds can reselect it.
      if(this.treeTable.getRowCount() > 2) {
         this.treeTable.setRowSelectionInterval(2, 2);
         int selectedRow = this.treeTable.getSelectedRow();
         StoreListPanel.TreeRow selected = (StoreListPanel.TreeRow)this.treeModel.getTypedRow(selectedRow);
         if(selected != null) {
            this.selectedName = selected.m_object.toString();
         }
      }

      // Deferred inside updateButtons, so the toolbar lookup runs after init has returned.
      this.updateButtons();
   }

   private void loadVisibleItems() {
      // May trigger a hub fetch if the selected cache is still empty.
      this.currentItems = ((StoreListPanel.ItemSource)this.filterProviders.get(this.filterKey)).getItems();
      // Items sharing a display name are grouped; for example A(sort 1), A(sort 2) and B give
      // {A:[A1, A2], B:[B]}.
      this.groupedItems.clear();

      for(XItem item : this.currentItems) {
         ArrayList<XItem> groupedItems = this.groupedItems.get(item.getDisplayName());
         if(groupedItems == null) {
            this.groupedItems.put(item.getDisplayName(), groupedItems = new ArrayList<XItem>());
         }

         groupedItems.add(item);
      }

   }

   private void initFilterList() {
      String loc = "List";
      // No help resource is given for the list box.
      this.filterList = new CellTypeListBox((HResource)null);
      this.filterList.setModel(this.createListModel());
      // On every change of the search text, highlighting on visible entries is reset, an overlay
      // appears if nothing matches, and the tree is rebuilt from the remaining visible entries.
      this.filterList.getSearchField().addPropertyChangeListener(new PropertyChangeListener() {
         public void propertyChange(PropertyChangeEvent evt) {
            if("searchText".equals(evt.getPropertyName())) {
               for(Object comp : StoreListPanel.this.filterList.getVisibleComponents()) {
                  // Visible components can be wrapped in a MarginPanel; unwrapping to the viewport
                  // view lets the StoreItem check in resetView succeed.
                  if(comp instanceof MarginPanel) {
                     comp = ((MarginPanel)comp).getViewport().getView();
                  }

                  StoreListPanel.this.resetView(comp);
               }

               // With zero visible entries, the detail pane shows a "No matches found." overlay
               // whose link calls clearSearch.
               if(StoreListPanel.this.filterList.getVisibleComponents().size() == 0) {
                  JPanel actions = ComponentFactory.createOverlayPanel();
                  actions.add(ComponentFactory.createMessageLabel("No matches found."));
                  actions.add(ComponentFactory.createLinkButton("Clear search", PAResourceTtoZ.XhubStoreListTab_CLEAR_SEARCH, new ActionListener() {
                     public void actionPerformed(ActionEvent e) {
                        StoreListPanel.this.clearSearch();
                     }
                  }));
                  BorderPanel y = new BorderPanel(new GridBagLayout());
                  ComponentFactory overlay = new ComponentFactory(y, true);
                  overlay.setOverlayContent(actions);
                  overlay.setOverlayVisible(true);
                  overlay.setName("No content");
                  StoreListPanel.this.dialog.showDetail(overlay);
               }

               // Runs whether or not matches exist, so the tree always reflects the current
               // filter.
               StoreListPanel.this.restoreSelection();
            }

         }
      });
      // Focus on the search text field clears highlighting on every visible StoreItem; resetView,
      // which also reattaches the search field, runs only for entries that were highlighting.
      this.filterList.getSearchField().getTextField().addFocusListener(new FocusListener() {
         public void focusGained(FocusEvent e) {
            for(Object comp : StoreListPanel.this.filterList.getVisibleComponents()) {
               if(comp instanceof MarginPanel) {
                  comp = ((MarginPanel)comp).getViewport().getView();
               }

               if(comp instanceof StoreItem) {
                  StoreItem item = (StoreItem)comp;
                  TocSectionView cp = item.getContentView();
                  if(cp.isHighlighting()) {
                     StoreListPanel.this.resetView(comp);
                  }

                  cp.setHighlighting(false);
                  cp.repaint();
               }
            }
         }

         public void focusLost(FocusEvent e) {
         }
      });
      // Builds the first tree; treeTable and treeModel must already exist, which is why init calls
      // initTreeTable first.
      this.refreshTree();
   }

   private void initTreeTable() {
      String loc = "Tree Table";
      this.treeTable = new TreeTable2(PAResourceTtoZ.XhubStoreListTab_TREE_TABLE) {
         public TableCellRenderer createCellRenderer(int column) {
            // Shows the item name together with its install status icon.
            return new DefaultTableCellRenderer() {
               public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
                  super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
                  // Group rows hold plain strings and show their text with no icon; the icon is
                  // cleared because the renderer instance is reused across rows.
                  if(value instanceof ItemData) {
                     this.setText(((ItemData)value).getDisplayName());
                     this.setIcon(StoreListPanel.this.getStatusIcon((ItemData)value));
                  } else {
                     this.setIcon(null);
                  }

                  return this;
               }
            };
         }
      };
      this.treeTable.setRestoreSelectionAndRowHeightAutomatically(true);
      this.treeTable.setShowGrid(false);
      // Selecting a tree row shows the visible StoreItem whose getItemName equals the row's
      // display name (or the string, for group rows); the first match wins.
      this.treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            // Called before the lookup so the buttons reflect the new selection even when no
            // StoreItem matches.
            StoreListPanel.this.updateButtons();
            int selectedRow = StoreListPanel.this.treeTable.getSelectedRow();
            StoreListPanel.TreeRow selected = (StoreListPanel.TreeRow)StoreListPanel.this.treeModel.getTypedRow(selectedRow);
            if(selected != null) {
               for(Object comp : StoreListPanel.this.filterList.getVisibleComponents()) {
                  if(comp instanceof MarginPanel) {
                     comp = ((MarginPanel)comp).getViewport().getView();
                  }

                  if(comp instanceof StoreItem) {
                     StoreItem item = (StoreItem)comp;
                     String name = selected.m_object.toString();
                     if(selected.m_object instanceof ItemData) {
                        name = ((ItemData)selected.m_object).getDisplayName();
                     }

                     if(name.equals(item.getItemName())) {
                        // Kept so handleTclEvent can notify the shown detail panel when the item's
                        // state changes.
                        StoreListPanel.this.detailPanel = item.getDetailPanel();
                        item.update();
                        if(StoreListPanel.this.detailPanel != null) {
                           StoreListPanel.this.detailPanel.refresh();
                        }

                        StoreListPanel.this.dialog.showDetail(item);
                        break;
                     }
                  }
               }

            }
         }
      });
      // A click records selectedName for later reselection; a double click is passed to
      // doubleClick.
      this.treeTable.addMouseListener(new MouseListener() {
         public void mouseClicked(MouseEvent e) {
            int selectedRow = StoreListPanel.this.treeTable.getSelectedRow();
            StoreListPanel.TreeRow selected = (StoreListPanel.TreeRow)StoreListPanel.this.treeModel.getTypedRow(selectedRow);
            if(selected != null) {
               StoreListPanel.this.selectedName = selected.m_object.toString();
            }

            if(SwingUtils.isDoubleClick(e)) {
               StoreListPanel.this.doubleClick();
            }

         }

         public void mousePressed(MouseEvent e) {
            // Left press re-evaluates the toolbar buttons; a popup trigger builds a context menu
            // that is shown only when it contains at least one action.
            if(SwingUtils.isLeftClick(e)) {
               StoreListPanel.this.updateButtons();
            }

            if(SwingUtils.isPopupTrigger(e)) {
               JPopupMenu menu = new ResourcePopupMenu();
               StoreListPanel.this.populateContextMenu(menu);
               if(menu.getComponentCount() > 0) {
                  SwingUtils.showPopup(menu, e);
               }
            }

         }

         public void mouseReleased(MouseEvent e) {
         }

         public void mouseEntered(MouseEvent e) {
         }

         public void mouseExited(MouseEvent e) {
         }
      });
      // The model starts empty; refreshTree fills it.
      this.treeModel = new StoreListPanel.TreeRowModel(new ArrayList<StoreListPanel.TreeRow>());
      this.treeTable.setModel(this.treeModel);
      RolloverTableUtils.install(this.treeTable);
   }

   private void doubleClick() {
   }

   /**
    * The install entry is added when some selected item is not in the NOT_INSTALLED state and is
    * either not installed or needs an update. Uninstall follows the same state rule for installed
    * or outdated items. Each entry is added at most once because of the break.
    */
   private void populateContextMenu(JPopupMenu menu) {
      ArrayList<XItem> selectedItems = this.getSelectedItems();
      if(selectedItems.size() > 0) {
         // Group rows are excluded by getSelectedItems, so a selection made only of groups adds
         // nothing.
         ResourceMenuItem installAction = new ResourceMenuItem(new StoreListPanel.InstallAction(this.context.getViewContainer()), (HResource)null);

         for(XItem item : selectedItems) {
            if((!ItemUtils.isInstalled(item) || ItemUtils.needsUpdate(item)) && item.getState() != XItemState.NOT_INSTALLED) {
               menu.add(installAction);
               break;
            }
         }

         ResourceMenuItem uninstallAction = new ResourceMenuItem(new StoreListPanel.UninstallAction(this.context.getViewContainer()), (HResource)null);

         for(XItem item : selectedItems) {
            if((ItemUtils.isInstalled(item) || ItemUtils.needsUpdate(item)) && item.getState() != XItemState.NOT_INSTALLED) {
               menu.add(uninstallAction);
               break;
            }
         }

      }
   }

   /**
    * Deferred to the event thread. Both buttons start disabled and any qualifying item enables
    * them: [installed] enables uninstall, [installed, not installed] enables both, one installed
    * item that needs an update enables both, and an empty selection leaves both off.
    */
   private void updateButtons() {
      SwingUtilities.invokeLater(() -> {
         ArrayList<XItem> selectedItems = this.getSelectedItems();
         // These ids must match the names given to addButton in buildActions.
         AbstractButton uninstallBtn = this.dialog.toolbar.storeToolbar.getButton("uninstall");
         AbstractButton installBtn = this.dialog.toolbar.storeToolbar.getButton("install");
         installBtn.setEnabled(false);
         uninstallBtn.setEnabled(false);

         for(XItem item : selectedItems) {
            // Items in this state are skipped when enabling the buttons
            if(item.getState() == XItemState.NOT_INSTALLED) {
               continue;
            }

            if(ItemUtils.isInstalled(item)) {
               uninstallBtn.setEnabled(true);
            } else {
               installBtn.setEnabled(true);
            }

            if(ItemUtils.needsUpdate(item)) {
               uninstallBtn.setEnabled(true);
               installBtn.setEnabled(true);
            }
         }

         // Refreshes the toolbar so the enabled state changes show at once.
         this.dialog.toolbar.storeToolbar.revalidate();
         this.dialog.toolbar.storeToolbar.repaint();
      });
   }

   /**
    * Installed and outdated gives RUN_STALE, installed and current gives the green checkmark, and
    * not installed gives the NOT_INSTALLED icon.
    */
   private Icon getStatusIcon(ItemData item) {
      if(item.isInstalled()) {
         return ItemUtils.needsUpdate(item.item)?Icons.RUN_STALE.getSmallIcon():Icons.CHECKMARK_GREEN.getSmallIcon();
      } else {
         return Icons.NOT_INSTALLED.getSmallIcon();
      }
   }

   /**
    * listModel must be assigned before populateFilterList, because setItems clears and fills this
    * field.
    */
   private ListModel createListModel() {
      this.listModel = new DefaultListModel();
      this.populateFilterList();
      return this.listModel;
   }

   /**
    * Expansion and the selected row index are saved only when no search is active; under a search,
    * restoreSelection expands everything instead.
    */
   private void refreshTree() {
      int row = -1;
      if(this.filterList.getSearchField().getText().isEmpty()) {
         this.treeModel.saveExpandedKeys();
         row = this.treeTable.getSelectedRow();
      }

      // Cleared first, or the builders would append a second copy of every row.
      this.treeModel.clear();
      // Only vendor plus category uses the nested builder; vendor only, category only or no
      // grouping all go through buildFlatTree.
      if(this.groupByVendor && this.groupByCategory) {
         this.buildGroupedTree();
      } else {
         this.buildFlatTree();
      }

      if(this.filterList.getSearchField().getText().isEmpty()) {
         this.treeModel.endExpandBatch();
      }

      this.treeModel.fireTableDataChanged();
      // The old index is reselected only if it is still in range. With row 5 selected and 4 rows
      // after the rebuild, nothing is selected; rows that shifted can put the selection on a
      // different row.
      if(row >= 0 && this.treeTable.getRowCount() > row) {
         this.treeTable.setRowSelectionInterval(row, row);
      }

   }

   // Builds a vendor / category / item tree; a "/" in the category nests further levels.
   private void buildGroupedTree() {
      // categoryMap keys are vendor and category path joined with no separator, and it also holds
      // each vendor row under the bare vendor key.
      TreeMap<String, StoreListPanel.TreeRow> vendorMap = new TreeMap<String, StoreListPanel.TreeRow>();
      TreeMap<String, StoreListPanel.TreeRow> categoryMap = new TreeMap<String, StoreListPanel.TreeRow>();
      // Items with no category are collected per vendor and appended after that vendor's category
      // rows.
      TreeMap<String, TreeSet<StoreListPanel.TreeRow>> orphanedItems = new TreeMap<String, TreeSet<StoreListPanel.TreeRow>>();

      // Only entries left visible by the search field are placed in the tree.
      for(Object comp : this.filterList.getVisibleComponents()) {
         if(comp instanceof MarginPanel) {
            comp = ((MarginPanel)comp).getViewport().getView();
         }

         if(comp instanceof StoreItem) {
            StoreItem item = (StoreItem)comp;
            StoreListPanel.TreeRow childRow = new StoreListPanel.TreeRow(new ItemData(item.getItem()));
            String vendor = item.getVendor();
            StoreListPanel.TreeRow vendorRow = vendorMap.get(vendor);
            if(vendorRow == null) {
               vendorRow = new StoreListPanel.TreeRow(vendor);
               vendorMap.put(vendor, vendorRow);
               categoryMap.put(vendor, vendorRow);
            }

            String category = this.getItemCategory(item);
            // For vendor V and category "FPGA/ Series 7", keys "VFPGA" and "VFPGA/Series 7" are
            // created. Row "FPGA" goes under V, "Series 7" under FPGA, and the item under "Series
            // 7"; every segment is trimmed.
            if(category.contains("/")) {
               String[] categories = category.split("/");
               int index = 0;
               String currentCategory = categories[index++].trim();
               // An empty first segment, as in "/X", drops the item from the tree entirely.
               if(!StringUtils3.isNotEmpty(currentCategory)) {
                  continue;
               }

               StoreListPanel.TreeRow parentRow = categoryMap.get(vendor + currentCategory);
               if(parentRow == null) {
                  parentRow = new StoreListPanel.TreeRow(currentCategory);
                  categoryMap.put(vendor + currentCategory, parentRow);
                  vendorRow.addChildRow(vendorRow.getChildrenCount(), parentRow);
               }

               StoreListPanel.TreeRow parent = parentRow;

               while(index < categories.length) {
                  String part = categories[index++].trim();
                  // Empty inner segments are skipped, so "A//B" builds the same rows as "A/B".
                  if(!StringUtils3.isNotEmpty(part)) {
                     continue;
                  }

                  currentCategory = currentCategory + "/" + part;
                  StoreListPanel.TreeRow categoryRow = categoryMap.get(vendor + currentCategory);
                  if(categoryRow == null) {
                     categoryRow = new StoreListPanel.TreeRow(part);
                     categoryMap.put(vendor + currentCategory, categoryRow);
                     parent.addChildRow(parent.getChildrenCount(), categoryRow);
                  }

                  parent = categoryRow;
               }

               // The leaf goes under the deepest category reached.
               parent.addChildRow(parent.getChildrenCount(), childRow);
               continue;
            }

            // A category that StringUtils3.isNotEmpty rejects makes the item an orphan of its
            // vendor.
            if(!StringUtils3.isNotEmpty(category)) {
               TreeSet<StoreListPanel.TreeRow> vendorItems = orphanedItems.get(vendor);
               if(vendorItems == null) {
                  vendorItems = new TreeSet<StoreListPanel.TreeRow>();
                  orphanedItems.put(vendor, vendorItems);
               }

               vendorItems.add(childRow);
               continue;
            }

            // A single-level category is one row under the vendor, shared by all items with that
            // vendor and category.
            StoreListPanel.TreeRow categoryRow = categoryMap.get(vendor + category);
            if(categoryRow == null) {
               categoryRow = new StoreListPanel.TreeRow(category);
               categoryMap.put(vendor + category, categoryRow);
               vendorRow.addChildRow(vendorRow.getChildrenCount(), categoryRow);
            }

            categoryRow.addChildRow(categoryRow.getChildrenCount(), childRow);
         }
      }

      // With groupByVendor set, vendor rows are added in reverse order, so vendors [Acme, Zeta]
      // list Zeta first.
      ArrayList<String> vendors = new ArrayList<String>(vendorMap.keySet());
      if(this.groupByVendor) {
         Collections.sort(vendors, Collections.reverseOrder());
      } else {
         Collections.sort(vendors);
      }

      // Orphans are appended after the category rows, so they appear last under their vendor.
      if(orphanedItems.size() > 0) {
         for(String vendor : orphanedItems.keySet()) {
            for(StoreListPanel.TreeRow item : orphanedItems.get(vendor)) {
               vendorMap.get(vendor).addChildRow(vendorMap.get(vendor).getChildrenCount(), item);
            }
         }
      }

      // Only vendor rows go into the model; categories and leaves are reached through their
      // children.
      for(String vendor : vendors) {
         this.treeModel.addRow((Row)vendorMap.get(vendor));
      }
   }

   /**
    * Builds at most one grouping dimension: vendor when groupByVendor is set, otherwise category.
    * Leaves are never expandable.
    */
   private void buildFlatTree() {
      TreeMap<String, StoreListPanel.TreeRow> flatMap = new TreeMap<String, StoreListPanel.TreeRow>();
      TreeSet<StoreListPanel.TreeRow> orphanedItems = new TreeSet<StoreListPanel.TreeRow>();

      for(Object comp : this.filterList.getVisibleComponents()) {
         if(comp instanceof MarginPanel) {
            comp = ((MarginPanel)comp).getViewport().getView();
         }

         if(comp instanceof StoreItem) {
            StoreItem item = (StoreItem)comp;
            StoreListPanel.TreeRow childRow = new StoreListPanel.TreeRow(new ItemData(item.getItem()));
            childRow.setExpandable(false);
            String name = item.getItemName();
            // With neither flag set, parentKey stays empty, so every leaf becomes an orphan and
            // the tree is a plain list.
            String parentKey = "";
            String category = this.getItemCategory(item);
            if(this.groupByVendor) {
               parentKey = item.getVendor();
            } else if(this.groupByCategory) {
               parentKey = category;
            }

            StoreListPanel.TreeRow parentRow;
            // The key is split on "/" whether it holds a vendor or a category. Nested keys here
            // carry no vendor prefix, so "X/Y" becomes rows X and Y under X.
            if(parentKey.contains("/")) {
               String[] categories = parentKey.split("/");
               int index = 0;
               String currentKey = categories[index++].trim();
               // An empty leading segment drops the item from the tree.
               if(!StringUtils3.isNotEmpty(currentKey)) {
                  continue;
               }

               parentRow = flatMap.get(currentKey);
               if(parentRow == null && (this.groupByVendor || this.groupByCategory)) {
                  parentRow = new StoreListPanel.TreeRow(currentKey);
                  flatMap.put(currentKey, parentRow);
               }

               while(index < categories.length) {
                  String part = categories[index++].trim();
                  if(!StringUtils3.isNotEmpty(part)) {
                     continue;
                  }

                  currentKey = currentKey + "/" + part;
                  StoreListPanel.TreeRow categoryRow = flatMap.get(currentKey);
                  if(categoryRow == null) {
                     categoryRow = new StoreListPanel.TreeRow(part);
                     flatMap.put(currentKey, categoryRow);
                     parentRow.addChildRow(parentRow.getChildrenCount(), categoryRow);
                  }

                  parentRow = categoryRow;
               }
            } else {
               if(!StringUtils3.isNotEmpty(parentKey)) {
                  orphanedItems.add(childRow);
                  continue;
               }

               parentRow = flatMap.get(parentKey);
               // A top-level group row is created on first use and reused for every later item
               // with the same key.
               if(parentRow == null && (this.groupByVendor || this.groupByCategory)) {
                  parentRow = new StoreListPanel.TreeRow(parentKey);
                  flatMap.put(parentKey, parentRow);
               }
            }

            // Grouped leaves are attached under their deepest group row instead of being added at
            // the top level.
            if(parentRow != null) {
               parentRow.addChildRow(parentRow.getChildrenCount(), childRow);
               continue;
            }

            flatMap.put(name, childRow);
         }
      }

      ArrayList<String> vendors = new ArrayList<String>(flatMap.keySet());
      // Top-level keys are sorted in reverse when grouping by vendor and ascending otherwise; for
      // example, categories [B, A] are added as A, B.
      if(this.groupByVendor) {
         Collections.sort(vendors, Collections.reverseOrder());
      } else {
         Collections.sort(vendors);
      }

      // Nested category keys contain "/" and are already attached below their parent.
      for(String key : vendors) {
         if(!key.contains("/")) {
            this.treeModel.addRow((Row)flatMap.get(key));
         }
      }

      // Orphans always come after all group rows; when nothing is grouped, they are the whole
      // tree.
      if(orphanedItems.size() > 0) {
         for(StoreListPanel.TreeRow row : orphanedItems) {
            this.treeModel.addRow(row);
         }
      }
   }

   private String getItemCategory(StoreItem item) {
      String category = item.getCategory();
      return category;
   }

   /**
    * Regroups the active cache, rebuilds the list entries, then rebuilds the tree and reselects;
    * each step reads what the previous one produced.
    */
   private void reloadItems() {
      this.loadVisibleItems();
      this.refreshItems();
      this.restoreSelection();
   }

   public void clearSearch() {
      // The null check covers calls made before initFilterList has run.
      if(this.filterList != null) {
         this.filterList.getSearchField().setText("");
      }

   }

   /**
    * Under a search, every row is expanded and the first leaf on the first-child path is selected.
    * Otherwise the row whose object text equals selectedName, ignoring case, is selected.
    */
   final void restoreSelection() {
      this.refreshTree();
      if(!this.filterList.getSearchField().getText().isEmpty()) {
         this.treeTable.expandAll();
         // With vendor, category, leaf at the top, the depth is 2, which after expandAll is the
         // leaf's row index. A top row that is already a leaf gives 0 and selects nothing.
         int selectedRow = this.getSelectedDepth();
         if(selectedRow > 0) {
            this.treeTable.setRowSelectionInterval(selectedRow, selectedRow);
         }
      } else if(StringUtils3.isNotEmpty(this.selectedName)) {
         // Linear scan over the model rows; the first case-insensitive match wins.
         List rows = this.treeModel.getRows(true);

         for(int i = 0; i < rows.size(); ++i) {
            ExpandableDataRow row = (ExpandableDataRow)rows.get(i);
            if(((StoreListPanel.TreeRow)row).m_object.toString().equalsIgnoreCase(this.selectedName)) {
               this.treeTable.setSelectedRow(row);
               break;
            }
         }
      }

   }

   // Index of the first leaf reached by following the first child from the top row.
   private int getSelectedDepth() {
      int count = 0;

      for(ExpandableDataRow row = this.treeModel.getTypedRow(0); row != null && row.hasChildren(); row = (ExpandableDataRow)row.getChildAt(0)) {
         ++count;
      }

      return count;
   }

   /**
    * reloadItems reads the caches as they stand; only reloadAll empties them.
    */
   public void setXhub(XHub xhub) {
      this.xhub = xhub;
      this.reloadItems();
   }

   /**
    * Filters are turned off while the list is repopulated and then turned back on, and the
    * previously selected item is reselected by equals.
    */
   private void refreshItems() {
      XItem selectedItem = this.getSelectedItem();
      // Unwraps any model wrappers to reach an underlying FilterableListModel, if one exists.
      ListModel model = ListModelWrapperUtils.getActualListModel(this.filterList.getModel(), FilterableListModel.class);
      boolean filtered = model instanceof FilterableListModel && ((FilterableListModel)model).isFiltersApplied();
      if(filtered) {
         ((FilterableListModel)model).setFiltersApplied(false);
      }

      this.populateFilterList();
      if(filtered) {
         ((FilterableListModel)model).setFiltersApplied(true);
      }

      this.selectItem(selectedItem);
   }

   /**
    * Each group is sorted by sort key in descending order and its first element becomes the list
    * entry; for sort keys where 3 < 5, the item with 5 is shown. Groups are never empty because
    * each one is created together with its first item.
    */
   private void populateFilterList() {
      ArrayList<XItem> items = new ArrayList<XItem>();

      for(String key : this.groupedItems.keySet()) {
         ArrayList<XItem> group = this.groupedItems.get(key);
         Collections.sort(group, new Comparator<XItem>() {
            public int compare(XItem k1, XItem k2) {
               return k2.getSortKey().compareTo(k1.getSortKey());
            }
         });
         items.add(group.get(0));
      }

      this.setItems(items);
   }

   /**
    * Scans only the rows currently visible in the table, so an item inside a collapsed group is
    * not found. A null target matches nothing.
    */
   private void selectItem(XItem selectedItem) {
      int size = this.treeTable.getRowCount();

      for(int i = 0; i < size; ++i) {
         StoreListPanel.TreeRow r = (StoreListPanel.TreeRow)this.treeTable.getExpandableModel().getTypedRow(i);
         if(r.m_object instanceof ItemData && ((ItemData)r.m_object).item.equals(selectedItem)) {
            this.treeTable.setRowSelectionInterval(i, i);
            break;
         }
      }

      this.updateButtons();
   }

   /**
    * Redraws the tree without rebuilding it, then restores the selected item.
    */
   private void onItemChanged() {
      XItem item = this.getSelectedItem();
      this.treeModel.fireTableDataChanged();
      this.treeTable.repaint();
      this.treeTable.revalidate();
      if(item != null) {
         this.selectItem(item);
      }

      this.updateButtons();
   }

   /**
    * Uses the lead selected row; a group row or an empty selection yields null.
    */
   private XItem getSelectedItem() {
      int row = this.treeTable.getSelectedRow();
      if(row >= 0) {
         StoreListPanel.TreeRow r = (StoreListPanel.TreeRow)this.treeTable.getExpandableModel().getTypedRow(row);
         return r.m_object instanceof ItemData?((ItemData)r.m_object).item:null;
      } else {
         return null;
      }
   }

   /**
    * Completed refresh or directory-change events clear the caches and reload. In-progress ones
    * only clear the view. Completed install, uninstall or update events reselect the item, notify
    * detailPanel and recheck the buttons. Other types are ignored.
    */
   public void handleTclEvent(TclEvent evt) {
      TclEventType eventType = evt.getType();
      if(evt.isCompleted()) {
         if(eventType != TclEventType.XHUB_XSTORE_REFRESH && eventType != TclEventType.XHUB_XSTORE_DIR_CHANGE) {
            if(eventType == TclEventType.XHUB_XITEM_UPDATE || eventType == TclEventType.XHUB_XITEM_INSTALL || eventType == TclEventType.XHUB_XITEM_UNINSTALL) {
               XItem selectedItem = this.getSelectedItem();
               this.selectItem(selectedItem);
               if(this.detailPanel != null && selectedItem != null) {
                  this.detailPanel.itemChanged(selectedItem);
               }

               this.updateButtons();
            }
         } else {
            this.reloadAll();
            this.reloadItems();
         }
      } else if(eventType == TclEventType.XHUB_XSTORE_REFRESH || eventType == TclEventType.XHUB_XSTORE_DIR_CHANGE) {
         this.reloadAll();
      }

   }

   /**
    * Clears the All, Installed, Updates and Not Installed caches, plus whichever cache currentItems
    * points at. Emptied caches refill on the next getItems() call.
    */
   public void reloadAll() {
      this.allItems.clear();
      this.installedItems.clear();
      this.updateItems.clear();
      this.notInstalledItems.clear();
      this.currentItems.clear();
      ((DefaultListModel)this.filterList.getSearchField().getListModel()).clear();
      this.treeModel.clear();
      // The detail pane falls back to the "No content" placeholder.
      this.dialog.showDetail(this.createDetailsPanel());
   }

   public void handleEvent(Event2 event) {
      // Only event id 295 is acted on; any other id is ignored.
      if(event.getId() == 295) {
         this.onItemChanged();
      }

   }

   private TocScrollPane createDialog() {
      // The dialog wraps filterList as its content source; the toolbar holding the tree is built
      // in StoreDialog.buildContent.
      this.dialog = new StoreListPanel.StoreDialog(this.filterList, false, this.filterList.getResource());
      this.filterList.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            // The search field is reattached to every visible content pane on each event,
            // including adjusting ones.
            StoreListPanel.this.attachFilterTo(StoreListPanel.this.filterList);
            // On the final event, the selected component is shown (or the placeholder when the
            // value is not a Component), its details are refreshed, and the view scrolls to the
            // first highlighted match.
            if(!e.getValueIsAdjusting()) {
               Object value = StoreListPanel.this.filterList.getSelectedValue();
               Component comp = null;
               if(value instanceof Component) {
                  comp = (Component)value;
               }

               if(comp == null) {
                  comp = StoreListPanel.this.createDetailsPanel();
               }

               StoreListPanel.this.dialog.showDetail(comp);
               DetailPanel details = StoreListPanel.findDetailsOf(comp);
               if(details != null) {
                  details.refresh();
               }

               TocSectionView cp = StoreListPanel.findContentPane(comp);
               if(cp != null && !cp.getHighlightedComponents().isEmpty()) {
                  Component comp1 = cp.getHighlightedComponents().get(0);
                  // The bounds are converted from the highlighted component's parent into cp's
                  // coordinates before scrolling.
                  cp.scrollRectToVisible(SwingUtilities.convertRectangle(comp1.getParent(), comp1.getBounds(), cp));
               }
            }

         }
      });
      this.dialog.setProportionalLayout(true);
      // The first pane gets 45% of the split.
      this.dialog.setProportions(new double[]{0.45D});
      return this.dialog;
   }

   private Component createDetailsPanel() {
      BorderPanel pane = SwingUtils.createTitledPanel("Details", false);
      JLabel placeholder = new RecordableLabel("No content");
      // 0 is SwingConstants.CENTER; the placeholder's preferred width is matched to the titled
      // pane's width.
      placeholder.setHorizontalAlignment(0);
      placeholder.setForeground(Color.gray);
      placeholder.setPreferredSize(new Dimension(pane.getPreferredSize().width, placeholder.getPreferredSize().height));
      pane.add(placeholder, "Center");
      return pane;
   }

   /**
    * Anything that is not a StoreItem is ignored.
    */
   public void resetView(Object comp) {
      if(comp instanceof StoreItem) {
         StoreItem item = (StoreItem)comp;
         TocSectionView cp = item.getContentView();
         cp.attachSearchField(this.filterList.getSearchField());
         cp.setHighlighting(false);
         cp.repaint();
      }

   }

   /**
    * Links the list's search field to each visible entry's content pane so matches can be
    * highlighted there.
    */
   private void attachFilterTo(CellTypeListBox list) {
      for(Object comp : list.getVisibleComponents()) {
         TocSectionView cp = findContentPane(comp);
         if(cp != null) {
            cp.attachSearchField(list.getSearchField());
         }
      }

   }

   /**
    * Accepts a StoreItem, a bare TocSectionView, or a JScrollPane whose view is one; anything else
    * gives null.
    */
   public static TocSectionView findContentPane(Object comp) {
      if(comp instanceof StoreItem) {
         return ((StoreItem)comp).getContentView();
      } else if(comp instanceof TocSectionView) {
         return (TocSectionView)comp;
      } else {
         return comp instanceof JScrollPane && ((JScrollPane)comp).getViewport().getView() instanceof TocSectionView?(TocSectionView)((JScrollPane)comp).getViewport().getView():null;
      }
   }

   /**
    * Only StoreItem components have a DetailPanel; other values give null.
    */
   public static DetailPanel findDetailsOf(Object comp) {
      return comp instanceof StoreItem?((StoreItem)comp).getDetailPanel():null;
   }

   /**
    * Sorts by display name in ascending order and wraps each item in a new StoreItem. Earlier
    * components are discarded, so the tree must be rebuilt afterwards to refer to the new ones.
    */
   private void setItems(Collection<XItem> items) {
      this.listModel.clear();
      ArrayList<XItem> sorted = new ArrayList<XItem>(items);
      Collections.sort(sorted, new Comparator<XItem>() {
         public int compare(XItem k1, XItem k2) {
            return k1.getDisplayName().compareTo(k2.getDisplayName());
         }
      });

      for(XItem item : sorted) {
         StoreItem storeItem = new StoreItem(this.context.getViewContainer(), item);
         this.listModel.addElement(storeItem);
      }

   }

   public Dimension getPreferredSize() {
      // Scaled so the panel keeps its proportions under display scaling.
      return SwingUtils.scaledDimension(950, 500);
   }

   /**
    * Removes this panel from both singletons it registered with in the constructor.
    */
   public void cleanup() {
      AppSettings.getInstance().removeListener(this);
      AppContext.getInstance().removeListener(this);
   }

   /**
    * Returns items in selected-row order; group rows are skipped.
    */
   private ArrayList<XItem> getSelectedItems() {
      ArrayList<XItem> items = new ArrayList<XItem>();

      for(int row : this.treeTable.getSelectedRows()) {
         StoreListPanel.TreeRow r = (StoreListPanel.TreeRow)this.treeTable.getExpandableModel().getTypedRow(row);
         if(r.m_object instanceof ItemData) {
            items.add(((ItemData)r.m_object).item);
         }
      }

      return items;
   }

   /**
    * Case-insensitive comparison of the hub name; it selects labels and settings keys.
    */
   private boolean isExampleDesign() {
      return this.xhub.getName().equalsIgnoreCase(ItemUtils.EXAMPLE_DESIGN);
   }

   private String getUninstallTargetName() {
      return this.isExampleDesign()?"example design":"board";
   }

   private String getUninstallTargetLabel() {
      return this.isExampleDesign()?"Example Design":"Board";
   }

   /**
    * Separate keys per hub kind, so each kind keeps its own grouping preference.
    */
   private String getVendorGroupKey() {
      return this.isExampleDesign()?"GROUP_BY_VENDOR":"GROUP_BY_VENDOR_BOARD";
   }

   private String getCategoryGroupKey() {
      return this.isExampleDesign()?"GROUP_BY_CATEGORY":"GROUP_BY_CATEGORY_BOARD";
   }

   /**
    * Same hub-name test as isExampleDesign, used for the category checkbox label.
    */
   private String getCategoryLabel() {
      return this.xhub.getName().equalsIgnoreCase(ItemUtils.EXAMPLE_DESIGN)?"Design Type":"Device Family";
   }

   /**
    * Single-column tree model holding TreeRow objects; getRowCount simply delegates to the
    * superclass.
    */
   class TreeRowModel extends ExpandableTreeModel<StoreListPanel.TreeRow> {
      public TreeRowModel(ArrayList<StoreListPanel.TreeRow> rows) {
         super(rows);
      }

      public int getColumnCount() {
         return 1;
      }

      public int getRowCount() {
         return super.getRowCount();
      }
   }

   /**
    * m_object is either a String group label or an ItemData leaf; the renderer and the selection
    * code branch on that type.
    */
   class TreeRow extends ExpandableDataRow {
      Object m_object;

      public TreeRow(Object object) {
         this.m_object = object;
      }

      public String getDisplayText(boolean allowLinks) {
         // An ItemData row shows its display name, any other object its toString, and null shows
         // an empty string.
         return this.m_object != null && this.m_object instanceof ItemData?((ItemData)this.m_object).getDisplayName():(this.m_object != null?this.m_object.toString():"");
      }

      public Object getCellValue(int col) {
         // Every column returns the same object, so the renderer receives the ItemData or String
         // directly.
         return this.m_object;
      }
   }

   /**
    * Context-menu action; does nothing when no item rows are selected and passes hub-specific
    * target wording to ItemUtils.uninstall.
    */
   private class UninstallAction extends ActionBase {
      private ViewContainer target;

      private UninstallAction(ViewContainer target) {
         super("Uninstall...", target.getFrame(), PAResourceTtoZ.XhubStoreListTab_UNINSTALL);
         this.target = target;
      }

      public void actionPerformed(ActionEvent e) {
         ArrayList<XItem> selectedItems = StoreListPanel.this.getSelectedItems();
         if(selectedItems.size() > 0) {
            ItemUtils.uninstall(this.target, selectedItems, StoreListPanel.this.getUninstallTargetName(), StoreListPanel.this.getUninstallTargetLabel());
         }

      }
   }

   /**
    * Context-menu action; does nothing when no item rows are selected.
    */
   private class InstallAction extends ActionBase {
      private ViewContainer target;

      private InstallAction(ViewContainer target) {
         super("Install...", target.getFrame(), PAResourceTtoZ.XhubStoreListTab_INSTALL);
         this.target = target;
      }

      public void actionPerformed(ActionEvent e) {
         ArrayList<XItem> selectedItems = StoreListPanel.this.getSelectedItems();
         if(selectedItems.size() > 0) {
            ItemUtils.install(this.target, selectedItems);
         }

      }
   }

   /**
    * Lazy source for one filter's item list, as implemented by the four providers in init.
    */
   public interface ItemSource {
      ArrayList<XItem> getItems();
   }

   /**
    * Each name serves both as a filterProviders key and as a radio-button label in showFilterMenu.
    */
   private static enum FilterType {
      ALL("All", 0),
      INSTALLED("Installed", 1),
      UPDATES("Needs Update", 2),
      NOT_INSTALLED("Not Installed", 3);

      private final String m_name;
      private final int index;

      private FilterType(String name, int index) {
         this.m_name = name;
         this.index = index;
      }

      private String getName() {
         return this.m_name;
      }

      /**
       * Linear search by name; returns -1 for an unknown name.
       */
      public static int indexOf(String name) {
         for(FilterType type : values()) {
            if(type.getName().equals(name)) {
               return type.index;
            }
         }

         return -1;
      }

      /**
       * Linear search by label; an unknown label falls back to ALL.
       */
      public static StoreListPanel.FilterType fromLabel(String text) {
         for(FilterType type : values()) {
            if(type.getName().equals(text)) {
               return type;
            }
         }

         return ALL;
      }
   }

   /**
    * Scroll pane over filterList whose content is the toolbar panel holding the tree table.
    */
   class StoreDialog extends TocScrollPane {
      private StoreListPanel.StoreDialog.StoreToolbar toolbar;
      private TocFilter filter;

      private StoreDialog(CellTypeSource list, boolean withShadows, HResource resource) {
         super(list, withShadows, resource);
      }

      protected void buildContent(HResource resource) {
         // The toolbar panel, which contains the tree table, is the dialog's content.
         JPanel mainPanel = new JPanel(new BorderLayout());
         this.toolbar = new StoreListPanel.StoreDialog.StoreToolbar(resource);
         this.toolbar.build();
         mainPanel.add(this.toolbar);
         this.add(mainPanel);
      }

      protected Filter createFilter() {
         // Bound to the list's search field and stored so applyFilter can reinstall the same
         // instance.
         this.filter = new TocFilter(StoreListPanel.this.filterList.getSearchField());
         return this.filter;
      }

      public void applyFilter() {
         super.setFilter(this.filter);
      }

      /**
       * Search-capable panel combining the store tool bar with the scrolling tree.
       */
      private class StoreToolbar extends SearchablePanel {
         private ToolBar storeToolbar;
         private BorderPanel treePane;
         private BorderPanel filterPane;

         private StoreToolbar(HResource resource) {
            super(resource);
         }

         public void build() {
            // Actions are built first, then the tree table is wrapped in BorderPanels inside a
            // MarginPanel.
            this.buildActions();
            this.treePane = new BorderPanel(new BorderLayout());
            this.treePane.add(StoreListPanel.this.treeTable, "Center");
            BorderPanel wrapper = new BorderPanel();
            wrapper.setLayout(new BorderLayout());
            wrapper.add(this.treePane, "Center");
            MarginPanel scrollPane = new MarginPanel(wrapper);
            // One scroll step equals one line of the wrapper's font.
            scrollPane.getVerticalScrollBar().setUnitIncrement(wrapper.getFontMetrics(wrapper.getFont()).getHeight());
            this.add(scrollPane);
         }

         private void buildActions() {
            // Expand All and Collapse All stay enabled while any grouping is on, since otherwise
            // the tree has no groups to expand.
            this.storeToolbar = new ToolBar("Store", null, StoreListPanel.this.context, 0) {
               public void updateActionStates() {
                  super.updateActionStates();
                  if(StoreListPanel.this.groupByCategory || StoreListPanel.this.groupByVendor) {
                     this.setButtonEnabled("collapse_all", true);
                     this.setButtonEnabled("expand_all", true);
                  } else {
                     this.setButtonEnabled("collapse_all", false);
                     this.setButtonEnabled("expand_all", false);
                  }

               }
            };
            // The search action is bound to this panel under the "_store_dialog" key.
            SearchablePanel.bindSearchButton(SearchablePanel.createSearchAction(this.storeToolbar, this, "_store_dialog", true), this);
            this.storeToolbar.addButton("collapse_all", Icons.COLLAPSE, "Collapse All", PAResourceTtoZ.XhubStoreListTab_COLLAPSE_ALL).addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  StoreListPanel.this.treeTable.collapseAll();
               }
            });
            this.storeToolbar.addButton("expand_all", Icons.EXPAND, "Expand All", PAResourceTtoZ.XhubStoreListTab_EXPAND_ALL).addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  StoreListPanel.this.treeTable.expandAll();
               }
            });
            // Applies the same initial rule that updateActionStates applies later.
            if(!StoreListPanel.this.groupByVendor && !StoreListPanel.this.groupByCategory) {
               this.storeToolbar.setButtonEnabled("expand_all", false);
               this.storeToolbar.setButtonEnabled("collapse_all", false);
            }

            // Installs the selected items, then rechecks the buttons; group rows are never passed
            // on.
            ToolbarButton installButton = this.storeToolbar.addButton("install", Icons.DOWNLOADS_FOLDER, "Install", PAResourceTtoZ.XhubStoreListTab_INSTALL);
            installButton.setTextVisible(false);
            installButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  ArrayList<XItem> selectedItems = StoreListPanel.this.getSelectedItems();
                  if(selectedItems.size() > 0) {
                     ItemUtils.install(StoreListPanel.this.context.getViewContainer(), selectedItems);
                     StoreListPanel.this.updateButtons();
                  }

               }
            });
            // Uninstalls the selected items with hub-specific wording, then rechecks the buttons.
            ToolbarButton uninstallButton = this.storeToolbar.addButton("uninstall", Icons.XITEM_UNINSTALL, "Uninstall", PAResourceTtoZ.XhubStoreListTab_UNINSTALL);
            uninstallButton.setTextVisible(false);
            uninstallButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  ArrayList<XItem> selectedItems = StoreListPanel.this.getSelectedItems();
                  if(selectedItems.size() > 0) {
                     ItemUtils.uninstall(StoreListPanel.this.context.getViewContainer(), selectedItems, StoreListPanel.this.getUninstallTargetName(), StoreListPanel.this.getUninstallTargetLabel());
                     StoreListPanel.this.updateButtons();
                  }

               }
            });
            String loc = "Show group by";
            // completeLayout runs after all buttons and actions have been added.
            this.storeToolbar.addPopupAction(new StoreListPanel.StoreDialog.StoreToolbar.GroupByAction("groupby"), PAResourceTtoZ.XhubStoreListTab_SHOW_GROUP_BY);
            this.storeToolbar.addAction(new StoreListPanel.StoreDialog.StoreToolbar.FilterAction(), PAResourceTtoZ.XhubStoreListTab_FILTER_APPLICATION_BY_STATUS);
            this.storeToolbar.completeLayout();
         }

         /**
          * Toolbar action that opens the group-by popup; its tooltip names the category dimension
          * that fits the hub kind.
          */
         private class GroupByAction extends AbstractAction {
            private String key;

            public GroupByAction(String key) {
               this.key = key;
               this.putValue("SmallIcon", Icons.toSmallIcon(Icons.GROUP_BY_TYPE.getIcon()));
               this.putValue("LongDescription", this.getGroupByTooltip());
               this.putValue("ShortDescription", StoreListPanel.this.isExampleDesign()?"Group by vendor or design type":"Group by vendor or device family");
            }

            private String getGroupByTooltip() {
               return StoreListPanel.this.isExampleDesign()?"Group by vendor or design type":"Group by vendor or device family";
            }

            public void actionPerformed(ActionEvent e) {
               // Action states are updated right away as well as after each checkbox change.
               StoreListPanel.StoreDialog.StoreToolbar.this.showGroupMenu(StoreListPanel.StoreDialog.StoreToolbar.this.storeToolbar);
               StoreListPanel.StoreDialog.StoreToolbar.this.storeToolbar.updateActionStates();
            }
         }

         /**
          * Opens a popup 5 pixels up and left of the pointer with two checkboxes tied to the
          * hub-specific settings keys. Each toggle stores the flag and rebuilds the tree; for
          * example, unchecking the category box while vendor stays on switches to buildFlatTree
          * grouped by vendor.
          */
         public void showGroupMenu(ToolBar tb) {
            Point pos = MouseInfo.getPointerInfo().getLocation();
            pos.x -= 5;
            pos.y -= 5;
            final JXPanel content = new JXPanel(new BorderLayout(0, 0));
            final Popup2 popup = new Popup2(new Popup2.PopupContent() {
               public Component getContent() {
                  return content;
               }

               public String getTitle() {
                  return "Group by";
               }
            }, tb) {
            };
            FormPanel panel = new FormPanel();
            int i = 0;
            final ResourceCheckBox vendor = panel.addCheckBox(0, i++, "Vendor", PAResourceTtoZ.XhubStoreListTab_VENDOR, StoreListPanel.this.getVendorGroupKey(), true, true);
            final ResourceCheckBox category = panel.addCheckBox(0, i++, StoreListPanel.this.getCategoryLabel(), (HResource)null, StoreListPanel.this.getCategoryGroupKey(), true, true);
            vendor.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  StoreListPanel.this.groupByVendor = vendor.isSelected();
                  StoreListPanel.this.restoreSelection();
                  StoreListPanel.StoreDialog.StoreToolbar.this.storeToolbar.updateActionStates();
               }
            });
            category.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  StoreListPanel.this.groupByCategory = category.isSelected();
                  StoreListPanel.this.restoreSelection();
                  StoreListPanel.StoreDialog.StoreToolbar.this.storeToolbar.updateActionStates();
               }
            });
            content.add(panel, "Center");
            content.setBackgroundPainter(ColorScheme.getPopupBackgroundPainter());
            popup.showAt(pos.x, pos.y);
         }

         public CellTypeSource getSearchTarget() {
            // The search narrows filterList, and its visible entries in turn drive the tree.
            return StoreListPanel.this.filterList;
         }

         /**
          * Places the store tool bar and the filter field in one bordered toolbar panel.
          */
         protected JComponent createSearchComponent() {
            this.filterPane = new BorderPanel(new BorderLayout());
            JPanel pane = SwingUtils.createToolbarPanel(this.storeToolbar, this.getFilterField());
            pane.setBorder(null);
            pane.setBorder(BorderFactory2.createSideBorder(true, true, false, true));
            this.filterPane.add(pane, "Center");
            this.filterPane.setBorder(null);
            return this.filterPane;
         }

         public void setSearchVisible(boolean visible) {
            super.setSearchVisible(visible);
            // The surrounding pane stays visible; only the filter field itself is shown or hidden.
            this.filterPane.setVisible(true);
            this.getSearchComponent().setVisible(visible);
         }

         public JComponent getSearchComponent() {
            return this.getFilterField();
         }

         /**
          * Toolbar action that opens the status filter popup.
          */
         private class FilterAction extends AbstractAction {
            private FilterAction() {
               this.putValue("ActionCommandKey", "filterApplications");
               this.putValue("ShortDescription", "Filter Applications");
               this.putValue("LongDescription", "Filter application by status");
               this.putValue("SwingLargeIconKey", Icons.FILTER.getIcon());
            }

            public void actionPerformed(ActionEvent e) {
               StoreListPanel.StoreDialog.StoreToolbar.this.showFilterMenu();
            }
         }

         /**
          * Four radio buttons share one ButtonGroup, and the one matching filterKey is
          * preselected. Choosing one sets filterKey, clears every cache, and reloads. For example,
          * Installed makes loadVisibleItems fetch installed items afresh.
          */
         public void showFilterMenu() {
            final ToolBar tb = this.storeToolbar;
            Point pos = MouseInfo.getPointerInfo().getLocation();
            pos.x -= 5;
            pos.y -= 5;
            final JXPanel content = new JXPanel(new BorderLayout(0, 0));
            final Popup2 popup = new Popup2(new Popup2.PopupContent() {
               public Component getContent() {
                  return content;
               }

               public String getTitle() {
                  return "Filter Applications";
               }
            }, tb);
            FormPanel panel = new FormPanel();
            int row = 0;
            FormPanel left = new FormPanel(false);
            panel.addComponent(0, 0, left, true);
            ButtonGroup group = new ButtonGroup();
            // Preselection compares filterKey with the FilterType names, so it matches only what
            // the handlers below set.
            boolean selectedAll = StoreListPanel.this.filterKey.equals(StoreListPanel.FilterType.ALL.getName());
            String key = StoreListPanel.FilterType.ALL.getName();
            left.addRadioButton(0, row++, key, (HResource)null, group, true, selectedAll, true).addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  StoreListPanel.this.filterKey = StoreListPanel.FilterType.ALL.getName();
                  // reloadAll() runs after filterKey changes but before loadVisibleItems(), so
                  // currentItems still refers to the list of the filter being left. That list is
                  // emptied, and so is every other filter's cache.
                  StoreListPanel.this.reloadAll();
                  StoreListPanel.this.reloadItems();
               }
            });
            boolean selectedInstalled = StoreListPanel.this.filterKey.equals(StoreListPanel.FilterType.INSTALLED.getName());
            key = StoreListPanel.FilterType.INSTALLED.getName();
            left.addRadioButton(0, row++, key, (HResource)null, group, true, selectedInstalled, true).addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  // Same sequence as the All button: set the key, clear the caches, then reload.
                  StoreListPanel.this.filterKey = StoreListPanel.FilterType.INSTALLED.getName();
                  StoreListPanel.this.reloadAll();
                  StoreListPanel.this.reloadItems();
               }
            });
            boolean selectedUpdates = StoreListPanel.this.filterKey.equals(StoreListPanel.FilterType.UPDATES.getName());
            key = StoreListPanel.FilterType.UPDATES.getName();
            left.addRadioButton(0, row++, key, (HResource)null, group, true, selectedUpdates, true).addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  // Same sequence as the All button, for the Needs Update filter.
                  StoreListPanel.this.filterKey = StoreListPanel.FilterType.UPDATES.getName();
                  StoreListPanel.this.reloadAll();
                  StoreListPanel.this.reloadItems();
               }
            });
            boolean selectedNotInstalled = StoreListPanel.this.filterKey.equals(StoreListPanel.FilterType.NOT_INSTALLED.getName());
            key = StoreListPanel.FilterType.NOT_INSTALLED.getName();
            left.addRadioButton(0, row++, key, (HResource)null, group, true, selectedNotInstalled, true).addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  // Same sequence as the All button, for the Not Installed filter.
                  StoreListPanel.this.filterKey = StoreListPanel.FilterType.NOT_INSTALLED.getName();
                  StoreListPanel.this.reloadAll();
                  StoreListPanel.this.reloadItems();
               }
            });
            content.add(panel, "Center");
            content.setBackgroundPainter(ColorScheme.getPopupBackgroundPainter());
            // Shown at the pointer with the same 5-pixel offset as the group-by popup.
            popup.showAt(pos.x, pos.y);
         }
      }
   }
}
