/*
 * Maps a float range onto the slider's integer positions 0 to STEPS: the constructor fixes the
 * bounds, and setFloatValue and getFloatValue convert between a float and a position by linear
 * scaling, with labels at both ends showing the bounds.
 */
package ui.utils.swing.range;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/**
 * A slider over a float range. The slider works in 1000 steps between the low and high bound; a
 * range that reaches the float limits is narrowed to 0..100 around the default.
 */
public class Slider extends JSlider implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    private static final int STEPS = 1000;

    private final float low;
    private final float high;
    private HResource m_resource;

    public Slider(float defaultValue, float low, float high, String tooltip, HResource resource) {
        super(0, STEPS);
        // Open or empty bounds would leave no usable scale or divide by zero; for example, a
        // default of 150 with an unbounded low end gives 0..150. The negated comparison also
        // catches NaN bounds.
        if (low <= -Float.MAX_VALUE || high >= Float.MAX_VALUE || !(high > low)) {
            low = Math.min(0f, defaultValue);
            high = Math.max(100f, defaultValue);
        }
        this.low = low;
        this.high = high;
        setFloatValue(defaultValue);
        Hashtable<Integer, JLabel> labels = new Hashtable<>();
        labels.put(0, new JLabel(format(low)));
        labels.put(STEPS, new JLabel(format(high)));
        setLabelTable(labels);
        setPaintLabels(true);
        if (tooltip != null) setToolTipText(tooltip);
        setResource(resource);
    }

    private static String format(float f) {
        // Whole numbers are labelled without a decimal part: 3.0 shows as 3, and 2.5 as 2.5.
        return f == Math.rint(f) ? String.valueOf((long) f) : String.valueOf(f);
    }

    public float getFloatValue() {
        return low + (high - low) * getValue() / STEPS;
    }

    public void setFloatValue(float value) {
        float v = Math.max(low, Math.min(high, value));
        // Clamps first, so an out-of-range value lands on an end; over 0..100, the value 25 maps
        // to position 250.
        setValue(Math.round((v - low) / (high - low) * STEPS));
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource == null) return;
        setName(resource.getEnumName());
        String tip = ToolTips.textTip(getToolTipText(), resource);
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }
}
