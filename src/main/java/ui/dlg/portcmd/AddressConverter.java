package ui.dlg.portcmd;

import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.PowerUtils;

/** Turns the packager's Java objects into the handles its native commands take. */
final class AddressConverter
{
    private AddressConverter()
    {
    }

    /** The native handle of a packaged port (0 for none). */
    static long convert(PowerUtils port)
    {
        return port == null ? 0L : port.getHandle();
    }

    /** The native handle of a list of names (0 for none). */
    static long convertRefs(ArtifactRef refs)
    {
        return refs == null ? 0L : refs.getHandle();
    }
}
