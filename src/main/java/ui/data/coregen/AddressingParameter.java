/*
 * Wraps a parameter of an addressing object by its engine handle, reading its value from the VALUE
 * property. Subclasses fix the kind and type name, and every instance reports the shared parameter
 * object type.
 */
package ui.data.coregen;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/** A parameter (VALUE) of an addressing object; subclasses name the kind of the owner. */
public abstract class AddressingParameter extends AddressingObject {

    private final String kind;
    private final String typeName;

    /**
     * The handle goes to the superclass; kind and typeName are stored as given and returned
     * unchanged by getKind and getTypeName.
     */
    protected AddressingParameter(long handle, String kind, String typeName) {
        super(handle);
        this.kind = kind;
        this.typeName = typeName;
    }

    public String getValue() {
        return property("VALUE");
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.IP_PARAMETER;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }
}
