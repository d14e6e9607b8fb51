/*
 * Stand-in for the native partition interface (JNI class partitioni): the rules of a design graph
 * entry that belongs to a reconfigurable partition. Built on the engine stand-in: the entry's
 * engine object says whether it is a partition's module (IS_RECONFIG_MODULE) or a black box
 * (IS_BLACKBOX).
 */
package ui.data.partition;

import engine.Engine;
import engine.EngineObject;

public final class partitioni {

  private partitioni() {
  }

  /**
   * Whether the top check of an entry can be skipped: a reconfigurable module or a black box is
   * not a whole design, so its top need not be confirmed.
   */
  public static boolean canIgnoreTopValidCheck(long entry) {
    EngineObject e = Engine.get(entry, EngineObject.class);
    if (e == null) {
      return false;
    }
    return isTrue(e.getString("IS_RECONFIG_MODULE", "")) || isTrue(e.getString("IS_BLACKBOX", ""));
  }

  private static boolean isTrue(String v) {
    return v.equals("1") || v.equalsIgnoreCase("true");
  }
}
