package ui.data.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.BoardComponentPart;
import ui.data.SelectableObject;

/**
 * The modes a board component can be connected in.
 */
public class ComponentModeSet {

    private final BoardComponentPart component;
    private final List<ComponentMode> modes = new ArrayList<>();

    public ComponentModeSet(BoardComponentPart component, List<ComponentMode> modes) {
        this.component = component;
        this.modes.addAll(modes);
    }

    public List<ComponentMode> getModes() {
        return new ArrayList<>(modes);
    }

    /** The ports of the design the component is connected to (in any of its modes). */
    public ArrayList<SelectableObject> getConnectedPins(ModuleAssociationModel associations, BlockDesign design) {
        ArrayList<SelectableObject> out = new ArrayList<>();
        for (ExternalInterface e : design.getTopCell().getBlockInstances()) {
            if (component.getName().equals(e.getProperty("BOARD.ASSOCIATED_PARAM"))) {
                out.add(e);
            }
        }
        for (ExternalPortAutomation p : design.getTopCell().getPortItems()) {
            if (component.getName().equals(p.getProperty("BOARD.ASSOCIATED_PARAM"))) {
                out.add(p);
            }
        }
        return out;
    }
}
