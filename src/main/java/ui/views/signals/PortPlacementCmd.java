package ui.views.signals;

import java.util.List;

import javax.swing.JOptionPane;

import ui.bdcmd.PortPlacer;
import ui.data.Design;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;

/**
 * Tools > I/O Planning > Fix Ports, Unfix Ports and Autoplace I/O Ports... on the open design: the
 * selected ports, or all ports of the design when none is selected, through the port placer. Mode
 * FIX, UNFIX or AUTOPLACE; autoplace asks first and leaves placed ports where they are.
 */
public class PortPlacementCmd extends CommandHandler {

    private final DesignView view;
    private final String mode;

    public PortPlacementCmd(DesignView view, String mode) {
        super(view);
        this.view = view;
        this.mode = mode;
    }

    @Override
    protected boolean checkEnabled() {
        SignalTree tree = view.getDesign() == null ? null : view.getDesign().getSignalTree();
        return tree != null && tree.getRoot() != null && !tree.getAllSignals().isEmpty();
    }

    @Override
    public String getHandlerName() {
        return "PortPlacementCmd";
    }

    /** The selected ports, or all ports of the design when no port is selected. */
    List<Signal> getPorts() {
        Design design = view.getDesign().getDesign();
        List<Signal> ports = Design.filterSelection(design, view.getSelection().getSelectedObjects(), Signal.class);
        return ports.isEmpty() ? view.getDesign().getSignalTree().getAllSignals() : ports;
    }

    @Override
    protected void run() {
        Design design = view.getDesign().getDesign();
        List<Signal> ports = getPorts();
        if ("AUTOPLACE".equals(mode)) {
            String title = GuiCommand.AUTOPLACE_PORTS.getDisplayName(true);
            String message = "Place " + ports.size() + " I/O port(s) on free package pins? Placed ports are not moved.";
            if (Dialogs.showConfirmDialog(view.getFrame(), message, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                return;
            }
            new PortPlacer().autoPlacePorts(design, ports, true, false);
        } else {
            PortPlacer.fixPorts(design, ports, "FIX".equals(mode));
        }
    }
}
