package ui.data.coregen.psconfig.tree;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds the parts of customizer panels. createHeader makes the title row above a supply monitor
 * table: the panel's title (its name in words: "SupplyMonitorPanel" is "Supply Monitor") and the
 * number of monitored supplies, which follows the table.
 */
public final class PanelFactory
{
    private PanelFactory()
    {
    }

    /** "SupplyMonitorPanel" -> "Supply Monitor": words of a camel-case name, without "Panel". */
    static String toTitle(String name)
    {
        String n = name.endsWith("Panel") ? name.substring(0, name.length() - "Panel".length()) : name;
        return n.replaceAll("([a-z0-9])([A-Z])", "$1 $2");
    }

    public static JComponent createHeader(String name, final SupplyMonitorWidget widget, JComponent owner)
    {
        JPanel header = new JPanel(new BorderLayout(10, 0));
        header.setName(name + ".header");
        header.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        JLabel title = new JLabel(toTitle(name));
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        final JLabel count = new JLabel();
        count.setName(name + ".count");
        Runnable refresh = () -> count.setText(widget.getSupplyCount() + " supplies");
        refresh.run();
        widget.getTableModel().addTableModelListener(e -> refresh.run());
        header.add(title, BorderLayout.WEST);
        header.add(count, BorderLayout.EAST);
        return header;
    }
}
