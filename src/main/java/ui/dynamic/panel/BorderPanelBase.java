package ui.dynamic.panel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A framed panel that shows one value of a report under a title, e.g. "Total On-Chip Power" and
 * "2.345 W". It is made from the value's data, "title|unit" (the unit may be left out), and shows
 * the value set by setValue with at most three fraction digits and the unit.
 */
public class BorderPanelBase extends JPanel {

    private static final DecimalFormat FORMAT = new DecimalFormat("#,##0.###");

    private final String title;
    private final String unit;
    private final JLabel titleLabel;
    private final JLabel valueLabel;
    private double value = Double.NaN;

    public BorderPanelBase(String data) {
        super(new BorderLayout(0, 4));
        String d = data == null ? "" : data;
        int bar = d.indexOf('|');
        title = (bar < 0 ? d : d.substring(0, bar)).trim();
        unit = bar < 0 ? "" : d.substring(bar + 1).trim();
        titleLabel = new JLabel(title, SwingConstants.CENTER);
        valueLabel = new JLabel("-", SwingConstants.CENTER);
        valueLabel.setFont(valueLabel.getFont().deriveFont(Font.BOLD, valueLabel.getFont().getSize2D() * 1.5f));
        add(titleLabel, BorderLayout.NORTH);
        add(valueLabel, BorderLayout.CENTER);
        setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public double getValue() {
        return value;
    }

    /** The text shown for the value: the number and the unit; "-" when there is no value. */
    public String getValueText() {
        return valueLabel.getText();
    }

    public void setValue(double value) {
        this.value = value;
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            valueLabel.setText("-");
        } else {
            valueLabel.setText(unit.isEmpty() ? FORMAT.format(value) : FORMAT.format(value) + " " + unit);
        }
    }
}
