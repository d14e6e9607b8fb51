/*
 * Removes a site range from a pblock by Tcl command and, when asked, also clears the LOC of the
 * pblock's leaf cells placed inside that range. clearRectangle builds and runs resize_pblock
 * first. It then walks the cell handles in the pblock's CELLS property down the cell hierarchy
 * through collectPlacedIn, tests each leaf's LOC with isInRange, and unplaces all matches with one
 * set_property command. A command that returns nonzero throws CommandFailedException with the
 * controller's result, so no later step runs.
 */
package ui.bdcmd;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import engine.Engine;
import engine.EngineObject;

import ui.AppController;
import ui.data.DesignModel;
import ui.data.floorplan.pblocks.Pblock;
import ui.data.floorplan.shape.PblockRect;
import ui.frmwork.cmd.CommandFailedException;

/**
 * Commands on the rectangles of pblocks. Clearing a rectangle removes its site range from the
 * pblock (resize_pblock -remove); with clearLocations the cells of the pblock placed inside the
 * range are unplaced as well (their LOC constraints belong to the rectangle).
 */
public final class PblockCommands {

    /**
     * Site name parts are the type prefix, the X column and the Y row; the reluctant prefix before
     * the literal "_X" splits "SLICE_X3Y5" into SLICE, 3 and 5.
     */
    private static final Pattern SITE = Pattern.compile("([A-Za-z0-9_]+?)_X(\\d+)Y(\\d+)");

    private PblockCommands() {
    }

    public static void clearRectangle(DesignModel model, Pblock pblock, PblockRect rect, boolean clearLocations)
            throws CommandFailedException {
        String range = rect.getRange();
        StringBuilder cmd = new StringBuilder("resize_pblock ").append(Engine.quote(pblock.getName()))
                .append(" -remove ").append(Engine.quote(range));
        if (clearLocations) {
            cmd.append(" -locs unplace");
        }
        run(cmd.toString());
        // Without clearLocations only the range shrinks and placed cells keep their LOC.
        if (!clearLocations) {
            return;
        }
        List<Long> placed = new ArrayList<Long>();
        EngineObject p = Engine.get(pblock.getNativeHandle(), EngineObject.class);
        if (p != null) {
            for (String h : Engine.split(p.getString("CELLS", ""))) {
                // CELLS entries that are not all digits are skipped instead of being parsed as
                // handles.
                EngineObject cell = h.matches("\\d+") ? Engine.get(Long.parseLong(h), EngineObject.class) : null;
                if (cell != null) {
                    collectPlacedIn(cell, range, placed);
                }
            }
        }
        if (!placed.isEmpty()) {
            StringBuilder unplace = new StringBuilder("set_property LOC {}");
            for (Long h : placed) {
                unplace.append(' ').append(h);
            }
            run(unplace.toString());
        }
    }

    private static void collectPlacedIn(EngineObject cell, String range, List<Long> out) {
        // Only leaf cells (no child cells) carry a LOC that is tested; hierarchical cells recurse
        // into their children.
        if (cell.children("cell").isEmpty()) {
            String loc = cell.getString("LOC", "");
            if (!loc.isEmpty() && isInRange(loc, range)) {
                out.add(cell.handle());
            }
            return;
        }
        for (EngineObject c : cell.children("cell")) {
            collectPlacedIn(c, range, out);
        }
    }

    /**
     * Whether a site (e.g. "SLICE_X3Y5", optionally followed by "/BEL") lies in a range of sites of
     * its type, e.g. "SLICE_X0Y0:SLICE_X9Y19".
     */
    public static boolean isInRange(String site, String range) {
        String s = site.contains("/") ? site.substring(0, site.indexOf('/')) : site;
        String[] ends = range.split(":");
        Matcher m = SITE.matcher(s);
        Matcher a = SITE.matcher(ends[0]);
        Matcher b = SITE.matcher(ends.length > 1 ? ends[1] : ends[0]);
        // A site type that differs from the range's, or a site or range end that does not parse,
        // gives false; a range with no colon, such as "SLICE_X2Y2", uses that one site as both
        // corners.
        if (!m.matches() || !a.matches() || !b.matches() || !m.group(1).equals(a.group(1))) {
            return false;
        }
        int x = Integer.parseInt(m.group(2));
        int y = Integer.parseInt(m.group(3));
        int x0 = Integer.parseInt(a.group(2));
        int y0 = Integer.parseInt(a.group(3));
        int x1 = Integer.parseInt(b.group(2));
        int y1 = Integer.parseInt(b.group(3));
        // Corners may come in either order: SLICE_X3Y5 against SLICE_X9Y19:SLICE_X0Y0 checks x 3
        // in 0..9 and y 5 in 0..19, so it is true.
        return x >= Math.min(x0, x1) && x <= Math.max(x0, x1) && y >= Math.min(y0, y1) && y <= Math.max(y0, y1);
    }

    private static void run(String tcl) throws CommandFailedException {
        AppController controller = AppController.getInstance();
        if (controller.runTclCommand(tcl) != 0) {
            throw new CommandFailedException(controller.getResult());
        }
    }
}
