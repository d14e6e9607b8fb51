package ui.views.diagram.layout.tooltips;

import ui.data.SelectableObject;

/** Gives the tool tip of an object of a diagram (HTML, or "" when the object has none). */
public interface TooltipProvider {

    String getNodeTooltip(SelectableObject node);
}
