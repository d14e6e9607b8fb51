package ui.aie.graph;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import ui.aie.graph.model.json.RouteOptions;
import ui.utils.TextUtils;

/**
 * An area group of the constraints: a name, the tile ranges it may use ("(c0,r0):(c1,r1)", both
 * corners included) and its member nodes.
 */
public class AreaGroup {

    private final String name;
    private final ArrayList<Rectangle> ranges = new ArrayList<>();
    private final ArrayList<Channel> members = new ArrayList<>();

    public AreaGroup(SolutionGraph graph, RouteOptions.Group group) {
        this.name = group.getName();
        for (Object r : group.getRanges()) {
            List<String> v = TextUtils.split(String.valueOf(r), "(,:)");
            if (v.size() == 4) {
                try {
                    int c0 = Integer.parseInt(v.get(0).trim()), r0 = Integer.parseInt(v.get(1).trim());
                    int c1 = Integer.parseInt(v.get(2).trim()), r1 = Integer.parseInt(v.get(3).trim());
                    ranges.add(new Rectangle(Math.min(c0, c1), Math.min(r0, r1), Math.abs(c1 - c0) + 1, Math.abs(r1 - r0) + 1));
                } catch (NumberFormatException e) {
                    // not a tile range
                }
            }
        }
        for (String n : group.getNodeGroup()) {
            Channel c = graph.getNodes().get(n);
            if (c != null)
                members.add(c);
        }
    }

    public String getName() { return name; }
    /** Tile ranges: x = first column, y = first row, width/height in tiles. */
    public ArrayList<Rectangle> getRanges() { return ranges; }
    public ArrayList<Channel> getMembers() { return members; }

    /** True when the tile lies in one of the ranges. */
    public boolean contains(int column, int row) {
        for (Rectangle r : ranges) {
            if (r.contains(column, row))
                return true;
        }
        return false;
    }
}
