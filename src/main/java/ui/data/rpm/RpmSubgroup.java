package ui.data.rpm;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;

/**
 * A subgroup of an RPM: an engine object of kind "rpm" under its RPM, with the MEMBERS handles of
 * its cells. The RPM manager gives its cells.
 */
public class RpmSubgroup extends RpmNode {

    public RpmSubgroup(long handle) {
        super(handle);
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.RPM_SUBGROUP;
    }
}
