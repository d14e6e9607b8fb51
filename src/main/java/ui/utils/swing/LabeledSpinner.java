package ui.utils.swing;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

import ui.frmwork.resource.HResource;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.text.RangeTextField;

/**
 * An input component (a range text field or a combo box) followed, when a step is given, by up/down
 * buttons that move its value by that step, and by a label (a unit, or the valid range that the
 * owner keeps up to date through {@link #getRangeLabel()}). A text field's value stays within its
 * min/max (when max is above min); a combo box's selection within its items.
 */
public class LabeledSpinner extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JComponent m_component;
    private final int m_step;
    private final RecordableLabel m_rangeLabel;

    /** The component and the label after it, without spin buttons. */
    public LabeledSpinner(JComponent component, String label, HResource resource) {
        this(component, 0, label, resource);
    }

    /** The component, buttons that step its value by step (a whole number), and the label. */
    public LabeledSpinner(JComponent component, String step, String label, HResource resource) {
        this(component, parseStep(step), label, resource);
    }

    private LabeledSpinner(JComponent component, int step, String label, HResource resource) {
        super(new FlowLayout(FlowLayout.LEFT, 3, 0));
        m_component = component;
        m_step = step;
        m_rangeLabel = new RecordableLabel(label == null ? "" : label);
        add(component);
        if (step > 0) {
            JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 0));
            buttons.add(arrow(SwingConstants.NORTH, 1, resource));
            buttons.add(arrow(SwingConstants.SOUTH, -1, resource));
            add(buttons);
        }
        add(m_rangeLabel);
    }

    private static int parseStep(String step) {
        try {
            return step == null ? 0 : Math.max(0, Integer.parseInt(step.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JButton arrow(int direction, int sign, HResource resource) {
        JButton b = new BasicArrowButton(direction);
        if (resource != null) {
            b.setName(resource.getEnumName() + (sign > 0 ? "_UP" : "_DOWN"));
            String tip = ToolTips.textTip(null, resource);
            if (tip != null && !tip.isEmpty()) {
                b.setToolTipText(tip);
            }
        }
        b.setFocusable(false);
        b.addActionListener(e -> spin(sign * m_step));
        return b;
    }

    /** Moves the component's value by delta (see the class comment); disabled components stay as they are. */
    private void spin(int delta) {
        if (!m_component.isEnabled()) {
            return;
        }
        if (m_component instanceof RangeTextField) {
            RangeTextField field = (RangeTextField) m_component;
            if (!field.isEditable()) {
                return;
            }
            int value = field.getIntOrDefault(field.getMinValue()) + delta;
            if (field.getMaxValue() > field.getMinValue()) {
                value = Math.min(value, field.getMaxValue());
            }
            value = Math.max(value, field.getMinValue());
            field.setText(String.valueOf(value));
            // The owner verifies and applies the field's value when it loses the focus.
            field.requestFocusInWindow();
        } else if (m_component instanceof JComboBox) {
            JComboBox<?> box = (JComboBox<?>) m_component;
            int count = box.getItemCount();
            if (count == 0) {
                return;
            }
            int index = Math.max(0, Math.min(count - 1, box.getSelectedIndex() + delta));
            box.setSelectedIndex(index);
        }
    }

    /** The label after the component (a unit or the range the owner shows). */
    public RecordableLabel getRangeLabel() {
        return m_rangeLabel;
    }
}
