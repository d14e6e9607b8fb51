package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Generate Merged YAML": runs vsi::generate_merged_yaml on the design.
 */
public class VsiGenerateMergedYamlAction extends VsiTclAction {
    public VsiGenerateMergedYamlAction(BlockDesignView view) {
        super(view, "Generate Merged YAML", "vsi::generate_merged_yaml", FileArg.NONE);
    }
}
