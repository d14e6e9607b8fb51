/*
 * Stand-in for the native IP-configuration framework (JNI class xguifrmwrki): option holders (the
 * parameters an IP is configured with), controllers that configure a component from them and
 * build its GUI description (see cedcmdi), components with their VLNV, parameters and parameter
 * map, and component instances. Every native object is an engine object (stubs/engine).
 * A parameter whose TYPE is "int" or "bool" checks the values it gets and keeps an ERROR.
 */
package ui.frmwork;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;

public final class xguifrmwrki {

  private xguifrmwrki() {
  }

  private static EngineObject obj(long h) {
    return h == 0 ? null : Engine.get(h, EngineObject.class);
  }

  private static EngineObject child(EngineObject o, String kind) {
    List<EngineObject> l = o == null ? null : o.children(kind);
    return l == null || l.isEmpty() ? null : l.get(0);
  }

  // ---- option holders and parameters -----------------------------------------------------------

  /** An option holder for a component (a VLNV key vendor:library:name:version or a name). */
  public static long new_HXOptionHolder(String component) {
    return Engine.create("option_holder", component, null).handle();
  }

  /** Adds a parameter with its default value (and its type: "string", "int" or "bool"). */
  public static long HXOptionHolder_addParameter(long holder, String name, String value, String type) {
    EngineObject h = obj(holder);
    if (h == null) {
      return 0;
    }
    EngineObject p = Engine.create("parameter", name, h);
    p.set("VALUE", value == null ? "" : value).set("DEFAULT", value == null ? "" : value).set("TYPE", type == null ? "string" : type);
    return p.handle();
  }

  public static long new_HXParameter(String name, String value) {
    return Engine.create("parameter", name, null).set("VALUE", value).set("DEFAULT", value).set("TYPE", "string").handle();
  }

  public static String HXParameter_getName(long p) {
    EngineObject o = obj(p);
    return o == null ? "" : o.name;
  }

  public static String HXParameter_getValue(long p) {
    EngineObject o = obj(p);
    return o == null ? "" : o.getString("VALUE", "");
  }

  public static String HXParameter_getError(long p) {
    EngineObject o = obj(p);
    return o == null ? "" : o.getString("ERROR", "");
  }

  /** Sets a value and checks it against the parameter's type; a bad value is kept with an ERROR. */
  static void setParam(EngineObject p, String value) {
    String type = p.getString("TYPE", "string");
    String error = "";
    if (type.equals("int") && !value.trim().matches("-?\\d+")) {
      error = "Value '" + value + "' of " + p.name + " is not an integer";
    } else if (type.equals("bool") && !value.trim().matches("(?i)true|false|0|1")) {
      error = "Value '" + value + "' of " + p.name + " is not a boolean";
    }
    p.set("VALUE", value);
    p.set("ERROR", error);
  }

  public static void delete_Object(long h) {
    Engine.release(h);
  }

  // ---- lists the controller fills --------------------------------------------------------------

  public static long new_StringList() {
    return Engine.register(new ArrayList<String>());
  }

  @SuppressWarnings("unchecked")
  static List<String> list(long h) {
    return h == 0 ? null : Engine.get(h, List.class);
  }

  public static int StringList_size(long h) {
    List<String> l = list(h);
    return l == null ? 0 : l.size();
  }

  public static String StringList_get(long h, int i) {
    List<String> l = list(h);
    return l == null || i < 0 || i >= l.size() ? "" : l.get(i);
  }

  public static void StringList_add(long h, String s) {
    List<String> l = list(h);
    if (l != null) {
      l.add(s);
    }
  }

  /** A map of names to values (a value set, value options, a parameter map). */
  public static long new_StringMap() {
    return Engine.register(new LinkedHashMap<String, String>());
  }

  @SuppressWarnings("unchecked")
  static Map<String, String> map(long h) {
    return h == 0 ? null : Engine.get(h, Map.class);
  }

  public static void StringMap_put(long h, String k, String v) {
    Map<String, String> m = map(h);
    if (m != null) {
      m.put(k, v);
    }
  }

  public static String StringMap_get(long h, String k) {
    Map<String, String> m = map(h);
    return m == null ? null : m.get(k);
  }

  public static int StringMap_size(long h) {
    Map<String, String> m = map(h);
    return m == null ? 0 : m.size();
  }

  // ---- controllers -----------------------------------------------------------------------------

  /** A controller configuring the holder's component; 0 for a null or unknown holder. */
  public static long HXController_createController(long holder) {
    EngineObject h = obj(holder);
    if (h == null || !h.kind.equals("option_holder")) {
      return 0;
    }
    EngineObject c = Engine.create("controller", h.name, null);
    c.set("HOLDER", holder);
    EngineObject comp = Engine.create("component", h.name, c);
    for (EngineObject p : h.children("parameter")) {
      Engine.create("parameter", p.name, comp).set("VALUE", p.getString("DEFAULT", "")).set("DEFAULT", p.getString("DEFAULT", ""))
          .set("TYPE", p.getString("TYPE", "string"));
    }
    c.set("CHANGED", new ArrayList<String>());
    c.set("ACTIONS", new ArrayList<String>());
    return c.handle();
  }

  public static void delete_HXController(long c) {
    EngineObject o = obj(c);
    if (o != null) {
      for (EngineObject ch : new ArrayList<>(o.children)) {
        Engine.release(ch.handle());
      }
    }
    Engine.release(c);
  }

  private static EngineObject component(long c) {
    return child(obj(c), "component");
  }

  private static EngineObject param(long c, String name) {
    EngineObject comp = component(c);
    if (comp == null) {
      return null;
    }
    for (EngineObject p : comp.children("parameter")) {
      if (p.name.equals(name)) {
        return p;
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private static List<String> changed(long c) {
    EngineObject o = obj(c);
    return o == null ? new ArrayList<>() : (List<String>) o.get("CHANGED");
  }

  /** Builds the GUI description: one page "Page 0" with a param element for each parameter. */
  public static boolean HXController_init(long c) {
    EngineObject o = obj(c);
    EngineObject comp = component(c);
    if (o == null || comp == null) {
      return false;
    }
    long template = cedcmdi.new_HCEDTemplate(comp.name);
    long data = cedcmdi.new_HCEDGuiData(template, true);
    long page = cedcmdi.HCEDGuiCommonParent_addPage(data, "Page 0", true);
    for (EngineObject p : comp.children("parameter")) {
      cedcmdi.HCEDGuiCommonParent_addParam(page, p.handle(), p.getString("TYPE", "string").equals("bool") ? "checkbox" : "textEdit", true);
    }
    o.set("GUI_DATA", data);
    return true;
  }

  /** The GUI description made by init, 0 before. */
  public static long HXController_getGuiData(long c) {
    EngineObject o = obj(c);
    Object d = o == null ? null : o.get("GUI_DATA");
    return d instanceof Long ? (Long) d : 0;
  }

  public static long HXController_getComponent(long c) {
    EngineObject comp = component(c);
    return comp == null ? 0 : comp.handle();
  }

  /** Drops the values set: every parameter goes back to its default. */
  public static void HXController_deleteConfiguration(long c) {
    HXController_resetConfiguration(c);
  }

  public static void HXController_resetConfiguration(long c) {
    EngineObject comp = component(c);
    if (comp != null) {
      for (EngineObject p : comp.children("parameter")) {
        p.set("VALUE", p.getString("DEFAULT", ""));
        p.set("ERROR", "");
      }
    }
    changed(c).clear();
  }

  /** How many components the holder can configure: the one it names. */
  public static int HXController_findSupportedComponents(long c) {
    return component(c) == null ? 0 : 1;
  }

  /** A component can be applied when none of its parameters has an error. */
  public static boolean HXController_canApplyComponent(long c) {
    EngineObject comp = component(c);
    if (comp == null) {
      return false;
    }
    for (EngineObject p : comp.children("parameter")) {
      if (!p.getString("ERROR", "").isEmpty()) {
        return false;
      }
    }
    return true;
  }

  /** Copies the holder's current values into the component; false when the holder has none. */
  public static boolean HXController_fillUserParameters(long c) {
    EngineObject o = obj(c);
    EngineObject h = o == null ? null : obj((Long) o.get("HOLDER"));
    if (h == null || h.children("parameter").isEmpty()) {
      return false;
    }
    for (EngineObject hp : h.children("parameter")) {
      EngineObject p = param(c, hp.name);
      if (p != null) {
        setParam(p, hp.getString("VALUE", ""));
      }
    }
    return true;
  }

  public static void HXController_storeGuiLayoutInformation(long c) {
    EngineObject o = obj(c);
    if (o != null) {
      o.set("LAYOUT_STORED", true);
    }
  }

  public static void HXController_initDependencyInformation(long c) {
    EngineObject o = obj(c);
    if (o != null) {
      o.set("DEPENDENCIES", true);
    }
  }

  public static void HXController_initialiseDependencyInformation(long c) {
    HXController_initDependencyInformation(c);
  }

  public static void HXController_dump(long c, long dumper) {
    StringBuilder b = Engine.get(dumper, StringBuilder.class);
    EngineObject comp = component(c);
    if (b == null || comp == null) {
      return;
    }
    b.append("Controller '").append(comp.name).append("'\n");
    for (EngineObject p : comp.children("parameter")) {
      b.append("  ").append(p.name).append(" = ").append(p.getString("VALUE", ""));
      String err = p.getString("ERROR", "");
      if (!err.isEmpty()) {
        b.append("  [").append(err).append(']');
      }
      b.append('\n');
    }
  }

  /** Sets a parameter's value; an unknown name adds an error message to the controller's log. */
  public static void HXController_setValue(long c, String name, String value) {
    EngineObject p = param(c, name);
    if (p == null) {
      EngineObject o = obj(c);
      if (o != null) {
        o.set("LAST_ERROR", "No parameter named '" + name + "'");
      }
      return;
    }
    setParam(p, value == null ? "" : value);
    List<String> ch = changed(c);
    if (!ch.contains(name)) {
      ch.add(name);
    }
  }

  /** Sets the values of a list of "name=value" items. */
  public static void HXController_setValueList__SWIG_0(long c, long valRefArt) {
    List<String> l = list(valRefArt);
    if (l != null) {
      for (String item : new ArrayList<>(l)) {
        int eq = item.indexOf('=');
        if (eq > 0) {
          HXController_setValue(c, item.substring(0, eq).trim(), item.substring(eq + 1).trim());
        }
      }
    }
  }

  /** Sets the values of a value list (pairs name, value). */
  public static void HXController_setValueList__SWIG_1(long c, long valueList) {
    List<String> l = list(valueList);
    if (l != null) {
      for (int i = 0; i + 1 < l.size(); i += 2) {
        HXController_setValue(c, l.get(i), l.get(i + 1));
      }
    }
  }

  /** Sets the values of a value set; with the option "reset" the others go back to defaults first. */
  public static void HXController_applyValues(long c, long valSet, long valueOpts) {
    Map<String, String> opts = map(valueOpts);
    if (opts != null && "true".equals(opts.get("reset"))) {
      HXController_resetConfiguration(c);
    }
    Map<String, String> vals = map(valSet);
    if (vals != null) {
      for (Map.Entry<String, String> e : new LinkedHashMap<>(vals).entrySet()) {
        HXController_setValue(c, e.getKey(), e.getValue());
      }
    }
  }

  /** Fills a list with the names of the parameters changed since the last reset. */
  public static void HXController_getChangedUserParamList(long c, long userParamList) {
    List<String> l = list(userParamList);
    if (l != null) {
      l.clear();
      l.addAll(changed(c));
    }
  }

  @SuppressWarnings("unchecked")
  public static void HXController_addGUIUserAction(long c, String paramName, String actionData) {
    EngineObject o = obj(c);
    if (o != null) {
      ((List<String>) o.get("ACTIONS")).add(paramName + ":" + actionData);
    }
  }

  /**
   * Applies the rules for one parameter: returns a new list with "name=value" of the parameter (or
   * its error), and adds the same line to the result list.
   */
  public static long HXController_applyRuleConfiguration(long c, long resultRefArt, String userParamName) {
    List<String> out = new ArrayList<>();
    EngineObject p = param(c, userParamName);
    String line = p == null ? "ERROR: no parameter named '" + userParamName + "'"
        : p.getString("ERROR", "").isEmpty() ? p.name + "=" + p.getString("VALUE", "") : "ERROR: " + p.getString("ERROR", "");
    out.add(line);
    List<String> result = list(resultRefArt);
    if (result != null) {
      result.add(line);
    }
    return Engine.register(out);
  }

  /** Records a Tcl procedure of a parameter group; false for an empty group or procedure name. */
  public static boolean HXController_addGroupProcInfo(long c, String groupName, String procName, long resultRefArt, long procInfoRefArt) {
    if (groupName == null || groupName.isEmpty() || procName == null || procName.isEmpty()) {
      return false;
    }
    List<String> infos = list(get_HXController_m_groupProcInfos(c));
    if (infos == null) {
      long h = new_StringList();
      set_HXController_m_groupProcInfos(c, h);
      infos = list(h);
    }
    infos.add(groupName + ":" + procName);
    List<String> procInfo = list(procInfoRefArt);
    if (procInfo != null) {
      procInfo.add(groupName + ":" + procName);
    }
    return true;
  }

  public static void set_HXController_m_groupProcInfos(long c, long list) {
    EngineObject o = obj(c);
    if (o != null) {
      o.set("GROUP_PROC_INFOS", list);
    }
  }

  public static long get_HXController_m_groupProcInfos(long c) {
    EngineObject o = obj(c);
    Object v = o == null ? null : o.get("GROUP_PROC_INFOS");
    return v instanceof Long ? (Long) v : 0;
  }

  public static void HXController_clearGroupProcInfo(long c) {
    List<String> infos = list(get_HXController_m_groupProcInfos(c));
    if (infos != null) {
      infos.clear();
    }
  }

  /** Adds "name: error" for each parameter with an error to the list. */
  public static void HXController_getAllParamErrorMessages(long c, long errorMsgs) {
    List<String> out = list(errorMsgs);
    EngineObject comp = component(c);
    if (out == null || comp == null) {
      return;
    }
    for (EngineObject p : comp.children("parameter")) {
      String err = p.getString("ERROR", "");
      if (!err.isEmpty()) {
        out.add(p.name + ": " + err);
      }
    }
  }

  // ---- components ------------------------------------------------------------------------------

  public static long new_HXComponent__SWIG_0(String name) {
    return Engine.create("component", name == null ? "" : name, null).handle();
  }

  /** A copy of a component with its properties and parameters. */
  public static long new_HXComponent__SWIG_1(long other) {
    EngineObject o = obj(other);
    EngineObject c = Engine.create("component", o == null ? "" : o.name, null);
    if (o != null) {
      copyInto(o, c);
    }
    return c.handle();
  }

  private static void copyInto(EngineObject from, EngineObject to) {
    to.properties.putAll(from.properties);
    for (EngineObject p : from.children("parameter")) {
      EngineObject q = Engine.create("parameter", p.name, to);
      q.properties.putAll(p.properties);
    }
  }

  public static void delete_HXComponent(long c) {
    Engine.release(c);
  }

  /** A new VLNV record of the component: from its VLNV property, else its name. */
  public static long HXComponent_getVLNV(long c) {
    EngineObject o = obj(c);
    String key = o == null ? "" : o.getString("VLNV", o.name);
    String[] p = key.split(":", -1);
    if (p.length == 4) {
      return cedcmdi.new_HCEDVlnv(p[0], p[1], p[2], p[3]);
    }
    return cedcmdi.new_HCEDVlnv("", "", key, "");
  }

  private static String prop(long c, String key) {
    EngineObject o = obj(c);
    return o == null ? "" : o.getString(key, "");
  }

  public static String HXComponent_getDisplayName(long c) {
    String d = prop(c, "DISPLAY_NAME");
    EngineObject o = obj(c);
    return d.isEmpty() && o != null ? o.name : d;
  }

  public static String HXComponent_getDescription(long c) { return prop(c, "DESCRIPTION"); }
  public static String HXComponent_getImageFile(long c) { return prop(c, "IMAGE_FILE"); }
  public static String HXComponent_getRootDir(long c) { return prop(c, "ROOT_DIR"); }
  public static String HXComponent_getTclFile(long c) { return prop(c, "TCL_FILE"); }

  public static void HXComponent_dump(long c, long dumper) {
    StringBuilder b = Engine.get(dumper, StringBuilder.class);
    EngineObject o = obj(c);
    if (b == null || o == null) {
      return;
    }
    b.append("Component '").append(o.name).append("'\n");
    for (EngineObject p : o.children("parameter")) {
      b.append("  ").append(p.name).append(" = ").append(p.getString("VALUE", "")).append('\n');
    }
  }

  /** Adds a copy of a parameter to the component (replacing one of the same name). */
  public static void HXComponent_addParameter(long c, long parameter) {
    EngineObject o = obj(c);
    EngineObject p = obj(parameter);
    if (o == null || p == null) {
      return;
    }
    for (EngineObject old : o.children("parameter")) {
      if (old.name.equals(p.name)) {
        o.children.remove(old);
        Engine.release(old.handle());
        break;
      }
    }
    EngineObject q = Engine.create("parameter", p.name, o);
    q.properties.putAll(p.properties);
  }

  /** A map of the component's parameter names to values. */
  public static long HXComponent_getParametersMap(long c) {
    Map<String, String> m = new LinkedHashMap<>();
    EngineObject o = obj(c);
    if (o != null) {
      for (EngineObject p : o.children("parameter")) {
        m.put(p.name, p.getString("VALUE", ""));
      }
    }
    return Engine.register(m);
  }

  public static void HXComponent_deleteConfiguration(long c) {
    EngineObject o = obj(c);
    if (o != null) {
      for (EngineObject p : o.children("parameter")) {
        p.set("VALUE", p.getString("DEFAULT", ""));
        p.set("ERROR", "");
      }
    }
  }

  /** The native call fills a C++ string; a Java string cannot be filled, so the values are logged. */
  public static void HXComponent_getParamValuesInString(long c, String retString) {
    EngineObject o = obj(c);
    if (o != null) {
      o.set("LAST_PARAM_VALUES", new java.util.TreeMap<>(map(HXComponent_getParametersMap(c))).toString());
    }
  }

  // ---- component instances ---------------------------------------------------------------------

  public static long HXComponentInst_SWIGUpcast(long p) {
    return p;
  }

  public static long new_HXComponentInst(long component) {
    EngineObject o = obj(component);
    EngineObject c = Engine.create("component", o == null ? "" : o.name, null);
    c.set("INSTANCE", true);
    if (o != null) {
      copyInto(o, c);
    }
    return c.handle();
  }

  /** Replaces the instance's properties and parameters by those of a component. */
  public static void HXComponentInst_copyFrom(long inst, long component) {
    EngineObject i = obj(inst);
    EngineObject o = obj(component);
    if (i == null || o == null) {
      return;
    }
    for (EngineObject p : new ArrayList<>(i.children("parameter"))) {
      i.children.remove(p);
      Engine.release(p.handle());
    }
    i.name = o.name;
    copyInto(o, i);
    i.set("INSTANCE", true);
  }

  public static void HXComponentInst_dump(long inst, long dumper) {
    StringBuilder b = Engine.get(dumper, StringBuilder.class);
    if (b != null) {
      b.append("Instance of ");
    }
    HXComponent_dump(inst, dumper);
  }

  public static void delete_HXComponentInst(long inst) {
    Engine.release(inst);
  }
}
