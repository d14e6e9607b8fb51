package ui.views.actions;

import ui.data.design.ProjectFile;
import ui.views.systembuilder.BlockDesignView;

/**
 * Generates the output products of the block design file: validates and saves the design, then generate_target.
 */
public class GenerateDesignAction extends BlockDesignAction {
    private final ProjectFile file;
    private final boolean validate;

    public GenerateDesignAction(BlockDesignView view, ProjectFile file, boolean validate) {
        super(view, "Generate Output Products...");
        this.file = file;
        this.validate = validate;
    }

    /** The design file the command works on (looked up again when it was not known yet). */
    public ProjectFile getFile() {
        return file != null ? file : view.getDesignFile();
    }

    @Override
    protected void run() {
        ProjectFile f = getFile();
        String path = f != null ? f.getPath() : design().getFileName();
        if (validate && !tcl("validate_bd_design")) {
            return;
        }
        if (tcl("save_bd_design {" + design().getName() + "}")) {
            tcl("generate_target all [get_files {" + path + "}]");
        }
    }
}
