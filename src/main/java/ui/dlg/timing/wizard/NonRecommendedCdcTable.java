/*
 * Shows CDC paths whose constraint is not recommended, with the cells of model column types 4 to 8
 * drawn as hyperlinks. A click goes through NonRecommendedLinkEditor, which calls applyToListeners
 * so that each registered CdcPathListener shows the matching paths. setModel captures the table
 * model so the renderer, editor and listener checks can read it. The toolbar carries a search
 * action keyed to this table.
 */
package ui.dlg.timing.wizard;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.timing.TimingPath;
import ui.data.timing.constraints.paths.cdc.CdcPath;
import ui.dlg.common.table.SearchablePanel;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.panel.ToolBar;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;

public class NonRecommendedCdcTable extends PathTablePanel {
    /**
     * Set only by setModel, and only when the model is a PathTableModel.
     */
    PathTableModel tableModel;
    private List<CdcPathListener> listeners = new ArrayList<CdcPathListener>();
    /**
     * Key under which the toolbar's search action is attached.
     */
    private static final String tableKey = "_tcw_cdc_not_recommended_table";

    public NonRecommendedCdcTable(ConstraintsWizard parent, DesignView timingNet, PathTableModel tableModel) {
        super(parent, timingNet, tableModel, PAResourceAtoD.ClockDomainCrossingsNotRecommendedTablePanel_TABLE);
        String TableTitle = "Table";
    }

    public void addListener(CdcPathListener listener) {
        listeners.add(listener);
    }

    /**
     * Passes the path id and mode to every listener in the order they were added. This happens
     * only when the current model is a NonRecommendedTableModel; any other model makes the call do
     * nothing.
     */
    public void applyToListeners(long id, CdcPathListener.Mode cdcMode) {
        if (tableModel instanceof NonRecommendedTableModel) {
            for (CdcPathListener listener : listeners) {
                listener.showPaths(id, cdcMode);
            }
        }
    }

    @Override
    protected void addSearchTerms(TimingPath path, Collection<String> results) {
        // CDC paths also add their trimmed source and destination clock names, so searching for a
        // clock name matches these rows.
        super.addSearchTerms(path, results);
        if (path instanceof CdcPath) {
            results.add(((CdcPath)path).getSourceClock().trim());
            results.add(((CdcPath)path).getDestinationClock().trim());
        }
    }

   @Override
   protected void setModel(TableModel model) {
      // The model is captured before the superclass stores it, so the column overrides in
      // buildTable can read it.
      if (model instanceof PathTableModel) {
         tableModel = (PathTableModel)model;
      }

      super.setModel(model);

   }

    @Override
    protected ResourceTable buildTable() {

        pathTable = new PathTable(this, getResource()) {

            @Override
            public TableCellRenderer getColumnRenderer(int row) {
               // Column types 4 through 8 each get a new NonRecommendedLinkEditor, which both
               // draws the cell as a link and handles its click. Every other type falls back to
               // the default renderer.
               switch (NonRecommendedCdcTable.this.tableModel.getColumnType(row)) {
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
                   return new NonRecommendedLinkEditor(NonRecommendedCdcTable.this, NonRecommendedCdcTable.this.tableModel);
               }
               return super.getColumnRenderer(row);
            }

            @Override
            public TableCellEditor getColumnEditor(int row) {
                switch (NonRecommendedCdcTable.this.tableModel.getColumnType(row)) {
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    return new NonRecommendedLinkEditor(NonRecommendedCdcTable.this, NonRecommendedCdcTable.this.tableModel);
                }
                return super.getColumnEditor(row);
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int col) {
                Component c = super.prepareEditor(editor, row, col);
                if (c instanceof PathLinkCell) {
                    PathLinkCell plc = (PathLinkCell)c;
                    // A cell whose text is "0" is disabled, so a zero entry cannot be clicked. The
                    // same check in prepareRenderer keeps drawn and edited cells alike.
                    plc.setEnabled(!plc.getText().equals("0"));
                }

                return c;
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                Component c = super.prepareRenderer(renderer, row, col);
                if (c instanceof PathLinkCell) {
                    PathLinkCell plc = (PathLinkCell)c;
                    plc.setEnabled(!plc.getText().equals("0"));
                }

                return c;
            }
        };

        // Installs rollover handling on the table before its columns are initialized.
        RolloverTableUtils.install(pathTable);
        pathTable.initColumns();
        return pathTable;
    }

    @Override
    protected ToolBar createToolBar() {
        ToolBar toolBar;
        String name = "TCW";

        toolBar = new ToolBar(name, this, iconProvider, 1);
        SearchablePanel.attachSearchAction(this, toolBar, this, tableKey, false);
        toolBar.addSeparator();

        addToolBarActions(toolBar);

        return toolBar;
    }

   @Override
   protected void disposeToolBar() {
      // Does nothing when no toolbar was created.
      if (toolBar != null) {
         toolBar.dispose();
      }
   }

   @Override
   protected SortableTable createSortableTable() {
      // The sortable table is the one from buildTable, so sorting applies to the table with the
      // link columns.
      return buildTable();
   }

}
