/*
 * Stand-in for the engine's property interface (native propertyi): the definitions of an engine
 * object's properties and the read-only checks of objects and definitions. A definition is an
 * engine object of kind "property_def" named <object kind>.<PROPERTY>, made the first time it is
 * asked for, with the type of the value the property holds then (bool, int, double, string); NAME
 * and CLASS are read-only. An object is read-only in a design when it or the design has the
 * property READ_ONLY set; a definition when it or the hierarchy has.
 */
package ui.frmwork;

import engine.Engine;
import engine.EngineObject;

public final class propertyi {

  public static final String DEF_KIND = "property_def";

  private propertyi() {
  }

  /** The definition of a property of an object (made on first use), or 0 without the object. */
  public static synchronized long getDefinition(long object, String key) {
    EngineObject o = Engine.get(object, EngineObject.class);
    if (o == null || key == null) {
      return 0;
    }
    String name = o.kind + "." + key.toUpperCase();
    EngineObject def = Engine.find(DEF_KIND, name);
    if (def == null) {
      def = Engine.create(DEF_KIND, name, null);
      Object v = o.get(key.toUpperCase());
      if (v == null) {
        v = o.get(key);
      }
      String s = v == null ? "" : v.toString().trim();
      String type = v instanceof Boolean || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false") ? "bool"
          : v instanceof Integer || s.matches("-?\\d{1,9}") ? "int"
          : v instanceof Double || s.matches("-?\\d+\\.\\d+") ? "double" : "string";
      def.set("type", type);
      if (key.equalsIgnoreCase("NAME") || key.equalsIgnoreCase("CLASS")) {
        def.set("readOnly", Boolean.TRUE);
      }
    }
    return def.handle();
  }

  private static boolean flag(long handle) {
    EngineObject o = Engine.get(handle, EngineObject.class);
    Object v = o == null ? null : o.get("READ_ONLY");
    return v != null && (v.toString().equals("1") || v.toString().equalsIgnoreCase("true"));
  }

  /** Whether a property definition is read-only in a hierarchy. */
  public static boolean isReadOnly(long hierarchy, long definition) {
    EngineObject d = Engine.get(definition, EngineObject.class);
    Object v = d == null ? null : d.get("readOnly");
    return flag(hierarchy) || v != null && Boolean.parseBoolean(v.toString());
  }

  /** Whether an object is read-only in a design. */
  public static boolean isReadOnlyObj(long design, long object) {
    return flag(design) || flag(object);
  }
}
