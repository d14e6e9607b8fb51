package ui.bdcmd;

import java.io.File;
import java.util.function.Function;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import ui.ProjectView;
import ui.data.model.BlockDesign;
import ui.data.model.SystemModel;
import ui.frmwork.cmd.CommandHandler;

/**
 * The handlers of the block design commands that work on the current block design of the
 * project: Validate Design, Regenerate Layout, File > Export > Export Block Design (a Tcl script),
 * and the Address Editor's Assign All / Unassign All. Each is enabled while the window has a
 * project with a current block design, and runs the command through BdTclCommands. They are
 * registered by class name in ui.menu2.AppCommands.
 */
public final class BlockDesignCommands {

    /** Asks for the Tcl file to export to (null: cancelled); tests replace it. */
    static Function<ProjectView, File> tclFileChooser = view -> {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Export Block Design");
        chooser.setFileFilter(new FileNameExtensionFilter("Tcl scripts (*.tcl)", "tcl"));
        BlockDesign design = SystemModel.getCurrent();
        if (design != null) {
            chooser.setSelectedFile(new File(design.getName() + ".tcl"));
        }
        return chooser.showSaveDialog(view.getParentComponent()) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    };

    private BlockDesignCommands() {
    }

    abstract static class Base extends CommandHandler {
        protected final ProjectView view;

        Base(ProjectView view) {
            super(view);
            this.view = view;
        }

        /** The current block design, when the window has a project. */
        protected BlockDesign design() {
            return view.getProject() == null ? null : SystemModel.getCurrent();
        }

        @Override
        protected boolean checkEnabled() {
            return design() != null && !view.isBusy();
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }
    }

    /** validate_bd_design (forced when the design has locked objects that may not be overridden). */
    public static class ValidateDesign extends Base {
        public ValidateDesign(ProjectView view) {
            super(view);
        }

        @Override
        protected void run() {
            BdTclCommands.validateDesign(view.getProject(), design());
        }
    }

    /** regenerate_bd_layout of the whole design. */
    public static class RegenerateLayout extends Base {
        public RegenerateLayout(ProjectView view) {
            super(view);
        }

        @Override
        protected void run() {
            BlockDesign d = design();
            BdTclCommands.regenerateLayout(view.getProject(), d, d.getTopHierBlock(), false);
        }
    }

    /** write_bd_tcl of the current design to a chosen .tcl file (".tcl" added when missing). */
    public static class ExportBdTcl extends Base {
        public ExportBdTcl(ProjectView view) {
            super(view);
        }

        @Override
        protected void run() {
            File f = tclFileChooser.apply(view);
            if (f == null) {
                return;
            }
            if (!f.getName().toLowerCase().endsWith(".tcl")) {
                f = new File(f.getPath() + ".tcl");
            }
            BdTclCommands.writeBdTcl(view.getProject(), design(), f.getAbsolutePath());
        }
    }

    /** assign_bd_address: assigns every unassigned segment. */
    public static class AutoAssignAddress extends Base {
        public AutoAssignAddress(ProjectView view) {
            super(view);
        }

        @Override
        protected void run() {
            BdTclCommands.autoAssignAddresses(view.getProject(), design());
        }
    }

    /** Deletes every assigned and excluded address segment. */
    public static class UnassignAddress extends Base {
        public UnassignAddress(ProjectView view) {
            super(view);
        }

        @Override
        protected void run() {
            BdTclCommands.clearAddressAssignments(view.getProject(), design());
        }
    }
}
