/*
 * Fills a combo box with slew rates for a set of signals, with a default entry and the current
 * value or "(Multiple)" at the top, in the same way as the other value boxes. setSignals checks
 * the signal tree for read-only, takes every SlewRate, adds the top entries with
 * addDefaultAndCurrent, copies them into the box, then picks a selection and enables the box
 * unless the signals are locked. onSignalChanged then narrows the shown entries when the I/O
 * standard changes, without rebuilding items. getSelectedItem turns the default entry back into
 * its SlewRate for getSlewType.
 */
package ui.dlg.device.value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ui.data.Design;
import ui.data.device.SlewRate;
import ui.data.device.database.DeviceUtils;
import ui.data.device.iostandard.IoSignalType;
import ui.data.device.iostandard.IoStandard;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.combo.ComboBox;

public class SlewTypeComboBox extends ComboBox
{
    private Design project;
    private Collection<Signal>  signals;

    /**
     * Rebuilt by setSignals; onSignalChanged edits the box's entries directly and leaves this list
     * as it was.
     */
    private List                items = new ArrayList();
    private DefaultSlewType     defaultItem;

    public SlewTypeComboBox (Design project)
    {
        super("SlewType",PAResourceQtoS.SlewTypeComboBox_CHOOSE_SLEW_TYPE);
        this.project = project;
        
        defaultItem = new DefaultSlewType ();
        String hint = "Choose a slew type";
    }

    public SlewRate getSlewType ()
    {
        Object o = getSelectedItem ();

        return o instanceof SlewRate ? (SlewRate) o : null;
    }

    @SuppressWarnings("unchecked")
    public void setSignals (Collection<Signal> signals)
    {
        this.signals = signals;

        removeAllItems ();

        // Disabled if slew rate editing isn't supported for these signals.
        if (isUnsupported ())
        {
            setEnabled (false);
            return;
        }

        // A new list on each call, so repeated calls do not keep earlier default or current
        // entries.
        items = collectSlewTypes ();

        addDefaultAndCurrent ();
        rebuildItems ();

        if (this.signals != null && !this.signals.isEmpty ())
        {
            SignalTree signalTree = project.getModel().getSignalTree();
            Collection options = signalTree.getOptions (project,this.signals,SignalAttribute.SLEW);
            boolean enabled = signalTree.isEnabled (project,this.signals,SignalAttribute.SLEW);
            boolean hidden  = signalTree.isHidden (project,this.signals,SignalAttribute.SLEW);

            // The choices allowed for these signals; only their count matters below.
            Collection choices = signalTree.getChoices (project, this.signals, SignalAttribute.SLEW);

            // Choose an item. If only one slew choice is allowed, show it in place of the default.
            Object item = null;
            // When exactly one slew choice exists it is selected instead of the default entry,
            // e.g. choices of size 1 select that rate.
            if (!hidden)
                item = (choices.size () == 1) ? choices.iterator ().next () : defaultItem;
            else if (enabled)
                item = options.iterator ().next ();
            else
                item = "(Multiple)";

            // The first entry is used only when the chosen item is null.
            setSelectedItem (item != null ? item : getItemAt (0));
        }

        setEnabled (!DeviceUtils.isLocked (project, this.signals));
    }

    public void refresh ()
    {
        setSignals (null);
    }

    /**
     * Only an I/O standard change is handled; every other attribute leaves the box as it is.
     */
    public void onSignalChanged (SignalAttribute signalAttribute, Object value)
    {
        if (signalAttribute == SignalAttribute.IOSTANDARD)
        {
            List<SlewRate> slewRates = new ArrayList<SlewRate> ();

            // A value that is not an IoStandard, null included, leaves slewRates empty and takes
            // the branch that clears the box.
            if (value instanceof IoStandard)
            {
                SlewRate.SlewRateIterator itr = ((IoStandard)value).getSlewRates();
                while (itr.hasNext())
                    slewRates.add(itr.nextSlewRate ());
            }

            // If no IO standard is specified, disable combo box.
            if (slewRates.isEmpty ())
            {
                removeAllItems ();
                setEnabled (false);
            }

            // Otherwise, filter out slew types not supported by the current IO standard.
            else
            {
                // Runs backwards so removeItemAt does not shift entries not yet checked; with four
                // entries, removing index 2 leaves indexes 1 and 0 in place.
                for (int i = getItemCount () - 1; i >= 0; --i)
                {
                    Object item = getItemAt (i);

                    // Only SlewRate entries are filtered; the default entry and "(Multiple)"
                    // remain.
                    if (item instanceof SlewRate && !slewRates.contains ((SlewRate) item))
                        removeItemAt (i);
                }
            }
        }
    }

    @Override
    public Object getSelectedItem ()
    {
        Object item = super.getSelectedItem ();

        // Maps the exact defaultItem instance to its SlewRate, because DefaultSlewType does not
        // override equals.
        return defaultItem != null && defaultItem.equals (item) ? defaultItem.getValue () : item;
    }

    private boolean isUnsupported ()
    {
        // If a set of signals is assigned, check if slew rate editing is enabled.
        if (this.signals != null && !this.signals.isEmpty ())
        {
            SignalTree signalTree = project.getModel().getSignalTree();

            if (signalTree.isReadOnly (project, this.signals, SignalAttribute.SLEW))
                return true;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    private void addDefaultAndCurrent ()
    {
        // Add default.
        items.add (0, defaultItem);
        // Drops the rate the default stands for, so it does not appear twice.
        items.remove (defaultItem.getValue ());

        // If a set of signals is assigned, add current slew rate to the top of the list.
        if (this.signals != null && !this.signals.isEmpty ())
        {
            SignalTree signalTree = project.getModel().getSignalTree();

            // If multiple signals were passed or the selected signal has no pending value, add (Multiple).
            if (!signalTree.isEnabled (project, this.signals, SignalAttribute.SLEW))
            {
                items.add (0, "(Multiple)");
            }

            // Otherwise, add current pending slew rate value.
            else
            {
                Signal signal = this.signals.iterator ().next ();

                Object slewRate = signalTree.getValue (project,signal,SignalAttribute.SLEW);

                // Only a current value outside SlewRate.values() can pass, as every other rate is
                // already listed.
                if (!items.contains (slewRate) && !defaultItem.getValue ().equals (slewRate))
                    items.add (0, slewRate);
            }
        }
    }

    private void rebuildItems ()
    {
        removeAllItems ();

        if (this.items != null)
        {
            for (Object item : this.items)
                addItem (item);
        }
    }

    // Return a list of all available slew rates.
    private List<SlewRate> collectSlewTypes ()
    {
        IoStandard ioStandard = project.getDeviceDatabase().getDefaultIoStandard (IoSignalType.SINGLE);

        List<SlewRate> slewRates = new ArrayList<SlewRate> ();

        // Every SlewRate in enum order, filtered later only by onSignalChanged.
        Collections.addAll(slewRates, SlewRate.values());

        return slewRates;
    }
    
    private class DefaultSlewType {
        private SlewRate value;
        DefaultSlewType () {
            // Fixed when the box is built, from the single-ended default I/O standard's slew rate.
            this.value = project.getDeviceDatabase().getDefaultIoStandard (IoSignalType.SINGLE).getDefaultSlewRate();
        }
        @Override
        public String toString () {
            return value + " (default)";
        }
        public SlewRate getValue() {
            return value;
        }
    }
}
