package ui.utils.graph.coloring;

import com.yworks.yfiles.graph.IPort;

import java.awt.Color;

/** Gives the colour a port is highlighted in; null lets the caller use its fallback colour. */
public interface NodeColorProvider {

    Color getPortColor(IPort port);
}
