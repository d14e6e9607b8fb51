/*
 * Lets the user connect a selected net to a new top-level output port, choosing the port name, a
 * device location and an I/O standard. createContent builds the form, prefilling the net's
 * hierarchical name and a free port name derived from it, and stores the input fields that onOk
 * later reads. onOk checks each input against the design in turn and stops at the first failure
 * with a message. Only when every check passes does it close the dialog and run
 * CellGenerator.punchNetToPort in a blocking background task, then recheck the view on the Swing
 * event thread.
 */
package ui.dlg.punchnet;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.bdcmd.CellGenerator;
import ui.data.Design;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.database.DeviceDatabase;
import ui.data.device.database.DeviceUtils;
import ui.data.netlist.NetRef;
import ui.data.signal.SignalTree;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.resource.PAResourceOtoP;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.TextField;
import ui.views.DesignView;
import ui.views.fields.IoStandardCombo;
import ui.views.fields.LocationField;
import ui.views.panes.load.DelayLoadChecker;

/**
 * Punches a net out to a top-level output port.
 */
public class ConnectNetToOutputPortDialog extends BaseDialog {
    private static final String TITLE = "Connect Net to Output Port";

    private DesignView view;

    /**
     * The four fields are assigned in createContent and read in onOk, so onOk depends on the form
     * having been built.
     */
    private TextField netField;
    private TextField portField;
    private LocationField locationField;
    private IoStandardCombo ioStandardField;

    /**
     * Creates the dialog.
     *
     * @param parent the parent component
     * @param view the design view
     */
    public ConnectNetToOutputPortDialog(Component parent, DesignView view) {
        super(parent, TITLE);
        this.view = view;
        init();
    }

    @Override
    public void onOk() {
        // Validate the net name
        Design design = view.getDesign().getDesign();
        // The net text may have been edited after prefilling, so the net is looked up again by
        // name rather than taken from the selection.
        HierNet net = design.findNet(netField.getText());
        if (net == null) {
            Dialogs.showMessage(null, "The named net was not found.", TITLE, 1);
            return;
        }

        // Validate the port name
        String portName = portField.getText();
        // Each failed check shows a message and returns without closing the dialog, so the user
        // can correct the input and press OK again.
        if (design.getSignalContext().getSignalTree().getSignal(portName) != null) {
            Dialogs.showMessage(null, "The named port already exists.", TITLE, 1);
            return;
        }
        if (!StringUtils3.isLegalName(portName)) {
            Dialogs.showMessage(null, "The named port is not a legal name.", TITLE, 1);
            return;
        }
        // Periods are rejected here on their own, apart from the isLegalName check; createContent
        // avoids them in the suggested name.
        if (portName.contains(".")) {
            Dialogs.showMessage(null, "Port names are not allowed to contain a period.", TITLE,
                    1);
            return;
        }

        // Validate the location
        String locationName = locationField.getLocationName();
        DeviceDatabase database = design.getDeviceDatabase();
        DeviceUtils location = database.findLocation(locationName);
        if (location == null) {
            Dialogs.showMessage(null, "The named location was not found.", TITLE, 1);
            return;
        }

        // Validate the I/O standard
        IoStandard ioStandard = database.findIoStandard(ioStandardField.getSelectedStandardName());
        if (ioStandard == null) {
            Dialogs.showMessage(null, "The named I/O standard was not found.", TITLE, 1);
            return;
        }

        // Validate the net to ensure it's punch-able
        List<String> reasons = new ArrayList<>();
        // canPunchOut fills reasons with its explanations, which are joined with newlines into one
        // message.
        if (!design.canPunchOut(net, reasons)) {
            Dialogs.showMessage(null, StringUtils3.join((Collection<?>) reasons, "\n"), TITLE, 1);
            return;
        }

        // The dialog is closed only after every check has passed; the actual work runs after that.
        super.onOk();

        BackgroundTask task = new BackgroundTask() {
            @Override
            public String getTitle() {
                return TITLE;
            }

            @Override
            public String getMessage() {
                return "Punching out net...";
            }

            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                // Uses the net, location, standard and port name resolved during validation, not
                // fresh reads of the fields, and passes the view's design wrapper rather than the
                // inner Design.
                CellGenerator.punchNetToPort(view.getDesign(), portName, net, location, ioStandard);
            }

            @Override
            public void onFinished(int value) {
                // Runs whatever the result value is, and posts the view check to the Swing event
                // thread.
                SwingUtilities.invokeLater(() -> DelayLoadChecker.checkView(view));
            }

            @Override
            public boolean isBlocking() {
                return true;
            }

            @Override
            public boolean showsProgress() {
                return false;
            }
        };

        new TaskDialog(view.getMainFrame(), task).start();
    }

    @Override
    protected String getDescription() {
        return "Specify a net, a location, and an I/O standard to connect the net to the external port";
    }

    @Override
    protected Component createContent() {
        // Only the first net found in the selection is used; if there is none, an exception is
        // thrown.
        List<?> selected = view.getSelection().getSelectedObjects();
        Design design = view.getDesign().getDesign();
        List<HierNet> netList = Design.filterSelection(design, selected, NetRef.class);

        HierNet net = !netList.isEmpty() ? netList.iterator().next() : null;

        if (net == null) {
            throw new IllegalStateException("a net must be selected");
        }

        SignalTree signals = design.getSignalContext().getSignalTree();
        // Periods become underscores because onOk rejects them. For example, net "a.b" suggests
        // "a_b"; if that signal exists, "a_b_0", then "a_b_1", and so on.
        String portName = net.getName().replaceAll("\\.", "_");

        // Try modifications of the name if a collision occurs
        for (int i = 0; i < Integer.MAX_VALUE && signals.getSignal(portName) != null; i++) {
            portName = net.getName().replaceAll("\\.", "_") + "_" + i;
        }

        // Reached with a taken name only if every numbered suffix the loop tried was already in
        // use.
        if (signals.getSignal(portName) != null) {
            throw new IllegalStateException("overflow: could not create a port named " + net.getName() + "_#");
        }

        FormPanel form = new FormPanel();
        int row = 0;

        String netLabel = "Net";
        // Shows the net's hierarchical name, which onOk passes back to findNet.
        netField = form.addTextField(0, row++, "Net:", design.getHierName((HierNode2) net),
                PAResourceOtoP.PunchNetToTopPortDialog_NET, true, true);
        String portLabel = "Port";
        portField = form.addTextField(0, row++, "Port:", portName, PAResourceOtoP.PunchNetToTopPortDialog_PORT,
                true, true);

        form.addLabel(0, row, "Location:");
        locationField = new LocationField(view);
        // The minimum size is pinned to the preferred size so the layout does not shrink the
        // field.
        locationField.setMinimumSize(locationField.getPreferredSize());
        form.addComponent(1, row++, locationField, false);

        form.addLabel(0, row, "I/O Standard:");
        ioStandardField = new IoStandardCombo(view);
        form.addComponent(1, row, ioStandardField, false);
        // Width is fixed at 140 while the combo's own preferred height is kept; the minimum is
        // then pinned to that size.
        ioStandardField.setPreferredSize(new Dimension(140, ioStandardField.getPreferredSize().height));
        ioStandardField.setMinimumSize(ioStandardField.getPreferredSize());

        // The 300 preferred width is passed through SwingUtils.scale rather than used as is.
        form.setPreferredWidth(SwingUtils.scale(300.0F));

        return form;
    }

}
