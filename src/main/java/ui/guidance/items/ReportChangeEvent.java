package ui.guidance.items;

/**
 * What a report event (ReportEvents.REPORT_CHANGED) carries when a report's content changed, e.g. a
 * runtime goal was edited: the changed item and what changed.
 */
public class ReportChangeEvent {
	private final Object item;
	private final String description;

	public ReportChangeEvent(Object item, String description) {
		this.item = item;
		this.description = description;
	}

	public Object getItem() {
		return item;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return description;
	}
}
