package ui.utils.swing.checkbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;

class ResourceCheckBoxTest {

    /** A resource check box is named by its resource and takes its tool tip from the resource's text. */
    @Test
    void tooltipAndNameComeFromTheResource() {
        HResourceUtils.setDescription(RDIResource.HFilterToolBar_HIDE_ALL, "Hides every filtered object type");
        ResourceCheckBox box = new ResourceCheckBox("Hide", false, RDIResource.HFilterToolBar_HIDE_ALL);
        assertEquals("HFilterToolBar_HIDE_ALL", box.getName());
        assertNotNull(box.getToolTipText());
        assertTrue(box.getToolTipText().contains("Hides every filtered object type"), box.getToolTipText());
    }
}
