package ui.utils.swing;

/**
 * A panel that shows a table of resources and keeps the application's selection in step with the
 * table's selection (table panels implement it).
 */
public interface ResourcePanel {

    /** Takes the table's selection over as the application's selection; {@code notify} tells the listeners. */
    void updateSelection(boolean notify);
}
