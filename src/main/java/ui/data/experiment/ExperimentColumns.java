/*
 * A lazily created singleton whose constructor fills fixed tables: twelve result columns, six
 * strategies, three report strategies and a single run set under the active name. Run queries keep
 * no state of their own: each call reads the project's engine object again and wraps every child
 * of kind "run" in a Design. findDesign, findImplDesign, isNameAvailable and createUniqueRunName
 * all go through getDesigns, so each sees the runs as the engine holds them at that moment.
 * Strategy lookups compare names exactly, while the run-name checks ignore case.
 */
package ui.data.experiment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.project.Project;

/**
 * The runs of a project and what the run tables show about them: the property columns, the
 * strategies a run can use and the run sets. Runs are the engine objects of kind "run" under the
 * project object.
 */
public class ExperimentColumns {
    public static final String RUN_KIND = "run";

    /**
     * Set only inside getInstance, under the class lock.
     */
    private static ExperimentColumns instance;

    private final ArrayList<ExpColumn> columns = new ArrayList<>();
    private final List<Strategy> strategies = new ArrayList<>();
    private final List<ReportStrategy> reportStrategies = new ArrayList<>();
    private final Map<String, ExperimentHandle> experiments = new HashMap<>();
    /**
     * A copy-on-write list, so listeners can be added or removed while another thread reads the
     * list without taking a lock.
     */
    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    /**
     * Being synchronized, this creates exactly one instance even when the first calls come from
     * several threads at once.
     */
    public static synchronized ExperimentColumns getInstance() {
        if (instance == null) {
            instance = new ExperimentColumns();
        }
        return instance;
    }

    protected ExperimentColumns() {
        columns.add(new ExpColumn("WNS", "WNS", "STATS.WNS", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_FRACTION));
        columns.add(new ExpColumn("TNS", "TNS", "STATS.TNS", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_FRACTION));
        columns.add(new ExpColumn("WHS", "WHS", "STATS.WHS", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_FRACTION));
        columns.add(new ExpColumn("THS", "THS", "STATS.THS", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_FRACTION));
        columns.add(new ExpColumn("TPWS", "TPWS", "STATS.TPWS", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_FRACTION));
        columns.add(new ExpColumn("FAILED_ROUTES", "Failed Routes", "STATS.FAILED_NETS", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_NUMBER));
        columns.add(new ExpColumn("LUT", "LUT", "STATS.UTIL.LUT", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_NUMBER));
        columns.add(new ExpColumn("FF", "FF", "STATS.UTIL.FF", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_NUMBER));
        columns.add(new ExpColumn("BRAM", "BRAM", "STATS.UTIL.BRAM", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_NUMBER));
        columns.add(new ExpColumn("DSP", "DSP", "STATS.UTIL.DSP", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_NUMBER));
        columns.add(new ExpColumn("TOTAL_POWER", "Total Power", "STATS.TOTAL_POWER", ExpColumn.TYPE_TEXT, ExpColumn.TYPE_FRACTION));
        columns.add(new ExpColumn("INCREMENTAL", "Incremental", "INCREMENTAL", ExpColumn.TYPE_SWITCH, ExpColumn.TYPE_CHECK));

        // Order matters: getDefaultStrategy falls back to the first entry, so "Default" is what a
        // run set with an unknown strategy name gets.
        strategies.add(new Strategy("Default", "Balances run time and quality of results", "implementation", false));
        strategies.add(new Strategy("Performance_Explore", "Tries several algorithms for best timing", "implementation", false));
        strategies.add(new Strategy("Area_Explore", "Reduces resource use", "implementation", false));
        strategies.add(new Strategy("Power_DefaultOpt", "Adds power optimization", "implementation", false));
        strategies.add(new Strategy("Flow_RuntimeOptimized", "Shortest run time", "implementation", false));
        strategies.add(new Strategy("Flow_Quick", "Fewest passes; timing is not met on purpose", "implementation", false));

        // "No Reports" is first and is therefore the fallback in getDefaultReportStrategy.
        reportStrategies.add(new ReportStrategy("No Reports", "writes no reports", false));
        reportStrategies.add(new ReportStrategy("Timing Closure Reports", "timing summary and paths", false));
        reportStrategies.add(new ReportStrategy("Default Reports", "timing, utilization and power", false));

        // The only run set registered; its default names match the first entries of both strategy
        // lists.
        experiments.put(ExperimentConstants.ACTIVE_EXPERIMENT,
                new ExperimentHandle(ExperimentConstants.ACTIVE_EXPERIMENT, "Default", "Default Reports"));
    }

    /** The property columns the run tables can show, in their default order. */
    public ArrayList<ExpColumn> getColumns() {
        // Returns the field itself, so changes a caller makes to it are seen by every user of the
        // singleton.
        return columns;
    }

    public void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public List<Object> getListeners() {
        return new ArrayList<>(listeners);
    }

    // ---- runs ------------------------------------------------------------------------------------

    /** The runs of the project in creation order (none for a null project). */
    public List<Design> getDesigns(Project project) {
        List<Design> out = new ArrayList<>();
        // A null project, or a handle the engine no longer resolves, gives an empty list.
        EngineObject p = project == null ? null : Engine.get(project.getHandle(), EngineObject.class);
        if (p == null) {
            return out;
        }
        for (EngineObject r : p.children(RUN_KIND)) {
            out.add(new Design(project, r.handle()));
        }
        return out;
    }

    public ArrayList<Design> listDesigns(Project project) {
        return new ArrayList<>(getDesigns(project));
    }

    /** The run of that exact name, or null. */
    public Design findDesign(Project project, String name) {
        for (Design d : getDesigns(project)) {
            if (d.getName().equals(name)) {
                return d;
            }
        }
        return null;
    }

    /** The first top-level implementation run of the project, or null. */
    public Design findImplDesign(Project project) {
        // The first pass prefers a run not started from another run; the second falls back to any
        // implementation run, for example when every one of them has a parent run.
        for (Design d : getDesigns(project)) {
            if (d.isImplementation() && !d.hasParentRun()) {
                return d;
            }
        }
        for (Design d : getDesigns(project)) {
            if (d.isImplementation()) {
                return d;
            }
        }
        return null;
    }

    /** True when no run of the project has this name (compared without case). */
    public boolean isNameAvailable(Project project, String name) {
        // Null or blank names are never available.
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        for (Design d : getDesigns(project)) {
            // Only the candidate is trimmed: an existing "impl_1" blocks " IMPL_1 ", but an
            // existing name that has spaces around it is compared as it stands.
            if (d.getName().equalsIgnoreCase(name.trim())) {
                return false;
            }
        }
        return true;
    }

    /** "impl_N" with the smallest N >= 1 that neither a run of the project nor takenNames uses. */
    public String createUniqueRunName(Project project, Collection<String> takenNames) {
        // The loop ends only when a free name turns up. With runs impl_1 and impl_2 and takenNames
        // holding "IMPL_3", it tries 1, 2 and 3, all taken, and returns "impl_4". Each try lists
        // the project's runs again.
        for (int i = 1;; i++) {
            String name = "impl_" + i;
            boolean taken = !isNameAvailable(project, name);
            if (takenNames != null) {
                for (String t : takenNames) {
                    taken |= name.equalsIgnoreCase(t);
                }
            }
            if (!taken) {
                return name;
            }
        }
    }

    // ---- strategies ------------------------------------------------------------------------------

    public ExperimentHandle getExperiment(String name) {
        // Gives null for any name other than ExperimentConstants.ACTIVE_EXPERIMENT.
        return experiments.get(name);
    }

    public List<Strategy> getStrategies() {
        return new ArrayList<>(strategies);
    }

    public List<ReportStrategy> getReportStrategies() {
        return new ArrayList<>(reportStrategies);
    }

    public void addStrategy(Strategy strategy) {
        // Removing first replaces a strategy equal to the new one, so it appears once and now sits
        // last.
        strategies.remove(strategy);
        strategies.add(strategy);
    }

    public Strategy findStrategy(String name) {
        for (Strategy s : strategies) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    public ReportStrategy findReportStrategy(String name) {
        for (ReportStrategy s : reportStrategies) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    /** The set's default strategy, else the first one. */
    public Strategy getDefaultStrategy(ExperimentHandle experiment) {
        // A null set, or a default name that matches no strategy, gives the first strategy.
        Strategy s = experiment == null ? null : findStrategy(experiment.getDefaultStrategyName());
        return s != null ? s : strategies.get(0);
    }

    public ReportStrategy getDefaultReportStrategy(ExperimentHandle experiment) {
        // Falls back the same way, to the first report strategy.
        ReportStrategy s = experiment == null ? null : findReportStrategy(experiment.getDefaultReportStrategyName());
        return s != null ? s : reportStrategies.get(0);
    }
}
