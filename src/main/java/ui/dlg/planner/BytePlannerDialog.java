/*
 * Lists a design's memory controllers in a tree table, each controller row holding one child row
 * per port with its pin, I/O standard and status. The constructor runs PlannerRow.build once and
 * hands the rows to PlannerModel, whose four columns come from COLUMNS. createContent wraps that
 * model in a TreeTable2 and expands every row, and getRows returns the model's rows. Row values
 * are fixed arrays filled at build time, so the table shows placement as it stood when the dialog
 * was made.
 */
package ui.dlg.planner;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.TreeTableModel;

import ui.data.Design;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.pin.PackagePin;
import ui.data.signal.Controller;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dialog.BaseDialog;
import ui.utils.table.grid.TreeTable2;

/**
 * The memory byte planner: the memory controllers of a design, each with its ports and where they
 * are placed (package pin, I/O standard). A controller row says how many of its ports are placed;
 * the ports without a package pin are marked as unplaced.
 */
public class BytePlannerDialog extends BaseDialog
{
    private static final long serialVersionUID = 1L;
    /**
     * Column order must match the value order each PlannerRow is built with: name, pin, standard,
     * status.
     */
    static final String[] COLUMNS = { "Name", "Package Pin", "I/O Std", "Status" };

    protected final Design design;
    private final PlannerModel model = new PlannerModel();

    public BytePlannerDialog(Object parent, Design design)
    {
        this(parent, design, "Memory Byte Planner");
    }

    protected BytePlannerDialog(Object parent, Design design, String title)
    {
        super(parent, title, DialogOption.CLOSE_OPTION);
        this.design = design;
        // The model gets its rows before init() runs, so content built from it is never empty by
        // accident.
        model.setOriginalRows(PlannerRow.build(design));
        init();
    }

    @Override
    protected String getDescription()
    {
        return "Bank/byte placement of the memory controller ports.";
    }

    @Override
    protected Component createContent()
    {
        TreeTable2 table = new TreeTable2(model, null);
        // Expanding after the table is attached opens every controller so its ports are visible at
        // once.
        model.expandAll();
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(560, 320));
        return scroll;
    }

    /** The rows shown: one per controller, holding its ports. */
    public java.util.List<PlannerRow> getRows()
    {
        return model.getRows(true);
    }

    /** A controller or one of its ports. */
    public static class PlannerRow extends DefaultExpandableRow
    {
        private final Object[] values;

        PlannerRow(Object[] values)
        {
            this.values = values;
        }

        static java.util.List<PlannerRow> build(Design design)
        {
            java.util.List<PlannerRow> rows = new java.util.ArrayList<PlannerRow>();
            // A missing design, signal data or signal tree yields an empty list rather than an
            // error.
            SignalTree tree = design == null || design.getSignalData() == null ? null : design.getSignalData().getSignalTree();
            if (tree == null)
                return rows;
            for (Controller c : tree.getControllers(design))
            {
                java.util.List<Signal> ports = c.getSignals();
                // The status cell starts empty and is filled once the ports are counted.
                PlannerRow row = new PlannerRow(new Object[] { c.getName(), "", "", "" });
                int placed = 0;
                for (Signal s : ports)
                {
                    PackagePin pin = tree.getPackagePin(design, s);
                    IoStandard ios = tree.getIoStandard(design, s);
                    // Only a package pin counts as placed; an I/O standard alone does not.
                    placed += pin == null ? 0 : 1;
                    row.addChild(new PlannerRow(new Object[] { s.getName(), pin == null ? "" : pin.getName(),
                        ios == null ? "" : ios.getName(), pin == null ? "Unplaced" : "Placed" }));
                }
                // For example, three ports with two pins give "2 of 3 placed"; a controller
                // without ports gives "0 of 0 placed".
                row.values[3] = placed + " of " + ports.size() + " placed";
                rows.add(row);
            }
            return rows;
        }

        @Override
        public Object getValueAt(int column)
        {
            // Columns past the four values read as null instead of throwing.
            return column < values.length ? values[column] : null;
        }

        @Override
        public String toString()
        {
            return String.valueOf(values[0]);
        }
    }

    private static class PlannerModel extends TreeTableModel<PlannerRow>
    {
        @Override
        public int getColumnCount()
        {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return COLUMNS[column];
        }
    }
}
