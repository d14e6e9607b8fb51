package ui.data.device.vector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import engine.Engine;
import ui.data.common.NativeInterface;

/**
 * The candidate route solder paths that the routing API offers from one solder (manual routing),
 * shared through a handle: a java.util.List of solder paths (each a RouteSolderVector) registered
 * in the engine. The routing API that fills it frees the engine's side (deleteRouteSolderVectors).
 */
public class RouteSolderVectorArray {

  private final List<RouteSolderVector> paths = Collections.synchronizedList(new ArrayList<>());
  private final long pointer;

  /** An empty array for the routing API (owner) that fills it. */
  public RouteSolderVectorArray(NativeInterface owner) {
    pointer = Engine.register(paths);
  }

  public long getPointer() {
    return pointer;
  }

  /** A copy of the paths, in the engine's order. */
  public List<RouteSolderVector> getPaths() {
    synchronized (paths) {
      return new ArrayList<>(paths);
    }
  }
}
