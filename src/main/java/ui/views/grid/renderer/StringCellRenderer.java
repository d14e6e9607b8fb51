package ui.views.grid.renderer;

/**
 * Renders text cells left-aligned.
 */
public class StringCellRenderer extends LabelCellRenderer {
}
