package ui.data.model;

import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A text property of a design object (or of the design when there is no target) as the canvas
 * shows it; deleting it clears the property.
 */
public class TextProperty implements SelectableObject {

    private final Automation target;
    private final String propertyName;

    public TextProperty(Automation target, String propertyName) {
        this.target = target;
        this.propertyName = propertyName;
    }

    public Automation getTarget() {
        return target;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /** The property's value (of the current block design when there is no target; "" without one). */
    public String getText() {
        Automation on = target == null ? SystemModel.getCurrent() : target;
        return on == null ? "" : on.getProperty(propertyName);
    }

    @Override
    public String getName() {
        return propertyName;
    }

    @Override
    public String getSelectableName(Object on) {
        return (target == null ? "" : target.getFullName() + ".") + propertyName;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_COMMENT_BLOCK;
    }

    @Override
    public String getTypeName() {
        return "Text";
    }

    @Override
    public String getInfo(boolean word) {
        return getSelectableName(null);
    }
}
