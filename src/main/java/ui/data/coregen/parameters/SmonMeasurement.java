/*
 * Turns a measurement name into the names of its SMON_MEAS parameters, using the index that
 * SmonMeasurementIndex gave that name. It reads the enabled state from the shared parameter source
 * at call time. All names are built once in the constructor; isEnabled is the only method that
 * reads the source afterwards.
 */
package ui.data.coregen.parameters;

import java.util.HashMap;

public class SmonMeasurement {
    String m_name;
    String enabledParam;
    String averageParam;
    String alarmEnabledParam;
    String modeParam;
    String alarmLowerParam;
    String alarmUpperParam;
    String description;
    String supplyNumParam;
    DrcModelBase paramSource;

    public SmonMeasurement(String name, SmonMeasurementIndex mIndex) {
        m_name = name;
        paramSource = mIndex.getParamSource();
        HashMap<String, Integer> meas = mIndex.getMeasIndexes();
        int m = 1;

        // Without an index map no parameter names are set, so every getter returns null and
        // isEnabled reports false.
        if (meas == null)
            return;
        if(meas.get(m_name) != null)
            m = meas.get(m_name);
        // Only indexes 0 to 399 get names; index 5 gives "SMON_MEAS5_ENABLE" through
        // "SMON_MEAS5_ALARM_UPPER".
        if((m < 0) || (m >= 400))
            return;

        enabledParam = "SMON_MEAS" + m + "_ENABLE";
        averageParam = "SMON_MEAS" + m + "_AVERAGE_EN";
        alarmEnabledParam = "SMON_MEAS" + m + "_ALARM_EN";
        modeParam = "SMON_MEAS" + m + "_MODE";
        alarmLowerParam = "SMON_MEAS" + m + "_ALARM_LOWER";
        alarmUpperParam = "SMON_MEAS" + m + "_ALARM_UPPER";
        // Only indexes below 160 get a supply number parameter, so index 200 leaves
        // getSupplyNumParam returning null.
        if(m >= 160)
            return;
        supplyNumParam = "SMON_MEAS" + m + "_SUPPLY_NUM";
    }

    public String getName() {
        return m_name;
    }

    public boolean isEnabled() {
        // With no parameter name the value is taken as "", which counts as disabled.
        String enabled = enabledParam == null ? "" : paramSource.getParamValue(enabledParam);
        return (  (enabled.equalsIgnoreCase("1")) || (enabled.equalsIgnoreCase("true")) );
    }

    public String getEnabledParam() {
        return enabledParam;
    }

    public String getAverageParam() {
        return averageParam;
    }

    public String getAlarmEnabledParam() {
        return alarmEnabledParam;
    }

    public String getModeParam() {
        return modeParam;
    }

    public String getAlarmLowerParam() {
        return alarmLowerParam;
    }

    public String getAlarmUpperParam() {
        return alarmUpperParam;
    }

    public String getDescription() {
        return description;
    }

    public String getSupplyNumParam() {
        return supplyNumParam;
    }
}
