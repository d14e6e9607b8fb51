package ui.dlg.panels.tables;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ui.frmwork.resource.HResource;
import ui.utils.swing.table.tree.columns.model.TimingModel;

/**
 * A properties tab that shows a read-only timing table of the object shown (its speed models, its
 * timing arcs). The resource names the table; the frame is the window its dialogs go over.
 */
public class SpeedModelsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Object view;
    private final JTable table = new JTable(new DefaultTableModel());
    private Component frame;

    public SpeedModelsPanel(Object view, HResource resource) {
        super(new BorderLayout());
        this.view = view;
        if (resource != null) {
            table.setName(resource.toString());
        }
        table.setAutoCreateRowSorter(true);
        table.setFillsViewportHeight(true);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** The context the panel was made in (the design view, or null). */
    public Object getView() {
        return view;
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

    /** Shows the rows of a timing model. */
    public void setModel(TimingModel model) {
        table.setModel(model == null ? new DefaultTableModel() : model);
    }

    public TableModel getModel() {
        return table.getModel();
    }

    /** Empties the table (the object shown is about to change). */
    public void clearData() {
        table.setModel(new DefaultTableModel());
    }

    /** Drops the rows; the panel is no longer used. */
    public void cleanup() {
        clearData();
    }
}
