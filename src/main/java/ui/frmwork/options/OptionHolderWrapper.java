package ui.frmwork.options;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.frmwork.OptionHolder;

/**
 * The option panel of an option holder: a row for each of its parameters (a check box for a
 * "bool" one, a text field otherwise) that writes the user's value to the holder's parameters as
 * it is typed. A value that is not valid shows red until it is mended.
 */
public class OptionHolderWrapper extends JPanel {

    private static final long serialVersionUID = 1L;

    private OptionHolder holder;
    private final List<Runnable> detach = new ArrayList<>();

    public OptionHolderWrapper(OptionHolder holder) {
        super(new GridBagLayout());
        this.holder = holder;
        build();
    }

    public OptionHolder getOptionHolder() {
        return holder;
    }

    private void build() {
        OptionHolder.Parameters params = holder.getParameters();
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 6);
        c.anchor = GridBagConstraints.WEST;
        c.gridy = 0;
        for (String name : params.getNames()) {
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            add(new JLabel(name), c);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(editor(params, name), c);
            c.gridy++;
        }
        c.gridx = 0;
        c.weighty = 1;
        add(new JLabel(), c);
    }

    private JComponent editor(OptionHolder.Parameters params, String name) {
        String value = params.getValue(name);
        if ("bool".equals(params.getType(name))) {
            JCheckBox box = new JCheckBox("", "true".equalsIgnoreCase(value) || "1".equals(value));
            box.addActionListener(e -> params.setValue(name, box.isSelected() ? "true" : "false"));
            return box;
        }
        JTextField field = new JTextField(value, 20);
        java.awt.Color normal = field.getForeground();
        DocumentListener l = new DocumentListener() {
            private void changed() {
                params.setValue(name, field.getText());
                field.setForeground(params.getError(name) == null ? normal : java.awt.Color.RED);
                field.setToolTipText(params.getError(name));
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        };
        field.getDocument().addDocumentListener(l);
        detach.add(() -> field.getDocument().removeDocumentListener(l));
        return field;
    }

    /** Releases the panel: its fields stop writing to the holder and it is taken off its parent. */
    public void dispose() {
        for (Runnable r : detach) {
            r.run();
        }
        detach.clear();
        removeAll();
        if (getParent() != null) {
            getParent().remove(this);
        }
    }
}
