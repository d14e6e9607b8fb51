package ui.data.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.BoardComponentPart;

/**
 * Which board components a design is connected to and in which mode (the design's
 * BOARD.<component> properties), and the modes each component offers.
 */
public class ModuleAssociationModel {

    private final BlockDesign design;

    public ModuleAssociationModel(BlockDesign design) {
        this.design = design;
    }

    /** The modes of a component: the category it belongs to as its one mode. */
    public ComponentModeSet getComponentModes(BoardComponentPart component) {
        List<ComponentMode> modes = new ArrayList<>();
        String category = component.getCategory();
        modes.add(new ComponentMode(category.isEmpty() ? "default" : category,
                category.isEmpty() ? "Default" : category));
        return new ComponentModeSet(component, modes);
    }

    /** The mode a component is connected in ("" when it is not connected). */
    public String getConnectedMode(BoardComponentPart component) {
        return design.getProperty("BOARD." + component.getName());
    }

    public boolean isConnected(BoardComponentPart component) {
        return !getConnectedMode(component).isEmpty();
    }

    /** A mode is excluded when the design forbids it (BOARD.EXCLUDED_MODES). */
    public boolean isModeExcluded(ComponentMode mode) {
        for (String m : design.getProperty("BOARD.EXCLUDED_MODES").split("\\s+")) {
            if (m.equals(mode.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Why a component cannot be connected in a mode (null when it can: ConnectModesDialog offers it then). */
    public String getDisableReason(BoardComponentPart component, ComponentMode mode) {
        String current = getConnectedMode(component);
        if (!current.isEmpty() && !current.equals(mode.getName())) {
            return "'" + component.getName() + "' is already connected in mode '" + current + "'.";
        }
        return isModeExcluded(mode) ? "Mode '" + mode.getDisplayName() + "' is excluded for this design." : null;
    }
}
