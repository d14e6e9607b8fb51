/*
 * Lists the interfaces of every block in the design, each with its name, block and enabled flag.
 * reload rebuilds the shared rows list, at construction and on each design change notice that is
 * not a removal. Ticking the Enabled box does not change the row. Instead it runs
 * BdTclCommands.setPfmInterface with the new state, and the row shows that state only after a
 * later reload rereads the interfaces.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ui.bdcmd.BdTclCommands;
import ui.data.model.BlockNode;
import ui.data.model.PfmInterfaceOption;
import ui.data.model.PlatformInterface;
import ui.data.model.SystemModel;

/**
 * The platform interfaces pane: the interfaces of the design's blocks that a platform exports,
 * with whether each is enabled (which the user changes); it follows the design's changes.
 */
public class PlatformInterfacesPane extends JPanel implements SystemModel.SystemChangeListener {

    private final BlockDesignView owner;
    /**
     * Read by the table model and rewritten by reload, so each model call sees the list as reload
     * last left it.
     */
    private final List<PlatformInterface> rows = new ArrayList<>();
    private final AbstractTableModel model = new AbstractTableModel() {
        private final String[] columns = {"Name", "Block", "Enabled"};

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int c) {
            return columns[c];
        }

        @Override
        public Class<?> getColumnClass(int c) {
            // Boolean.class makes JTable draw and edit the Enabled column as a check box; the
            // other two columns are plain text.
            return c == 2 ? Boolean.class : String.class;
        }

        @Override
        public Object getValueAt(int r, int c) {
            PlatformInterface p = rows.get(r);
            // The cast to Object gives the three branches a common type, so the enabled flag is
            // returned as a Boolean.
            return c == 0 ? p.getName() : c == 1 ? p.getOwner().getFullName() : (Object) p.isEnabled();
        }

        @Override
        public boolean isCellEditable(int r, int c) {
            // Only the Enabled column is editable; name and block are read-only.
            return c == 2;
        }

        /** Enabled: the platform declares the interface, or no longer does. */
        @Override
        public void setValueAt(Object value, int r, int c) {
            PlatformInterface p = rows.get(r);
            // The option carries the interface's current enabled state, and the new state is
            // passed separately. Boolean.TRUE.equals(value) turns a null or non-Boolean value into
            // false.
            BdTclCommands.setPfmInterface(owner.getProject(), owner.getBlockDesign(),
                    new PfmInterfaceOption(p.getOwner(), null, p.getMode(), p.getName(), null, p.isEnabled()), Boolean.TRUE.equals(value));
        }
    };

    public PlatformInterfacesPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("Platform Interfaces");
        this.owner = owner;
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        // Registers for design change notices, which arrive at notifyRSBSystemChange.
        owner.getBlockDesign().addListener(this);
        // Fills the rows once so the table is not empty before the first change notice.
        reload();
    }

    /** Reads the interfaces of every block of the design again. */
    public void reload() {
        // Cleared first; without this every reload would append a second copy of each interface.
        rows.clear();
        for (BlockNode b : owner.getBlockDesign().getAllBlocks()) {
            rows.addAll(PlatformInterface.of(b));
        }
        // Tells the table that every row may have changed, since the whole list was rebuilt.
        model.fireTableDataChanged();
    }

    public List<PlatformInterface> getInterfaces() {
        // A copy, so callers cannot add or remove rows behind the table model.
        return new ArrayList<>(rows);
    }

    @Override
    public void notifyRSBSystemChange(boolean removed) {
        // On a removal notice the rows are left as they are; any other change rereads all blocks.
        if (!removed) {
            reload();
        }
    }
}
