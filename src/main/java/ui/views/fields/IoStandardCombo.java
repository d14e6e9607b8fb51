package ui.views.fields;

import javax.swing.JComboBox;

import ui.data.device.database.DeviceDatabase;
import ui.data.device.iostandard.IoSignalType;
import ui.data.device.iostandard.IoStandard;
import ui.views.DesignView;

/**
 * A choice of the I/O standards of a design's device, starting on the device's default standard
 * for single-ended ports.
 */
public class IoStandardCombo extends JComboBox<String> {

    public IoStandardCombo(DesignView view) {
        setName("IoStandardCombo");
        DeviceDatabase database = view.getDesign() == null ? new DeviceDatabase(0)
                : view.getDesign().getDesign().getDeviceDatabase();
        for (IoStandard s : database.getIoStandards()) {
            addItem(s.getName());
        }
        IoStandard dflt = database.getDefaultIoStandard(IoSignalType.SINGLE);
        if (dflt != null) {
            setSelectedItem(dflt.getName());
        }
    }

    /** The name of the chosen standard, or null when the device has none. */
    public String getSelectedStandardName() {
        return (String) getSelectedItem();
    }
}
