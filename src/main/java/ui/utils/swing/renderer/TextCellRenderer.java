package ui.utils.swing.renderer;

import ui.dlg.common.table.CellRenderer;
import ui.dlg.common.table.CellRendererFactory;

/**
 * A plain text cell of a table panel: the value's text, the active row (see
 * {@link #isActiveRow(int)}) in bold, no row icon.
 */
public class TextCellRenderer extends CellRenderer {

    private static final long serialVersionUID = 1L;

    public TextCellRenderer(CellRendererFactory owner) {
        super(owner);
        setRenderMode(MODE_ACTIVE);
    }
}
