package ui.dlg.device.value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.Design;
import ui.data.ahier.HierAttr;
import ui.data.device.InTermType;
import ui.data.device.database.DeviceUtils;
import ui.data.device.iostandard.IoStandard;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceItoN;
import ui.utils.swing.combo.ComboBox;

/**
 * Combo box of input termination types. Entries are the database types behind a default entry,
 * with a current or "(Multiple)" entry placed first when signals are set.
 */
public class InTermTypeComboBox extends ComboBox
{
	private Design project;
	private Collection<Signal> signals;

	private List           items      = new ArrayList ();
	private DefaultInTermType defaultItem;

	public InTermTypeComboBox (Design project)
	{
		super ("InTermType",PAResourceItoN.InTermTypeComboBox_CHOOSE_INPUT_TERMINATION_TYPE);
		this.project = project;

		defaultItem = new DefaultInTermType ();
		String hint = "Choose an input termination type";
	}

	/**
	 * Returns null when "(Multiple)" or nothing is selected. The default entry comes back as
	 * InTermType.NONE.
	 */
	public InTermType getInTermType ()
	{
		Object o = getSelectedItem ();

		return o instanceof InTermType ? (InTermType)o : null;
	}

	public void setSignals (Collection<Signal> signals)
	{
		this.signals = signals;

		removeAllItems ();

		// Disabled if in_term editing isn't supported for these signals.
		if (isUnsupported ())
        {
			setEnabled (false);

			return;
		}

		items = project.getDeviceDatabase().getInTermTypes ();

		// If not editable, just show current termination, whatever it is.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();

			boolean editable = !signalTree.isReadOnly (project, this.signals, SignalAttribute.IN_TERM);

			if (!editable)
				items.clear ();
		}

		addDefaultAndCurrent ();
		rebuildItems ();

		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();
			Collection options = signalTree.getOptions (project,this.signals,SignalAttribute.IN_TERM);

			boolean enabled = signalTree.isEnabled (project,this.signals,SignalAttribute.IN_TERM);
			boolean hidden  = signalTree.isHidden (project,this.signals,SignalAttribute.IN_TERM);

			// Choose an item.
			Object item = null;
			if (!hidden)
				item = defaultItem;
			else if (enabled)
				item = options.iterator().next();
			else
				item = "(Multiple)";

			// Falls back to the first entry only when the chosen item is null.
			setSelectedItem (item != null ? item : getItemAt (0));
		}

		setEnabled (!DeviceUtils.isLocked (project, this.signals));
	}

	public void refresh ()
	{
		setSignals (null);
	}

	/**
	 * Only an IOSTANDARD or DIRECTION value is passed on; for any other attribute both arguments
	 * are null. Once the box is emptied, entries return only through setSignals or refresh.
	 */
	public void onSignalChanged (SignalAttribute signalAttribute, Object value)
	{
		IoStandard ioStandard = signalAttribute == SignalAttribute.IOSTANDARD ? (IoStandard)value : null;

		HierAttr.Direction direction = signalAttribute == SignalAttribute.DIRECTION ? (HierAttr.Direction)value : null;

		SignalTree signalTree = project.getModel().getSignalTree();

		// If termination disabled for this signal, empty the combo box and disable its UI.
		if (!signalTree.isInTermSupported (project,ioStandard,direction))
			removeAllItems ();

		// Also keeps the box disabled when it was already empty.
		setEnabled (getItemCount () > 0);
	}

	/**
	 * The null check covers calls made before the constructor assigns defaultItem. The wrapper
	 * does not override equals, so matching is by identity.
	 */
	@Override
	public Object getSelectedItem ()
	{
		Object item = super.getSelectedItem ();

		return defaultItem != null && defaultItem.equals (item) ? defaultItem.getValue () : item;
	}

	private boolean isUnsupported ()
	{
		// If a set of signals is assigned, check if in_term editing is enabled.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();

			if (signalTree.isReadOnly (project, this.signals, SignalAttribute.IN_TERM))
				return true;
		}

		return false;
	}

	private void addDefaultAndCurrent ()
	{
		SignalTree signalTree = project.getModel().getSignalTree();

		// If termination is disabled, add neither the default nor the current value.
		if (!signalTree.isInTermSupported (project, (IoStandard)null, (HierAttr.Direction)null))
			return;

		// Add default.
		items.add (0, defaultItem);
		// NONE is shown only through the "(default)" entry.
		items.remove (defaultItem.getValue ());

		// If a set of signals is assigned, add current termination to the top of the list.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			// If multiple signals were passed or the selected signal has no pending value, add (Multiple).
			if (!signalTree.isEnabled (project, this.signals, SignalAttribute.IN_TERM))
			{
				items.add (0, "(Multiple)");
			}

			else
			{
				Signal signal = this.signals.iterator ().next ();

				Object inTermType = signalTree.getValue (project,signal,SignalAttribute.IN_TERM);

				// The current value is added only if it is not already listed and is not NONE,
				// which the default entry already stands for.
				if (!items.contains (inTermType) && !defaultItem.getValue ().equals (inTermType))
					items.add (0, inTermType);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void rebuildItems ()
	{
		removeAllItems ();

		if (items != null)
		{
			for (Object item : this.items)
				addItem (item);
		}
	}

	// Represents the default in_term assignment (e.g., for denoting that no assignment exists).
	private static class DefaultInTermType
	{
		/**
		 * Always NONE. The class is static because it needs no state from the combo box.
		 */
		private InTermType defaultValue = InTermType.NONE;

		@Override
		public String toString ()
		{
			return defaultValue + " (default)";
		}
		
		public InTermType getValue ()
		{
		    return defaultValue;
		}
	}
}
