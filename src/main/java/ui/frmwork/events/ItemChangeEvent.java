package ui.frmwork.events;

import java.util.EventObject;

import ui.frmwork.objects.DisplayComponent;

/**
 * Says that an item (e.g. a series of a chart) was added to, removed from or updated in a view.
 */
@SuppressWarnings("serial")
public class ItemChangeEvent extends EventObject implements DisplayComponent {

	public enum Kind {
		ADDED, REMOVED, UPDATED
	}

	private final transient Object item;
	private final Kind kind;

	public ItemChangeEvent(Object source, Object item, Kind kind) {
		super(source);
		this.item = item;
		this.kind = kind;
	}

	@Override
	public Object getItem() {
		return item;
	}

	public Kind getKind() {
		return kind;
	}
}
