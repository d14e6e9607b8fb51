package ui.utils.table.grid.renderer;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

/**
 * The per-row selection cell of a table: a centred check box ticked when the cell value is true
 * (the row is chosen). Subclasses decide per row whether the box is shown at all.
 */
public class RowRendererBase extends BooleanCheckBoxCellRenderer {

    private static final long serialVersionUID = 1L;

    public RowRendererBase() {
        super();
        setHorizontalAlignment(CENTER);
    }
}
