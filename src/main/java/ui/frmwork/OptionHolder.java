package ui.frmwork;

/**
 * The parameters an IP is configured with (for a controller).
 */
public class OptionHolder {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public OptionHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(OptionHolder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /** Frees the native object when this wrapper owns it; later calls do nothing. */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        xguifrmwrki.delete_Object(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /** An option holder for a component: a VLNV key or a name (owned by this wrapper). */
  public OptionHolder(String component) {
    this(xguifrmwrki.new_HXOptionHolder(component), true);
  }

  /** Adds a parameter with its default value and type ("string", "int" or "bool"). */
  public void addParameter(String name, String defaultValue, String type) {
    xguifrmwrki.HXOptionHolder_addParameter(swigCPtr, name, defaultValue, type);
    parameters.declare(name, defaultValue, type);
  }

  private final Parameters parameters = new Parameters();

  /** The parameters as the user edits them (the option panel of the automation dialog). */
  public Parameters getParameters() {
    return parameters;
  }

  /** The holder's parameters in the order they were added, with their values and types. */
  public static final class Parameters {
    private final java.util.LinkedHashMap<String, String[]> byName = new java.util.LinkedHashMap<>();

    void declare(String name, String defaultValue, String type) {
      String v = defaultValue == null ? "" : defaultValue;
      byName.put(name, new String[] {v, type == null ? "string" : type, v});
    }

    public java.util.List<String> getNames() {
      return new java.util.ArrayList<>(byName.keySet());
    }

    public String getType(String name) {
      String[] p = byName.get(name);
      return p == null ? "string" : p[1];
    }

    public String getValue(String name) {
      String[] p = byName.get(name);
      return p == null ? null : p[2];
    }

    public void setValue(String name, String value) {
      String[] p = byName.get(name);
      if (p != null) {
        p[2] = value == null ? "" : value;
      }
    }

    /** The error of a parameter's value ("int" and "bool" values are checked), or null. */
    public String getError(String name) {
      String[] p = byName.get(name);
      if (p == null) {
        return null;
      }
      String v = p[2].trim();
      if ("int".equals(p[1])) {
        try {
          Long.decode(v);
        } catch (NumberFormatException e) {
          return "'" + v + "' is not an integer";
        }
      } else if ("bool".equals(p[1]) && !v.matches("(?i)true|false|0|1")) {
        return "'" + v + "' is not a boolean";
      }
      return null;
    }

    /** Adds "name: error" for each parameter whose value is not valid. */
    public void getAllParamErrorMessages(ui.data.common.artifact.ArtifactRef errorMsgs) {
      for (String name : byName.keySet()) {
        String err = getError(name);
        if (err != null) {
          errorMsgs.add(name + ": " + err);
        }
      }
    }

    /** Adds the parameters whose value differs from their default. */
    public void collectValues(NameValueList list) {
      for (java.util.Map.Entry<String, String[]> e : byName.entrySet()) {
        if (!e.getValue()[2].equals(e.getValue()[0])) {
          list.add(e.getKey(), e.getValue()[2]);
        }
      }
    }
  }
}
