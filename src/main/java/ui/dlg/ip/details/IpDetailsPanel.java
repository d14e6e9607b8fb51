package ui.dlg.ip.details;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.model.BlockNode;

/**
 * The IP page of a block's properties: its VLNV, display name and configuration parameters.
 */
public class IpDetailsPanel extends JPanel {

    private final JEditorPane text = new JEditorPane("text/html", "");

    public IpDetailsPanel() {
        super(new BorderLayout());
        setName("IP");
        text.setEditable(false);
        add(new JScrollPane(text), BorderLayout.CENTER);
    }

    /** The IP page of a view's block properties. */
    public IpDetailsPanel(Object view) {
        this();
    }

    /** Shows a catalog IP: its VLNV and name. */
    public void setItem(ui.data.coregen.InterfaceItem item) {
        text.setText("<html><b>" + item.getIpName() + "</b><br>" + item.getVLNV() + "<br>Vendor: " + item.getVendor()
                + "<br>Library: " + item.getLibrary() + "<br>Version: " + item.getVersion() + "</html>");
    }

    /** Shows the IP of a block. */
    public void setBlock(BlockNode block) {
        StringBuilder b = new StringBuilder("<html><b>").append(block.getProperty("DISPLAY_NAME")).append("</b><br>")
                .append(block.getVlnv()).append("<table>");
        for (String key : block.getPropertyNames()) {
            if (key.startsWith("CONFIG.")) {
                b.append("<tr><td>").append(key.substring(7)).append("</td><td>").append(block.getProperty(key))
                        .append("</td></tr>");
            }
        }
        text.setText(b.append("</table></html>").toString());
    }

    public String getText() {
        return text.getText();
    }
}
