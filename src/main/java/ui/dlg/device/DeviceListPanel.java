/*
 * Shows a checkable list of daughter cards under an "All" box and reports check changes to an
 * optional callback. The constructor builds the list and the toggle, calls populate to fill and
 * pre-check it, and only then attaches the selection-model listener. populate can be called again
 * to refill the list, and getSelectedValues reads the checked cards back as a new DeviceSet.
 */
package ui.dlg.device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.device.collection.DeviceIterator;
import ui.data.device.collection.DeviceSet;
import ui.data.device.card.DaughterCard;
import ui.icon.Icons;
import ui.resource.PAResourceAtoD;
import ui.utils.table.list.CheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.scroll.MarginPanel;

public class DeviceListPanel extends JPanel {

    /**
     * Callback with no arguments, so an implementor calls getSelectedValues to learn the new
     * state.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    private DefaultListModel listModel;
    private CheckBoxList checkBoxList;
    private ResourceCheckBox allCheckBox;

    public DeviceListPanel(final SelectionListener listener, final DeviceSet devices, final DeviceSet selectedDevices) {
        setLayout(new BorderLayout());

        listModel = new DefaultListModel();
        final String title = "Check Box List";
        checkBoxList = new CheckBoxList(listModel, PAResourceAtoD.DeviceListPanel_CHECK_BOX_LIST);
        setPreferredSize(SwingUtils.createDimension(330, 180));
        checkBoxList.setCellRenderer(new DeviceCellRenderer());
        MarginPanel m = new MarginPanel(checkBoxList);

        allCheckBox = new ResourceCheckBox("All", false, PAResourceAtoD.DeviceListPanel_ALL);
        allCheckBox.setFocusable(false);
        // Checking "All" checks every row and unchecking it clears every row; checking or clearing
        // single rows never changes the state of this box.
        allCheckBox.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (allCheckBox.isSelected()) {
                    checkBoxList.selectAll();
                    
                    //TODO shall we un-check the checkbox if the user claks on any other checkbox?

                } else {
                    checkBoxList.deselectAll();
                }
            }
        });
        add(allCheckBox, BorderLayout.NORTH);
        add(m, BorderLayout.CENTER);

        // Runs before the listener below is attached, so any selection events raised while
        // pre-checking devices reach no callback.
        populate(devices, selectedDevices);

        checkBoxList.getCheckBoxListSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // The listener may be null, in which case check changes are simply not reported.
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * Clears the model, adds every device in iteration order, then checks each entry of
     * selectedDevices; both sets must be non-null.
     */
    public void populate(final DeviceSet devices, final DeviceSet selectedDevices) {
        listModel.clear();
        for (final DeviceIterator it = devices.iterator(); it.hasNext();) {
            listModel.addElement(it.next());
        }
        for (final DeviceIterator it = selectedDevices.iterator(); it.hasNext();) {
            final DaughterCard name = it.next();
            checkBoxList.addCheckBoxListSelectedValue(name, false);
        }
    }

    /**
     * Each checked value is cast to DaughterCard, so the list must hold only cards; with nothing
     * checked the result is an empty set.
     */
    public DeviceSet getSelectedValues() {
        final DeviceSet result = new DeviceSet();
        final Object[] selectedValues = checkBoxList.getCheckBoxListSelectedValues();
        for (final Object o : selectedValues) {
            result.add((DaughterCard) o);
        }
        return result;
    }

    private static class DeviceCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected,
                final boolean cellHasFocus) {
            // Passes false for isSelected so rows are never painted with the selection highlight;
            // the value must be a DaughterCard for the cast below.
            super.getListCellRendererComponent(list, value, index, false, cellHasFocus);
            final DaughterCard deviceInfo = (DaughterCard) value;
            setText(deviceInfo.getDisplayName());
            setIcon(Icons.DEVICE.getIcon());
            return this;
        }
    }
}
