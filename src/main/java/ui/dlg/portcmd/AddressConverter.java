package ui.dlg.portcmd;

import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.PowerUtils;

/** Turns the packager's Java objects into the handles its native commands take. */
public final class AddressConverter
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

    /**
     * The handle named by a handle text (a number, as the engine writes it; "0x" hex is read too),
     * 0 for none or for text that is no handle.
     */
    public static long parseHandle(String text)
    {
        if (text == null || text.trim().isEmpty()) {
            return 0L;
        }
        String t = text.trim();
        try {
            return t.startsWith("0x") || t.startsWith("0X") ? Long.parseUnsignedLong(t.substring(2), 16) : Long.parseLong(t);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** A handle that is already a number (as PackagerEvent gives it). */
    public static long parseHandle(long handle)
    {
        return handle;
    }

    /** The handle of a packager object (component, bus interface, addressing object), of a handle number or text; 0 for none. */
    public static long getHandle(Object object)
    {
        if (object == null) {
            return 0L;
        }
        if (object instanceof Number) {
            return ((Number) object).longValue();
        }
        if (object instanceof CharSequence) {
            return parseHandle(object.toString());
        }
        if (object instanceof ui.data.coregen.AddressingObject) {
            return ((ui.data.coregen.AddressingObject) object).getHandle();
        }
        if (object instanceof ui.data.coregen.CoreGenParams) {
            return ((ui.data.coregen.CoreGenParams) object).getHandle();
        }
        if (object instanceof ui.data.coregen.BusInterface) {
            return ((ui.data.coregen.BusInterface) object).getHandle();
        }
        return 0L;
    }

    /** The native handle of a packaged component (0 for none). */
    public static long x(ui.data.coregen.CoreGenParams params)
    {
        return params == null ? 0L : params.getHandle();
    }

    /** As getHandle. */
    public static long toLong(Object object)
    {
        return getHandle(object);
    }
}
