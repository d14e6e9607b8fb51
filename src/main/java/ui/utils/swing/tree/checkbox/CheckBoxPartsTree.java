package ui.utils.swing.tree.checkbox;

import com.jidesoft.swing.CheckBoxTree;

import ui.frmwork.resource.HResource;

/**
 * The check box tree of families and parts (the families a packaged IP supports): checking a
 * family checks its parts. Named after its resource for the GUI robot.
 */
public class CheckBoxPartsTree extends CheckBoxTree {

    private static final long serialVersionUID = 1L;

    public CheckBoxPartsTree(HResource resource) {
        super();
        setRootVisible(true);
        setShowsRootHandles(true);
        getCheckBoxTreeSelectionModel().setDigIn(true);
        if (resource != null) {
            setName(resource.getEnumName());
        }
    }
}
