// Stand-in for the maker's run/build summary library (com.xilinx.frank.frameworks, not served): a build summary
// file (*.compile_summary, *.link_summary, *.package_summary...). Besides Summary's members it holds
//   "build_target": {...} (see BuildTarget, BuildStep) and "kernels": [{"name", "frequency"}].
package com.xilinx.frank.frameworks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;

public class BuildSummary extends Summary {

    /** A kernel of the build and its clock frequency in MHz. */
    public static class Kernel {
        private final String name;
        private final double frequency;

        public Kernel(String name, double frequency) {
            this.name = name;
            this.frequency = frequency;
        }

        public String getName() { return name; }
        public double getFrequency() { return frequency; }
    }

    private BuildTarget target;
    private List<Kernel> kernels;

    public BuildSummary(Path summaryFile) {
        super(summaryFile);
        if (target == null) {
            target = new BuildTarget("", "", null, null);
        }
        if (kernels == null) {
            kernels = new ArrayList<>();
        }
    }

    @Override
    protected void read(JsonNode root) {
        super.read(root);
        JsonNode t = root.path("build_target");
        List<BuildStep> steps = new ArrayList<>();
        for (JsonNode s : t.path("steps")) {
            List<String> args = new ArrayList<>();
            s.path("args").forEach(a -> args.add(a.asText()));
            List<BuildStep.IniFile> inis = new ArrayList<>();
            s.path("ini_files").forEach(i -> inis.add(new BuildStep.IniFile(resolve(i.asText()))));
            List<Path> logs = new ArrayList<>();
            s.path("logs").forEach(l -> logs.add(resolve(l.asText())));
            steps.add(new BuildStep(s.path("name").asText(""), resolve(s.path("build_dir").asText(".")), args,
                    BuildStep.BuildStatus.fromName(s.path("status").asText(null)), date(s.get("start_time")),
                    date(s.get("end_time")), inis, logs, readReports(s.path("files"))));
        }
        target = new BuildTarget(t.path("name").asText(""), t.path("command").asText(""), readReports(t.path("files")), steps);
        kernels = new ArrayList<>();
        for (JsonNode k : root.path("kernels")) {
            kernels.add(new Kernel(k.path("name").asText(""), k.path("frequency").asDouble(0)));
        }
    }

    private static Date date(JsonNode n) {
        return n == null || n.isNull() ? null : new Date(n.asLong());
    }

    public Path getBuildSummaryFile() {
        return getOriginalSummaryPath();
    }

    public BuildTarget getBuildTarget() {
        return target;
    }

    /** The kernel of that name; "" names the first kernel. Null when there is none. */
    public Kernel getKernel(String name) {
        for (Kernel k : kernels) {
            if (name == null || name.isEmpty() || k.getName().equals(name)) return k;
        }
        return null;
    }

    public List<Kernel> getKernels() {
        return kernels;
    }

    /** The summary's own reports followed by those of its target and steps. */
    @Override
    public List<Report> getReports() {
        List<Report> all = new ArrayList<>(super.getReports());
        all.addAll(target.getReports());
        return all;
    }
}
