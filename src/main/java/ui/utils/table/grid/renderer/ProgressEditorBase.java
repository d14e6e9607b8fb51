package ui.utils.table.grid.renderer;

import ui.utils.table.grid.render.ProgressBarRenderer;

/**
 * The progress cell of the run tables: a progress bar over the cell's percentage, read-only (a run's
 * progress comes from the run, never from the user). Subclasses tell the active row (bold).
 */
public class ProgressEditorBase extends ProgressBarRenderer {

    private static final long serialVersionUID = 1L;

    public ProgressEditorBase() {
        super();
    }
}
