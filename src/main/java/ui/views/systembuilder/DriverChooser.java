package ui.views.systembuilder;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.model.BlockPortItem;
import ui.data.model.NetConnectionAutomation;

/**
 * The driver line of a net's property page: which pin or port drives the net.
 */
public class DriverChooser extends JPanel {

    private final JLabel label = new JLabel();
    private NetConnectionAutomation net;

    public DriverChooser() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(label);
    }

    /** The driver line of a view's net page. */
    public DriverChooser(Object context, java.awt.Component parent) {
        this();
    }

    public void setTarget(NetConnectionAutomation net) {
        this.net = net;
        BlockPortItem d = net == null ? null : net.getNetObject();
        label.setText(d == null ? "(no driver)" : d.getFullName());
    }

    public NetConnectionAutomation getTarget() {
        return net;
    }

    public String getText() {
        return label.getText();
    }
}
