package ui.bdcmd;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.AppController;
import ui.data.Design;
import ui.data.experiment.ExperimentRun;
import ui.project.Project;

/**
 * Launches runs and makes the machine-learning strategy runs of an implementation run. Runs are
 * engine objects of kind "run": launching them records their launch settings (JOBS, and the cluster
 * or farm they go to) and runs the engine's launch_runs, which starts and ends them; the ML strategies of a
 * run are three new runs beside it (named &lt;run&gt;_ml_&lt;n&gt;, STRATEGY MLStrategy&lt;n&gt;,
 * PARENT_RUN), optionally also using the GENERATED suggestions of its QoR suggestion file.
 */
public final class MLStrategyRunner {

    public static final int STRATEGY_COUNT = 3;

    private MLStrategyRunner() {
    }

    private static EngineObject object(Design run) {
        return run == null ? null : Engine.get(run.getHandle(), EngineObject.class);
    }

    /**
     * Makes the ML strategy runs of a run. Existing ones are kept unless overwrite is set (then
     * they are replaced); includeGenerated also takes the suggestions marked GENERATED.
     */
    public static List<EngineObject> run(Design experiment, boolean includeGenerated, boolean overwrite) {
        List<EngineObject> made = new ArrayList<>();
        EngineObject run = object(experiment);
        if (run == null) {
            return made;
        }
        EngineObject parent = run.parent;
        for (int n = 1; n <= STRATEGY_COUNT; n++) {
            String name = run.name + "_ml_" + n;
            EngineObject existing = findRun(parent, name);
            if (existing != null) {
                if (!overwrite) {
                    continue;
                }
                existing.reparent(null);
                Engine.release(existing.handle());
            }
            EngineObject ml = Engine.create("run", name, parent);
            ml.set("STRATEGY", "MLStrategy" + n).set("PARENT_RUN", run.name).set("STATUS", "Not started")
                .set("RQS_INCLUDE_GENERATED", includeGenerated ? "1" : "0");
            made.add(ml);
        }
        if (!made.isEmpty()) {
            Engine.fire(new EngineEvent("RUN_CREATE", "post", new long[] {run.handle()}, new String[0]));
        }
        return made;
    }

    private static EngineObject findRun(EngineObject parent, String name) {
        for (EngineObject r : parent == null ? Engine.all("run") : parent.children("run")) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Launches runs: each is queued with the number of jobs, and on a cluster (cluster name, files,
     * command, queue, submit) or a farm when one is given; openRuns marks them to be opened when done.
     */
    @SuppressWarnings("rawtypes")
    public static void runStrategy(Project project, List<ExperimentRun> runs, int jobs, boolean resetFirst, String scriptsOnlyDir,
            boolean openRuns, boolean noWait, String repoPath, boolean remote, ArrayList cluster, String clusterName,
            ArrayList clusterFiles, String clusterCommand, String clusterQueue, String farmName, boolean clusterSubmit) {
        List<String> launched = new ArrayList<>();
        for (ExperimentRun r : runs) {
            EngineObject o = object(r);
            if (o == null) {
                continue;
            }
            if (resetFirst) {
                o.properties.remove("PROGRESS");
            }
            o.set("JOBS", Integer.toString(Math.max(1, jobs)));
            o.set("OPEN_WHEN_DONE", openRuns ? "1" : "0");
            if (clusterName != null) {
                o.set("CLUSTER", clusterName).set("CLUSTER_QUEUE", clusterQueue == null ? "" : clusterQueue)
                    .set("CLUSTER_COMMAND", clusterCommand == null ? "" : clusterCommand).set("CLUSTER_SUBMIT", clusterSubmit ? "1" : "0");
            } else if (farmName != null) {
                o.set("FARM", farmName);
            }
            if (repoPath != null && !repoPath.isEmpty()) {
                o.set("IP_REPO_PATH", repoPath);
            }
            launched.add(o.name);
        }
        if (!launched.isEmpty()) {
            AppController.getInstance().execute("launch_runs " + String.join(" ", launched) + " -jobs " + Math.max(1, jobs)
                + (scriptsOnlyDir != null && !scriptsOnlyDir.isEmpty() ? " -scripts_only -dir {" + scriptsOnlyDir + "}" : ""));
        }
    }
}
