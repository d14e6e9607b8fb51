package ui.views.tree;

import java.awt.Desktop;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import ui.bdcmd.DesignCommands;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.IpRepository;
import ui.dlg.common.chooser.FileChooser;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.utils.swing.Dialogs;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;
import ui.views.ViewContext;
import ui.views.coretree.TreeTableModel2;

/**
 * The base of the catalog trees of a view context (the IP catalog and the Interface Catalog): a
 * tree table (treeTable, made by the subclass's createTable) of repositories, groups and catalog
 * items over a TreeTableModel2, with an optional search field, its own selection (getSelection,
 * selectionTracker) next to the context's, and the repository items of the context menus (add a
 * repository, refresh, remove, open the folder). The subclass makes the model (installModel) and
 * adds the rows (addRow).
 */
public abstract class AbstractTreePanel extends CellRendererFactory {

  /** The tree table the subclass makes in createTable. */
  protected TreeTable2 treeTable;
  /** The context the tree shows the catalog of (its listeners open links in the context's frame). */
  public ViewContext viewContext;
  /** The tree's model. */
  protected TreeTableModel2 treeModel;
  /** The objects selected in this tree, by type. */
  protected final SelectionTracker selectionTracker = new SelectionTracker();
  private final TreeSelection selection = new TreeSelection();
  private final HashMap<SelectableObject, ExpandableDataRow> rowIndex = new HashMap<>();
  private int[] initialLevels = new int[0];
  private boolean autoScroll;

  /**
   * @param useBorder the tree has a border
   * @param showToolbar the tree has a search field
   */
  public AbstractTreePanel(ViewContext context, boolean useBorder, boolean showToolbar, HResource resource) {
    super(context, showToolbar, useBorder, resource);
    this.viewContext = context;
    if (treeTable == null) {
      treeTable = table;
    }
  }

  // ---- model and rows ----------------------------------------------------------------------------

  /** Shows a model as the tree's rows. */
  protected void installModel(ExpandableTreeModel model) {
    if (model instanceof TreeTableModel2) {
      treeModel = (TreeTableModel2) model;
    }
    rowIndex.clear();
    treeTable.setModel(model);
    setTableModel(treeTable.getModel());
    resetSelection();
  }

  /** Adds a row under a parent row (null: at the top), after its other children. */
  protected void addRow(ExpandableDataRow parent, ExpandableDataRow row) {
    if (parent == null) {
      treeModel.addRow(row);
    } else {
      parent.addChild(row);
    }
    if (row.getData() != null) {
      rowIndex.put(row.getData(), row);
    }
  }

  /** The row of an object, or null. */
  protected ExpandableDataRow findRow(SelectableObject object) {
    return object == null ? null : rowIndex.get(object);
  }

  /** The object of a model row: the data of a tree row. */
  @Override
  public SelectableObject getNode(int index) {
    Object model = treeTable == null ? null : TableModelWrapperUtils.getActualTableModel(treeTable.getModel());
    if (model instanceof ExpandableTreeModel && index >= 0 && index < ((ExpandableTreeModel) model).getRowCount()) {
      Row row = ((ExpandableTreeModel) model).getRowAt(index);
      if (row instanceof ExpandableDataRow) {
        return ((ExpandableDataRow) row).getData();
      }
    }
    return super.getNode(index);
  }

  /** The object of the row at a point of the table, or null. */
  protected SelectableObject getNodeAt(Point point) {
    int row = treeTable.rowAtPoint(point);
    return row < 0 ? null : getObjectAt(row);
  }

  @Override
  public void clearRows() {
    if (treeModel != null) {
      treeModel.clear();
    }
    onRowsCleared();
  }

  /** The rows were cleared: the tree's selection and row index are dropped. */
  protected void onRowsCleared() {
    rowIndex.clear();
    selectionTracker.clear();
    selection.clearSelection();
  }

  public void expandAll() {
    if (treeModel != null) {
      treeModel.expandAll();
    }
  }

  public void collapseAll() {
    if (treeModel != null) {
      treeModel.collapseAll();
    }
  }

  /** The tree levels expanded when the tree is first shown (0: the top level). */
  protected void setInitialLevels(int[] levels) {
    initialLevels = levels == null ? new int[0] : levels.clone();
  }

  /** Sizes the columns to their contents and expands the initial levels. */
  protected void initColumns() {
    TableUtils.autoResizeAllColumns(treeTable);
    for (int level : initialLevels) {
      if (level == 0 && treeModel != null) {
        treeModel.expandFirstLevel();
      }
    }
  }

  /** Shows the rows again. */
  public void refreshView() {
    if (treeModel != null) {
      treeModel.refresh();
    }
    refreshTable();
  }

  /** The repository rows were rebuilt: the tree is shown again. */
  protected void refreshRepositoriesView() {
    refreshView();
  }

  // ---- selection ---------------------------------------------------------------------------------

  /** The objects selected in this tree (not the context's selection). */
  public TreeSelection getSelection() {
    return selection;
  }

  /** The selection the tree shares with its context. */
  protected SelectionManager getPanelSelection() {
    return getSelectionManager();
  }

  /** The tree is showing (its selection is shared only then). */
  protected boolean isViewActive() {
    return viewContext != null && isShowing();
  }

  /** Expands the ancestors of an object's row so the row can be selected. */
  protected void selectInModel(SelectableObject object) {
    ExpandableDataRow row = findRow(object);
    if (row == null) {
      return;
    }
    for (Object p = row.getParent(); p instanceof ExpandableDataRow; p = ((ExpandableDataRow) p).getParent()) {
      ((ExpandableDataRow) p).setExpanded(true);
    }
    if (treeModel != null) {
      treeModel.refresh();
    }
  }

  /** Follows the context's selection: its objects' rows are selected and shown. */
  public void setAutoScroll(boolean on) {
    autoScroll = on;
  }

  public boolean isAutoScroll() {
    return autoScroll;
  }

  @Override
  protected void tableSelectionChanged() {
    List<SelectableObject> nodes = getSelectedNodes();
    selectionTracker.set(nodes);
    selection.setSelection(nodes.iterator(), this);
    super.tableSelectionChanged();
  }

  // ---- repository items of the context menus -----------------------------------------------------

  private ResourceMenuItem commandItem(final ViewContext context, final GuiCommand command, String text) {
    ResourceMenuItem item = new ResourceMenuItem(new AbstractAction(text) {
      @Override
      public void actionPerformed(ActionEvent e) {
        CommandHandler h = context == null ? null : context.getCommandHandler(command);
        if (h != null && h.canExecute()) {
          h.execute();
        }
      }
    }, (HResource) null);
    CommandHandler h = context == null ? null : context.getCommandHandler(command);
    item.setEnabled(h != null);
    return item;
  }

  /** Adds a folder the user chooses to the project's repository paths; the catalog is read again. */
  protected ResourceMenuItem createAddRepositoryItem(final ViewContext context) {
    ResourceMenuItem item = new ResourceMenuItem(new AbstractAction("Add Repository...") {
      @Override
      public void actionPerformed(ActionEvent e) {
        String dir = FileChooser.chooseFile(AbstractTreePanel.this, "IP Repositories", null, true);
        if (dir == null || context.getProject() == null) {
          return;
        }
        List<String> paths = new ArrayList<>(context.getProject().getIpRepositories());
        if (paths.contains(dir)) {
          Dialogs.showWarning(AbstractTreePanel.this, "The folder '" + dir + "' is already an IP repository of the project.",
              "Add Repository", 0);
          return;
        }
        paths.add(dir);
        DesignCommands.setIpRepoPaths(context.getProject(), new ArtifactRef(paths), false);
      }
    }, (HResource) null);
    item.setEnabled(context != null && context.getProject() != null && !context.isReadOnly());
    return item;
  }

  /** Update IP Catalog: reads the repositories again. */
  protected ResourceMenuItem createRescanItem(ViewContext context) {
    return commandItem(context, GuiCommand.UPDATE_IP_REPOSITORY, "Refresh All Repositories");
  }

  /** Removes the selected repository from the project's repository paths. */
  protected ResourceMenuItem createRemoveRepositoryItem(final ViewContext context) {
    final SelectableObject selected = selectionTracker.getSelection(ObjectType.CORE_IP_REPOSITORY);
    ResourceMenuItem item = new ResourceMenuItem(new AbstractAction("Remove Repository...") {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (!(selected instanceof IpRepository) || context == null || context.getProject() == null) {
          return;
        }
        IpRepository repo = (IpRepository) selected;
        if (Dialogs.showConfirm(AbstractTreePanel.this, "Remove the repository '" + repo.getLocation() + "' from the project?",
            "Remove Repository", 0) != 0) {
          return;
        }
        List<String> paths = new ArrayList<>(context.getProject().getIpRepositories());
        paths.remove(repo.getLocation());
        DesignCommands.setIpRepoPathList(context.getProject(), new ArtifactRef(paths));
        DesignCommands.updateIpCatalog(context.getProject(), false);
      }
    }, (HResource) null);
    item.setEnabled(selected instanceof IpRepository && context != null && !context.isReadOnly());
    return item;
  }

  /** Opens the folder of a repository in the desktop's file browser. */
  protected ResourceMenuItem createOpenFolderItem(ViewContext context, final IpRepository repository) {
    ResourceMenuItem item = new ResourceMenuItem(new AbstractAction("Open Repository Folder") {
      @Override
      public void actionPerformed(ActionEvent e) {
        File dir = new File(repository.getLocation());
        try {
          Desktop.getDesktop().open(dir);
        } catch (IOException | RuntimeException ex) {
          Dialogs.showError(AbstractTreePanel.this, "Cannot open the folder " + dir + ": " + ex.getMessage(), "Open Repository Folder", 0);
        }
      }
    }, (HResource) null);
    item.setEnabled(repository != null && new File(repository.getLocation()).isDirectory());
    return item;
  }

  // ---- the tree's selection ----------------------------------------------------------------------

  /** The objects selected in a tree, with lookups by type. */
  public static class TreeSelection extends SelectionManager {

    /** Whether an object of a type is selected. */
    public boolean containsObject(ResourceBackedObject type) {
      return getObject(type) != null;
    }

    /** The first selected object of a type, or null. */
    public SelectableObject getObject(ResourceBackedObject type) {
      for (SelectableObject o : getSelectedObjects()) {
        if (o != null && type.equals(o.getObjectType())) {
          return o;
        }
      }
      return null;
    }
  }

  /** The objects selected in the tree, by their type (as the context menus read them). */
  public static class SelectionTracker {
    private final List<SelectableObject> selected = new ArrayList<>();

    void set(List<SelectableObject> objects) {
      selected.clear();
      selected.addAll(objects);
    }

    void clear() {
      selected.clear();
    }

    public boolean hasSelection(ResourceBackedObject type) {
      return getSelection(type) != null;
    }

    /** The first selected object of a type, or null. */
    public SelectableObject getSelection(ResourceBackedObject type) {
      for (SelectableObject o : selected) {
        if (o != null && type.equals(o.getObjectType())) {
          return o;
        }
      }
      return null;
    }
  }

  // ---- members of the IP catalog tree (CoreTreePanel) --------------------------------------------

  /** The tree table of a subclass that makes it under this name in createTable (the IP catalog's). */
  protected TreeTable2 table;
  /** The objects selected in this tree (the same selection as getSelection()). */
  protected final TreeSelection selectionManager = selection;

  /** Sets the tree levels expanded at first (see setInitialLevels) and sizes the columns. */
  protected void initColumns(int[] levels) {
    setInitialLevels(levels);
    initColumns();
  }

  /** Shows the first rows: the header menu (column chooser) is installed and the table repainted. */
  protected void initializeView() {
    installTableHeaderPopup(treeTable == null ? null : treeTable.getModel());
    refreshTable();
  }

  /** The tree table with its quick filter (made when first asked, so its filter model exists). */
  protected TreeTable2 getTablePanel() {
    if (treeTable != null && treeTable.getFilterModel() == null) {
      treeTable.getFilterField();
    }
    return treeTable;
  }

  /** Whether the quick filter applies to the rows. */
  public boolean isFilterEnabled() {
    return isFilteringEnabled();
  }

  /** Filters the rows again with the quick filter's text (when filtering is on). */
  protected void applyFilters() {
    if (treeTable != null && isFilterEnabled() && treeTable.getFilterModel() != null) {
      treeTable.getFilterModel().refresh();
    }
  }

  /** Shows or hides the search field of the tree. */
  public void setCoresSearchEnabled(boolean enabled) {
    setSearchVisible(enabled);
  }

  /** Whether the tree has rows. */
  protected boolean hasRows() {
    return treeModel != null && treeModel.getRowCount() > 0;
  }

  /** Makes an object's row visible (its ancestors are expanded) so that it can be selected. */
  protected void selectObject(SelectableObject object) {
    selectInModel(object);
  }

  /** The objects that have a row in the tree. */
  public ArrayList<SelectableObject> getCoreList() {
    return new ArrayList<>(rowIndex.keySet());
  }

  /** The objects of the selected rows (what a drag or copy takes). */
  protected List<SelectableObject> getSelectedObjects() {
    return getSelectedNodes();
  }

  /** The objects of the tree and their rows. */
  protected RowRegistry getRowRegistry() {
    return new RowRegistry();
  }

  /** Removes every row. */
  public void clearTree() {
    clearRows();
  }

  /** The rows were removed by clearTree. */
  protected void onTreeCleared() {
    onRowsCleared();
  }

  /** Adds the items of the tree's context menu (the menu is shown when it has items). */
  protected void buildPopupMenu(JPopupMenu menu) {
  }

  @Override
  protected void buildContextMenu(JPopupMenu popupMenu) {
    buildPopupMenu(popupMenu);
  }

  protected ResourceMenuItem createAddRepositoryMenuItem(ViewContext context) {
    return createAddRepositoryItem(context);
  }

  protected ResourceMenuItem createRefreshRepositoriesMenuItem(ViewContext context) {
    return createRescanItem(context);
  }

  /** Create and Package New IP: a design becomes an IP of a repository. */
  protected ResourceMenuItem createAddDesignMenuItem(ViewContext context) {
    return commandItem(context, GuiCommand.IP_PACKAGER_WIZARD, "Add Design to Repository...");
  }

  /** Reads one repository again. */
  protected ResourceMenuItem createRefreshRepositoryMenuItem(final ViewContext context, final IpRepository repository) {
    ResourceMenuItem item = new ResourceMenuItem(new AbstractAction("Refresh Repository") {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (context != null && context.getProject() != null && repository != null) {
          DesignCommands.refreshRepo(context.getProject(), repository.getLocation());
          refreshRepositoriesView();
        }
      }
    }, (HResource) null);
    item.setEnabled(repository != null && context != null && context.getProject() != null);
    return item;
  }

  /** The objects that have a row, as the tree keeps them. */
  protected class RowRegistry {

    public List<SelectableObject> getObjects() {
      return new ArrayList<>(rowIndex.keySet());
    }

    /** Forgets an object's row (the source is the panel that asks). */
    public void remove(SelectableObject object, Object source) {
      rowIndex.remove(object);
    }
  }
}
