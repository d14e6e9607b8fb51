package ui.data.common;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The options of a block design automation (or of a platform interface) and their current values.
 * It is an engine object (kind "block_options") reached through its handle: its property
 * "definitions" is the list of the option definitions' handles, "description" its text, and each
 * value is the property "value:NAME".
 */
public class BlockOptions {

  private final long handle;

  public BlockOptions(long handle) {
    this.handle = handle;
  }

  private EngineObject object() {
    return Engine.get(handle, EngineObject.class);
  }

  public long getHandle() {
    return handle;
  }

  public String getDescription() {
    EngineObject o = object();
    return o == null ? "" : o.getString("description", "");
  }

  /** The definitions of the options, in order. */
  public List<OptionDefinition> getOptionDefinitions() {
    List<OptionDefinition> out = new ArrayList<>();
    EngineObject o = object();
    Object defs = o == null ? null : o.get("definitions");
    if (defs instanceof List) {
      for (Object h : (List<?>) defs) {
        if (h instanceof Number) {
          out.add(new OptionDefinition(((Number) h).longValue()));
        }
      }
    }
    return out;
  }

  /** The value of an option as a text: the value set, else the option's default, else "". */
  public String getValueText(OptionDefinition def) {
    EngineObject o = object();
    Object v = o == null ? null : o.get("value:" + def.getName());
    if (v == null) {
      v = def.getDefaultValue();
    }
    return v == null ? "" : v.toString();
  }

  public String getStringValue(OptionDefinition def) {
    return getValueText(def);
  }

  /** The value chosen for an enumerated option ("" when none is). */
  public String getSelectedValue(OptionDefinition def) {
    return getValueText(def);
  }

  public boolean getBooleanValue(OptionDefinition def) {
    String v = getValueText(def).trim();
    return v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes");
  }

  public void setStringValue(OptionDefinition def, String value) {
    EngineObject o = object();
    if (o != null) {
      o.set("value:" + def.getName(), value);
    }
  }

  public void setIntValue(OptionDefinition def, int value) {
    setStringValue(def, Integer.toString(value));
  }

  public void setBooleanValue(OptionDefinition def, boolean value) {
    setStringValue(def, Boolean.toString(value));
  }
}
