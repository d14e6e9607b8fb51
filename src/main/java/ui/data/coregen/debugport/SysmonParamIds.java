/*
 * Gives each system monitor setting a descriptive getter whose only work is to return the
 * parameter id the stored reader supplies for it; nothing is cached, so each call asks the reader
 * again.
 */
package ui.data.coregen.debugport;

import ui.data.coregen.parameters.PspmcParameterReader;

/** The parameter ids of the system monitor (sysmon) settings of a core, read from its parameter reader. */
public class SysmonParamIds {
    /**
     * Final, so every getter reads through the same reader for the object's life.
     */
    private final PspmcParameterReader reader;

    /**
     * Not checked for null; a null reader only shows up as NullPointerException on the first
     * getter call.
     */
    public SysmonParamIds(PspmcParameterReader reader) {
        this.reader = reader;
    }

    public String commonConfigTemplate() {
        return reader.getSysMonCustomPreset();
    }

    public String enableInternalVoltageMonitoring() {
        return reader.getSysMonEnableIntVolMonitor();
    }

    public String interfaceToUse() {
        return reader.getSysMonInterfaceToUse();
    }

    public String deRestrictPmbus() {
        return reader.getSysMonPMBusUnRestricted();
    }

    public String pmbusAddress() {
        return reader.getSysMonPMBusAddress();
    }

    public String i2cIo() {
        return reader.getSysMonI2CPeriIO();
    }

    public String sysmonReference() {
        return reader.getSysMonRefSrc();
    }

    public String voltageAveragingSamples() {
        return reader.getSysVolAvgSamples();
    }

    public String overTemperatureLower() {
        return reader.getSysMonDeviceOverTempLower();
    }

    public String overTemperatureUpper() {
        return reader.getSysMonDeviceOverTempUpper();
    }

    /**
     * The over-temperature enable and delay ids come from the reader's PMC OT check parameters,
     * not from its SysMon ones.
     */
    public String enableOverTemperature() {
        return reader.getPmcOTCheckEnable();
    }

    public String overTemperatureDelay() {
        return reader.getPmcOTCheckDelay();
    }

    public String tempAlarmType() {
        return reader.getSysMonTempAlarmType();
    }

    /**
     * User temperature bounds, separate from the over-temperature pair above.
     */
    public String userTemperatureLower() {
        return reader.getSysMonDeviceTempLower();
    }

    public String userTemperatureUpper() {
        return reader.getSysMonDeviceTempUpper();
    }

    public String alarms() {
        return reader.getSysMonAlarms();
    }
}
