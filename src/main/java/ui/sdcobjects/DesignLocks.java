package ui.sdcobjects;

import engine.Engine;
import engine.EngineObject;
import ui.bdcmd.ProjectGuard;
import ui.data.Design;
import ui.data.common.artifact.ArtifactRef;
import ui.project.DesignNode;
import ui.project.Project;

/**
 * The design-level counterpart of ProjectGuard: the engine works on one current design of the
 * current project, so a command on a design first makes its project and then the design itself the
 * current one (current_design). A design the engine no longer holds stops the command.
 */
public final class DesignLocks {

    private DesignLocks() {
    }

    /** Makes the design (and its project) current before a command on it. */
    public static void checkDesign(Design design) {
        if (design == null) {
            throw new IllegalStateException("No design is open");
        }
        if (design.getProject() != null) {
            ProjectGuard.check(design.getProject());
        }
        makeCurrent(design.getNativeHandle());
    }

    /** Makes the design of a node (and its project) current. */
    public static void checkNode(DesignNode node) {
        if (node == null) {
            throw new IllegalStateException("No design is open");
        }
        if (node.getProject() != null) {
            ProjectGuard.check(node.getProject());
        }
        makeCurrent(node.getHandle());
    }

    /** Holds the engine on this design for a save, close or refresh that follows. */
    public static void lock(Design design) {
        checkDesign(design);
    }

    public static void lockNode(DesignNode node) {
        checkNode(node);
    }

    /** Before a command whose results the design must show: the design is made current again. */
    public static void refresh(Design design) {
        checkDesign(design);
    }

    /** The same for the design of a node (a design view's). */
    public static void refresh(DesignNode node) {
        checkNode(node);
    }

    // ---- power constraints: kept on the design as POWER.<name> properties, read by the power analysis

    /** The property under which the design keeps a power constraint. */
    public static final String POWER_PREFIX = "POWER.";

    private static void setPower(Design design, String name, String value) {
        checkDesign(design);
        EngineObject d = Engine.get(design.getNativeHandle(), EngineObject.class);
        if (value == null || value.isEmpty()) {
            return;
        }
        Engine.setProperty(d, POWER_PREFIX + name.toUpperCase(), value);
    }

    /**
     * Operating conditions of the design: custom values (name, value pairs in the list) and each
     * given environment value (empty texts and an airflow of -9999 are left as they are).
     */
    public static void add(Project project, Design design, ArtifactRef list, String value, String deviceGrade,
            String processType, String junctionTemp, String ambientTemp, String thetaJa, String thetaSa, int airflow,
            String heatSink, String boardType, String boardTemp, String boardLayers, String thetaJb) {
        java.util.List<String> pairs = list == null ? java.util.Collections.<String>emptyList() : list.getValues();
        for (int i = 0; i + 1 < pairs.size(); i += 2) {
            setPower(design, pairs.get(i), pairs.get(i + 1));
        }
        if (pairs.isEmpty()) {
            setPower(design, "VALUE", value);
        }
        setPower(design, "DEVICE_GRADE", deviceGrade);
        setPower(design, "PROCESS", processType);
        setPower(design, "JUNCTION_TEMP", junctionTemp);
        setPower(design, "AMBIENT_TEMP", ambientTemp);
        setPower(design, "THETA_JA", thetaJa);
        setPower(design, "THETA_SA", thetaSa);
        setPower(design, "AIRFLOW", airflow == -9999 ? null : String.valueOf(airflow));
        setPower(design, "HEATSINK", heatSink);
        setPower(design, "BOARD_TYPE", boardType);
        setPower(design, "BOARD_TEMP", boardTemp);
        setPower(design, "BOARD_LAYERS", boardLayers);
        setPower(design, "THETA_JB", thetaJb);
    }

    /** The output load (pF). */
    public static void add(Project project, Design design, float load) {
        setPower(design, "LOAD", String.valueOf(load));
    }

    /** A signal rate of a setting type (the -9999 beside it is the unused slot). */
    public static void add(Project project, Design design, float rate, int unused, String type) {
        setPower(design, type, String.valueOf(rate));
    }

    /** Any other rate setting of a type (the -9999 before it is the unused slot). */
    public static void add(Project project, Design design, int unused, float value, String type) {
        setPower(design, type, String.valueOf(value));
    }

    /** The default toggle rate (percent). */
    public static void add(Project project, Design design, float toggleRate, int unused) {
        setPower(design, "DEFAULT_TOGGLE_RATE", String.valueOf(toggleRate));
    }

    /** The default static probability. */
    public static void add(Project project, Design design, int unused, float probability) {
        setPower(design, "DEFAULT_STATIC_PROBABILITY", String.valueOf(probability));
    }

    /** A range (minimum and maximum) of a named value. */
    public static void addRange(Project project, Design design, String name, float min, float max) {
        setPower(design, "RANGE." + name, min + " " + max);
    }

    /** A range as given, in the value's own units. */
    public static void addRangeRaw(Project project, Design design, String name, float min, float max) {
        setPower(design, "RANGE_RAW." + name, min + " " + max);
    }

    /** Whether the analysis takes the design's vectorless estimates. */
    public static void addFlag(Project project, Design design, boolean flag) {
        setPower(design, "FLAG", String.valueOf(flag));
    }

    private static void makeCurrent(long handle) {
        EngineObject d = Engine.get(handle, EngineObject.class);
        if (d == null) {
            throw new IllegalStateException("The design is not open any more");
        }
        if (d != engine.DesignCommands.current()) {
            Engine.eval("current_design " + Engine.quote(d.name));
        }
    }
}
