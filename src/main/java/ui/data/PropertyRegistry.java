package ui.data;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.OptionDefinition;
import ui.data.common.OptionTypes;
import ui.data.common.PropertyIterator;
import ui.data.common.PropertyOwner;
import ui.data.common.util.ListCursor;
import ui.frmwork.propertyi;
import ui.utils.collections.pairs.Pair2;

/**
 * The properties of property owners as the engine holds them: for each owner its property names
 * with their definitions, the typed value of a property, and writing or resetting a value (a
 * reset writes the definition's default, or clears the property when it has none).
 */
public class PropertyRegistry {

  /** The owner has no engine object, or the object has no such property. */
  public static class LookupException extends Exception {
    private static final long serialVersionUID = 1L;

    public LookupException(String message) {
      super(message);
    }
  }

  private static final PropertyRegistry INSTANCE = new PropertyRegistry();

  public static PropertyRegistry getInstance() {
    return INSTANCE;
  }

  private static EngineObject objectOf(PropertyOwner owner) throws LookupException {
    EngineObject o = owner == null ? null : Engine.get(owner.getPropertyHandle(), EngineObject.class);
    if (o == null) {
      throw new LookupException("The object has no properties: " + owner);
    }
    return o;
  }

  /** The read-only properties every engine object has (its kind and netlist name), before those it holds. */
  private static final List<String> OWN = List.of("CLASS", "NAME");

  private static String keyOf(EngineObject o, String key) throws LookupException {
    if (key != null) {
      if (o.properties.containsKey(key)) {
        return key;
      }
      if (o.properties.containsKey(key.toUpperCase())) {
        return key.toUpperCase();
      }
      if (OWN.contains(key.toUpperCase())) {
        return key.toUpperCase();
      }
    }
    throw new LookupException("No property " + key + " on " + o.name);
  }

  /** The properties of an owner (name and definition): CLASS and NAME, then the others in the order they were set. */
  public PropertyIterator getProperties(PropertyOwner owner) throws LookupException {
    EngineObject o = objectOf(owner);
    List<Pair2<String, OptionDefinition>> out = new ArrayList<>();
    List<String> keys = new ArrayList<>(OWN);
    keys.removeAll(o.properties.keySet());
    keys.addAll(o.properties.keySet());
    for (String key : keys) {
      out.add(new Pair2<>(key, new OptionDefinition(propertyi.getDefinition(o.handle(), key))));
    }
    return new PropertyIterator(out);
  }

  public OptionDefinition getOptionDefinition(PropertyOwner owner, String key) throws LookupException {
    EngineObject o = objectOf(owner);
    return new OptionDefinition(propertyi.getDefinition(o.handle(), keyOf(o, key)));
  }

  /**
   * The value of a property with its type: bool as Boolean, int as Integer, double as Double, a
   * list as String[], a file as File, else the text. An unset value or one that does not read as
   * its type is given as text.
   */
  public OptionTypes getOptionValue(PropertyOwner owner, String key) throws LookupException {
    EngineObject o = objectOf(owner);
    String k = keyOf(o, key);
    int type = getOptionDefinition(owner, k).getType();
    Object v = o.properties.containsKey(k) ? o.properties.get(k) : k.equals("CLASS") ? o.kind : engine.NetlistCommands.hierName(o);
    // a pin's or port's NET holds its net's handle (as the engine keeps it): shown by the net's name
    EngineObject net = k.equals("NET") && String.valueOf(v).matches("\\d{1,18}") ? Engine.get(Long.parseLong(v.toString()), EngineObject.class) : null;
    v = net != null ? engine.NetlistCommands.hierName(net) : v;
    if (v instanceof Collection) {
      List<String> items = new ArrayList<>();
      for (Object item : (Collection<?>) v) {
        items.add(String.valueOf(item));
      }
      return new OptionTypes(type, items.toArray(new String[0]));
    }
    if (v == null || v instanceof File || v instanceof Object[]) {
      return new OptionTypes(type, v);
    }
    String s = v.toString().trim();
    try {
      switch (type) {
        case OptionTypes.BOOLEAN:
          return new OptionTypes(type, s.equals("1") || s.equalsIgnoreCase("true"));
        case OptionTypes.INTEGER:
          return new OptionTypes(type, Integer.valueOf(s));
        case OptionTypes.DOUBLE:
          return new OptionTypes(type, Double.valueOf(s));
        default:
          return new OptionTypes(type, v.toString());
      }
    } catch (NumberFormatException e) {
      return new OptionTypes(type, v.toString());
    }
  }

  /** The values an enum property may take (empty for other properties). */
  public List<String> getValidValues(PropertyOwner owner, String key) throws LookupException {
    List<String> out = new ArrayList<>();
    OptionDefinition def = getOptionDefinition(owner, key);
    for (ListCursor values = def.getValues(); values.hasNext();) {
      out.add(values.next());
    }
    return out;
  }

  /** Writes a property (an array as a Tcl list); the engine reports the change. */
  public void setValue(PropertyOwner owner, String key, Object value) throws LookupException {
    EngineObject o = objectOf(owner);
    String k = o.properties.containsKey(key) ? key : key.toUpperCase();
    String text;
    if (value instanceof Object[]) {
      List<String> words = new ArrayList<>();
      for (Object item : (Object[]) value) {
        words.add(Engine.quote(String.valueOf(item)));
      }
      text = String.join(" ", words);
    } else {
      text = value == null ? "" : value.toString();
    }
    Engine.setProperty(o, k, text);
  }

  /** Gives a property its default value again. */
  public void resetValue(PropertyOwner owner, String key) throws LookupException {
    EngineObject o = objectOf(owner);
    String k = keyOf(o, key);
    Object dflt = getOptionDefinition(owner, k).getDefaultValue();
    Engine.setProperty(o, k, dflt == null ? "" : dflt.toString());
  }

  /** Whether a property has a default it can be reset to that differs from its value. */
  public boolean isResettable(PropertyOwner owner, String key) {
    try {
      EngineObject o = objectOf(owner);
      String k = keyOf(o, key);
      Object dflt = getOptionDefinition(owner, k).getDefaultValue();
      Object v = o.properties.get(k);
      return dflt != null && !getOptionDefinition(owner, k).isReadOnly()
          && (v == null || !dflt.toString().equals(v.toString()));
    } catch (LookupException e) {
      return false;
    }
  }
}
