package ui.data;

import ui.frmwork.resource.HResource;

/**
 * Interface for objects that carry a resource
 */
public interface ResourceBackedObject extends ObjectKind {
    public String getName();

    /**
     * Key for grouping objects by type. DesignObjectType returns its icon, possibly null.
     */
    public Object getTypeKey();

    public void setResource(HResource resource);

    public HResource getResource();
}
