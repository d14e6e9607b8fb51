package ui.data.labtools.scan;

import engine.Engine;
import engine.EngineObject;

/** What the serial I/O scans of the hardware session are doing. */
public final class ScanTools {

    private ScanTools() {
    }

    /** Some scan is still collecting data (its data cannot be written yet). */
    public static boolean isBusy() {
        for (EngineObject o : Engine.all(CoreProbeSet.KIND)) {
            if (new CoreProbeSet(o.handle()).isRunning()) {
                return true;
            }
        }
        return false;
    }
}
