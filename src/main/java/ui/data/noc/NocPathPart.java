package ui.data.noc;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A part of a NoC traffic path named by its owner and one constant of a kind (the direction of a net,
 * the transaction type of a channel); two parts are equal when both of these are.
 */
public abstract class NocPathPart<O, K extends Enum<K>> implements SelectableObject {

    private final O owner;
    private final K key;
    private final String typeName;

    protected NocPathPart(O owner, K key, String typeName) {
        this.owner = owner;
        this.key = key;
        this.typeName = typeName;
    }

    protected O owner() {
        return owner;
    }

    protected K key() {
        return key;
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.NOC_TRAFFIC_NETS;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public String getInfo(boolean word) {
        return getName();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NocPathPart<?, ?>) o).owner.equals(owner)
                && ((NocPathPart<?, ?>) o).key == key;
    }

    @Override
    public int hashCode() {
        return owner.hashCode() * 31 + key.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
