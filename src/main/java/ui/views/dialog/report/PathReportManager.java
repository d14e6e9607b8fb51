package ui.views.dialog.report;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ui.data.timing.TimingPath;

/**
 * Shows timing paths of a design in a report window: one row per path with its source and
 * destination clocks, delay and the number of cells and nets it passes, and a footer naming what
 * the paths were reported for.
 */
public class PathReportManager {

    public static final String[] COLUMNS = {"Path", "Source Clock", "Destination Clock", "Delay (ps)", "Cells", "Nets"};

    private final Window owner;

    public PathReportManager(Window owner) {
        this.owner = owner;
    }

    /** Shows the report of one path. */
    public JDialog showPathReport(TimingPath path, String footer) {
        List<TimingPath> paths = new ArrayList<TimingPath>();
        paths.add(path);
        return showPaths(paths, footer);
    }

    /** Shows the report of the paths (nothing for none). */
    public JDialog showPaths(Collection<TimingPath> paths, String footer) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        JDialog dialog = new JDialog(owner, footer == null ? "Path Report" : footer);
        dialog.getContentPane().add(new JScrollPane(new JTable(createModel(paths))), BorderLayout.CENTER);
        if (footer != null) {
            dialog.getContentPane().add(new JLabel(footer), BorderLayout.SOUTH);
        }
        dialog.setSize(720, 240);
        dialog.setLocationRelativeTo(owner);
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        return dialog;
    }

    /** The rows of the paths (see COLUMNS); a delay of -1 (none) is left empty. */
    public static DefaultTableModel createModel(Collection<TimingPath> paths) {
        DefaultTableModel model = new DefaultTableModel(COLUMNS, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (TimingPath p : paths) {
            model.addRow(new Object[] {p.getName(), p.getSrcClockName(), p.getDstClockName(),
                    p.getDelay() == -1L ? "" : Long.valueOf(p.getDelay()), p.getNodes().size(), p.getNets().size()});
        }
        return model;
    }
}
