/*
 * Table panel for the recommended clock domain crossings, whose count columns act as links. It
 * uses RecommendedLinkEditor as both the renderer and the editor of those columns, and disables a
 * link whose count is 0. CdcTableModel makes these columns editable so that a click reaches the
 * editor, and applyToListeners then passes a path id and mode to every CdcPathListener added
 * through addListener.
 */
package ui.dlg.timing.wizard;

import com.jidesoft.grid.RolloverTableUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.resource.PAResourceAtoD;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;

/**
 * Table panel for recommended CDC paths. Clicks on its link columns (4 to 8) go to the registered
 * CdcPathListeners.
 */
public class RecommendedCdcTable extends PathTablePanel {
    /**
     * Kept in registration order with no duplicate check, so a listener added twice is called
     * twice.
     */
    private List<CdcPathListener> listeners = new ArrayList<CdcPathListener>();

    public RecommendedCdcTable(ConstraintsWizard parent, DesignView timingNet, PathTableModel tableModel) {
        super(parent, timingNet, tableModel, PAResourceAtoD.ClockDomainCrossingsPanel_PATH_TABLE);
    }

    public void addListener(CdcPathListener listener) {
        listeners.add(listener);
    }

    public void applyToListeners(long id, CdcPathListener.Mode cdcMode) {
        for (CdcPathListener listener : listeners) {
            listener.showPaths(id, cdcMode);
        }
    }

    /**
     * Decides by the model's column type, not the view index; types 4 to 8 are the five count
     * columns of CdcTableModel, endpoints through max delay.
     */
    private boolean isLinkColumn(int column) {
        int type = getPathModel().getColumnType(column);
        return type >= 4 && type <= 8;
    }

    @Override
    protected ResourceTable buildTable() {
        // Runs from the base constructor after the model is recorded, so getPathModel() is ready
        // for the link editors.
        pathTable = new PathTable(this, getResource()) {
            @Override
            public TableCellRenderer getColumnRenderer(int column) {
                if (isLinkColumn(column)) {
                    return new RecommendedLinkEditor(RecommendedCdcTable.this, getPathModel());
                }
                return super.getColumnRenderer(column);
            }

            @Override
            public TableCellEditor getColumnEditor(int column) {
                if (isLinkColumn(column)) {
                    return new RecommendedLinkEditor(RecommendedCdcTable.this, getPathModel());
                }
                return super.getColumnEditor(column);
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int col) {
                Component c = super.prepareEditor(editor, row, col);
                // A count of "0" has no paths to show, so its link is disabled in both the editor
                // and the renderer.
                if (c instanceof PathLinkCell) {
                    c.setEnabled(!((PathLinkCell) c).getText().equals("0"));
                }
                return c;
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                Component c = super.prepareRenderer(renderer, row, col);
                if (c instanceof PathLinkCell) {
                    c.setEnabled(!((PathLinkCell) c).getText().equals("0"));
                }
                return c;
            }
        };
        // Installs JIDE rollover handling so the link cells react to the mouse passing over them.
        RolloverTableUtils.install(pathTable);
        pathTable.initColumns();
        return pathTable;
    }
}
