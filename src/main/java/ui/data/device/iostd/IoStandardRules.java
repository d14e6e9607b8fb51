package ui.data.device.iostd;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.ahier.HierAttr.Direction;
import ui.data.device.iostandard.IoStandard;

/**
 * Which I/O standards a port may take: a standard the part knows, whose DIRECTIONS (the directions
 * it supports: IN, OUT, INOUT, separated by spaces; all when unset) include the port's direction.
 * A bidirectional port needs a standard that supports both directions.
 */
public final class IoStandardRules {

  private IoStandardRules() {
  }

  public static boolean isCompatible(Direction direction, IoStandard ioStandard, Design design) {
    if (ioStandard == null || !ioStandard.isDefined()) {
      return false;
    }
    EngineObject o = Engine.get(ioStandard.getHandle(), EngineObject.class);
    String dirs = o == null ? "" : o.getString("DIRECTIONS", "").toUpperCase();
    if (dirs.trim().isEmpty() || direction == null || direction == Direction.UNKNOWN) {
      return true;
    }
    boolean in = dirs.matches(".*\\b(IN|INOUT)\\b.*");
    boolean out = dirs.matches(".*\\b(OUT|INOUT)\\b.*");
    switch (direction) {
      case IN:
        return in;
      case OUT:
        return out;
      case INOUT:
        return dirs.contains("INOUT") || in && out;
      default:
        return true;
    }
  }
}
