package ui.dlg.device.value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.Design;
import ui.data.ahier.HierAttr;
import ui.data.device.database.DeviceUtils;
import ui.data.device.io.OutTermType;
import ui.data.device.iostandard.IoStandard;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.combo.ComboBox;

/**
 * Combo box of output termination types. Entries are the database types behind a default entry,
 * with a current or "(Multiple)" entry placed first when signals are set.
 */
public class OutTermTypeComboBox extends ComboBox
{
	private Design project;
	private Collection<Signal> signals;

	private List           items      = new ArrayList ();
	private DefaultOutTermType defaultItem;

	public OutTermTypeComboBox (Design project)
	{
		super("OutTermType",PAResourceOtoP.OutTermTypeComboBox_CHOOSE_OUTPUT_TERMINATION_TYPE);
		this.project = project;

		defaultItem = new DefaultOutTermType ();
		String hint = "Choose an output termination type";
	}

	/**
	 * Returns null when "(Multiple)" or nothing is selected. The default entry comes back as
	 * OutTermType.NONE.
	 */
	public OutTermType getOutTermType ()
	{
		Object o = getSelectedItem ();

		return o instanceof OutTermType ? (OutTermType)o : null;
	}

	public void setSignals (Collection<Signal> signals)
	{
		this.signals = signals;

		removeAllItems ();

		// Disabled if out_term editing isn't supported for these signals.
		if (isUnsupported ())
        {
			setEnabled (false);

			return;
		}

		items = project.getDeviceDatabase().getOutTermTypes ();

		// If not editable, just show current termination, whatever it is.
		if (this.signals != null && !this.signals.isEmpty ())
		{
            SignalTree signalTree = project.getModel().getSignalTree();

			boolean editable = !signalTree.isReadOnly (project, this.signals, SignalAttribute.OUT_TERM);

			if (!editable)
				items.clear ();
		}

		addDefaultAndCurrent ();
		rebuildItems ();

		if (this.signals != null && !this.signals.isEmpty ())
		{
            SignalTree signalTree = project.getModel().getSignalTree();
			Collection options = signalTree.getOptions (project,this.signals,SignalAttribute.OUT_TERM);

			boolean enabled = signalTree.isEnabled (project,this.signals,SignalAttribute.OUT_TERM);
			boolean hidden  = signalTree.isHidden (project,this.signals,SignalAttribute.OUT_TERM);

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
	 * are null. An emptied box refills only through setSignals or refresh.
	 */
	public void onSignalChanged (SignalAttribute signalAttribute, Object value)
	{
		IoStandard ioStandard = signalAttribute == SignalAttribute.IOSTANDARD ? (IoStandard)value : null;
		HierAttr.Direction direction = signalAttribute == SignalAttribute.DIRECTION ? (HierAttr.Direction)value : null;

		SignalTree signalTree = project.getModel().getSignalTree();

		// If termination disabled for this signal, empty the combo box and disable its UI.
		if (!signalTree.isOutTermSupported (project,ioStandard,direction))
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
		// If a set of signals is assigned, check if out_term editing is enabled.
		if (this.signals != null && !this.signals.isEmpty ())
		{
			SignalTree signalTree = project.getModel().getSignalTree();

			if (signalTree.isReadOnly (project, this.signals, SignalAttribute.OUT_TERM))
				return true;
		}

		return false;
	}

	private void addDefaultAndCurrent ()
	{
        SignalTree signalTree = project.getModel().getSignalTree();

		// If termination is disabled, add neither the default nor the current value.
		if (!signalTree.isOutTermSupported (project, (IoStandard)null, (HierAttr.Direction)null))
			return;

		// Add default.
		items.add (0, defaultItem);
		// NONE is shown only through the "(default)" entry.
		items.remove (defaultItem.getValue ());

		// If a set of signals is assigned, add current termination to the top of the list.
		if (this.signals != null && !this.signals.isEmpty())
		{
			// If multiple signals were passed or the selected signal has no pending value, add (Multiple).
			if (!signalTree.isEnabled (project, this.signals, SignalAttribute.OUT_TERM))
			{
				items.add (0, "(Multiple)");
			}

			else
			{
				Signal signal = this.signals.iterator ().next ();

				Object outTermType = signalTree.getValue (project,signal,SignalAttribute.OUT_TERM);

				// The current value is skipped when already listed or equal to NONE, so no value
				// appears twice.
				if (!items.contains (outTermType) && !defaultItem.getValue().equals(outTermType))
					items.add (0, outTermType);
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

	// Represents the default out_term assignment (e.g., for denoting that no assignment exists).
	private static class DefaultOutTermType
	{
		/**
		 * Always NONE. The class is static because it needs no state from the combo box.
		 */
		private OutTermType defaultValue = OutTermType.NONE;

		@Override
		public String toString ()
		{
			return defaultValue + " (default)";
		}
		
		public OutTermType getValue ()
		{
		    return defaultValue;
		}
	}
}
