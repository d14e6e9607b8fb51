package ui.dlg.device.links;

import java.awt.Component;

import ui.data.device.tile.TileRef;
import ui.dlg.panels.links.CellPanel;

/** The link of a tile in a properties form; a click selects the tile. */
public class TilePanel extends CellPanel {

    private static final long serialVersionUID = 1L;

    public TilePanel(Object context, Component frame) {
        super(context, frame);
    }

    public void setTile(TileRef tile) {
        setLink(tile == null ? "" : tile.getName(), tile);
    }
}
