package ui.sdcobjects;

import engine.Engine;
import engine.EngineObject;
import ui.bdcmd.ProjectGuard;
import ui.data.Design;
import ui.project.DesignNode;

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
