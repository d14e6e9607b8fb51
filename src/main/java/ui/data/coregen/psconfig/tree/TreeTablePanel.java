package ui.data.coregen.psconfig.tree;

import com.jidesoft.grid.Row;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.customizerjni.HACGCJModel;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;

/**
 * A configuration tree table of a customizer. Built with a tree of a tree document, it shows one
 * row per tree node (Name, Value, Description): a node with a parameter shows the customizer's
 * value of it (the document's value until the customizer holds one), and editing the value sets
 * the parameter. Built without a tree (the isolation editor), the rows come from the subclass's
 * rebuildRows and the columns are the XmpuColumnTypes; the subclass calls initTable and
 * initLayout. The panel follows the customizer model: each update shows the values again.
 */
@SuppressWarnings("serial")
public class TreeTablePanel extends JPanel implements HACGCJModel.HACGCJCustomizerListener {

  /** A row of the tree: the object it shows. */
  public abstract static class TreeRow extends ExpandableDataRow<TreeRow> {
    protected final SelectableObject data;

    protected TreeRow(SelectableObject data, ExpandableTreeModel model) {
      super(model);
      this.data = data;
    }

    @Override
    public SelectableObject getData() {
      return data;
    }

    @Override
    public String getDisplayText(boolean fullyQualified) {
      return data == null ? "" : data.getName();
    }

    /** The row's tooltip, null for none. */
    public String getToolTip() {
      return null;
    }
  }

  /** The rows of the table under the column titles the panel gives. */
  public static class RowModel extends ExpandableTreeModel<TreeRow> {
    private final String[] columns;

    RowModel(String[] columns) {
      this.columns = columns;
    }

    @Override
    public int getColumnCount() {
      return columns.length;
    }

    @Override
    public String getColumnName(int column) {
      return columns[column];
    }
  }

  /** The table; its tooltips are the rows' tooltips. */
  public class ParamTreeTable extends TreeTable2 {
    ParamTreeTable(RowModel model, HResource resource) {
      super(model, resource);
    }

    /** Shows the row: its parents are expanded and it is scrolled to. */
    public void showRow(ExpandableDataRow row) {
      scrollToRow(row);
    }

    @Override
    public String getToolTipText(MouseEvent e) {
      if (!isTooltipOn) {
        return null;
      }
      Row r = getRowAt(rowAtPoint(e.getPoint()));
      return r instanceof TreeRow ? ((TreeRow) r).getToolTip() : null;
    }
  }

  /** A node of a document tree, with the parameter it shows (or none). */
  class ParamRow extends TreeRow {
    private final ParamValue param;

    ParamRow(PinTree.Node node, ParamValue param) {
      super(new NodeData(node.getName(), "PARAM"), tableModel);
      this.param = param;
    }

    @Override
    public Object getCellValue(int column) {
      if (column == 0) {
        return data.getName();
      }
      if (param == null) {
        return "";
      }
      if (column == 1) {
        String v = customizerModel.getParamValue(param.getParamName());
        return v.isEmpty() ? param.getValue() : v;
      }
      ParamDescriptor d = parmDescMap == null ? null : parmDescMap.get(param.getParamName());
      return d == null ? "" : d.getDescription().trim();
    }

    @Override
    public boolean isCellEditable(int column) {
      return column == 1 && param != null;
    }

    @Override
    public void setValueAt(Object value, int column) {
      String v = value == null ? "" : value.toString().trim();
      if (isCellEditable(column) && !v.equals(getCellValue(1))) {
        customizerModel.setParamValue(param.getParamName(), v);
      }
    }

    @Override
    public String getToolTip() {
      if (param == null) {
        return null;
      }
      ParamDescriptor d = parmDescMap == null ? null : parmDescMap.get(param.getParamName());
      String text = d == null || d.getDescription().trim().isEmpty() ? param.getParamName() : d.getDescription().trim();
      return ToolTipFormatter.formatMessage(treeTable, text);
    }
  }

  static final String[] PARAM_COLUMNS = { "Name", "Value", "Description" };

  protected HACGCJModel customizerModel;
  protected PinTree tree;
  protected HashMap<Integer, ParamValue> paramMap;
  protected HashMap<String, ParamDescriptor> parmDescMap;
  protected boolean isTooltipOn;
  protected HResource hResource;
  protected ParamTreeTable treeTable;
  protected RowModel tableModel;
  protected List<TreeRow> rootRows = new ArrayList<TreeRow>();
  protected TreeRow currentNode;

  /** The panel of a document tree (null: no rows). */
  public TreeTablePanel(HACGCJModel customModel, PinTree tree, HashMap<Integer, ParamValue> paramMap,
      HashMap<String, ParamDescriptor> parmDescMap, boolean isTooltipOn, HResource hResource) {
    this(customModel, paramMap, parmDescMap, isTooltipOn, hResource);
    this.tree = tree;
    initTable();
    initLayout();
    treeTable.expandAll();
  }

  /** For a subclass that builds its own rows; it calls initTable and initLayout. */
  protected TreeTablePanel(HACGCJModel customModel, HashMap<Integer, ParamValue> paramMap,
      HashMap<String, ParamDescriptor> parmDescMap, boolean isTooltipOn, HResource hResource) {
    super(new BorderLayout());
    this.customizerModel = customModel;
    this.paramMap = paramMap == null ? new HashMap<Integer, ParamValue>() : paramMap;
    this.parmDescMap = parmDescMap;
    this.isTooltipOn = isTooltipOn;
    this.hResource = hResource;
  }

  /** Makes the model and the table, listens to the customizer and shows the rows. */
  protected void initTable() {
    String[] columns;
    if (tree != null) {
      columns = PARAM_COLUMNS;
    } else {
      XmpuColumnTypes[] types = XmpuColumnTypes.values();
      columns = new String[types.length];
      for (int i = 0; i < types.length; i++) {
        columns[i] = types[i].getTitle();
      }
    }
    tableModel = new RowModel(columns);
    treeTable = new ParamTreeTable(tableModel, hResource);
    treeTable.setSortable(false);
    if (isTooltipOn) {
      javax.swing.ToolTipManager.sharedInstance().registerComponent(treeTable);
    }
    MouseListener listener = createMouseListener();
    if (listener != null) {
      treeTable.addMouseListener(listener);
    }
    customizerModel.addListener(this);
    rebuildRows();
    refreshTable();
  }

  protected void initLayout() {
    add(new JScrollPane(treeTable), BorderLayout.CENTER);
  }

  /** The clicks a subclass handles beyond the table's own (none here). */
  protected MouseListener createMouseListener() {
    return null;
  }

  /** One row per node of the document tree. */
  protected void rebuildRows() {
    rootRows.clear();
    if (tree != null) {
      for (PinTree.Node n : tree.getNodes()) {
        addNode(n, null);
      }
    }
  }

  private void addNode(PinTree.Node node, ExpandableDataRow parent) {
    ParamRow row = new ParamRow(node, node.getParamId() == null ? null : paramMap.get(node.getParamId()));
    addChildRow(parent, row);
    for (PinTree.Node c : node.getChildren()) {
      addNode(c, row);
    }
  }

  /** Adds a row under a parent row, or at the top for null. */
  protected void addChildRow(ExpandableDataRow parent, ExpandableDataRow row) {
    if (parent == null) {
      rootRows.add((TreeRow) row);
    } else {
      parent.addChild(row);
    }
  }

  /** Takes all rows out of the table. */
  protected void clearRows() {
    tableModel.clear();
    rootRows.clear();
  }

  /** Shows the rows built by rebuildRows. */
  protected void refreshTable() {
    tableModel.setOriginalRows(new ArrayList<TreeRow>(rootRows));
    treeTable.refreshTable();
  }

  /**
   * A click in the first (tree) column on a row selects that row and makes it the current node;
   * it is then handled. Other clicks are left to the caller.
   */
  protected boolean handleFirstColumnSelection(Point point) {
    int column = treeTable.columnAtPoint(point);
    int row = treeTable.rowAtPoint(point);
    if (column < 0 || row < 0 || treeTable.convertColumnIndexToModel(column) != 0) {
      return false;
    }
    Row r = treeTable.getRowAt(row);
    if (!(r instanceof TreeRow)) {
      return false;
    }
    treeTable.setSelectedRow(r);
    setCurrentNode((TreeRow) r);
    return true;
  }

  /** The model column at a table x position (-1 outside the columns). */
  protected int getXmpuColforXAxis(int x) {
    int column = treeTable.columnAtPoint(new Point(x, 0));
    return column < 0 ? -1 : treeTable.convertColumnIndexToModel(column);
  }

  /** The text of the cell at a table point, "" outside the cells. */
  protected String getCellSelection(Point point) {
    int row = treeTable.rowAtPoint(point);
    int column = treeTable.columnAtPoint(point);
    if (row < 0 || column < 0) {
      return "";
    }
    Object v = treeTable.getValueAt(row, column);
    return v == null ? "" : v.toString();
  }

  protected void setCurrentNode(TreeRow node) {
    currentNode = node;
  }

  /** The objects of the selected rows. */
  public ArrayList<SelectableObject> getSelectedObjects() {
    ArrayList<SelectableObject> out = new ArrayList<SelectableObject>();
    for (int index : treeTable.getSelectedRows()) {
      Row r = treeTable.getRowAt(index);
      if (r instanceof TreeRow) {
        out.add(((TreeRow) r).getData());
      }
    }
    return out;
  }

  /** The row that shows the object, null when none does. */
  protected ExpandableDataRow findRow(SelectableObject item) {
    for (TreeRow r : tableModel.getRows(true)) {
      if (r.getData() == item) {
        return r;
      }
    }
    return null;
  }

  @Override
  public void update(HACGCJModel model) {
    if (tableModel.getRowCount() > 0) {
      tableModel.fireTableRowsUpdated(0, tableModel.getRowCount() - 1);
    }
  }

  @Override
  public void updateToolTip(HACGCJModel model) {
    treeTable.repaint();
  }

  @Override
  public void cleanup() {
    customizerModel.removeListener(this);
  }
}
