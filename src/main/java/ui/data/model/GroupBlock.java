package ui.data.model;

import ui.frmwork.rsbcmdi;

/**
 * A block design container: a hierarchy block whose contents come from another block design
 * (its reference).
 */
public class GroupBlock extends HierBlock {

    protected GroupBlock(long handle) {
        super(handle);
    }

    /** True when the referenced block design is open in the project. */
    public boolean hasBlockDesign() {
        String ref = getCurrentSourceName();
        for (long d : rsbcmdi.HRSBDesign_getDesigns(0)) {
            if (rsbcmdi.HRSBObject_getName(d).equals(ref)) {
                return true;
            }
        }
        return false;
    }

    /** True when the referenced design has unsaved changes. */
    public boolean isModified() {
        String ref = getCurrentSourceName();
        for (long d : rsbcmdi.HRSBDesign_getDesigns(0)) {
            if (rsbcmdi.HRSBObject_getName(d).equals(ref)) {
                return "1".equals(rsbcmdi.HRSBObject_getProperty(d, "IS_MODIFIED"));
            }
        }
        return false;
    }

    /** True when the container's ports no longer match its design (refresh needed). */
    public boolean isOutOfDate() {
        return "1".equals(getProperty("OUT_OF_DATE"));
    }
}
