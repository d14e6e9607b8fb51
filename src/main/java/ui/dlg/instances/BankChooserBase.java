/*
 * Lets the user pick device ports for one controller and reports the result through
 * getSelectedPorts after a modal showDialog. The constructor keeps two copies of the given ports,
 * one fixed for Cancel and one working selection, and lists only the ports the placer offers,
 * preselecting the given ones found there. OK takes the list's selection; Cancel and closing the
 * window leave the given ports. Subclasses set the title, the selection mode and the prompt.
 */
package ui.dlg.instances;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.data.device.ports.DevicePort;
import ui.data.signal.Bus2;
import ui.utils.swing.SwingUtils;

/**
 * A modal chooser of the device ports (I/O banks) a memory controller instance is placed on: the
 * ports the placer offers it, with its current ports selected. OK keeps the selection; Cancel
 * keeps the ports the dialog was given.
 */
abstract class BankChooserBase extends JDialog {

    private static final long serialVersionUID = 1L;

    protected final OwnerPanel owner;
    protected final Bus2 controller;
    private final ArrayList<DevicePort> initial;
    private ArrayList<DevicePort> selected;
    protected final JList<DevicePort> list;

    BankChooserBase(OwnerPanel owner, Window parent, Bus2 controller, ArrayList<DevicePort> ports, Placer placer,
            String title, int selectionMode) {
        super(parent, title, ModalityType.APPLICATION_MODAL);
        this.owner = owner;
        this.controller = controller;
        // Separate copies keep Cancel's fallback apart from the working selection, and later
        // changes to the caller's list reach neither.
        this.initial = new ArrayList<DevicePort>(ports);
        this.selected = new ArrayList<DevicePort>(ports);
        List<DevicePort> available = placer.getAvailablePorts(controller);
        // The list's indexes follow this one fetch of the available ports, so the preselection
        // below looks up positions in the same list.
        list = new JList<DevicePort>(available.toArray(new DevicePort[0]));
        list.setSelectionMode(selectionMode);
        // A given port preselects its position in the available list; one not offered (indexOf
        // gives -1) is skipped. Example: available [A, B, C], given [C, D] selects index 2 only.
        for (DevicePort p : ports) {
            int i = available.indexOf(p);
            if (i >= 0) {
                list.addSelectionInterval(i, i);
            }
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // Takes the selection in list order, which is empty when nothing is selected.
            selected = new ArrayList<DevicePort>(list.getSelectedValuesList());
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> {
            selected = new ArrayList<DevicePort>(initial);
            dispose();
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel content = new JPanel(new BorderLayout(0, SwingUtils.scale(6)));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(new JLabel(getPrompt()), BorderLayout.NORTH);
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Closing the window disposes it without touching selected, so the given ports stand, as
        // with Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
    }

    /** The line above the list. */
    protected abstract String getPrompt();

    public void showDialog() {
        // Under application modality this call blocks until OK or Cancel disposes the dialog.
        setVisible(true);
    }

    /** The chosen ports (the given ones until OK is pressed). */
    public ArrayList<DevicePort> getSelectedPorts() {
        // A copy, so callers cannot change the stored selection.
        return new ArrayList<DevicePort>(selected);
    }
}
