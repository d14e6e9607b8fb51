/*
 * Creates packaged ports under a component directly in the engine, sets them through the
 * PortCommands setters or through a port editor's applyChanges, and reads the stored properties
 * back. The first test also checks updateState, which reports false while a vector port has only
 * its left bound and true once both bounds are set.
 */
package ui.dlg.portcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.PowerUtils;

/**
 * The packager's port setters store each setting on the packaged port; a vector port is
 * valid only once both bounds are set.
 */
class PortCommandsTest {

    @Test
    void settersReachThePackagedPort() {
        EngineObject component = Engine.create("ipx_component", "my_ip", null);
        EngineObject port = Engine.create(PowerUtils.KIND, "data_in", component);
        PowerUtils pp = new PowerUtils(port.handle());

        // The direction is stored exactly as given, lowercase in.
        PortCommands.setDirection(pp, "in");
        PortCommands.setIsVector(pp, true);
        PortCommands.setSizeLeft(pp, 7);
        assertFalse(pp.updateState(), "a vector needs both bounds");
        PortCommands.setSizeRight(pp, 0);
        // The two view names are stored joined by a single space, as synthesis simulation.
        PortCommands.setViewNameRefs(pp, new ArtifactRef(Arrays.asList("synthesis", "simulation")));
        PortCommands.setName(pp, "din");

        assertTrue(pp.updateState());
        assertEquals("din", pp.getName());
        // The owner is the component the port was created under, my_ip, and the rename does not
        // change it.
        assertEquals("my_ip", pp.getOwner());
        assertEquals("in", pp.getProperty("DIRECTION"));
        assertEquals("7", pp.getProperty("SIZE_LEFT"));
        assertEquals("synthesis simulation", pp.getProperty("VIEW_NAME_REFS"));
    }

    @Test
    void portEditorSavesThroughThePortCommands() throws Exception {
        EngineObject component = Engine.create("ipx_component", "ed_ip", null);
        // DIRECTION starts as uppercase OUT with both bounds set but no IS_VECTOR or IS_VALID; the
        // assertions show applyChanges stores out and sets both flags to true.
        EngineObject port = Engine.create(PowerUtils.KIND, "q", component).set("DIRECTION", "OUT").set("SIZE_LEFT", "3").set("SIZE_RIGHT", "0");
        PowerUtils pp = new PowerUtils(port.handle());
        javax.swing.SwingUtilities.invokeAndWait(() -> new ui.dlg.packager.editors.PortEditor(null, pp).applyChanges());
        assertEquals("out", pp.getProperty("DIRECTION"));
        assertEquals("true", pp.getProperty("IS_VECTOR"));
        assertEquals("true", pp.getProperty("IS_VALID"));
    }
}
