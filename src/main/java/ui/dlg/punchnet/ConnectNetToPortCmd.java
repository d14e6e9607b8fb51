package ui.dlg.punchnet;

import java.util.List;

import ui.data.Design;
import ui.data.ahier.HierNet;
import ui.data.netlist.NetRef;
import ui.frmwork.cmd.CommandHandler;
import ui.views.DesignView;

/**
 * ECO "Connect Net to Output Port": opens the dialog that punches the selected net out to a new
 * top-level output port. The handler is made only for a design context and is off until a net is
 * selected.
 */
public class ConnectNetToPortCmd extends CommandHandler {

    private final DesignView view;

    public ConnectNetToPortCmd(DesignView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected boolean checkEnabled() {
        if (view.getDesign() == null) {
            return false;
        }
        Design design = view.getDesign().getDesign();
        List<HierNet> nets = Design.filterSelection(design, view.getSelection().getSelectedObjects(), NetRef.class);
        return !nets.isEmpty();
    }

    @Override
    public String getHandlerName() {
        return "ConnectNetToPortCmd";
    }

    @Override
    protected void run() {
        new ConnectNetToOutputPortDialog(view.getFrame(), view).showDialog();
    }
}
