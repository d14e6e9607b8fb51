package ui.views.systembuilder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TreeTableModel;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.data.Board;
import ui.data.BoardComponentPart;
import ui.data.SelectableObject;
import ui.data.device.board.BoardInterface;
import ui.data.device.board.DeviceBoardPart;
import ui.data.model.AutomationHelper;
import ui.data.model.BlockDesign;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.SearchablePanel;
import ui.utils.table.grid.TreeTable2;

/**
 * The tree of the board pane of a block design: the project's board part, its connectors (board
 * components) and its interfaces, each interface with the design port it is connected to. The
 * board interfaces are the engine objects of kind "board_interface" under the board; an interface
 * is connected when a port of the design names it in BOARD_INTERFACE. Connect and disconnect go
 * to the engine as Tcl (apply_board_connection / delete_bd_objs).
 */
public class ComponentTree extends SearchablePanel {

    private static final String[] COLUMNS = { "Name", "Connection" };

    private final BlockDesignView view;
    private final TreeTable2 tree;
    private final BoardModel model = new BoardModel();
    private boolean connectedOnly;

    public ComponentTree(BlockDesignView view) {
        super(null);
        this.view = view;
        this.tree = new TreeTable2(model, null);
        tree.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tree.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                SelectableObject so = getSelectedObject();
                if (so != null && this.view != null) {
                    this.view.getSelectionManager().select(so, this);
                }
            }
        });
        add(new JScrollPane(tree), java.awt.BorderLayout.CENTER);
        refresh();
    }

    @Override
    public CellTypeSource getTableComponent() {
        return tree;
    }

    public TreeTable2 getTree() {
        return tree;
    }

    /** The board the design's project targets (its BOARD_PART), null when there is none. */
    public Board getBoard() {
        String part = AutomationHelper.forDesign(view.getBlockDesign()).getBoardInfo().getConfig();
        EngineObject o = part == null ? null : Engine.find("board", part);
        return o == null ? null : new Board(o);
    }

    /** The interfaces of the board, in the board's order. */
    public List<BoardInterface> getInterfaces() {
        List<BoardInterface> out = new ArrayList<>();
        String part = AutomationHelper.forDesign(view.getBlockDesign()).getBoardInfo().getConfig();
        EngineObject o = part == null ? null : Engine.find("board", part);
        if (o != null) {
            for (EngineObject bi : o.children("board_interface")) {
                out.add(new BoardInterface(bi));
            }
        }
        return out;
    }

    private boolean isConnected(BoardInterface bi) {
        return view.getBlockDesign().isBoardInterfaceConnected(bi);
    }

    /** Whether any interface of the board is connected to the design. */
    public boolean hasConnections() {
        for (BoardInterface bi : getInterfaces()) {
            if (isConnected(bi)) {
                return true;
            }
        }
        return false;
    }

    /** The interfaces that an object of the tree stands for (the board part stands for all of them). */
    private List<BoardInterface> interfacesOf(SelectableObject so) {
        List<BoardInterface> out = new ArrayList<>();
        if (so instanceof BoardInterface) {
            out.add((BoardInterface) so);
        } else if (so instanceof DeviceBoardPart) {
            out.addAll(getInterfaces());
        }
        return out;
    }

    /** An interface (or the board part) can be connected when one of its interfaces is not yet. */
    public boolean canConnect(SelectableObject so) {
        if (view.getBlockDesign().isSystemDesign()) {
            return false;
        }
        for (BoardInterface bi : interfacesOf(so)) {
            if (!isConnected(bi)) {
                return true;
            }
        }
        return false;
    }

    public boolean canDisconnect(SelectableObject so) {
        for (BoardInterface bi : interfacesOf(so)) {
            if (isConnected(bi)) {
                return true;
            }
        }
        return false;
    }

    public void connect(SelectableObject so) {
        Board board = getBoard();
        if (so instanceof DeviceBoardPart && board != null && !board.getConnectors().isEmpty()) {
            // auto-connect of the board part: a mode is chosen for each board component first, and the
            // design records it (BOARD.<component>)
            ConnectModesDialog modes = new ConnectModesDialog(view, view.getParentComponent(),
                    new ArrayList<>(board.getConnectors()));
            modes.showDialog();
            if (modes.getResult() != javax.swing.JOptionPane.OK_OPTION) {
                return;
            }
            for (java.util.Map.Entry<BoardComponentPart, ui.data.model.ComponentMode> e : modes.getSelectedModes().entrySet()) {
                AppController.getInstance().execute("set_property BOARD." + e.getKey().getName() + " "
                        + Engine.quote(e.getValue().getName()) + " [current_bd_design]");
            }
        }
        String name = so instanceof BoardInterface ? ((BoardInterface) so).getName() : "preferred";
        AppController.getInstance().execute("apply_board_connection -board_interface " + Engine.quote(name)
                + " -ip_intf all [current_bd_design]");
        refresh();
    }

    /** Deletes the design ports that the selected interfaces are connected to. */
    public void disconnect(SelectableObject so) {
        List<String> ports = new ArrayList<>();
        for (BoardInterface bi : interfacesOf(so)) {
            String port = getConnection(bi);
            if (!port.isEmpty()) {
                ports.add("/" + port);
            }
        }
        if (!ports.isEmpty()) {
            AppController.getInstance().execute("delete_bd_objs [get_bd_intf_ports {" + String.join(" ", ports) + "}]");
        }
        refresh();
    }

    /** The name of the design port connected to an interface, "" when none. */
    private String getConnection(BoardInterface bi) {
        BlockDesign bd = view.getBlockDesign();
        if (!bd.isBoardInterfaceConnected(bi)) {
            return "";
        }
        try {
            String ports = Engine.run("get_bd_intf_ports");
            for (String p : Engine.split(ports)) {
                String v = Engine.run("get_property BOARD_INTERFACE " + Engine.quote(p)).trim();
                if (bi.getName().equals(v)) {
                    return p.startsWith("/") ? p.substring(1) : p;
                }
            }
        } catch (engine.TclError e) {
            // no design open in the engine: nothing to show
        }
        return bi.getName();
    }

    public boolean isConnectedOnly() {
        return connectedOnly;
    }

    public void toggleConnectedOnly() {
        connectedOnly = !connectedOnly;
        refresh();
    }

    /** The object of the selected row, null when nothing is selected. */
    public SelectableObject getSelectedObject() {
        int row = tree.getSelectedRow();
        if (row < 0) {
            return null;
        }
        Row r = tree.getRowAt(row);
        return r instanceof ObjectRow ? ((ObjectRow) r).object : null;
    }

    /** Rebuilds the rows from the board and the design. */
    public void refresh() {
        List<ObjectRow> roots = new ArrayList<>();
        Board board = getBoard();
        if (board != null) {
            ObjectRow root = new ObjectRow(new DeviceBoardPart(board, board.getPart()), board.getDisplayName(), "");
            for (BoardComponentPart c : board.getConnectors()) {
                if (!connectedOnly) {
                    root.addChild(new ObjectRow(null, c.getName(), c.getDescription()));
                }
            }
            for (BoardInterface bi : getInterfaces()) {
                String port = getConnection(bi);
                if (connectedOnly && port.isEmpty()) {
                    continue;
                }
                root.addChild(new ObjectRow(bi, bi.getName(), port));
            }
            root.setExpanded(true);
            roots.add(root);
        }
        model.setOriginalRows(roots);
    }

    public void cleanup() {
        model.setOriginalRows(new ArrayList<ObjectRow>());
    }

    /** A row: the object it stands for, its name and its connection. */
    static class ObjectRow extends DefaultExpandableRow {
        final SelectableObject object;

        ObjectRow(SelectableObject object, String name, String connection) {
            super(name, connection);
            this.object = object;
        }

        @Override
        public String toString() {
            return String.valueOf(getValueAt(0));
        }
    }

    private static class BoardModel extends TreeTableModel<ObjectRow> {
        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }
    }
}
