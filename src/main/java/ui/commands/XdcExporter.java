package ui.commands;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.PblockMapper;

/**
 * Writes the physical constraints of an open design as an XDC file: the package pin, I/O standard and
 * pull type of each port, and the site (LOC) and BEL of each placed leaf cell. With placedOnly, only
 * the locations the user fixed are written (ports without IS_FIXED 0, cells with IS_LOC_FIXED);
 * otherwise the placer's locations are written too.
 */
public final class XdcExporter {

    private XdcExporter() {
    }

    /**
     * @param session    the design whose ports are written
     * @param netlist    the netlist whose cells are written (from its top cell down)
     * @param file       the XDC file
     * @param placedOnly write only the locations the user fixed
     * @param append     add to the end of the file instead of replacing it
     * @return the number of constraints written
     * @throws IllegalStateException when the file cannot be written
     */
    public static int export(Design session, PblockMapper netlist, File file, boolean placedOnly, boolean append) {
        List<String> lines = new ArrayList<>();
        EngineObject design = Engine.get(session.getNativeHandle(), EngineObject.class);
        if (design != null) {
            collectPorts(design, placedOnly, lines);
        }
        EngineObject top = Engine.get(netlist.getHandle(), EngineObject.class);
        if (top != null) {
            for (EngineObject cell : top.children("cell")) {
                collectCells(cell, cell.name, placedOnly, lines);
            }
        }
        StringBuilder text = new StringBuilder();
        if (!append) {
            text.append("# Physical constraints of ").append(session.getName()).append('\n');
        }
        for (String line : lines) {
            text.append(line).append('\n');
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                    append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write '" + file + "': " + e.getMessage(), e);
        }
        return lines.size();
    }

    private static boolean isSet(EngineObject o, String key) {
        String v = o.getString(key, "");
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** The ports under the design, its buses and interfaces. */
    private static void collectPorts(EngineObject parent, boolean placedOnly, List<String> lines) {
        for (EngineObject o : parent.children) {
            if (o.kind.equals("port")) {
                String target = " [get_ports {" + o.name + "}]";
                String pin = o.getString("PACKAGE_PIN", "");
                // a pin the user gave (set_property, a checkpoint) has no IS_FIXED and is fixed; only auto-placement's IS_FIXED 0 is not
                if (!pin.isEmpty() && (!placedOnly || !o.getString("IS_FIXED", "1").equals("0"))) {
                    lines.add("set_property PACKAGE_PIN " + pin + target);
                }
                String std = o.getString("IOSTANDARD", "");
                if (!std.isEmpty()) {
                    lines.add("set_property IOSTANDARD " + std + target);
                }
                // the pull type as I/O Ports shows it: PULLTYPE, else the one of PULLUP, PULLDOWN and KEEPER set to 1
                String pull = o.getString("PULLTYPE", "");
                for (String type : new String[] {"PULLUP", "PULLDOWN", "KEEPER"}) {
                    pull = pull.isEmpty() && isSet(o, type) ? type : pull;
                }
                if (!pull.isEmpty()) {
                    lines.add("set_property PULLTYPE " + pull + target);
                }
            } else if (o.kind.equals("bus") || o.kind.equals("interface")) {
                collectPorts(o, placedOnly, lines);
            }
        }
    }

    /** The placed leaf cells below a cell (hierarchical names joined with '/'). */
    private static void collectCells(EngineObject cell, String path, boolean placedOnly, List<String> lines) {
        List<EngineObject> children = cell.children("cell");
        if (!children.isEmpty()) {
            for (EngineObject child : children) {
                collectCells(child, path + "/" + child.name, placedOnly, lines);
            }
            return;
        }
        String loc = cell.getString("LOC", "");
        if (loc.isEmpty() || placedOnly && !isSet(cell, "IS_LOC_FIXED")) {
            return;
        }
        String target = " [get_cells {" + path + "}]";
        String bel = cell.getString("BEL", "");
        if (!bel.isEmpty()) {
            lines.add("set_property BEL " + bel + target);
        }
        lines.add("set_property LOC " + loc + target);
    }
}
