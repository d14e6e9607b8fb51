package ui.frmwork.events;

import java.util.EventObject;

import ui.frmwork.objects.WaveformObject;

/**
 * Says that the selection of a view (e.g. the point picked in a chart) changed.
 */
@SuppressWarnings("serial")
public class SelectionEvent extends EventObject implements WaveformObject {
	private final transient Object selection;

	public SelectionEvent(Object source, Object selection) {
		super(source);
		this.selection = selection;
	}

	@Override
	public Object getSelectedObject() {
		return selection;
	}

	/** Whether nothing is selected now. */
	public boolean isEmpty() {
		return selection == null;
	}
}
