/*
 * Checks that a TextProperty built with a null target reads the named property from the current
 * block design. The design is created in a fresh project and given a USER_COMMENTS value first.
 */
package ui.data.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.frmwork.rsbcmdi;

/** A text property without a target shows the property of the current block design. */
class TextPropertyTest {

    @Test
    void withoutTargetTheTextIsTheDesignsProperty() throws Exception {
        // An empty task on the event thread runs the Swing events already queued before the
        // project is created.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        File dir = Files.createTempDirectory("p4_textprop").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project tp {" + dir + "}"));
        rsbcmdi.HRSBTcCommands_createDesign("tp_1", "", "", false);
        rsbcmdi.HRSBObject_setProperty(SystemModel.getCurrent().getHandle(), "USER_COMMENTS", "top level note");
        assertEquals("top level note", new TextProperty(null, "USER_COMMENTS").getText());
        ac.execute("close_project");
    }
}
