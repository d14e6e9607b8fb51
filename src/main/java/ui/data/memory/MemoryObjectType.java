/*
 * Each constant pairs a display label with a resource the framework sets later. Here the constant
 * itself, not its identifier, is the type key.
 */
package ui.data.memory;

import ui.data.ResourceBackedObject;
import ui.frmwork.resource.HResource;

/** The kinds of math-engine memory objects shown in tables and selected in views. */
public enum MemoryObjectType implements ResourceBackedObject {
    BUFFER("Buffer"),
    MEMORY_BANK("Memory Bank");

    private final String name;
    private HResource resource;

    MemoryObjectType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getTypeKey() {
        // Returning the constant means keys compare by identity with this enum's values.
        return this;
    }

    @Override
    public void setResource(HResource resource) {
        this.resource = resource;
    }

    @Override
    public HResource getResource() {
        return resource;
    }
}
