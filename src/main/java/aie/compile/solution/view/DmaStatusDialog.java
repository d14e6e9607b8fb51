/*
 * Shows a sortable tree table of DMA channel runtime status, with one top-level row for each
 * request key held by the status model, ordered by tile location. Each cell value is looked up on
 * demand from the status model through StatusRow.getCellValue. Buffer, Port and Net cells act as
 * hyperlinks: PortLinkEditor fills the shared linkedItems list when a cell is rendered and pushes
 * it to the selection manager on click. BD cells use ChannelLinkEditor, which opens the status
 * file at the line for that channel. The constructor must load the status model and install the
 * table model before rebuildRows runs, because both the sort and the rows read them.
 */
package aie.compile.solution.view;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StringCellEditor;
import com.jidesoft.grid.ToolTipSupport;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.AppContext;
import ui.core.reports.base.util.ReportFiles;
import ui.core.model.ObjectTypes;
import ui.aie.graph.AieStatusFile;
import ui.aie.graph.AieStreamNet;
import ui.aie.graph.BdPosition;
import ui.aie.graph.BufferNode;
import ui.aie.graph.ConnectionEntry;
import ui.aie.graph.EdgeItem;
import ui.aie.graph.Location;
import ui.aie.graph.SolutionGraph;
import ui.buildsummary.RunSummaryData;
import ui.data.SelectableObject;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.SelectionMenuBuilder;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.table.cells.LinkCellComponent;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;

public class DmaStatusDialog extends BaseTreePanel {

  /**
   * Model column indices run consecutively from 0 to 10, so the three packet columns must stay
   * last: cutting the count to BASE_COLUMN_COUNT (8) leaves columns 0 to 7 and drops them, while
   * FULL_COLUMN_COUNT gives 11.
   */
  private static final int COL_DMA_CHANNEL = 0;
  private static final int COL_COLUMN = COL_DMA_CHANNEL + 1;
  private static final int COL_ROW = COL_COLUMN + 1;
  private static final int COL_STATUS = COL_ROW + 1;
  private static final int COL_BD = COL_STATUS + 1;
  private static final int COL_BUFFER = COL_BD + 1;
  private static final int COL_PORT = COL_BUFFER + 1;
  private static final int COL_NET = COL_PORT + 1;
  private static final int COL_PACKET_TYPE = COL_NET + 1;
  private static final int COL_PACKET_ID = COL_PACKET_TYPE + 1;
  private static final int COL_TLAST_SUPPRESS = COL_PACKET_ID + 1;
  // column count without the packet columns
  private static final int BASE_COLUMN_COUNT = COL_PACKET_TYPE;
  // column count including the packet columns
  private static final int FULL_COLUMN_COUNT = COL_TLAST_SUPPRESS + 1;

  /**
   * Solution graph taken from the controller; it decides whether the packet columns appear and
   * seeds every context menu.
   */
  private final SolutionGraph deviceConfig;
  private CompileSolutionView controller;
  /**
   * Source of every cell value and link target; it is assigned only in the constructor, so the
   * rows reflect the model held at that time.
   */
  private AieStatusFile statusModel;
  /**
   * Shared by all PortLinkEditor instances: it is refilled each time a link cell is created or
   * configured, and it is consumed and cleared when a link is clicked.
   */
  private ArrayList<SelectableObject> linkedItems = new ArrayList<>();
  /**
   * Key under which the search action is registered for this table.
   */
  private static final String TABLE_KEY = "_aie_dma_runtime_status_table";
  // componente para navegar pela ferramenta de busca
  private ToolBar statusTable;

  /**
   * Creates the DMA runtime status panel.
   */
  public DmaStatusDialog(CompileSolutionView controller, HResource resource) {
    super(AppContext.getMainFrame(), true, resource);
    this.deviceConfig = controller.getSolution();
    this.controller = controller;
    // Must be set before rebuildRows, which reads the request keys and cell data from it.
    this.statusModel = getStatusModel();
    setTableModel(new StatusTableModel());
    // Registers the panel with the main frame's selection manager so it receives selection
    // changes.
    AppContext.getMainFrame().getSelectionManager().addSelectionListener(this);
    rebuildRows();
    buildStatusTable();
  }

  public AieStatusFile getStatusModel() {
    return controller.getSourceModel();
  }

  /**
   * Returns the file of the run summary, or null if there is none.
   */
  public File getDeviceFile() {
    // Yields null when the runtime data has no run summary, so callers must check for null.
    RunSummaryData runSummaryData = ReportFiles.findRunSummary(controller.getRuntimeData());
    return runSummaryData != null ? runSummaryData.getFile() : null;
  }

  /**
   * Takes a model index; the same four columns get blue styling, hyperlink editors and
   * editability.
   */
  final boolean isLinkColumn(int column) {
    return column == COL_NET
        || column == COL_PORT
        || column == COL_BUFFER
        || column == COL_BD;
  }

  @Override
  protected SortableTable createTable() {
    this.sortableTable = new TreeTable2(getResource()) {

      @Override
      public String getStateKey() {
        return null;
      }

      @Override
      public TableCellRenderer createColumnRenderer(int columnIndex) {
        // Boolean cells get a check-box style renderer; every other column uses a styled label so
        // the link columns can be coloured.
        if (columnIndex == COL_TLAST_SUPPRESS) {
          return new CellRendererFactory.BooleanRenderer(DmaStatusDialog.this);
        } else {
          return new ActivatableRenderer(DmaStatusDialog.this) {
            @Override
            protected void customizeStyledLabel(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
              super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
              // The renderer receives a view index, and columns can be reordered, so it converts
              // to the model index before testing for a link column.
              int col = sortableTable.convertColumnIndexToModel(column);
              if (isLinkColumn(col)) {
                // Missing buffer, port or net values come back as empty strings and are left
                // unstyled; otherwise the whole text, from 0 to its length, is painted blue.
                if (!value.toString().isEmpty()) {
                  addStyleRange(new StyleRange(0, value.toString().length(), 0, Color.blue, null, 0, null, null, 0.0F));
                }
              }
            }
          };
        }
      }

      @Override
      public javax.swing.table.TableCellEditor createColumnEditor(int columnIndex) {
        // BD opens source, the other link columns select design objects, and the remaining columns
        // get a plain string editor, though isCellEditable keeps them from editing.
        if (columnIndex == COL_BD) {
          return new ChannelLinkEditor();
        } else if (isLinkColumn(columnIndex)) {
          return new PortLinkEditor(columnIndex);
        } else {
          return new StringCellEditor();
        }
      }

    };
    return sortableTable;
  }

  public ToolBar getStatusTable() {
    return statusTable;
  }

  private ToolBar buildStatusTable() {
    // Builds the search toolbar bound to this panel under TABLE_KEY, then lays it out.
    statusTable = new ToolBar("aie_dma_runtime_status.table", null, toolBarContext);
    SearchablePanel.createSearchAction(statusTable, this, TABLE_KEY, false);
    SearchablePanel.bindSearchButton(statusTable.getButton("search"), this);
    statusTable.addSeparator();
    statusTable.finishLayout();
    return statusTable;
  }

  @Override
  protected void populatePopupMenu(JPopupMenu po) {
    // Adds show items for block instances, ports and buffers, then navigate, highlight, copy and
    // export entries for the current selection.
    final AieContextMenu contextMenu = new AieContextMenu(deviceConfig);
    po.add(contextMenu.createShowItem(ObjectTypes.FRANK_AIE_BLOCK_INSTANCE));
    po.add(contextMenu.createShowItem(ObjectTypes.FRANK_AIE_BLOCK_INSTANCE_PORT));
    po.add(contextMenu.createShowItem(ObjectTypes.FRANK_AIE_BUFFER_INSTANCE));
    SelectionMenuBuilder menuBuilder = new SelectionMenuBuilder(getSelectionContext(), getSelectedObjects(), true);
    po.add(contextMenu.createNavigateItem());
    po.addSeparator();
    menuBuilder.addHighlightMenu(po, getSelectedObjects());
    po.add(contextMenu.createCopyItem());
    po.add(contextMenu.createExportItem());
  }

  public void rebuildRows() {
    // Rows are cleared first and added while the model is adjusting, which is switched off again
    // after the last row.
    treeModel.clear();
    treeModel.setAdjusting(true);
    // The keys are copied into a local list so sorting leaves the model's own collection
    // untouched.
    ArrayList<EdgeItem> requestKeys = new ArrayList<EdgeItem>(statusModel.getRequestKeys());
    requestKeys.sort(new Comparator<EdgeItem>() {

      @Override
      public int compare(EdgeItem o1, EdgeItem o2) {
        return compareItems(o1, o2);
      }

      // Order: primary locations before secondary, then lower column, then lower row, then
      // source-ended before target-ended items, then lower id. For example, primary items at tiles
      // (2,1) and (1,3) sort (1,3) first because column 1 is less than 2.
      public int compareItems(EdgeItem o1, EdgeItem o2) {
        if (o1.equals(o2)) {
          return 0;
        }
        // An item's location is its source when one is present, otherwise its target; the id
        // follows the same choice.
        Location loc1 = o1.getSource() != null ? o1.getSource() : o1.getTarget();
        Location loc2 = o2.getSource() != null ? o2.getSource() : o2.getTarget();
        if (loc1.isSecondary() != loc2.isSecondary()) {
          return loc1.isSecondary() ? 1 : -1;
        }
        int id1 = o1.getSource() != null ? o1.getSourceId() : o1.getTargetId();
        int id2 = o2.getSource() != null ? o2.getSourceId() : o2.getTargetId();
        if (loc1.getColumn() != loc2.getColumn()) {
          return loc1.getColumn() < loc2.getColumn() ? -1 : 1;
        } else if (loc1.getRow() != loc2.getRow()) {
          return loc1.getRow() < loc2.getRow() ? -1 : 1;
        } else if (o1.getSource() != null && o2.getSource() == null || o1.getTarget() != null && o2.getTarget() == null) {
          return o1.getSource() != null ? -1 : 1;
        } else {
          return id1 < id2 ? -1 : 1;
        }
      }
    });
    // Each request key becomes one top-level row, so the tree has a single level.
    for (EdgeItem requestKey : requestKeys) {
      StatusRow statusRow = new StatusRow(requestKey);
      addRow(null, statusRow, true);
    }
    treeModel.setAdjusting(false);
    // Expanding and resizing happen only when the runtime data does not ask for collapsed rows.
    if (!controller.getRuntimeData().isCollapsedByDefault()) {
      expandAll();
      resizeColumns();
    }
  }

  private abstract class RowBase extends ExpandableDataRow {

  }

  /**
   * One table row per EdgeItem; its data object is the item itself, so selecting the row selects
   * the channel.
   */
  private class StatusRow extends RowBase {

    private EdgeItem item;

    public StatusRow(EdgeItem item) {
      this.item = item;
    }

    public EdgeItem getChannel() {
      return item;
    }

    @Override
    public String getDisplayText(boolean fullName) {
      return item.getName();
    }

    @Override
    public Object getCellValue(int column) {
      switch (column) {
        case COL_DMA_CHANNEL:
          // Returns the row itself for the tree column, which shows the item's name as its display
          // text.
          return this;
        case COL_COLUMN:
          // Column and row come from the source location if present, else the target, matching the
          // sort order.
          return item.getSource() != null ? item.getSource().getColumn() : item.getTarget().getColumn();
        case COL_ROW:
          return item.getSource() != null ? item.getSource().getRow() : item.getTarget().getRow();
        case COL_STATUS:
          // A non-empty reason takes precedence; only when it is empty is the request state's name
          // shown.
          String reason = statusModel.describeReason(item);
          if (reason.length() > 0) {
            return reason;
          } else {
            return statusModel.getRequestState(item).getName();
          }
        case COL_BD:
          return statusModel.getRequestId(item);
        case COL_BUFFER:
          BufferNode entry = statusModel.findLockEntry(item);
          if (entry != null) {
            return entry.getName();
          }
          break;
        case COL_PORT:
          ConnectionEntry tileEntry = statusModel.getTileEntry(item);
          if (tileEntry != null) {
            return tileEntry.getName();
          }
          break;
        case COL_NET:
          AieStreamNet details = statusModel.getDetails(item);
          if (details != null) {
            return details.getName();
          }
          break;
        case COL_PACKET_TYPE:
          if (statusModel.isPacketSwitched(item)) {
            return statusModel.getPacketType(item);
          }
          break;
        case COL_PACKET_ID:
          if (statusModel.isPacketSwitched(item)) {
            return statusModel.getPacketId(item);
          }
          // Integer column: an empty cell holds null rather than a string.
          return null;
        case COL_TLAST_SUPPRESS:
          // Only items whose target is a BdPosition carry a TLast value; others show an empty
          // cell.
          if (item.getTarget() instanceof BdPosition) {
            return statusModel.isTlastSuppressed(item);
          }
          // Boolean column: an empty cell holds null rather than a string.
          return null;
      }
      // Link and packet-type cells with nothing to show fall through to an empty string.
      return "";
    }

    @Override
    public SelectableObject getData() {
      return item;
    }

    @Override
    public boolean isCellEditable(int column) {
      // Only link columns are editable, since clicking a hyperlink goes through the cell editor.
      return isLinkColumn(column);
    }
  }

  private class StatusTableModel extends ExpandableTreeModel<RowBase> implements ToolTipSupport {

    @Override
    public int getColumnCount() {
      // Without packet switching in the solution, the count drops to 8, hiding Packet Type, Packet
      // ID and TLast Suppress.
      if (deviceConfig.hasPacketSwitching()) {
        return FULL_COLUMN_COUNT;
      }
      return BASE_COLUMN_COUNT;
    }

    @Override
    public String getColumnName(int i) {
      switch (i) {
        case COL_DMA_CHANNEL:
          return "DMA Channel";
        case COL_COLUMN:
          return "Column";
        case COL_ROW:
          return "Row";
        case COL_STATUS:
          return "Status";
        case COL_BD:
          return "BD";
        case COL_BUFFER:
          return "Buffer";
        case COL_PORT:
          return "Port";
        case COL_NET:
          return "Net";
        case COL_PACKET_TYPE:
          return "Packet Type";
        case COL_PACKET_ID:
          return "Packet ID";
        case COL_TLAST_SUPPRESS:
          return "TLast Suppress";
      }
      return "unknown";
    }

    @Override
    public String getToolTipText(int columnIndex) {
      // The packet columns and TLast Suppress have no tooltip and get an empty string.
      switch (columnIndex) {
        case COL_DMA_CHANNEL:
          return "DMA Channel at tile [Column, Row] id";
        case COL_COLUMN:
          return "Column of the tile in AI Engine array";
        case COL_ROW:
          return "Row of the tile in AI Engine array";
        case COL_STATUS:
          return "DMA Channel status. (One of Idle, Starting, Running, Stalled on lock)";
        case COL_BD:
          return "Current Buffer Descriptor";
        case COL_BUFFER:
          return "Buffer connected to the DMA channel";
        case COL_PORT:
          return "AI Engine Kernel Port connected to the DMA channel";
        case COL_NET:
          return "AI Engine Net connected to the DMA channel";
        default:
          break;
      }
      return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
      // Column and row numbers and the packet id are typed Integer, TLast Suppress Boolean,
      // everything else String, matching the values getCellValue returns.
      switch (columnIndex) {
        case COL_COLUMN:
        case COL_ROW:
        case COL_PACKET_ID:
          return Integer.class;
        case COL_TLAST_SUPPRESS:
          return Boolean.class;
      }
      return String.class;
    }
  }

  /**
   * Hyperlink editor for the Buffer, Port and Net columns that selects the object behind the
   * clicked cell.
   */
  public class PortLinkEditor extends HyperlinkTableCellEditorRenderer {

    private int column;

    public PortLinkEditor(int column) {
      this.column = column;
      setActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Selects whatever updateLinkedItems last gathered, then clears the list so a later
          // click without a fresh update selects nothing.
          AppContext.getMainFrame().getSelectionManager().setSelection(linkedItems.iterator(), this);
          linkedItems.clear();

        }
      });
    }

    /**
     * Resolves the view row to its StatusRow, converts the view column to a model column, and adds
     * the one matching object if the status model has one; other rows leave the list empty.
     */
    private void updateLinkedItems(int row, int col) {
      linkedItems.clear();
      if (sortableTable.getRowAt(row) instanceof StatusRow) {
        StatusRow statusRow = (StatusRow) sortableTable.getRowAt(row);
        EdgeItem request = (EdgeItem) statusRow.getData();
        int cl = sortableTable.convertColumnIndexToModel(col);
        if (cl == COL_PORT) {
          ConnectionEntry tileEntry = statusModel.getTileEntry(request);
          if (tileEntry != null) {
            linkedItems.add(tileEntry);
          }
        } else if (cl == COL_NET) {
          AieStreamNet net = statusModel.getDetails(request);
          if (net != null) {
            linkedItems.add(net);
          }
        } else if (cl == COL_BUFFER) {
          BufferNode entry = statusModel.findLockEntry(request);
          if (entry != null) {
            linkedItems.add(entry);
          }
        }
      }
    }

    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int col) {
      updateLinkedItems(row, col);
      return new LinkCellComponent(2);
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component component, boolean isSelected, Object value, boolean hasFocus, boolean isEditable, int row, int col) {
      // The list is refreshed before the superclass configures the component, so a click acts on
      // the cell being configured.
      updateLinkedItems(row, col);
      super.configureTableCellEditorRendererComponent(table, component, isSelected, value, hasFocus, isEditable, row, col);
    }
  }

  public class ChannelLinkEditor extends HyperlinkTableCellEditorRenderer {

    /**
     * Channel of the row last created or configured by this editor; the click handler reads it.
     */
    public EdgeItem selected;

    public ChannelLinkEditor() {
      setActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          int z = statusModel.findIndexLine(selected);
          if (z != -1) {
            String path = statusModel.getPath() + ":" + z;
            new AieContextMenu(deviceConfig).openSourceAt(DmaStatusDialog.this, path);
          }
        }
      });
    }

    /**
     * Non-StatusRow rows leave the previous selection in place.
     */
    private void updateSelected(int row, int col) {
      if (sortableTable.getRowAt(row) instanceof StatusRow) {
        StatusRow statusRow = (StatusRow) sortableTable.getRowAt(row);
        selected = (EdgeItem) statusRow.getData();
      }
    }

    @Override
    public Component createTableCellEditorRendererComponent(JTable table, int row, int col) {
      updateSelected(row, col);
      return new LinkCellComponent(2);
    }

    @Override
    public void configureTableCellEditorRendererComponent(JTable table, Component component, boolean isSelected, Object value, boolean hasFocus, boolean isEditable, int row, int col) {
      updateSelected(row, col);
      super.configureTableCellEditorRendererComponent(table, component, isSelected, value, hasFocus, isEditable, row, col);
    }
  }

}
