/*
 * Displays clock pair timing rows from a ClockPairTableModel in a sortable, single-selection JIDE
 * grid, with a right-click menu to report timing, select, highlight, mark, copy or export.
 * updateTiming is the entry point for new data: it loads the model, pushes any change of
 * significant digits into the numeric renderers and re-sorts. The grid's model sits behind sorting
 * wrappers. For that reason collectSelectedPair, scrollToRow and toModelRow translate between view
 * rows, wrapped-model rows and tableModel rows through TableModelWrapperUtils. The host
 * ViewContext supplies commands, icons, selection and cross-probing.
 */
package ui.views.clockpair;

import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.timing.TimingData;
import ui.views.timing.TimingElementTable;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.Event2;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.menu.SelectionMenuBuilder;
import ui.resource.PAResourceAtoD;
import ui.utils.AppEnvironment;
import ui.utils.TextAlignment;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.table.grid.ResourceTable;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.renderers.BaseCellRenderer;
import ui.views.ViewContext;
import ui.views.common.PopupMenuHelper;
import ui.views.common.SelectionOrigin;
import ui.views.timing.report.ReportTimingCommand;
import ui.views.timing.SlackSummaryRenderer;
import ui.views.timing.TimingColumnComparators;
import ui.views.timing.TimingMenuItems;
import ui.views.timing.TimingTableView;
import ui.views.timing.data.values.SlackValue;

public class ClockPairTable extends TimingElementTable implements TimingTableView {

   /**
    * Innermost data model; grid row and column indexes pass through sorting wrappers and must be
    * mapped back before this model's getters are called.
    */
   ClockPairTableModel tableModel;
   /**
    * Host context used for the frame, commands, selection manager, icons and cross-probe manager.
    */
   protected ViewContext host;

   public ClockPairTable(ViewContext viewContext) {
      super(viewContext.getOwner(), PAResourceAtoD.ClockPairTablePanel_CLOCK_PAIR_TABLE);
      String title = "Clock Pair Table";
      this.host = viewContext;
      this.tableModel = new ClockPairTableModel();
      this.setModel(this.tableModel);
      // factory method invoked through a typed null reference
      this.scrollPane.setBorder(((BorderFactory2)null).createBorder(true));
   }

   @Override
   protected void setModel(TableModel tableModel) {
      super.setModel(tableModel);
      // The grid's model may be wrapped several times; the comparator context provider is
      // installed only when a SortableTableModel is found in that chain.
      SortableTableModel sortableTableModel = (SortableTableModel)TableModelWrapperUtils.getActualTableModel(this.table.getModel(), SortableTableModel.class);
      if(sortableTableModel != null) {
         sortableTableModel.setColumnComparatorContextProvider(TimingColumnComparators.CONTEXT_PROVIDER);
      }

   }

   @Override
   protected ResourceTable createTable() {
      // Anonymous grid subclass whose overrides reach the outer tableModel and host through
      // ClockPairTable.this.
      this.table = new ResourceTable(this.tableModel, this.getResource()) {
         @Override
         public String getColumnsResourceKey() {
            return "CLOCK_INTERACTION_PAIR_TABLE_COLUMNS";
         }

         @Override
         public void fitColumnWidths() {
            // Only the columns TableUtils2.findColumn returns for 1 and 2 are considered; a column
            // it cannot find comes back null and is skipped.
            ArrayList list = new ArrayList();
            list.add(TableUtils2.findColumn(this, 1));
            list.add(TableUtils2.findColumn(this, 2));
            Iterator iterator = list.iterator();

            // shrink the two clock name columns when they are wider than the limit
            while(true) {
               TableColumn tableColumn;
               do {
                  do {
                     if(!iterator.hasNext()) {
                        return;
                     }

                     tableColumn = (TableColumn)iterator.next();
                  } while(tableColumn == null);
               } while(tableColumn.getWidth() <= SwingUtils.scale(210.0F));

               tableColumn.setPreferredWidth(SwingUtils.scale(200.0F));
            }
         }

         @Override
         protected void init(int gridId, HResource resource) {
            super.init(gridId, resource);
            this.addMouseListener(new MouseAdapter() {
               @Override
               public void mousePressed(MouseEvent mouseEvent) {
                  if(SwingUtilities.isRightMouseButton(mouseEvent)) {
                     // The pointer's row is selected before the selection is read, so flag and the
                     // Report Timing enablement reflect the state after the click.
                     selectRowAt(mouseEvent);
                     ListSelectionModel jMenuItem = getSelectionModel();
                     // flag is true when nothing is selected; each TimingMenuItems helper receives
                     // it along with the host and this table.
                     boolean flag = jMenuItem != null && jMenuItem.isSelectionEmpty();
                     JPopupMenu jMenuItem1 = new ResourcePopupMenu();
                     ResourceMenuItem jMenuItem2 = new ResourceMenuItem("Report Timing...", PAResourceAtoD.ClockPairTablePanel_REPORT_TIMING);
                     jMenuItem2.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                           openReport();
                        }
                     });
                     // Enabled only with a selection and while no background task runs (see
                     // hasSelection).
                     jMenuItem2.setEnabled(hasSelection());
                     jMenuItem1.add(jMenuItem2);
                     jMenuItem1.addSeparator();
                     TimingMenuItems.addSelectItems(jMenuItem1, ClockPairTable.this.host, flag, ClockPairTable.this);
                     TimingMenuItems.addHighlightItems(jMenuItem1, ClockPairTable.this.host, flag, ClockPairTable.this);
                     TimingMenuItems.addMarkItems(jMenuItem1, ClockPairTable.this.host, flag, ClockPairTable.this);
                     TimingMenuItems.addCopyItems(jMenuItem1, ClockPairTable.this.host, flag, ClockPairTable.this);
                     jMenuItem1.addSeparator();
                     String string2 = "Export to Spreadsheet";
                     // The export action is built over the host frame and this grid each time the
                     // menu opens.
                     ResourceMenuItem jMenuItem4 = new ResourceMenuItem(TableUtils2.createExportAction((Component)ClockPairTable.this.host.getFrame(), (SortableTable)ClockPairTable.this.table), PAResourceAtoD.ClockPairTablePanel_EXPORT_TO_SPREADSHEET);
                     jMenuItem1.add(jMenuItem4);
                     SwingUtils.showPopup(jMenuItem1, mouseEvent);
                  }

               }
            });
         }

         @Override
         public int[] getHighlightedRows() {
            // Rows come from the model as a list of Integer; null, not an empty array, is returned
            // when the model is missing or the list is null or empty.
            if(ClockPairTable.this.tableModel != null) {
               List list = ClockPairTable.this.tableModel.getHighlightedRowList();
               if(list != null && list.size() > 0) {
                  int[] _selectedRows = new int[list.size()];

                  for(int i = 0; i < list.size(); ++i) {
                     _selectedRows[i] = ((Integer)list.get(i)).intValue();
                  }

                  return _selectedRows;
               }
            }

            return null;
         }

         @Override
         public TableCellRenderer getColumnRenderer(int index) {
            // The view column index is mapped to a model column id, and a new renderer is created
            // per request. Ids 8 and 14 get NumericCellRenderer without negative formatting, and
            // ids 4, 5, 10 and 11 get it with negative formatting. Every other id gets
            // BaseCellRenderer, left-aligned for ids 1 and 2.
            int modelIndex = ClockPairTable.this.tableModel.getColumnId(index);
            switch (modelIndex) {
               case 8:
               case 14:
                  return new ClockPairTable.NumericCellRenderer(false, this.getSignificantDigits());
               case 4:
               case 5:
               case 10:
               case 11:
                  return new ClockPairTable.NumericCellRenderer(true, this.getSignificantDigits());
               default:
                  BaseCellRenderer jTableHeader = new BaseCellRenderer(false, this.getSignificantDigits());
                  if(modelIndex == 1 || modelIndex == 2) {
                     jTableHeader.setTextAlignment(TextAlignment.Horizontal.LEFT);
                  }

                  return jTableHeader;
            }
         }

         final boolean hasSelection() {
            ListSelectionModel selectionModel = this.getSelectionModel();
            // False while AppEnvironment reports a background task, even when a row is selected.
            return (selectionModel != null && !selectionModel.isSelectionEmpty()) && (!AppEnvironment.isBackgroundTask());
         }

         final void openReport() {
            // Passes false so cross-probing is not ignored. The report runs only for a two-element
            // result, and only when the REPORT_TIMING command is a ReportTimingCommand.
            String[] m = collectSelectedPair(false);
            if(m != null && m.length == 2) {
               CommandHandler cmd = ClockPairTable.this.host.getCommand(GuiCommand.REPORT_TIMING);
               if(cmd != null && cmd instanceof ReportTimingCommand) {
                  ((ReportTimingCommand)cmd).run(false, m[0], m[1], null);
               }
            }
         }

         @Override
         protected ISortableTableModel createSortableTableModel(TableModel tableModel) {
            return new SortableTableModel(tableModel) {
               @Override
               protected Comparator getComparator(int columnIndex) {
                  // The same comparator is returned for every column; columnIndex is not used.
                  return new Comparator() {
                     @Override
                     public int compare(Object obj1, Object obj2) {
                        // Nulls sort before any value, and the type of obj1 picks the comparison.
                        // Long and Integer compare numerically, so 5 comes before 12, whereas as
                        // text "12" would come before "5". SlackValue uses compareWith, and
                        // anything else compares toString results.
                        if(obj1 == null && obj2 == null) {
                           return 0;
                        } else if(obj1 == null) {
                           return -1;
                        } else if(obj2 == null) {
                           return 1;
                        } else if(obj1 instanceof Long) {
                           Long obj11 = (Long)obj1;
                           Long obj22 = (Long)obj2;
                           return obj11.compareTo(obj22);
                        } else if(obj1 instanceof Integer) {
                           Integer obj11 = (Integer)obj1;
                           Integer obj22 = (Integer)obj2;
                           return obj11.compareTo(obj22);
                        } else if(obj1 instanceof SlackValue) {
                           SlackValue obj11 = (SlackValue)obj1;
                           SlackValue obj22 = (SlackValue)obj2;
                           return obj11.compareWith(obj22);
                        } else {
                           String obj11 = obj1.toString();
                           String obj22 = obj2.toString();
                           return obj11.compareTo(obj22);
                        }
                     }
                  };
               }
            };
         }
      };
      // Several sort columns are allowed, while selection mode 0 is
      // ListSelectionModel.SINGLE_SELECTION, matching isMultiSelectionAllowed.
      this.table.setSortable(true);
      this.table.setMultiColumnSortable(true);
      this.table.setSelectionMode(0);
      return this.table;
   }

   public void updateTiming(TimingData timing, int significantDigits) {
      // The update state is marked as updating while the model is replaced, and cleared only after
      // the view refresh.
      this.table.getUpdateState().setUpdating(true);
      this.tableModel.setTiming(timing);
      // Renderers are touched only when the precision changes; an unchanged value skips the loop.
      if(significantDigits != this.table.getSignificantDigits()) {
         this.table.setSignificantDigits(significantDigits);

         // propagate the new precision to the floating point column renderers
         for(int modelColumn = 0; modelColumn < this.tableModel.getColumnCount(); ++modelColumn) {
            // Only Float and Double columns carry precision. Each model column is mapped to the
            // grid model's column, then to a view column, and a negative result at either step
            // skips it. The renderer at row 0 of that view column is the one updated.
            Class renderer = this.tableModel.getColumnClass(modelColumn);
            if(renderer == Float.class || renderer == Double.class) {
               int e = TableModelWrapperUtils.getColumnAt(this.table.getModel(), this.tableModel, modelColumn);
               if(e >= 0) {
                  e = this.table.convertColumnIndexToView(e);
                  TableCellRenderer renderer1 = e >= 0 ? this.table.getCellRenderer(0, e) : null;
                  if(renderer1 != null && renderer1 instanceof BaseCellRenderer) {
                     ((BaseCellRenderer)renderer1).setSignificantDigits(this.table.getSignificantDigits());
                  }
               }
            }
         }
      }

      // After loading, the grid is re-sorted on the column whose id is 0, mapped through
      // tableModel.getColumnIndex and the wrapper chain.
      int sortColumnIndex = TableModelWrapperUtils.getColumnAt(this.table.getModel(), this.tableModel, this.tableModel.getColumnIndex(0));
      this.table.sortColumn(sortColumnIndex, true, true);
      this.table.refreshView();
      this.table.getUpdateState().setUpdating(false);
   }

   @Override
   public String[] getSelectedPairs() {
      // Passes true so the pair is resolved with cross-probing ignored.
      return this.collectSelectedPair(true);
   }

   public String[] collectSelectedPair(boolean ignoreCrossProbe) {
      String s = "";
      String e = "";
      // The loop covers the innermost model's row count and stops at the first selected index that
      // maps to a tableModel row. With no selection, or no such row, s and e stay empty strings
      // and go to resolvePair as such.
      int rowCount = TableModelWrapperUtils.getActualTableModel(this.table.getModel()).getRowCount();
      ListSelectionModel jList = this.table.getSelectionModel();
      if(jList != null && !jList.isSelectionEmpty()) {
         for(int i = 0; i < rowCount; ++i) {
            if(jList.isSelectedIndex(i)) {
               int actualRow = TableModelWrapperUtils.getActualRowAt(this.table.getModel(), i, this.tableModel);
               if(actualRow >= 0) {
                  s = this.tableModel.getSourceClock(actualRow);
                  e = this.tableModel.getDestinationClock(actualRow);
                  break;
               }
            }
         }
      }

      // The result comes from SlackSummaryRenderer.resolvePair, given the host, both clock names
      // and the cross-probe flag; openReport uses it only when it has two entries.
      return SlackSummaryRenderer.resolvePair(this.host, s, e, ignoreCrossProbe);
   }

   @Override
   public SelectableObject getRowData(int rowAt) {
      return null;
   }

   public void scrollToRow(int rowAt) {
      // rowAt is first turned into a tableModel row with getRowIndex, then into a row of the
      // grid's model, then into a view row for scrolling.
      int actualRow = this.tableModel.getRowIndex(rowAt);
      rowAt = TableModelWrapperUtils.getRowAt(this.table.getModel(), this.tableModel, actualRow);
      int viewRow = this.table.convertRowIndexToView(rowAt);
      this.table.scrollRowToVisible(viewRow);
      ListSelectionModel jListPlain = this.table.getSelectionModel();
      // The selection is changed only when that row is not already selected, and the selection
      // model is forced to single selection first.
      if(jListPlain != null && !jListPlain.isSelectedIndex(rowAt)) {
         jListPlain.setSelectionMode(0);
         jListPlain.setSelectionInterval(rowAt, rowAt);
      }

   }

   public int toModelRow(int rowAt) {
      // Opposite direction to scrollToRow: a grid row is mapped down to a tableModel row and then
      // to its item index.
      rowAt = TableModelWrapperUtils.getActualRowAt(this.table.getModel(), rowAt, this.tableModel);
      return this.tableModel.getItemIndex(rowAt);
   }

   @Override
   protected void populatePopupMenu(JPopupMenu jPopupMenu) {
      SelectionManager selectionManager = this.host.getSelectionManager();
      ArrayList mvc = new ArrayList();
      // The properties item is built from selected objects of type VIO or VIOSPEC held by the
      // selection manager, not from table rows.
      mvc.addAll(selectionManager.getSelectedObjects(new ResourceBackedObject[]{ObjectType.VIO, ObjectType.VIOSPEC}));
      SelectionMenuBuilder selectionMenuBuilder = new SelectionMenuBuilder(this.host, mvc);
      jPopupMenu.add(selectionMenuBuilder.propertiesItem());
      PopupMenuHelper.addCommonItems(jPopupMenu);
   }

   @Override
   protected void processIterator(Iterator iterator) {
   }

   @Override
   public Icon iconFor(SelectableObject object) {
      return this.host.getIcon(object, true);
   }

   public void clearSelection() {
      this.table.clearSelection();
   }

   @Override
   public void handleEvent(Event2 event) {
      super.handleEvent(event);
      // Cross-probing runs after the base handling and is told whether the event came from a
      // SelectionOrigin.
      this.host.getCrossProbeManager().process(event, event.getOrigin() instanceof SelectionOrigin);
   }

   @Override
   public boolean isMultiSelectionAllowed() {
      return false;
   }

   @Override
   protected SortableTable getSortableTable() {
      return this.createTable();
   }

   /**
    * Right-aligned renderer (alignment 4 is SwingConstants.RIGHT) for slack values that can color
    * negatives red.
    */
   class NumericCellRenderer extends BaseCellRenderer {

      public NumericCellRenderer(boolean formatNegatives, int significantDigits) {
         super(formatNegatives, significantDigits);
         this.setHorizontalAlignment(4);
      }

      @Override
      public void setValue(Object value) {
         // Only a SlackValue with a non-null slack is formatted here; any other value, including a
         // SlackValue without slack, goes to BaseCellRenderer.
         if(value instanceof SlackValue && ((SlackValue)value).getSlack() != null) {
            double slack = ((SlackValue)value).getSlack();
            String text = null;
            NumberFormat numberFormat = this.getNumberFormat();
            if(numberFormat != null) {
               // tiny negative values would otherwise be shown as a negative zero
               if(slack <= 0.0D && slack > -5.0E-4D) {
                  // The clamp comes before the red test. With a three-decimal format, -0.0003
                  // shows as 0.000 and is not red, while -0.0007 stays negative and is red when
                  // formatNegatives is set.
                  slack = 0.0D;
               }

               text = numberFormat.format(slack);
            } else {
               // Without a NumberFormat the text is the value's toString, but the slack still
               // drives the color.
               text = value.toString();
            }

            // One renderer paints many cells, so the color is switched only when it differs from
            // the wanted state: red for a formatted negative, null (default foreground) otherwise.
            // For example, slack -0.2 turns it red and a following 0.3 resets it.
            boolean negative = slack < 0.0D && this.isFormatNegatives();
            boolean shownRed = this.getForeground() == Color.red;
            if(negative != shownRed) {
               this.setForeground(this.getForeground() == Color.red?null:Color.red);
            }

            this.setText(text);
         } else {
            super.setValue(value);
         }

      }
   }
}
