package ui.pragma.bindtree;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaDetail;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaDetailManager;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaFunction;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaLoop;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaOpType;
import com.autoesl.autopilot.ui.models.bindinfo.PragmaStorageType;
import com.autoesl.autopilot.ui.models.module.ModuleInfo;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import ui.views.report.hls.pragma.items.FunctionItem;
import ui.views.report.hls.pragma.items.LoopItem;
import ui.views.report.hls.pragma.items.OpTypeItem;
import ui.views.report.hls.pragma.items.PragmaItem;
import ui.views.report.hls.pragma.items.StorageItem;
import ui.frmwork.AppContext;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.frmwork.event.Event2;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.utils.StringUtils3;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.table.grid.TreeTable2;

public class BindTreeDialog extends BaseTreePanel
{
  private final PragmaFunction treeRoot;
  /**
   * True selects op rows and OpTableModel columns; false selects storage rows and
   * StorageTableModel columns.
   */
  private final boolean opMode;

  public BindTreeDialog(ModuleInfo moduleInfo, boolean opMode)
  {
    super(((AppContext) null).getFrame(), true, false, false, (HResource) null);

    this.opMode = opMode;

    treeRoot = PragmaDetailManager.getInstance().getAllPragmaDetailAsTree(moduleInfo);

    ArrayList<PragmaTreeNode> items = new ArrayList<>();
    treeModel = this.opMode ? new OpTableModel(items) : new StorageTableModel(items);
    setTableModel(treeModel);

    buildTree();
  }

  @Override
  protected SortableTable createTable()
  {
    treeTable = new BindTableView(getResource());
    // Column 0 holds the tree's expand handles, the same column that BindTableView gives the icon
    // renderer.
    treeTable.setExpandableColumn(0);
    treeTable.setFilterable(false);

    return treeTable;
  }

  /* ****************************************************************************************** */
  // Selection

  /** @return The selected {@link PragmaTreeNode} or null. */
  public PragmaTreeNode getSelectedNode()
  {
    int row = treeTable.getSelectedRow();
    // -1 means no row is selected.
    if (row == -1) return null;
    PragmaTreeNode node = (PragmaTreeNode) treeTable.getRowAt(row);
    return node;
  }

  /* ****************************************************************************************** */
  // Context menu

  @Override
  protected void populatePopupMenu(JPopupMenu menu)
  {
    PragmaTreeNode node = getSelectedNode();
    if (node == null) return;

    // With no selection no item is added at all; the item is disabled when the node has no source
    // path, so gotoSource is only reachable for rows that can open a file.
    menu.add(createGotoSourceItem(StringUtils3.isNotEmpty(node.getSourcePath())));
  }

  /* ****************************************************************************************** */
  // Tree building

  private void buildTree()
  {
    if (treeRoot == null) return;

    PragmaItem rootInfo = createItem(treeRoot);
    PragmaTreeNode rootNode = new PragmaTreeNode(rootInfo, treeModel);
    addNode(null, rootNode);

    ArrayList<PragmaDetail> details = treeRoot.getChildren();
    if (details != null) addDetails(rootNode, details);

    // Expanding and fitting are queued on the event thread, so they run after the constructor has
    // finished adding every row.
    SwingUtilities.invokeLater(() ->
    {
      expandAll();
      fitColumns();
    });
  }

  /**
   * Adds each detail under parentNode and recurses into its children before moving to the next
   * sibling, so rows keep the tree's order.
   */
  private void addDetails(PragmaTreeNode parentNode, ArrayList<PragmaDetail> details)
  {
    for(PragmaDetail data : details)
    {
      PragmaItem info = createItem(data);
      // A detail with no item for the current mode is dropped together with its whole subtree,
      // since the recursion below is skipped as well.
      if (info == null) continue;
      PragmaTreeNode newNode = new PragmaTreeNode(info, treeModel);
      addNode(parentNode, newNode);

      ArrayList<PragmaDetail> children = data.getChildren();
      if (children != null && children.size() > 0)
      {
        addDetails(newNode, children);
      }
    }
  }

  private PragmaItem createItem(PragmaDetail data)
  {
    if (data instanceof PragmaFunction)
      return new FunctionItem((PragmaFunction) data);

    if (data instanceof PragmaLoop)
      return new LoopItem((PragmaLoop) data);

    if (!opMode)
    {
      if (data instanceof PragmaStorageType)
      {
        return new StorageItem((PragmaStorageType) data);
      }
    }
    else
    {
      if (data instanceof PragmaOpType)
      {
        return new OpTypeItem((PragmaOpType) data);
      }
    }

    return null;
  }

  @Override
  public void refresh()
  {
  }

  private class BindTableView extends TreeTable2
  {
    private BindTableView(HResource resource)
    {
      super(resource);
    }

    @Override
    public String getColumnSettingsKey() { return "HLS_REPORT_BIND_TREE_COLUMNS"; }

    @Override
    public TableCellRenderer getColumnRenderer(int iCol)
    {
      // Column 0 gets the icon renderer and every other column the text renderer; a new renderer
      // is built on each call.
      switch (iCol)
      {
        case 0:
          return new IconCellRenderer(BindTreeDialog.this);
        default:
          return new TextCellRenderer(BindTreeDialog.this);
      }
    }
  }

  private class IconCellRenderer extends ActivatableRenderer
  {
    private IconCellRenderer(CellRendererFactory rendererFactory)
    {
      super(rendererFactory);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // The base class fills in text and colours first, and the icon is then set on top.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      // The view column is mapped to the model and then through any wrapping model to the actual
      // column, so the icon stays on the tree column even when columns are moved.
      if (TableModelWrapperUtils.getActualColumnAt(treeModel, treeTable.convertColumnIndexToModel(column)) == 0)
      {
        // Uses the view row, as getSelectedNode does.
        PragmaTreeNode rowObj = (PragmaTreeNode) treeTable.getRowAt(row);
        setIcon(rowObj.getIcon());
      }
      return this;
    }
  }

  public ResourceMenuItem createGotoSourceItem(boolean enabled)
  {
    ResourceMenuItem item = new ResourceMenuItem("Goto Source", (HResource) null);
    item.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // gotoSource runs after the current action event has been handled rather than inside it.
        SwingUtilities.invokeLater(() ->
        {
          gotoSource();
        });
      }
    });
    item.setEnabled(enabled);
    return item;
  }

  @Override
  public void handleEvent(Event2 e)
  {
    super.handleEvent(e);
  }

  /**
   * Opens the selected node's source file at its line number; does nothing when no row is selected
   * or the path is empty.
   */
  private void gotoSource()
  {
    PragmaTreeNode rowObj = getSelectedNode();
    if (rowObj == null) return;

    String srcPath = rowObj.getSourcePath();
    int line = rowObj.getLineNumber();

    if (StringUtils3.isNotEmpty(srcPath))
    {
      ((AppContext) null).openFile(this, new File(srcPath), line);
    }
  }
}
