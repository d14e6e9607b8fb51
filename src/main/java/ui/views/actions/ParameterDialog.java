package ui.views.actions;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.AppController;
import ui.data.model.Automation;

/**
 * A dialog with the configuration parameters (CONFIG.*) of a block or pin in an editable table;
 * OK sets the changed ones with one set_property -dict command.
 */
public final class ParameterDialog {

    private ParameterDialog() {
    }

    /** The CONFIG.* parameters of an object, without the prefix. */
    public static Map<String, String> parameters(Automation object) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : object.getPropertyNames()) {
            if (key.startsWith("CONFIG.")) {
                out.put(key.substring(7), object.getProperty(key));
            }
        }
        return out;
    }

    /** The command that sets the changed parameters, or "" when nothing changed. */
    public static String command(Automation object, Map<String, String> values, String getter) {
        Map<String, String> old = parameters(object);
        StringBuilder kv = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (!e.getValue().equals(old.get(e.getKey()))) {
                kv.append(kv.length() == 0 ? "" : " ").append("CONFIG.").append(e.getKey()).append(" {")
                        .append(e.getValue()).append('}');
            }
        }
        return kv.length() == 0 ? "" : "set_property -dict {" + kv + "} [" + getter + " {" + object.getFullName() + "}]";
    }

    /** Shows the parameters of an object; OK sets the changed ones. */
    public static void edit(Component parent, Automation object, String title, String getter) {
        Map<String, String> params = parameters(object);
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Parameter", "Value"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        for (Map.Entry<String, String> e : params.entrySet()) {
            model.addRow(new Object[] {e.getKey(), e.getValue()});
        }
        JTable table = new JTable(model);
        if (ui.utils.swing.Dialogs.isSuppressed() || JOptionPane.showConfirmDialog(parent, new JScrollPane(table), title + " - " + object.getFullName(),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            values.put(String.valueOf(model.getValueAt(r, 0)), String.valueOf(model.getValueAt(r, 1)));
        }
        String cmd = command(object, values, getter);
        if (!cmd.isEmpty()) {
            AppController.getInstance().execute(cmd);
        }
    }
}
