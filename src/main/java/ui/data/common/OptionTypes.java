package ui.data.common;

/** The value types of engine options and properties; an instance is the type of one option value. */
public final class OptionTypes {

  public static final int DEFAULT = 0;
  public static final int STRING = 1;
  public static final int INTEGER = 2;
  public static final int DOUBLE = 3;
  public static final int BOOLEAN = 4;
  public static final int ENUM = 5;

  private static final String[] NAMES = {"", "string", "int", "double", "bool", "enum"};

  private final int type;

  public OptionTypes(int type) {
    this.type = type;
  }

  /** The value of an option, of its type (Boolean, Integer, Double, String, or an array of them). */
  private Object value;

  public OptionTypes(int type, Object value) {
    this.type = type;
    this.value = value;
  }

  /** The option's value (null when it is unset or the type was made without one). */
  public Object getValue() {
    return value;
  }

  /** The type of this option value. */
  public int getType() {
    return type;
  }

  /** The type's name as shown to users ("" for the default type and unknown ones). */
  public static String toTypeName(int type) {
    return type >= 0 && type < NAMES.length ? NAMES[type] : "";
  }

  /** The type of a type name (DEFAULT when unknown). */
  static int typeOf(String name) {
    for (int i = 0; i < NAMES.length; i++) {
      if (NAMES[i].equalsIgnoreCase(name)) {
        return i;
      }
    }
    return DEFAULT;
  }
}
