// Stand-in for the maker's run/build summary library (com.xilinx.frank.frameworks, not served): what a build
// summary built ("build_target": {"name", "command", "files": [reports], "steps": [BuildStep]}).
package com.xilinx.frank.frameworks;

import java.util.ArrayList;
import java.util.List;

public class BuildTarget {
    private final String name;
    private final String command;
    private final List<Report> reports;
    private final List<BuildStep> steps;

    public BuildTarget(String name, String command, List<Report> reports, List<BuildStep> steps) {
        this.name = name != null ? name : "";
        this.command = command != null ? command : "";
        this.reports = reports != null ? reports : new ArrayList<>();
        this.steps = steps != null ? steps : new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    /** The command line that ran the build. */
    public String getCommand() {
        return command;
    }

    public List<BuildStep> getBuildSteps() {
        return steps;
    }

    /** The target's own reports followed by those of its steps. */
    public List<Report> getReports() {
        List<Report> all = new ArrayList<>(reports);
        for (BuildStep s : steps) {
            all.addAll(s.getReports());
        }
        return all;
    }
}
