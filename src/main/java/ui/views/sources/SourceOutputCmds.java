package ui.views.sources;

import java.util.ArrayList;
import java.util.List;

import ui.bdcmd.DesignCommands;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.design.DesignFile;
import ui.data.design.FileSet;
import ui.data.design.SourceFile;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;

/**
 * The Sources popup's output product commands on the selected sources (the window's selection):
 * Generate / Reset Output Products of the selected IP and block designs, Create HDL Wrapper of one
 * block design, Create Testbench of one HDL source (into the default simulation set).
 */
public final class SourceOutputCmds {

    private SourceOutputCmds() {
    }

    /** A command on the selected sources that it applies to. */
    abstract static class OnSources extends CommandHandler {
        protected final ViewContext context;

        OnSources(ViewContext context) {
            super(context);
            this.context = context;
        }

        /** Whether the command applies to a selected source. */
        abstract boolean accepts(SourceFile file);

        /** The selected sources the command applies to. */
        List<SourceFile> targets() {
            List<SourceFile> out = new ArrayList<>();
            SelectionManager sm = context.getSelectionManager();
            for (SelectableObject o : sm == null ? new ArrayList<SelectableObject>() : sm.getSelectedObjects()) {
                SourceFile f = o instanceof SourceFile ? (SourceFile) o : o instanceof DesignFile ? new SourceFile(((DesignFile) o).getHandle()) : null;
                if (f != null && accepts(f)) {
                    out.add(f);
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
            return getClass().getSimpleName();
        }
    }

    /** Generate Output Products: the targets of the selected IP and block designs, with their runs. */
    public static class GenerateOutputProducts extends OnSources {
        public GenerateOutputProducts(ViewContext context) {
            super(context);
        }

        @Override
        boolean accepts(SourceFile file) {
            return file.getKind().isManagedKind() && !file.isStatic();
        }

        @Override
        protected void run() {
            DesignCommands.generateSubDesignTargetsDefault(context.getProject(), targets());
        }
    }

    /** Reset Output Products of the selected IP and block designs. */
    public static class ResetOutputProducts extends GenerateOutputProducts {
        public ResetOutputProducts(ViewContext context) {
            super(context);
        }

        @Override
        protected void run() {
            DesignCommands.resetSubDesignTargets(context.getProject(), targets());
        }
    }

    /** Create HDL Wrapper: the top HDL of one selected block design, added to its file set. */
    public static class CreateTopHdl extends OnSources {
        public CreateTopHdl(ViewContext context) {
            super(context);
        }

        @Override
        boolean accepts(SourceFile file) {
            return file.getKind().isHdlV2();
        }

        @Override
        protected boolean checkEnabled() {
            return super.checkEnabled() && targets().size() == 1;
        }

        @Override
        protected void run() {
            DesignCommands.createTopHdl(context.getProject(), targets().get(0));
        }
    }

    /** Create Testbench: a testbench of one selected HDL design source, in the default simulation set. */
    public static class CreateTestbench extends OnSources {
        public CreateTestbench(ViewContext context) {
            super(context);
        }

        @Override
        boolean accepts(SourceFile file) {
            return !file.getKind().isManagedKind() && !file.getKind().isSimExcluded() && file.getSourceType().isSynthesisSource();
        }

        @Override
        protected boolean checkEnabled() {
            return super.checkEnabled() && targets().size() == 1 && context.getProject().getFileSetManager().getDefaultSimSet() != null;
        }

        @Override
        protected void run() {
            FileSet sim = context.getProject().getFileSetManager().getDefaultSimSet();
            DesignCommands.createTestbench(context.getProject(), targets().get(0), sim);
        }
    }
}
