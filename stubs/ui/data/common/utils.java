/*
 * Stand-in for the engine's native environment utilities (JNI class utils): answers from the engine
 * stand-in's "environment" object behind the pointer.
 */
package ui.data.common;

import engine.Engine;
import engine.EngineObject;

public class utils {

  /** The tool runs standalone when its environment object says so (property STANDALONE, default true). */
  public static boolean EnvUtils_isStandalone(long envPtr) {
    EngineObject env = Engine.get(envPtr, EngineObject.class);
    if (env == null) {
      return true;
    }
    return Boolean.parseBoolean(env.getString("STANDALONE", "true"));
  }
}
