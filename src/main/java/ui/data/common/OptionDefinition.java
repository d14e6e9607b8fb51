package ui.data.common;

import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.util.ListCursor;

/**
 * The definition of an engine option or property: name, type (see OptionTypes), description,
 * default, range, allowed values, the condition under which it applies and whether it can be
 * written. It is an engine object (kind "option_definition") reached through its handle; its
 * properties are "name", "type", "description", "default", "min", "max", "values" (a list of
 * texts), "condition", "readOnly" and "allowsUndefined".
 */
public class OptionDefinition {

  private final long handle;

  public OptionDefinition(long handle) {
    this.handle = handle;
  }

  private EngineObject object() {
    return Engine.get(handle, EngineObject.class);
  }

  private Object get(String key) {
    EngineObject o = object();
    return o == null ? null : o.get(key);
  }

  private int intValue(String key, int dflt) {
    Object v = get(key);
    if (v instanceof Number) {
      return ((Number) v).intValue();
    }
    try {
      return v == null ? dflt : Integer.parseInt(v.toString().trim());
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  private boolean flag(String key) {
    Object v = get(key);
    return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(v.toString());
  }

  public long getHandle() {
    return handle;
  }

  public String getName() {
    EngineObject o = object();
    return o == null ? "" : o.name;
  }

  public int getType() {
    Object t = get("type");
    return t instanceof String ? OptionTypes.typeOf((String) t) : intValue("type", OptionTypes.DEFAULT);
  }

  public String getDescription() {
    Object d = get("description");
    return d == null ? "" : d.toString();
  }

  public Object getDefaultValue() {
    return get("default");
  }

  public boolean isRangeChecked() {
    return get("min") != null || get("max") != null;
  }

  public int getMinValue() {
    return intValue("min", Integer.MIN_VALUE);
  }

  public int getMaxValue() {
    return intValue("max", Integer.MAX_VALUE);
  }

  /** The allowed values (of an enumerated option). */
  public ListCursor getValues() {
    Object v = get("values");
    if (!(v instanceof List)) {
      v = new java.util.ArrayList<String>();
      EngineObject o = object();
      if (o != null) {
        o.set("values", v);
      }
    }
    return new ListCursor(Engine.register(v));
  }

  public boolean hasCondition() {
    Object c = get("condition");
    return c != null && !c.toString().isEmpty();
  }

  public String getCondition() {
    Object c = get("condition");
    return c == null ? "" : c.toString();
  }

  /** Shown in property lists unless the engine hides it. */
  public boolean isVisible() {
    return !flag("hidden");
  }

  public boolean isReadOnly() {
    return flag("readOnly");
  }

  /** An enumerated option may also be left without a value. */
  public boolean allowsUndefined() {
    return flag("allowsUndefined");
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof OptionDefinition && ((OptionDefinition) o).handle == handle;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(handle);
  }
}
