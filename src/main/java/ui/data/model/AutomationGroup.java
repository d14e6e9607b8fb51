package ui.data.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A group of design objects the canvas shows as one (a bundle of pins): acting on the group means
 * acting on its members.
 */
public class AutomationGroup implements SelectableObject {

    private final String name;
    private final List<Automation> members = new ArrayList<>();

    public AutomationGroup(String name, List<? extends Automation> members) {
        this.name = name;
        this.members.addAll(members);
    }

    public ArrayList<Automation> getMembers() {
        return new ArrayList<>(members);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSelectableName(Object on) {
        return name;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_PIN_BUNDLE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + name : name;
    }
}
