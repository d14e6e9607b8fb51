/*
 * Lists the paths of one crossing and category. showPaths stores the id and mode, and refreshPaths
 * reloads the shared paths list. PathModel reads that list by row, and the selection listener maps
 * selected rows back into it. Until showPaths gets a mode and a nonzero id, the table stays empty
 * and the title shows its hint. Each settled selection change passes the selected paths to the
 * owner's selection manager, with this panel as the source.
 */
package ui.dlg.timing.wizard;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

import ui.data.timing.TimingPath;
import ui.data.timing.constraints.paths.cdc.CdcPath;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;

/**
 * The timing paths of one clock domain crossing, of the category whose "Select path" link the
 * user clicked in a CDC table. The rows are selected in the page's selection manager.
 */
public class CdcPathPanel extends JPanel implements CdcPathListener {

    private static final String[] HEADERS = { "Name", "Source Clock", "Destination Clock" };

    private final DesignView designView;
    private final ConstraintsPanel owner;
    private final JLabel title = new JLabel("Click a \"Select path\" link to show the paths of a crossing.");
    private final List<TimingPath> paths = new ArrayList<TimingPath>();
    private final PathModel model = new PathModel();
    private final ResourceTable table;
    /**
     * An id of 0 or a null mode means no crossing is shown, and refreshPaths loads nothing for it.
     */
    private long id;
    private Mode mode;

    public CdcPathPanel(DesignView designView, ConstraintsPanel owner, HResource resource) {
        super(new BorderLayout());
        this.designView = designView;
        this.owner = owner;
        table = new ResourceTable(model, resource);
        // Adjusting events are skipped, so a drag selection is passed on only once, when it
        // settles.
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                selectRows();
            }
        });
        add(title, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    @Override
    public void showPaths(long id, Mode mode) {
        this.id = id;
        this.mode = mode;
        refreshPaths();
    }

    /** Reads the paths of the crossing shown again from the engine. */
    public void refreshPaths() {
        // The list is cleared first so that a refresh with no crossing empties the table; the
        // title then keeps its previous text.
        paths.clear();
        if (mode != null && id != 0) {
            CdcPath cdc = new CdcPath(id, 0, designView == null ? null : designView.getDesign());
            // The mode's enum name is the category string, so Mode.UNSAFE asks for "UNSAFE". With
            // three paths from A to B, the title reads "UNSAFE paths from A to B (3)".
            paths.addAll(cdc.getPaths(mode.name()));
            title.setText(mode.name() + " paths from " + cdc.getSourceClock() + " to " + cdc.getDestinationClock()
                + " (" + paths.size() + ")");
        }
        // This makes the table reread the row count and every cell from the refilled list.
        model.fireTableDataChanged();
    }

    /** The paths shown. */
    public List<TimingPath> getPaths() {
        // Callers get a copy, so changing it cannot desynchronize the list that the model and
        // selection read.
        return new ArrayList<TimingPath>(paths);
    }

    private void selectRows() {
        List<TimingPath> selected = new ArrayList<TimingPath>();
        for (int row : table.getSelectedRows()) {
            // Each view row goes through getActualRowAt before indexing paths, so the list index,
            // not the on-screen position, picks the path.
            selected.add(paths.get(table.getActualRowAt(row)));
        }
        owner.getSelectionManager().setSelection(selected.iterator(), this);
    }

    private class PathModel extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return paths.size();
        }

        @Override
        public int getColumnCount() {
            return HEADERS.length;
        }

        @Override
        public String getColumnName(int column) {
            return HEADERS[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Any column after the first two returns the destination clock.
            TimingPath p = paths.get(row);
            switch (column) {
            case 0:
                return p.getName();
            case 1:
                return p.getSrcClockName();
            default:
                return p.getDstClockName();
            }
        }
    }
}
