package ui.frmwork.events;

/**
 * Listens to a chart: its selection and the items (series) added to, removed from or updated in it.
 */
public interface ChartListener {

	void onSelection(SelectionEvent selection);

	void onItemAdded(ItemChangeEvent event);

	void onItemRemoved(ItemChangeEvent event);

	void onItemUpdated(ItemChangeEvent event);
}
