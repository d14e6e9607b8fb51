/*
 * Draws and edits cells of the recommended CDC table as select-path hyperlinks and handles their
 * clicks. Each created cell remembers its view row and column. On a click, the listener converts
 * these to model indexes and maps model columns 4 to 8 to a CdcPathListener mode. It then passes
 * the path id and mode to the recommended table's applyToListeners.
 */
package ui.dlg.timing.wizard;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import ui.data.timing.TimingPath;
import ui.data.timing.constraints.paths.cdc.CdcPath;
import ui.resource.PAResourceAtoD;

public class RecommendedLinkEditor extends HyperlinkTableCellEditorRenderer {
    private PathTableModel tableModel;
    private RecommendedCdcTable table;

    public RecommendedLinkEditor(RecommendedCdcTable table, PathTableModel tableModel) {
        super();
        this.tableModel = tableModel;
        this.table = table;

        setActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source instanceof PathLinkCell) {
               TimingPath path;

               PathLinkCell cell = (PathLinkCell)source;
               // getActualRowAt turns the clicked view row into the model row, since sorting can
               // reorder rows.
               path = RecommendedLinkEditor.this.tableModel.getPathAt(
                        RecommendedLinkEditor.this.table.getActualRowAt(cell.getRow()));

               if (path instanceof CdcPath) {
                   CdcPathListener.Mode cdcMode = null;
                   int column = cell.getColumn();
                   // The model column picks the mode even after columns are moved; for example,
                   // model column 8 gives MAX_DELAY. Columns outside 4 to 8 leave cdcMode null,
                   // and no listener is called.
                   switch (RecommendedLinkEditor.this.table.getTable().convertColumnIndexToModel(column)) {
                   case 4:
                       cdcMode = CdcPathListener.Mode.ENDPOINTS;
                       break;
                   case 5:
                       cdcMode = CdcPathListener.Mode.SAFE;
                       break;
                   case 6:
                       cdcMode = CdcPathListener.Mode.UNSAFE;
                       break;
                   case 7:
                       cdcMode = CdcPathListener.Mode.NO_ASYNC_REG;
                       break;
                   case 8:
                       cdcMode = CdcPathListener.Mode.MAX_DELAY;
                       break;
                   }
                   if (cdcMode != null) {
                       RecommendedLinkEditor.this.table.applyToListeners(((CdcPath)path).getId(), cdcMode);
                   }
               }
            }
             }
        });
     }

    @Override
    public Component createTableCellEditorRendererComponent(JTable table,
            int row, int column) {
        String text = "Select path";
        // The row and column stored in the cell are what the action listener reads back on a
        // click.
        return new PathLinkCell(PAResourceAtoD.ClockDomainCrossingsTableCellEditorRenderer_SELECT_PATH, row, column);
     }
}
