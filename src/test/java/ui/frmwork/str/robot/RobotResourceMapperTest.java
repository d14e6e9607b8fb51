package ui.frmwork.str.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceEtoH;
import ui.resource.RDIResourceCommand;

/**
 * A recorded robot step that names an old resource, text or tree path replays against the
 * current one.
 */
class RobotResourceMapperTest {

    @Test
    void mapsOldIdsAndTextsToCurrentOnes() {
        assertSame(RDIResourceCommand.RDICommands_SETTINGS,
                RobotResourceMapper.substituteResource(null, PAResourceCommand.PACommandNames_GENERAL_SETTINGS));
        assertEquals("Create Project", RobotResourceMapper.substituteText(null, null, "Create New Project"));
        // A resource mapped to a new toggle name is found through the text lookup's fallback.
        assertEquals("Device_settings", RobotResourceMapper.substituteText(null, PAResourceAtoD.DeviceView_OPTIONS, "Options"));
        // Flow navigator nodes gained an "Open " prefix.
        assertEquals("[, Synthesis, Open Synthesized Design]", RobotResourceMapper.substituteText(null,
                PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, "[, Synthesis, Synthesized Design]"));
        // Unmapped input comes back unchanged.
        assertSame(PAResourceAtoD.DeviceView_OPTIONS, RobotResourceMapper.substituteResource(null, PAResourceAtoD.DeviceView_OPTIONS));
    }
}
