package ui.views.actions;

import ui.views.systembuilder.BlockDesignView;

/**
 * The system design (VSI) command "Import System YAML": runs vsi::import_system_yaml on the design.
 */
public class VsiImportSystemYamlAction extends VsiTclAction {
    public VsiImportSystemYamlAction(BlockDesignView view) {
        super(view, "Import System YAML", "vsi::import_system_yaml", FileArg.OPEN);
    }
}
