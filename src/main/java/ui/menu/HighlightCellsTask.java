package ui.menu;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import ui.data.HighlightManager;

/**
 * Highlights the hierarchical cells, primitives and pblocks of the leaf cell menu's objects (the
 * objects themselves, not their leaf cells), shallowest first (as UnhighlightLevelComparator orders
 * them), after their previous highlight was cleared.
 */
class HighlightCellsTask extends HighlightTask {

    HighlightCellsTask(LeafCellMenu owner, ArrayList cells, Color color, HighlightManager highlightManager,
            boolean clearEach, HashMap colorMap, HashMap objectColors) {
        super(owner, cells, color, highlightManager, clearEach, colorMap, objectColors);
    }

    @Override
    public String getTitle() {
        return "Highlight Cells";
    }

    @Override
    public String getMessage() {
        return "Highlighting cells";
    }

    /** The order in which the cells get their colors. */
    @Override
    UnhighlightLevelComparator levelOrder() {
        return new UnhighlightLevelComparator(this);
    }
}
