/*
 * Wraps an AddressPath so that trees and graphs can select it. Its name, full name and info come
 * from the path, and it always reports the RSB_ADDR_PATH object type.
 */
package ui.data.model;

import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A node that stands for an address path in trees and graphs (selecting it selects the path).
 */
public class AddressPathNode implements SelectableObject {

    private final AddressPath path;

    public AddressPathNode(AddressPath path) {
        this.path = path;
    }

    public AddressPath getAddressPath() {
        return path;
    }

    @Override
    public String getName() {
        // A null path gives "" here and in getSelectableName and getInfo, so a node without a path
        // still shows and never throws.
        return path == null ? "" : path.getName();
    }

    @Override
    public String getSelectableName(Object on) {
        return path == null ? "" : path.getFullName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_ADDR_PATH;
    }

    @Override
    public String getTypeName() {
        return DesignObjectType.RSB_ADDR_PATH.getName();
    }

    @Override
    public String getInfo(boolean word) {
        return path == null ? "" : path.getInfo(word);
    }
}
