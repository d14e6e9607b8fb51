package ui.data.noc;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/** A NoC endpoint (a manager or subordinate interface): its name and its kind (e.g. "NMU", "NSU"). */
public class NocEndpoint implements SelectableObject {
    private final String name;
    private final String kind;

    public NocEndpoint(String name, String kind) {
        this.name = name;
        this.kind = kind == null ? "" : kind;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    @Override
    public String getSelectableName(Object on) {
        return name;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return NocObjectType.ENDPOINT;
    }

    /** The endpoint's kind, or the object type's name when it has none. */
    @Override
    public String getTypeName() {
        return kind.isEmpty() ? NocObjectType.ENDPOINT.getName() : kind;
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + name : name;
    }

    @Override
    public String toString() {
        return name;
    }
}
