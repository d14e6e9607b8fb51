package ui.bdcmd;

import ui.ProjectView;
import ui.data.design.DesignFile;
import ui.data.design.FileSet;
import ui.data.design.SourceFile;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandHandler;
import ui.project.DesignNode;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * The handlers of the project commands that go through DesignCommands: Open Elaborated Design
 * (GOTO_RTL_DESIGN), Save (SAVE_DESIGN) and Import Placement (IMPORT_PLACEMENT) of the open design,
 * Update IP Catalog (UPDATE_IP_REPOSITORY), Auto Re-order Source Files (AUTO_FILE_ORDER) of the
 * design sources, and of the selected sources: Enable / Disable File (SRC_ENABLE, SRC_DISABLE), Move
 * to Top / Bottom of their set (MOVE_TO_TOP, MOVE_TO_BOTTOM) and Move to Simulation / Design Sources
 * (MOVE_TO_SIM_SET, MOVE_TO_DESIGN_SET). They are registered by class name in ui.menu2.AppCommands.
 */
public final class SourceCommands {

    private SourceCommands() {
    }

    abstract static class Base extends CommandHandler {
        protected final ProjectView view;

        Base(ProjectView view) {
            super(view);
            this.view = view;
        }

        protected Project project() {
            return view.getProject();
        }

        @Override
        protected boolean checkEnabled() {
            return project() != null && !view.isBusy();
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }

        /** Runs work in a task dialog over the window (the engine calls run off the event thread). */
        protected void runTask(final String title, final Runnable work) {
            new TaskDialog(view.getOwner(), new BackgroundTask(view) {
                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public String getMessage() {
                    return title + "...";
                }

                @Override
                public void run() {
                    work.run();
                }
            }).start();
        }
    }

    /** Elaborates the design sources (the default source set) into the elaborated design. */
    public static class GotoRtlDesign extends Base {
        public GotoRtlDesign(ProjectView view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            if (!super.checkEnabled()) {
                return false;
            }
            FileSet sources = project().getFileSetManager().getDefaultSrcSet();
            return sources != null && !sources.isEmpty();
        }

        @Override
        protected void run() {
            final Project project = project();
            runTask("Open Elaborated Design", () -> DesignCommands.openElabResults(project));
        }
    }

    /** Saves the design of the window's current context (its constraints) when it has changes. */
    public static class SaveDesign extends CommandHandler {
        private final ViewContext context;

        public SaveDesign(ViewContext context) {
            super(context);
            this.context = context;
        }

        private DesignNode design() {
            return context.getDesign();
        }

        @Override
        protected boolean checkEnabled() {
            DesignNode d = design();
            return d != null && d.isLoaded() && (d.isDirty() || d.isSaveNeeded()) && !context.isBusy();
        }

        @Override
        public String getHandlerName() {
            return "SaveDesign";
        }

        @Override
        protected void run() {
            DesignNode d = design();
            if (d != null) {
                d.setBusy(true);
                DesignCommands.saveDesign(d);
            }
        }
    }

    /** Reads the IP repositories again into the project's IP catalog. */
    public static class UpdateIpCatalog extends Base {
        public UpdateIpCatalog(ProjectView view) {
            super(view);
        }

        @Override
        protected void run() {
            final Project project = project();
            runTask("Update IP Catalog", () -> DesignCommands.updateIpCatalog(project, false));
        }
    }

    /** Orders the design sources by their dependencies again (manual positions are not kept). */
    public static class AutoFileOrder extends Base {
        public AutoFileOrder(ProjectView view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            return super.checkEnabled() && project().getFileSetManager().getDefaultSrcSet() != null;
        }

        @Override
        protected void run() {
            DesignCommands.autoOrderSources(project(), project().getFileSetManager().getDefaultSrcSet(), false);
        }
    }

    /** Enables (or disables) the selected source files that are not so already. */
    public static class SetEnabled extends CommandHandler {
        private final ViewContext context;
        private final boolean enable;

        public SetEnabled(ViewContext context, Boolean enable) {
            super(context);
            this.context = context;
            this.enable = enable;
        }

        /** The selected sources whose state the command changes. */
        java.util.List<SourceFile> targets() {
            java.util.List<SourceFile> out = new java.util.ArrayList<>();
            ui.data.SelectionManager sm = context.getSelectionManager();
            if (sm == null) {
                return out;
            }
            for (ui.data.SelectableObject o : sm.getSelectedObjects()) {
                if (o instanceof DesignFile && ((DesignFile) o).isEnabled() != enable) {
                    out.add(o instanceof SourceFile ? (SourceFile) o : new SourceFile(((DesignFile) o).getHandle()));
                }
            }
            return out;
        }

        @Override
        protected boolean checkEnabled() {
            return context.getProject() != null && !context.isBusy() && !targets().isEmpty();
        }

        @Override
        public String getHandlerName() {
            return enable ? "SrcEnable" : "SrcDisable";
        }

        @Override
        protected void run() {
            DesignCommands.setEnabled(enable, context.getProject(), targets());
        }
    }

    /** Reads a placement file (port locations and properties) into the open design. */
    public static class ImportPlacement extends CommandHandler {
        private final ViewContext context;
        /** Asks for the placement file (null: cancelled); tests replace it. */
        static java.util.function.Function<ViewContext, String> fileChooser = c -> ui.dlg.common.chooser.FileChooser.chooseFile(
            c.getParentComponent(), "Import Placement", new String[] {"xdc", "tcl"}, "Placement Files", false);

        public ImportPlacement(ViewContext context) {
            super(context);
            this.context = context;
        }

        @Override
        protected boolean checkEnabled() {
            DesignNode d = context.getDesign();
            return d != null && d.isLoaded() && !context.isBusy();
        }

        @Override
        public String getHandlerName() {
            return "ImportPlacement";
        }

        @Override
        protected void run() {
            String file = fileChooser.apply(context);
            if (file == null) {
                return;
            }
            if (!new java.io.File(file).isFile()) {
                ui.utils.swing.Dialogs.showError(context.getParentComponent(), "The file " + file + " does not exist.", "Import Placement", 0);
                return;
            }
            DesignCommands.importPlacement(context.getDesign(), file);
        }
    }

    /** The selected sources of a context (the Sources view puts its files in the selection). */
    static java.util.List<SourceFile> selectedSources(ViewContext context) {
        java.util.List<SourceFile> out = new java.util.ArrayList<>();
        ui.data.SelectionManager sm = context.getSelectionManager();
        if (sm != null) {
            for (ui.data.SelectableObject o : sm.getSelectedObjects()) {
                if (o instanceof DesignFile) {
                    out.add(o instanceof SourceFile ? (SourceFile) o : new SourceFile(((DesignFile) o).getHandle()));
                }
            }
        }
        return out;
    }

    /**
     * Moves the selected sources: to the top or bottom of their file set (TOP, BOTTOM; all of one
     * set), or into the default simulation or design source set (SIM, DESIGN).
     */
    public static class MoveSources extends CommandHandler {
        private final ViewContext context;
        private final String where;

        public MoveSources(ViewContext context, String where) {
            super(context);
            this.context = context;
            this.where = where;
        }

        /** The set the sources go to (SIM, DESIGN), or the one they are all in (TOP, BOTTOM); null if none. */
        FileSet targetSet(java.util.List<SourceFile> sources) {
            Project project = context.getProject();
            if (project == null || sources.isEmpty()) {
                return null;
            }
            if (where.equals("SIM")) {
                return project.getFileSetManager().getDefaultSimSet();
            }
            if (where.equals("DESIGN")) {
                return project.getFileSetManager().getDefaultSrcSet();
            }
            FileSet set = sources.get(0).getFileSet();
            for (SourceFile f : sources) {
                FileSet s = f.getFileSet();
                if (set == null || s == null || s.nativeHandle() != set.nativeHandle()) {
                    return null;
                }
            }
            return set;
        }

        @Override
        protected boolean checkEnabled() {
            java.util.List<SourceFile> sources = selectedSources(context);
            FileSet target = targetSet(sources);
            if (target == null || context.isBusy()) {
                return false;
            }
            if (where.equals("SIM") || where.equals("DESIGN")) {
                // only sources that are in another set move
                for (SourceFile f : sources) {
                    if (f.getFileSet() == null || f.getFileSet().nativeHandle() != target.nativeHandle()) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public String getHandlerName() {
            return "MoveSources" + where;
        }

        @Override
        protected void run() {
            java.util.List<SourceFile> sources = selectedSources(context);
            FileSet target = targetSet(sources);
            if (target == null) {
                return;
            }
            if (where.equals("TOP") || where.equals("BOTTOM")) {
                DesignCommands.reorderSourcesToEnd(context.getProject(), target, sources, where.equals("TOP"));
            } else {
                DesignCommands.moveSources(context.getProject(), sources, target);
            }
        }
    }
}
