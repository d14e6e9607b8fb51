package ui.data.experiment;

import java.util.ArrayList;
import java.util.List;

import ui.data.Design;

/**
 * The runs a run depends on (its parent runs, nearest first, then the out-of-context module runs
 * of its project): what has to be up to date before the run can be launched.
 */
public class RunGroup {

    private final List<Design> runs;

    public RunGroup(List<Design> runs) {
        this.runs = new ArrayList<>(runs);
    }

    public List<Design> getRuns() {
        return new ArrayList<>(runs);
    }

    /** The out-of-date runs of the group, in the group's order. */
    public List<Design> getStaleRuns() {
        List<Design> out = new ArrayList<>();
        for (Design d : runs) {
            if (d.isOutOfDate()) {
                out.add(d);
            }
        }
        return out;
    }
}
