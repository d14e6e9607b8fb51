package ui.data.device.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.model.layout.layer.DeviceLayer;

/** The device of a project's part, named by the part id ("" when the project has no part). */
public class Device {

  private final String part;

  public Device(String part) {
    this.part = part == null ? "" : part;
  }

  public String getName() {
    return part;
  }

  /**
   * The layers of the device in stack order (the dies of a stacked device): the "device_layer"
   * objects the engine holds under the part, each with its FILE. Empty for an unknown part.
   */
  public List<DeviceLayer> getLayers() {
    List<DeviceLayer> layers = new ArrayList<>();
    EngineObject p = part.isEmpty() ? null : Engine.find("part", part);
    if (p != null) {
      for (EngineObject l : p.children("device_layer")) {
        String file = l.getString("FILE", "");
        layers.add(new DeviceLayer(l.name, file.isEmpty() ? null : new File(file), layers.size()));
      }
    }
    return layers;
  }

  /** The layer of a name, or null. */
  public DeviceLayer findLayer(String name) {
    for (DeviceLayer l : getLayers()) {
      if (l.getName().equals(name)) {
        return l;
      }
    }
    return null;
  }

  /** The tile at a column and row of the tile grid ("tile" objects under the part), or null. */
  public ui.data.device.tile.Tile getTile(int column, int row) {
    EngineObject p = part.isEmpty() ? null : Engine.find("part", part);
    if (p != null) {
      for (EngineObject t : p.children("tile")) {
        if (String.valueOf(column).equals(t.getString("COLUMN", "")) && String.valueOf(row).equals(t.getString("ROW", ""))) {
          return new ui.data.device.tile.Tile(t.handle());
        }
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return part;
  }
}
