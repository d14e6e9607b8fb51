package ui.dlg;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.data.common.BlockOptions;
import ui.data.common.OptionDefinition;
import ui.data.common.util.ListCursor;
import ui.dialog.BaseDialog;

/**
 * A dialog with the options of an automation (or of another engine operation): one field per
 * option definition, a list for options with allowed values; OK writes the entered values back
 * into the options.
 */
public class OptionsDialog extends BaseDialog {

    protected BlockOptions options;
    protected final String name;
    private final Map<OptionDefinition, JComponent> fields = new LinkedHashMap<>();

    public OptionsDialog(Component parent, String name, String title, BlockOptions options) {
        super(parent, title);
        this.name = name;
        this.options = options;
    }

    /** A dialog without engine options (its first field is a free choice). */
    public OptionsDialog(Component parent, boolean modal) {
        this(parent, "", "Options", null);
    }

    /** The same for a view: the dialog belongs to the view's window. */
    public OptionsDialog(ui.views.ViewContext context, boolean modal) {
        this(context == null ? null : context.getParentComponent(), modal);
    }

    /** The name the entered value is kept under (a dialog without engine options asks for it first). */
    protected final JTextField keyField = new JTextField(16);

    @Override
    protected Component createContentPanel() {
        JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
        if (options == null) {
            JTextField f = new JTextField(16);
            p.add(new JLabel("Name:"));
            p.add(keyField);
            p.add(new JLabel("Value:"));
            p.add(f);
            fields.put(null, f);
            return p;
        }
        for (OptionDefinition def : options.getOptionDefinitions()) {
            p.add(new JLabel(def.getDescription().isEmpty() ? def.getName() : def.getDescription()));
            JComponent field;
            ListCursor values = def.getValues();
            if (values.hasNext()) {
                JComboBox<String> combo = new JComboBox<>();
                while (values.hasNext()) {
                    combo.addItem(values.next());
                }
                combo.setSelectedItem(options.getValueText(def));
                field = combo;
            } else {
                field = new JTextField(options.getValueText(def), 16);
            }
            fields.put(def, field);
            p.add(field);
        }
        return p;
    }

    private static String valueOf(JComponent c) {
        if (c instanceof JComboBox) {
            Object o = ((JComboBox<?>) c).getSelectedItem();
            return o == null ? "" : o.toString();
        }
        return ((JTextField) c).getText().trim();
    }

    /** The value of the first field (the choice of a dialog without engine options). */
    public String getSelectedValue() {
        if (fields.isEmpty()) {
            createContentPanel();
        }
        return fields.isEmpty() ? "" : valueOf(fields.values().iterator().next());
    }

    /** False when a field that has a list of allowed values holds none of them. */
    public boolean isInputValid() {
        for (Map.Entry<OptionDefinition, JComponent> e : fields.entrySet()) {
            if (e.getValue() instanceof JComboBox && ((JComboBox<?>) e.getValue()).getItemCount() > 0
                    && ((JComboBox<?>) e.getValue()).getSelectedItem() == null) {
                return false;
            }
        }
        return true;
    }

    /** Writes the entered values into the options. */
    public void storeValues() {
        if (options == null) {
            return;
        }
        for (Map.Entry<OptionDefinition, JComponent> e : fields.entrySet()) {
            if (e.getKey() != null) {
                options.setStringValue(e.getKey(), valueOf(e.getValue()));
            }
        }
    }

    @Override
    protected void okPressed() {
        storeValues();
        super.okPressed();
    }

    public BlockOptions getOptions() {
        return options;
    }

    /** Shows the dialog (the automation dialogs' name for showDialog). */
    public void display() {
        showDialog();
    }
}
