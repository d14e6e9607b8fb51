/*
 * Holds one memory-access violation row given as text. The constructor parses the tile name into a
 * core tile and the PC into an int once, and keeps the other fields as given. getChannel then uses
 * the parsed tile to find the kernel's node in a solution graph, and the selectable name joins the
 * raw tile name with the message.
 */
package ui.aie.graph.model;

import java.util.ArrayList;

import ui.aie.graph.CellItem;
import ui.aie.graph.Channel;
import ui.aie.graph.SolutionGraph;
import ui.core.model.ObjectTypes;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A memory-access violation as the violations table shows it: the tile, time, program counter,
 * kernel, address, module and message. The tile is read from "tile_&lt;c&gt;_&lt;r&gt;"; the PC from
 * decimal or 0x-hex text (-1 when absent).
 */
public class ReconfigWizardPages implements SelectableObject {

    private final String tileName;
    private final CellItem tile;
    private final String time;
    private final String address;
    private final int pc;
    private final String kernel;
    private final String module;
    private final String message;

    public ReconfigWizardPages(String tileName, String time, String address, String pc, String kernel,
                               String module, String message) {
        this.tileName = tileName;
        this.tile = parseTile(tileName);
        this.time = time;
        this.address = address;
        this.pc = parsePc(pc);
        this.kernel = kernel;
        this.module = module;
        this.message = message;
    }

    private static CellItem parseTile(String name) {
        if (name == null)
            return null;
        // "tile_3_1" splits into ["tile", "3", "1"], so parts 1 and 2 are column and row; the
        // first part is not checked, so any name with numeric second and third parts gives a tile.
        String[] p = name.split("_");
        try {
            if (p.length >= 3)
                return new CellItem(Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            // not a tile name
        }
        // Fewer than three parts or a non-numeric column or row leaves no tile, which makes
        // getChannel return null.
        return null;
    }

    private static int parsePc(String text) {
        if (text == null || text.isEmpty())
            return -1;
        try {
            String t = text.trim();
            // A value beyond int range, such as 0x80000000, throws NumberFormatException and so
            // becomes -1, the same as absent text.
            return (t.startsWith("0x") || t.startsWith("0X")) ? Integer.parseInt(t.substring(2), 16) : Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public CellItem getTile() { return tile; }
    public String getTime() { return time; }
    public String getAddress() { return address; }
    public int getPc() { return pc; }
    public String getKernel() { return kernel; }
    public String getModule() { return module; }
    public String getMessage() { return message; }

    /** The kernel node at the tile: the one named like the kernel, else the first node there; null without tile or nodes. */
    public Channel getChannel(SolutionGraph graph) {
        if (graph == null || tile == null)
            return null;
        ArrayList<Channel> nodes = graph.getNodesAt(tile.getColumn(), tile.getRow());
        if (nodes == null || nodes.isEmpty())
            return null;
        // An exact match with a non-empty kernel name wins; otherwise the first node getNodesAt
        // returns is used, so the result follows that list's order.
        for (Channel c : nodes) {
            if (kernel != null && !kernel.isEmpty() && kernel.equals(c.getName()))
                return c;
        }
        return nodes.get(0);
    }

    @Override
    public String getName() { return tileName + " " + message; }

    @Override
    public String getSelectableName(Object on) { return getName(); }

    @Override
    public ResourceBackedObject getObjectType() { return ObjectTypes.FRANK_AIE_ARRAY_TILE; }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    @Override
    public String getInfo(boolean verbose) { return message; }
}
