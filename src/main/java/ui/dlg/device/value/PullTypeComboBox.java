/*
 * Fills a combo box with pull types for a set of signals, with a default entry and, when relevant,
 * the signals' current value or "(Multiple)" at the top. setSignals drives the work: it stops if
 * the signal tree marks the pull type read-only, then takes every PullType, lets
 * addDefaultAndCurrent add the top entries, and copies the list into the box with rebuildItems
 * before picking a selection. getSelectedItem turns the default entry back into its PullType, so
 * getPullType returns a real value for it.
 */
package ui.dlg.device.value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ui.data.Design;
import ui.data.device.PullType;
import ui.data.device.database.DeviceUtils;
import ui.data.device.iostandard.IoSignalType;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.combo.ComboBox;

public class PullTypeComboBox extends ComboBox
{
	private Design project;
	private Collection<Signal> signals;

	/**
	 * Working list that rebuildItems copies into the box; setSignals replaces it on each call.
	 */
	private List           items      = new ArrayList();
	private DefaultPullType defaultItem;

	public PullTypeComboBox (Design project)
	{
	    super("PullType",PAResourceOtoP.PullTypeComboBox_CHOOSE_PULL_TYPE);
		this.project = project;
		
		defaultItem = new DefaultPullType ();
		String hint = "Choose a pull type";
	}

	public PullType getPullType ()
	{
		Object o = getSelectedItem ();

		return o instanceof PullType ? (PullType)o : null;
	}

	/**
	 * With null or empty signals the read-only check and the selection step are skipped, so the
	 * box lists every pull type under the default entry; refresh relies on this.
	 */
	public void setSignals (Collection<Signal> signals)
	{
		this.signals = signals;

		removeAllItems ();

		// Disabled if pull type editing isn't supported for these signals.
		if (isUnsupported ())
        {
			setEnabled (false);

			return;
		}

		// A fresh list on each call keeps the inserts and removals in addDefaultAndCurrent from
		// piling up across calls.
		items = collectPullTypes ();

		addDefaultAndCurrent ();
		rebuildItems ();

		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();
			Collection options = signalTree.getOptions (project,this.signals,SignalAttribute.PULLTYPE);

			boolean enabled = signalTree.isEnabled (project,this.signals,SignalAttribute.PULLTYPE);
			boolean hidden  = signalTree.isHidden (project,this.signals,SignalAttribute.PULLTYPE);

			// Choose an item.
			Object item = null;
			// A visible attribute selects the default entry; a hidden but enabled one selects the
			// first option; otherwise "(Multiple)" is selected.
			if (!hidden)
				item = defaultItem;
			else if (enabled)
				item = options.iterator().next();
			else
				item = "(Multiple)";

			setSelectedItem (item != null ? item : getItemAt (0));
		}

		setEnabled (!DeviceUtils.isLocked (project, this.signals));
	}

	public void refresh ()
	{
		setSignals (null);
	}

	@Override
	public Object getSelectedItem ()
	{
		Object item = super.getSelectedItem ();

		// DefaultPullType does not override equals, so only the exact defaultItem instance is
		// mapped to its PullType.
		return defaultItem != null && defaultItem.equals (item) ? defaultItem.getValue () : item;
	}

	private boolean isUnsupported ()
	{
		// If a set of signals is assigned, check if pull type editing is enabled.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();

			if (signalTree.isReadOnly (project, this.signals, SignalAttribute.PULLTYPE))
				return true;
		}

		return false;
	}

	private void addDefaultAndCurrent ()
	{
		// Add default.
		items.add (0, defaultItem);
		// Drops the plain pull type the default stands for, so it is not listed twice; if the
		// default is P, the list becomes the default entry followed by every other pull type.
		items.remove (defaultItem.getValue ());

		// If a set of signals is assigned, add current pull type to the top of the list.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();

			// If multiple signals were passed or the selected signal has no pending value, add (Multiple).
			if (!signalTree.isEnabled (project, this.signals, SignalAttribute.PULLTYPE))
			{
				items.add (0, "(Multiple)");
			}

			else
			{
				Signal signal = this.signals.iterator ().next ();

				Object pullType = signalTree.getValue (project,signal,SignalAttribute.PULLTYPE);

				// Every other pull type is already listed, so this only adds a current value that
				// is not one of PullType.values().
				if (!items.contains (pullType) && !defaultItem.getValue ().equals (pullType))
					items.add (0, pullType);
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

	private List<PullType> collectPullTypes ()
	{
		List<PullType> pullTypes = new ArrayList<PullType> ();

		Collections.addAll(pullTypes, PullType.values());

		return pullTypes;
	}

	// Represents the default pull assignment (e.g., for denoting that no assignment exists).
	private class DefaultPullType {
	    private PullType value;
	    DefaultPullType () {
	        // Read once when the box is built, from the single-ended default I/O standard of the
	        // device database.
	        this.value = project.getDeviceDatabase().getDefaultIoStandard (IoSignalType.SINGLE).getDefaultPullType();
	    }
	    @Override
        public String toString () {
	        return value + " (default)";
	    }
        public PullType getValue () {
            return value;
        }
	}
}
