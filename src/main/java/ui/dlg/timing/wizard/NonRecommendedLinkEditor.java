/*
 * Draws and edits cells of the non-recommended CDC table as select-path hyperlinks and handles
 * their clicks. Each created cell remembers its view row and column. On a click, the listener
 * converts these to a model row and a model column and maps columns 4 to 8 to a CdcPathListener
 * mode. It then hands the path id and mode to the table's applyToListeners.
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

public class NonRecommendedLinkEditor extends HyperlinkTableCellEditorRenderer {
    private PathTableModel tableModel;
    private NonRecommendedCdcTable table;

    public NonRecommendedLinkEditor(NonRecommendedCdcTable table, PathTableModel tableModel) {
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
               // After sorting, the view row can differ from the model row, so getActualRowAt
               // converts it before the model lookup.
               path = NonRecommendedLinkEditor.this.tableModel.getPathAt(
                        NonRecommendedLinkEditor.this.table.getActualRowAt(cell.getRow()));

               if (path instanceof CdcPath) {
                   CdcPathListener.Mode cdcMode = null;
                   int column = cell.getColumn();
                   // Converting to the model index keeps the mapping right after columns are
                   // reordered; for example, model column 6 gives UNSAFE. Any other column leaves
                   // cdcMode null, and nothing is sent.
                   switch (NonRecommendedLinkEditor.this.table.getTable().convertColumnIndexToModel(column)) {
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
                       NonRecommendedLinkEditor.this.table.applyToListeners(((CdcPath)path).getId(), cdcMode);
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
        // The cell keeps its row and column so the action listener can locate the clicked path.
        return new PathLinkCell(PAResourceAtoD.ClockDomainCrossingsNotRecommendedTableCellEditorRenderer_SELECT_PATH, row, column);
     }
}
