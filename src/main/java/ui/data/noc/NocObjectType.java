/*
 * Names the kinds of NoC object that the endpoint and solution classes report as their object
 * type; each kind carries a fixed display name and a resource attached later through setResource.
 */
package ui.data.noc;

import ui.data.ResourceBackedObject;
import ui.frmwork.resource.HResource;

/** The kinds of NoC objects shown in the connectivity view. */
public enum NocObjectType implements ResourceBackedObject {
    ENDPOINT("NoC Endpoint"),
    CONNECTION("NoC Connection"),
    SOLUTION("NoC Solution");

    private final String name;
    /**
     * Null until setResource is called; each constant is a single shared instance, so a resource
     * set here is seen everywhere that constant is used.
     */
    private HResource resource;

    NocObjectType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getTypeKey() {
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
