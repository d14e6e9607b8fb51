package ui.data;

import java.util.Locale;

import engine.Engine;
import engine.EngineObject;

/** The architecture side of a part (an engine object of kind "part", by handle). */
public class Part {

  private final long handle;

  public Part(long handle) {
    this.handle = handle;
  }

  private String parameter(String key) {
    EngineObject o = Engine.get(handle, EngineObject.class);
    return o == null ? "" : o.getString(key, "");
  }

  /** The part's architecture or family is of the "ultrascale" kind. */
  public boolean isUltrascale() {
    String a = (parameter("architecture") + " " + parameter("family")).toLowerCase(Locale.ROOT);
    return a.contains("ultrascale");
  }

  /** The part's name (e.g. its device-package-speed string), "" when the engine has no such part. */
  public String getName() {
    return toString();
  }

  @Override
  public String toString() {
    EngineObject o = Engine.get(handle, EngineObject.class);
    return o == null ? "" : o.name;
  }
}
