package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Write YAML": runs vsi::write_yaml on the design.
 */
public class VsiWriteYamlAction extends VsiTclAction {
    public VsiWriteYamlAction(BlockDesignView view) {
        super(view, "Write YAML", "vsi::write_yaml", FileArg.SAVE);
    }
}
