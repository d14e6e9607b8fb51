package ui.dlg.device.value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ui.data.Design;
import ui.data.ahier.HierAttr;
import ui.data.device.database.DeviceDatabase;
import ui.data.device.database.DeviceUtils;
import ui.data.device.iostandard.IoSignalType;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.iostd.IoStandardRules;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.swing.combo.ComboBox;

/**
 * Combo box of I/O standards for a set of signals. Entries are the filtered, sorted device
 * standards plus a default entry, with a "(Multiple)" or current-value entry placed first when
 * signals are set.
 */
public class IoStandardComboBox extends ComboBox
{
	private Design project;
	private Collection<Signal> signals;

	private List           items      = new ArrayList();
	private DefaultIoStandard defaultItem;

	public IoStandardComboBox (Design project)
	{
		super ("IOStandard",PAResourceItoN.IOStandardComboBox_CHOOSE_IO_STANDARD);
		this.project = project;

		defaultItem = new DefaultIoStandard();
		String hint = "Choose an I/O standard.";
	}

	/**
	 * Returns null when "(Multiple)" or nothing is selected. The default entry comes back as the
	 * real default standard through getSelectedItem.
	 */
	public IoStandard getIoStandard ()
	{
		Object o = getSelectedItem ();

		return o instanceof IoStandard ? (IoStandard)o : null;
	}

	/**
	 * Rebuilds all entries on every call. With null or empty signals nothing is filtered or
	 * selected, so every standard plus the default is listed.
	 */
	public void setSignals (Collection<Signal> signals)
	{
		this.signals = signals;

		removeAllItems ();

		// Disabled if IO standard editing isn't supported for these signals.
		if (isUnsupported ())
        {
			setEnabled (false);

			return;
		}

		items = collectIoStandards ();

		// Limit choices based on signal tree.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();
			Collection directions = signalTree.getOptions (project,this.signals,SignalAttribute.DIRECTION);
			Collection ioStandardsToDirections = signalTree.getCompatibleIoStandards (project,directions);

			// The HashSet drops signal types repeated across several signals.
			Collection ioSignalTypes = new HashSet (signalTree.getOptions (project,this.signals,SignalAttribute.IOSignalType));
			Collection ioStandardsToSignalTypes = signalTree.getDifferentialIoStandards (project,ioSignalTypes);

			// This is an intersection: a standard survives only if it fits both the directions and
			// the signal types.
			Collection ioStandards = new HashSet();
			ioStandards.addAll (ioStandardsToDirections);
			ioStandards.retainAll (ioStandardsToSignalTypes);

			// retainAll on the sorted list keeps the sort order.
			items.retainAll (ioStandards);
		}

		// This must run after the filtering. The default and "(Multiple)" entries are not in
		// ioStandards, so retainAll would drop them.
		addDefaultAndCurrent ();
		rebuildItems ();

		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();
			Collection options = signalTree.getOptions (project,this.signals,SignalAttribute.IOSTANDARD);

			boolean enabled = signalTree.isEnabled (project,this.signals,SignalAttribute.IOSTANDARD);
			boolean hidden  = signalTree.isHidden (project,this.signals,SignalAttribute.IOSTANDARD);

			// Choose an item.
			Object item = null;
			// When hidden and enabled, options must be non-empty, because next() throws on an
			// empty collection.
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

	public void onSignalChanged (SignalAttribute signalAttribute, Object value)
	{
		// If direction was changed, remove any IO standards that are incompatible
		// with the new direction.
		if (signalAttribute == SignalAttribute.DIRECTION)
		{
			HierAttr.Direction direction = (HierAttr.Direction) value;

			// Walks backwards so removing index i does not shift entries not yet visited. Only
			// IoStandard entries are removed; the default and "(Multiple)" entries stay.
			for (int i = getItemCount () - 1; i >= 0; --i)
			{
				Object item = getItemAt (i);

				if (item instanceof IoStandard && !IoStandardRules.isCompatible (direction, (IoStandard)item, project))
					removeItemAt (i);
			}
		}

		// If single/diff was changed, remove any IO standards that are incompatible
		// with the new single/diff.
		else if (signalAttribute == SignalAttribute.IOSignalType)
		{
			boolean diff = value == IoSignalType.DIFFERENTIAL;

			for (int i = getItemCount () - 1; i >= 0; --i)
			{
				Object item = getItemAt (i);

				if (item instanceof IoStandard && ((IoStandard)item).isDifferential () != diff)
					removeItemAt (i);
			}
		}
	}

	/**
	 * Hands callers the real default standard instead of the wrapper. The null check covers calls
	 * made before the constructor assigns defaultItem. DefaultIoStandard does not override equals,
	 * so only that instance matches.
	 */
	@Override
	public Object getSelectedItem ()
	{
		Object item = super.getSelectedItem ();

		return defaultItem != null && defaultItem.equals (item) ? defaultItem.getValue () : item;
	}

	/**
	 * Null or empty signals are never reported as unsupported.
	 */
	private boolean isUnsupported ()
	{
		// If a set of signals is assigned, check if IO standard editing is enabled.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();

			if (signalTree.isReadOnly (project, this.signals, SignalAttribute.IOSTANDARD))
				return true;
		}

		return false;
	}

	private void addDefaultAndCurrent ()
	{
		// Add default.
		items.add (0, defaultItem);
		// Remove the standard that the default entry resolves to once the entries are shown: the
		// differential default if the list holds any differential standard, else the single-ended one.
		boolean diff = false;
		for (Object item : items)
			diff |= item instanceof IoStandard && ((IoStandard)item).isDifferential ();
		items.remove (project.getDeviceDatabase().getDefaultIoStandard (diff ? IoSignalType.DIFFERENTIAL : IoSignalType.SINGLE));

		// If a set of signals is assigned, add current IO standard to the top of the list.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();

			// If multiple signals were passed or the selected signal has no pending value, add (Multiple).
			if (!signalTree.isEnabled (project, this.signals, SignalAttribute.IOSTANDARD))
			{
				items.add (0, "(Multiple)");
			}

			else
			{
				Signal signal = this.signals.iterator ().next ();

				// For transceiver ports, show est. diff IO standard if no IO standard is assigned.
				if (signalTree.hasXcvrDiffPort (project,signal,SignalAttribute.IOSTANDARD) &&
				   !signalTree.isAssigned (project,signal,SignalAttribute.IOSTANDARD))
				{
					Object o = signalTree.getValue (project,signal,SignalAttribute.IOSTANDARD);

					// Skipped when already listed, so the estimated value never appears twice.
					if (!items.contains (o))
						items.add (0, o);
				}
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

	private List<IoStandard> collectIoStandards ()
	{
		List<IoStandard> ioStandards = new ArrayList<IoStandard> ();

		// Copies into a new list so that sorting and later retainAll or add calls leave the
		// database collection untouched.
		for (Iterator itr = this.project.getDeviceDatabase().getIoStandards ().iterator (); itr.hasNext ();)
		{
			IoStandard ioStandard = (IoStandard) itr.next ();

			ioStandards.add (ioStandard);
		}

		// Sort explicitly.
		Collections.sort (ioStandards, StringUtils3.getComparator ());

		return ioStandards;
	}

	// Represents the default IO standard assignment: the differential default if the list
	// holds any differential IO standard, otherwise the single-ended default.
	private class DefaultIoStandard
	{
		/**
		 * Both methods scan the live combo box entries, so the label and the value change as
		 * differential standards are added or removed. The two scans must stay in step.
		 */
		@Override
		public String toString ()
		{
		    DeviceDatabase db = project.getDeviceDatabase();
			for (int i = 0; i < getItemCount (); ++i)
			{
				Object item = getItemAt (i);

				if (item instanceof IoStandard && (((IoStandard)item).isDifferential ()))
					return db.getDefaultIoStandard (IoSignalType.DIFFERENTIAL) + " (default)";
			}
			
			return db.getDefaultIoStandard (IoSignalType.SINGLE) + " (default)";
		}
		public IoStandard getValue ()
		{
            DeviceDatabase db = project.getDeviceDatabase();
			for (int i = 0; i < getItemCount (); ++i)
			{
				Object item = getItemAt (i);

				if (item instanceof IoStandard && (((IoStandard)item).isDifferential ()))
					return db.getDefaultIoStandard (IoSignalType.DIFFERENTIAL);
			}
			
			return db.getDefaultIoStandard (IoSignalType.SINGLE);
		}
	}
}
