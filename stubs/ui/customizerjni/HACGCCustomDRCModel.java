// Stand-in for the customizer JNI proxy of the native custom DRC (design-rule-check) model of an IP.
package ui.customizerjni;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import engine.Engine;

/**
 * The parameter store of one IP customization: per parameter its value, error text, range,
 * enabled state, display name and choices (id, text). The native side of the DRC natives in
 * ui.data.pspmc.pspmc finds it through the handle getCPtr gives. Setting a value marks the
 * parameter as user modified and validates it against its choices.
 */
public class HACGCCustomDRCModel {

  /** One parameter's information. */
  public static class Info {
    public String value = "";
    public String error = "";
    public String range = "";
    public boolean enabled = true;
    /** A number whose range is "low,high" (the value must be a number within it). */
    public boolean numeric;
    public String displayName = "";
    public final List<HACGCPairStrStr> choices = new ArrayList<>();
    /** Named properties of the parameter (e.g. "slr id" of a measurement). */
    public final Map<String, String> properties = new LinkedHashMap<>();
  }

  private final Map<String, Info> params = new LinkedHashMap<>();
  /** Defines a parameter this model does not hold yet, if the core has it (null: none do). */
  private java.util.function.Predicate<String> definitions;
  private final Set<String> userModified = new LinkedHashSet<>();
  private final Map<String, String> sysmonData = new LinkedHashMap<>();
  private int startSupplyId;
  private boolean psBankAvailable = true;
  private final long cptr;

  public HACGCCustomDRCModel() {
    cptr = Engine.register(this);
  }

  public static long getCPtr(HACGCCustomDRCModel obj) {
    return obj == null ? 0 : obj.cptr;
  }

  /** The information of a parameter, created empty on first use. */
  public synchronized Info info(String name) {
    Info i = known(name);
    return i != null ? i : params.computeIfAbsent(name, k -> new Info());
  }

  public synchronized boolean hasParam(String name) {
    return known(name) != null;
  }

  /** Lets the core's definitions define a parameter the first time it is asked for. */
  public synchronized void setDefinitions(java.util.function.Predicate<String> definitions) {
    this.definitions = definitions;
  }

  private Info known(String name) {
    Info i = params.get(name);
    if (i == null && definitions != null && definitions.test(name)) {
      i = params.get(name);
    }
    return i;
  }

  public synchronized List<String> getParamNames() {
    return new ArrayList<>(params.keySet());
  }

  /** Declares a parameter with its default value and choices (pairs of id and display text). */
  public synchronized void defineParam(String name, String value, String... choices) {
    Info i = params.computeIfAbsent(name, k -> new Info());
    i.value = value == null ? "" : value;
    i.choices.clear();
    for (int k = 0; k + 1 < choices.length; k += 2) {
      i.choices.add(new HACGCPairStrStr(choices[k], choices[k + 1]));
    }
    if (!i.choices.isEmpty()) {
      StringBuilder r = new StringBuilder();
      for (HACGCPairStrStr p : i.choices) {
        r.append(r.length() == 0 ? "" : ",").append(p.getFirst());
      }
      i.range = r.toString();
    }
  }

  /** Declares a number parameter with its default and its range (low to high). */
  public synchronized void defineNumber(String name, String value, String low, String high) {
    Info i = params.computeIfAbsent(name, k -> new Info());
    i.value = value;
    i.numeric = true;
    i.range = low + "," + high;
  }

  /** A named property of a parameter, "" when it has none. */
  public synchronized String getParamProperty(String name, String property) {
    Info i = known(name);
    String v = i == null ? null : i.properties.get(property);
    return v == null ? "" : v;
  }

  public synchronized String getValue(String name) {
    Info i = known(name);
    return i == null ? "" : i.value;
  }

  /**
   * Sets a value as the user does: the parameter becomes user modified, and a value that is not
   * one of its choices (or not a number in its range) sets the parameter's error.
   */
  public synchronized void setValue(String name, String value) {
    Info i = info(name);
    i.value = value == null ? "" : value;
    userModified.add(name);
    i.error = "";
    if (!i.choices.isEmpty()) {
      boolean found = false;
      for (HACGCPairStrStr p : i.choices) {
        found |= p.getFirst().equalsIgnoreCase(i.value);
      }
      if (!found) {
        i.error = "Value '" + i.value + "' is not in the range " + i.range + " of " + name;
      }
    } else if (i.numeric) {
      String[] r = i.range.split(",");
      try {
        double v = Double.parseDouble(i.value.trim());
        if (v < Double.parseDouble(r[0]) || v > Double.parseDouble(r[1])) {
          i.error = "Value '" + i.value + "' is out of the range " + r[0] + " to " + r[1] + " of " + name;
        }
      } catch (NumberFormatException e) {
        i.error = "Value '" + i.value + "' is not a number in the range " + r[0] + " to " + r[1] + " of " + name;
      }
    }
  }

  /** The user-modified parameters as "NAME VALUE" words (values with blanks in braces). */
  public synchronized String getUserModifiedParams() {
    StringBuilder b = new StringBuilder();
    for (String n : userModified) {
      String v = getValue(n);
      b.append(b.length() == 0 ? "" : " ").append(n).append(' ')
          .append(v.isEmpty() || v.contains(" ") ? "{" + v + "}" : v);
    }
    return b.toString();
  }

  /** Sets the parameters of a "NAME VALUE ..." list (as getUserModifiedParams gives it). */
  public synchronized void setUserModifiedParams(String params) {
    List<String> words = engine.Engine.split(params == null ? "" : params);
    for (int k = 0; k + 1 < words.size(); k += 2) {
      setValue(words.get(k), words.get(k + 1));
    }
  }

  public synchronized Set<String> getUserModifiedNames() {
    return new LinkedHashSet<>(userModified);
  }

  public synchronized void setSysmonData(String param, String valueString, String data) {
    sysmonData.put(param + "\u0000" + valueString, data);
  }

  public synchronized String getSysmonData(String param, String valueString) {
    return sysmonData.getOrDefault(param + "\u0000" + valueString, "");
  }

  public int getStartSupplyId() {
    return startSupplyId;
  }

  public void setStartSupplyId(int id) {
    startSupplyId = id;
  }

  public boolean isPsBankAvailable() {
    return psBankAvailable;
  }

  public void setPsBankAvailable(boolean available) {
    psBankAvailable = available;
  }
}
