package ui.dlg.device.value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ui.data.Design;
import ui.data.common.cursor.ValueCursor;
import ui.data.device.database.DeviceDatabase;
import ui.data.device.database.DeviceUtils;
import ui.data.device.iostandard.IoSignalType;
import ui.data.device.iostandard.IoStandard;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.combo.ComboBox;

/**
 * Drive-strength combo. A DefaultItem entry shows the default value with a "(default)" suffix, and
 * getSelectedItem unwraps it to its Integer.
 */
public class DriveStrengthComboBox extends ComboBox {

    private Design context;
    private Collection<Signal> signals;
    private List itemList;
    private DefaultItem defaultItem;

    public DriveStrengthComboBox(final Design context) {
        super("DriveStrength", PAResourceAtoD.DriveStrengthComboBox_CHOOSE_DRIVE_STRENGTH);
        itemList = new ArrayList();
        this.context = context;
        defaultItem = new DefaultItem();
        final String toolTip = "Choose a drive strength.";
    }

    /**
     * Because getSelectedItem unwraps the default entry, that entry counts as an Integer here.
     * "(Multiple)" or no selection gives null. (ComboBox.getSelectedValue gives the item as a string.)
     */
    public Integer getSelectedDriveStrength() {
        final Object selItem = getSelectedItem();
        return selItem instanceof Integer ? (Integer) selItem : null;
    }

    /**
     * Sets the signals.
     * 
     * @param signals
     *            Field signals.
     */
    public void setSignals(final Collection<Signal> signals) {
        // The default is refreshed from the signals before the list is rebuilt, so
        // updateDefaultItem sees the new value. Items are cleared before the lock check, so a
        // locked combo stays empty.
        this.signals = signals;
        defaultItem.updateFromSignals(this.signals);
        removeAllItems();

        /* check if the combo box has to be locked */
        if (isLocked()) {
            setEnabled(false);
            return;
        }
        // Rebuild order: all device values sorted, then the default and the "(Multiple)" or
        // current entries put on top, then the combo filled.
        itemList = collectAvailableValues();
        updateDefaultItem();
        refreshItems();

        /* update the content of the combo box */
        if (signals != null && !signals.isEmpty()) {
            final SignalTree signalTree = context.getSignalSystem().getSignalTree();
            final Collection<Integer> availableDriveStrengths = signalTree.getOptions(context, signals, SignalAttribute.DRIVE);
            final boolean enabled = signalTree.isEnabled(context, signals, SignalAttribute.DRIVE);
            final boolean hidden = signalTree.isHidden(context, signals, SignalAttribute.DRIVE);
            // Not hidden selects the default entry. Hidden and enabled takes the first option.
            // Otherwise "(Multiple)" is selected. A null value falls back to the first item.
            final Object value = (!hidden) ? defaultItem : (enabled ? availableDriveStrengths.iterator().next() : "(Multiple)");
            setSelectedItem(value != null ? value : getItemAt(0));
        }
        /* enable/disable the combo box (if it is read only for all signals, it is disabled) */
        setEnabled(!DeviceUtils.isReadOnly(context, signals));
    }

    /**
     * Clears the signals.
     */
    public void clearSignals() {
        setSignals(null);
    }

    /**
     * Reacts only to IOSTANDARD. A value that is not an IoStandard gives an empty list, which
     * empties and disables the combo.
     */
    public void updateForProperty(final SignalAttribute property, final Object newValue) {
        if (property == SignalAttribute.IOSTANDARD) { // adjust the itemList to the iostandard
            IoStandard ioStandard = null;
            final List newItemList = new ArrayList();

            if (newValue instanceof IoStandard) {
                ioStandard = (IoStandard) newValue;
                final ValueCursor driveStrength = ioStandard.getDriveStrengths(context.getDeviceDatabase());
                while (driveStrength.hasNext()) {
                    newItemList.add(driveStrength.next());
                }
            }

            if (newItemList.isEmpty()) {
                removeAllItems();
                setEnabled(false);
            } else {
                // remove items that are not available for this iostandard
                // count backwards, because removing items in between changes the positions of all following items
                for (int i = getItemCount() - 1; i >= 0; i--) {
                    final Object item = getItemAt(i);
                    Integer value = null;
                    // Items that are neither Integer nor DefaultItem, such as "(Multiple)", are
                    // never removed.
                    if (item instanceof Integer) {
                        value = (Integer) item;
                    } else if (item instanceof DefaultItem) {
                        value = ((DefaultItem) item).getValue();
                    }
                    // the value is null, if it was none of the above case (DefaultItem or Integer)
                    // if the value is not null and it is not present in the newItemList
                    if (value != null && !newItemList.contains(value)) {
                        removeItemAt(i);
                    }
                }
            }
            // adjust the default Value to the new io standard
            final Integer currDefault = ioStandard != null ? ioStandard.getDefaultDriveStrength() : null;

            // The list is rebuilt only when the new standard has a default. Otherwise only the
            // filtering above applies.
            if (currDefault != null && defaultItem.getValue() != currDefault) {
                // adjust the default value
                assert newItemList.contains(currDefault);
                defaultItem.value = currDefault;
                // itemList now holds the standard's values instead of all device values, so later
                // refreshes keep to this standard.
                itemList = new ArrayList(newItemList);
                updateDefaultItem();
                refreshItems();
                setSelectedItem(defaultItem);
            }
        }
    }

    @Override
    public Object getSelectedItem() {
        final Object selectedItem = super.getSelectedItem();
        // defaultItem is still null while the superclass constructor runs. DefaultItem does not
        // override equals, so this matches only that same instance.
        return (defaultItem != null && defaultItem.equals(selectedItem)) ? defaultItem.getValue() : selectedItem;
    }

    // //////////////////////////////////////////////////////////////////
    // /////// S U P P O R T F U N C T I O N S /////////////////////////
    // //////////////////////////////////////////////////////////////////
    /**
     * Returns true, if the drive strength cannot be set by the user.
     * 
     * @return Returns true, if the drive strength cannot be set by the user.
     */
    private boolean isLocked() {
        if (signals == null || signals.isEmpty()) {
            return false;
        }
        final SignalTree signalTree = context.getSignalSystem().getSignalTree();
        return signalTree.isReadOnly(context, signals, SignalAttribute.DRIVE);
    }

    /**
     * Puts the default entry at the top of the list. If the signals do not share one drive strength, the "(Multiple)" entry is inserted before it;
     * otherwise the current drive strength is inserted before it if it is not listed yet.
     */
    private void updateDefaultItem() {
        // itemList is a raw List and getValue returns an Integer, so remove(Object) is chosen, not
        // remove(int). This drops the plain duplicate of the default. For example, [2, 4, 8, 12]
        // with default 8 becomes [8 (default), 2, 4, 12].
        itemList.add(0, defaultItem);
        itemList.remove(defaultItem.getValue());
        // /determine if the drive strength is the same for all the signals. If not, add the entry "(Multiple)"
        if (signals == null || signals.isEmpty()) {
            return;
        }
        final SignalTree signalTree = context.getSignalSystem().getSignalTree();
        final boolean enabled = signalTree.isEnabled(context, signals, SignalAttribute.DRIVE);
        if (!enabled) { // show multiple
            // "(Multiple)" goes above the default entry.
            itemList.add(0, "(Multiple)");
        } else {
            // All signals share one value here, so the first signal's current value stands for all
            // of them. It is added on top only when it is not listed yet. The default value must
            // be non-null for the equals call.
            final Signal signal = signals.iterator().next();
            final Object currDriveStrength = signalTree.getCurrent(context, signal, SignalAttribute.DRIVE);
            if (!itemList.contains(currDriveStrength) && !defaultItem.getValue().equals(currDriveStrength)) {
                itemList.add(0, currDriveStrength);
            }
        }
    }

    /**
     * Updates the items in the combo box.
     */
    private void refreshItems() {
        // The combo shows the entries in itemList order. A null list leaves the combo empty.
        removeAllItems();
        if (itemList != null) {
            for (final Object item : itemList) {
                addItem(item);
            }
        }
    }

    /** Returns all the drive strengths that are possible on the current device. */
    private List<Integer> collectAvailableValues() {
        final DeviceDatabase db = context.getDeviceDatabase();
        // The set removes values shared between standards, and the sort makes them ascending. For
        // example, {4, 8} and {8, 12} give [4, 8, 12].
        final Set iostandardValuesSet = new HashSet();
        for (final Iterator<IoStandard> it = db.getIoStandards().iterator(); it.hasNext();) {
            final IoStandard std = it.next();
            // /get the drive strengths of this standard
            final ValueCursor driveStrength = std.getDriveStrengths(db);
            while (driveStrength.hasNext()) {
                iostandardValuesSet.add(driveStrength.next());
            }
        }
        // /sort the drive strengths
        final List iostandardValues = new ArrayList(iostandardValuesSet);
        Collections.sort(iostandardValues);
        return iostandardValues;
    }

    /**
     * Combo entry that wraps the default drive strength. It compares by identity only.
     */
    private class DefaultItem {

        private Integer value;

        DefaultItem() {
            // Starts with the SINGLE standard's default drive strength.
            value = context.getDeviceDatabase().getStandard(IoSignalType.SINGLE).getDefaultDriveStrength();
        }

        @Override
        public String toString() {
            return value + " (default)";
        }

        public Integer getValue() {
            return value;
        }

        /** Updates the value of this DefaultItem value. */
        private void updateFromSignals(final Collection<Signal> signals) {
            final SignalTree signalTree = context.getSignalSystem().getSignalTree();
            // Takes the first choice for the signals. No choices, or null, falls back to the
            // SINGLE standard's default.
            final Collection<Integer> driveStrengths = (Collection<Integer>) signalTree.getChoices(context, signals, SignalAttribute.DRIVE);
            if (driveStrengths == null || driveStrengths.isEmpty()) {
                value = context.getDeviceDatabase().getStandard(IoSignalType.SINGLE).getDefaultDriveStrength();
            } else {
                value = driveStrengths.iterator().next().intValue();
            }
        }
    }
}
