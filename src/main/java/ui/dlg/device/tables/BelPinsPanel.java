/*
 * Shows BEL pins as rows of a read-only table inside a scroll pane. setInstances clears the
 * DefaultTableModel and then adds one row per pin, and cleanup clears the model again. The parent
 * view and the frame are only stored so that callers can read them back.
 */
package ui.dlg.device.tables;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.data.device.bel.Instance;

/** The BEL Pins tab of a pin's properties: the BEL pins the pin lands on, one row each. */
public class BelPinsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final String[] COLUMNS = {"BEL Pin", "BEL", "Site", "Direction"};

    private final Object parentView;
    /**
     * Overriding isCellEditable keeps every cell read-only, which a plain DefaultTableModel would
     * not do.
     */
    private final DefaultTableModel model = new DefaultTableModel(COLUMNS, 0) {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable table = new JTable(model);
    private Component frame;

    public BelPinsPanel(Object parentView) {
        super(new BorderLayout());
        this.parentView = parentView;
        // Stretches the table to the scroll pane's height even when it has few rows.
        table.setFillsViewportHeight(true);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public Object getParentView() {
        return parentView;
    }

    public void setFrame(Component frame) {
        this.frame = frame;
    }

    public Component getFrame() {
        return frame;
    }

    public JTable getTable() {
        return table;
    }

    /** Shows the BEL pins, in the order given. */
    public void setInstances(Iterator<Instance> instances) {
        // Old rows are dropped first, so each call replaces the contents rather than appending to
        // them.
        model.setRowCount(0);
        while (instances != null && instances.hasNext()) {
            Instance pin = instances.next();
            // A pin with no BEL or no site gets an empty string in that column, while the
            // direction object is stored as it is.
            model.addRow(new Object[] {pin.getName(), pin.getBel() == null ? "" : pin.getBel().getName(),
                    pin.getSite() == null ? "" : pin.getSite().getName(), pin.getDirection()});
        }
    }

    public void cleanup() {
        model.setRowCount(0);
    }
}
