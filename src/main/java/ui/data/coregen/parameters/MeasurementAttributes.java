/*
 * Holds the settings of one named measurement as text, plus a numeric range that bounds both
 * thresholds. Values arrive through the typed setters or through setProperty, which matches the
 * KEY_ constants without regard to case. getProperty reads them back under the same keys. The two
 * validate methods check threshold text typed by the user against the range and against each
 * other. They return an empty string when the input passes and a message otherwise, so callers
 * treat "" as success.
 */
package ui.data.coregen.parameters;

public class MeasurementAttributes {
    /**
     * Keys shared by setProperty and getProperty; matching ignores case, so "TH_LOW" reaches the
     * same field as "th_low".
     */
    public static String KEY_ENABLE = "enable";
    public static String KEY_NAME = "name";
    public static String KEY_AVG_ENABLE = "avg_enable";
    public static String KEY_ALARM_ENABLE = "alarm_enable";
    public static String KEY_ADC_MODE = "adc_mode";
    public static String KEY_TH_LOW = "th_low";
    public static String KEY_TH_HIGH = "th_high";
    public static String KEY_TH_LOW_RANGE  = "th_low_range";
    public static String KEY_TH_HIGH_RANGE = "th_high_range";
    public static String KEY_DESC =  "desc";

    private String m_name;
    /**
     * Flags keep the raw text that was set; isEnabled treats only "1" or "true", in any case, as
     * on.
     */
    private String enabled;
    private String averageEnabled;
    private String alarmEnabled;
    private String adcMode;
    private String thresholdLow;
    private String thresholdHigh;
    /**
     * Inclusive bounds used by both validate methods; they start at 0 and 2, so a new object
     * accepts thresholds from 0 to 2.
     */
    private float thresholdLowRange;
    private float thresholdHighRange;
    private String description;

    public MeasurementAttributes(String name) {
        m_name = name;
        enabled = "0";
        averageEnabled = "0";
        alarmEnabled = "0";
        adcMode = "None";
        thresholdHigh = "0";
        thresholdLow = "0";
        thresholdLowRange = 0;
        thresholdHighRange = 2;
        description = "";
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setEnabled(String enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        // Any other text, such as "yes" or "", counts as disabled; a null set through setEnabled
        // makes this call throw NullPointerException.
        return (  (enabled.equalsIgnoreCase("1")) || (enabled.equalsIgnoreCase("true")) );
    }

    public String getEnabled() {
        return enabled;
    }

    public String getAverageEnabled() {
        return averageEnabled;
    }

    public String getAlarmEnabled() {
        return alarmEnabled;
    }

    public String getAdcMode() {
        return adcMode;
    }

    public String getThresholdLow() {
        return thresholdLow;
    }

    public String getThresholdHigh() {
        return thresholdHigh;
    }

    public String getDescription() {
        return description;
    }

    public void setProperty(String propertyName, String value) {
        // Unknown names are ignored. The two range keys go through Float.parseFloat, so text such
        // as "abc" throws NumberFormatException and leaves the range unchanged.
        if(propertyName.equalsIgnoreCase(KEY_ENABLE))
            enabled = value;
        else if(propertyName.equalsIgnoreCase(KEY_NAME))
            m_name = value;
        else if(propertyName.equalsIgnoreCase(KEY_AVG_ENABLE))
            averageEnabled = value;
        else if(propertyName.equalsIgnoreCase(KEY_ALARM_ENABLE))
            alarmEnabled = value;
        else if(propertyName.equalsIgnoreCase(KEY_ADC_MODE))
            adcMode = value;
        else if(propertyName.equalsIgnoreCase(KEY_TH_LOW))
            thresholdLow = value;
        else if(propertyName.equalsIgnoreCase(KEY_TH_HIGH))
            thresholdHigh = value;
        else if(propertyName.equalsIgnoreCase(KEY_TH_LOW_RANGE))
            thresholdLowRange = Float.parseFloat(value);
        else if(propertyName.equalsIgnoreCase(KEY_TH_HIGH_RANGE))
            thresholdHighRange = Float.parseFloat(value);
        else if(propertyName.equalsIgnoreCase(KEY_DESC))
            description = value;
    }

    public String getProperty(String propertyName) {
        // Range keys come back through Float.toString, so a range set from "2" reads back as
        // "2.0"; an unknown name yields "".
        if(propertyName.equalsIgnoreCase(KEY_ENABLE))
            return enabled;
        else if(propertyName.equalsIgnoreCase(KEY_NAME))
            return m_name;
        else if(propertyName.equalsIgnoreCase(KEY_AVG_ENABLE))
            return averageEnabled;
        else if(propertyName.equalsIgnoreCase(KEY_ALARM_ENABLE))
            return alarmEnabled;
        else if(propertyName.equalsIgnoreCase(KEY_ADC_MODE))
            return adcMode;
        else if(propertyName.equalsIgnoreCase(KEY_TH_LOW))
            return thresholdLow;
        else if(propertyName.equalsIgnoreCase(KEY_TH_HIGH))
            return thresholdHigh;
        else if(propertyName.equalsIgnoreCase(KEY_TH_LOW_RANGE))
            return Float.toString(thresholdLowRange);
        else if(propertyName.equalsIgnoreCase(KEY_TH_HIGH_RANGE))
            return Float.toString(thresholdHighRange);
        else if(propertyName.equalsIgnoreCase(KEY_DESC))
            return description;
        else
            return "";
    }

    /**
     * Checks the low value against the range before it looks at the high value. With the default
     * range [0:2], "2.5" fails the range check. "1" with a high of "abc" passes, because an
     * unreadable high value is left to validateThresholdHigh. "1.5" with a high of "1" fails the
     * ordering check.
     */
    public String validateThresholdLow(String thLow, String thHigh) {
        float thLowValue;
        float thHighValue = 0;

        try{
            thLowValue = Float.parseFloat(thLow);
        } catch (Exception e) {
            return "Invalid threshold low value " + thLow + " entered for measurement " + m_name;
        }

        if( (thLowValue < thresholdLowRange) || (thLowValue > thresholdHighRange) )
            return "Threshold low for measurement " + m_name + " is out of range. Valid range is [" + thresholdLowRange + ":" + thresholdHighRange + "]";

        try{
            thHighValue = Float.parseFloat(thHigh);
        } catch(Exception e) {
            return "";  //continue. high limit doesn't affect low limit
        }

        if(thLowValue > thHighValue)
            return "Threshold low value should not be higher than threshold high value";

        return "";
    }

    /**
     * Mirrors validateThresholdLow with the roles swapped: the high value must parse and fall in
     * the range, and an unreadable low value is ignored. A high of "0.5" against a low of "1"
     * returns the ordering message.
     */
    public String validateThresholdHigh(String thLow, String thHigh) {
        float thLowValue = 0;
        float thHighValue;

        try{
            thHighValue = Float.parseFloat(thHigh);
        } catch (Exception e) {
            return "Invalid threshold high value " + thHigh + " entered for measurement " + m_name;
        }

        if( (thHighValue < thresholdLowRange) || (thHighValue > thresholdHighRange) )
            return "Threshold high for measurement " + m_name + " is out of range. Valid range is [" + thresholdLowRange + ":" + thresholdHighRange + "]" ;

        try{
            thLowValue = Float.parseFloat(thLow);
        } catch(Exception e) {
            return "";  //continue. low limit doesn't affect high limit
        }

        if(thLowValue > thHighValue)
            return "Threshold low value should not be higher than threshold high value";

        return "";
    }
}
