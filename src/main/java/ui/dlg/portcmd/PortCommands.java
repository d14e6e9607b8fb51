/*
 * Forwards single-field writes for a port-command object to static packagerProperties functions.
 * Each method passes the PowerUtils handle through AddressConverter.convert, then hands the
 * converted handle and the value to the matching HACGPPortCommands_ function. Values go through
 * unchanged, except the ArtifactRef in setViewNameRefs, which AddressConverter.convertRefs
 * converts first. The class keeps no fields, so within this code the setters share no state and
 * can be called in any order.
 */
package ui.dlg.portcmd;

import ui.Marks;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.PowerUtils;
import ui.data.coregen.packagerProperties;

public class PortCommands {

    @Marks.Setter
    public static void setBufferType(PowerUtils pp, String value) {
        // The handle is converted again on every call rather than cached, so each write uses
        // whatever convert returns at that moment.
        packagerProperties.HACGPPortCommands_setBufferType(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setDescription(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setDescription(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setDirection(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setDirection(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setDisplayName(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setDisplayName(AddressConverter.convert(pp), value);
    }

    public static void setDriverValue(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setDriverValue(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setDriverValueFormat(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setDriverValueFormat(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setDriverValueBitStringLength(PowerUtils pp, String value) {
        // The bit-string length is taken and forwarded as a String, not parsed to a number here,
        // so malformed text reaches packagerProperties as-is.
        packagerProperties.HACGPPortCommands_setDriverValueBitStringLength(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setDriverValueResolveType(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setDriverValueResolveType(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setDriverValueDependency(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setDriverValueDependency(AddressConverter.convert(pp), value);
    }

    public static void setEnablementDependency(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setEnablementDependency(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setEnablementPresence(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setEnablementPresence(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setEnablementResolveType(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setEnablementResolveType(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setEnablementValue(PowerUtils pp, boolean value) {
        // This is one of two boolean setters, with setIsVector; the other Enablement fields are
        // passed as strings.
        packagerProperties.HACGPPortCommands_setEnablementValue(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setEndianness(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setEndianness(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setSampleRate(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setSampleRate(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setLatency(PowerUtils pp, int value) {
        // The int is forwarded with no range check, so zero or negative latencies reach
        // packagerProperties unchanged.
        packagerProperties.HACGPPortCommands_setLatency(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setName(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setName(AddressConverter.convert(pp), value);
    }

    public static void setSizeLeft(PowerUtils pp, int value) {
        packagerProperties.HACGPPortCommands_setSizeLeft(AddressConverter.convert(pp), value);
    }

    public static void setSizeLeftDependency(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setSizeLeftDependency(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setSizeLeftResolveType(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setSizeLeftResolveType(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setSizeLeftFormatType(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setSizeLeftFormatType(AddressConverter.convert(pp), value);
    }
    @Marks.Setter
    public static void setSizeLeftBitStringLength(PowerUtils pp, String value) {
        // This length is a String, while setSizeLeft itself takes an int, so callers must supply
        // each in its own form.
        packagerProperties.HACGPPortCommands_setSizeLeftBitStringLength(AddressConverter.convert(pp), value);
    }


    public static void setSizeRight(PowerUtils pp, int value) {
        packagerProperties.HACGPPortCommands_setSizeRight(AddressConverter.convert(pp), value);
    }

    public static void setSizeRightDependency(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setSizeRightDependency(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setSizeRightResolveType(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setSizeRightResolveType(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setSizeRightFormatType(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setSizeRightFormatType(AddressConverter.convert(pp), value);
    }
    @Marks.Setter
    public static void setSizeRightBitStringLength(PowerUtils pp, String value) {
        // This is a String-typed length like its left-side counterpart, and it is passed through
        // without parsing.
        packagerProperties.HACGPPortCommands_setSizeRightBitStringLength(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setTypeDefinition(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setTypeDefinition(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setTypeName(PowerUtils pp, String value) {
        packagerProperties.HACGPPortCommands_setTypeName(AddressConverter.convert(pp), value);
    }

    @Marks.Setter
    public static void setViewNameRefs(PowerUtils pp, ArtifactRef value) {
        // This is the only setter that converts its value as well as the handle; the reference
        // goes through convertRefs before forwarding.
        packagerProperties.HACGPPortCommands_setViewNameRefs(AddressConverter.convert(pp), AddressConverter.convertRefs(value));
    }

    @Marks.Setter
    public static void setIsVector(PowerUtils pp, boolean value) {
        // The boolean is forwarded as a primitive, so no null value can reach packagerProperties
        // through this setter.
        packagerProperties.HACGPPortCommands_setIsVector(AddressConverter.convert(pp), value);
    }
}
