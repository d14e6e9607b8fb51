/*
 * Stand-in for the floorplan's native interface (JNI class floorplani): the part a design's floorplan
 * lays out, i.e. the engine object of kind "part" named by the design's PART property (0 when none).
 */
package ui.data.floorplan;

import engine.Engine;
import engine.EngineObject;

public final class floorplani {

  private floorplani() {
  }

  public static long Floorplan_getPart(long design) {
    EngineObject d = design == 0 ? null : Engine.get(design, EngineObject.class);
    String part = d == null ? "" : d.getString("PART", "");
    EngineObject p = part.isEmpty() ? null : Engine.find("part", part);
    return p == null ? 0 : p.handle();
  }
}
