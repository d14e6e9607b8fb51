package ui.menu;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import ui.data.HighlightManager;

/**
 * Highlights the leaf cells of the menu's objects: the highlight task of the leaf cell menu, whose
 * cells are ordered shallowest first (HighlightLevelComparator) before colors are handed out.
 */
class HighlightLeafTask extends HighlightTask {

    HighlightLeafTask(LeafCellMenu leafCellMenu, ArrayList cells, Color color, HighlightManager highlightManager,
            boolean clearEach, HashMap colorMap, HashMap objectColors) {
        super(leafCellMenu, cells, color, highlightManager, clearEach, colorMap, objectColors);
    }

    /** The order in which the cells get their colors. */
    @Override
    HighlightLevelComparator levelOrder() {
        return new HighlightLevelComparator(this);
    }
}
