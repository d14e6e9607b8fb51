package ui.aie.graph;

import ui.aie.graph.model.ReconfigWizardPages;

/**
 * One memory-access violation of the simulator guidance report: tile ("tile_&lt;c&gt;_&lt;r&gt;"),
 * time stamp ("&lt;n&gt; ps|ns"), bad address, program counter, kernel (function at the PC),
 * module and the [ERROR] message.
 */
public class ErrorLine extends ReconfigWizardPages {

    public ErrorLine(String tile, String time, String address, String pc, String kernel, String module, String message) {
        super(tile, time, address, pc, kernel, module, message);
    }
}
