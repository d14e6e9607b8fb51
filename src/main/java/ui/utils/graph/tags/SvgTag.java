package ui.utils.graph.tags;

import java.awt.Color;

import ui.icon.Icons;

/** A node tag drawn as an icon (SVG or image) in a colour of its own. */
public interface SvgTag {

    Icons getIcon();

    Color getColor();
}
