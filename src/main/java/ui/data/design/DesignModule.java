package ui.data.design;

import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A module of the project's sources that can be added to a block design: its name, the file it is
 * defined in and its top element.
 */
public class DesignModule implements SelectableObject {

    private final String name;
    private final String file;
    private final DesignElement source;

    public DesignModule(String name, String file, boolean compatible) {
        this.name = name;
        this.file = file;
        this.source = new DesignElement(name, compatible);
    }

    @Override
    public String getName() {
        return name;
    }

    /** "name (file)". */
    public String getDisplayName() {
        return file == null || file.isEmpty() ? name : name + " (" + new java.io.File(file).getName() + ")";
    }

    public String getFile() {
        return file;
    }

    public DesignElement getSourceBlock() {
        return source;
    }

    @Override
    public String getSelectableName(Object on) {
        return name;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_BLOCK;
    }

    @Override
    public String getTypeName() {
        return "Module";
    }

    @Override
    public String getInfo(boolean word) {
        return word ? "Module " + name : name;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
