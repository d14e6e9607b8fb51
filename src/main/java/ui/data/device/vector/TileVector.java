package ui.data.device.vector;

import java.util.ArrayList;

import ui.data.common.vector.LongVector;
import ui.data.device.tile.Tile;

/** Tiles of the device, as the engine fills it through the vector's pointer (the handles of the objects). */
public class TileVector extends LongVector {

  public ArrayList<Tile> getTiles() {
    ArrayList<Tile> out = new ArrayList<>();
    for (long h : getLongValues()) {
      out.add(new Tile(h));
    }
    return out;
  }
}
