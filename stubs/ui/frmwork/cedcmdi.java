/*
 * Stand-in for the native IP-customization interface (JNI class cedcmdi): the GUI description tree
 * of an IP's customization dialog (data, pages, groups, panels, params, texts, custom widgets,
 * rows, indents, images, tables), VLNV records, table-cell vectors and text dumps. Every native
 * object is an engine object (stubs/engine) reached through its handle; a child added to a
 * parent is appended to the parent's children.
 */
package ui.frmwork;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

public final class cedcmdi {

  /** Element type codes (getElementType). */
  public static final int DATA = 0;
  public static final int PAGE = 1;
  public static final int GROUP = 2;
  public static final int PANEL = 3;
  public static final int PARAM = 4;
  public static final int TEXT = 5;
  public static final int CUSTOM_WIDGET = 6;
  public static final int ROW = 7;
  public static final int INDENT = 8;
  public static final int IMAGE = 9;
  public static final int TABLE = 10;
  /** findElement with this type matches any type. */
  public static final int ANY = -1;

  private static final String[] TYPE_NAMES = {"Data", "Page", "Group", "Panel", "Param", "Text", "CustomWidget", "Row",
      "Indent", "Image", "Table"};

  private cedcmdi() {
  }

  static EngineObject obj(long h) {
    return h == 0 ? null : Engine.get(h, EngineObject.class);
  }

  private static EngineObject element(long parent, int type, String name, boolean visible) {
    EngineObject p = obj(parent);
    EngineObject e = Engine.create("gui_element", name == null ? "" : name, p);
    e.set("TYPE", type);
    e.set("VISIBLE", visible);
    return e;
  }

  private static int type(long h) {
    EngineObject e = obj(h);
    Object t = e == null ? null : e.get("TYPE");
    return t instanceof Integer ? (Integer) t : ANY;
  }

  private static boolean flag(long h, String key) {
    EngineObject e = obj(h);
    return e != null && Boolean.TRUE.equals(e.get(key));
  }

  private static void setFlag(long h, String key, boolean value) {
    EngineObject e = obj(h);
    if (e != null) {
      e.set(key, value);
    }
  }

  private static int intProp(long h, String key) {
    EngineObject e = obj(h);
    Object v = e == null ? null : e.get(key);
    return v instanceof Integer ? (Integer) v : 0;
  }

  private static void setInt(long h, String key, int value) {
    EngineObject e = obj(h);
    if (e != null) {
      e.set(key, value);
    }
  }

  private static String str(long h, String key) {
    EngineObject e = obj(h);
    return e == null ? "" : e.getString(key, "");
  }

  /** Releases an object and its children. */
  private static void delete(long h) {
    EngineObject e = obj(h);
    if (e == null) {
      Engine.release(h);
      return;
    }
    for (EngineObject c : new ArrayList<>(e.children)) {
      delete(c.handle());
    }
    if (e.parent != null) {
      e.parent.children.remove(e);
    }
    Engine.release(h);
  }

  // ---- casts and deletes -----------------------------------------------------------------------

  public static long HCEDGuiCommonParent_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiCustomWidget_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiData_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiGroup_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiImage_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiIndent_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiPage_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiPanel_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiParam_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiText_SWIGUpcast(long p) { return p; }
  public static long HCEDGuiTable_SWIGUpcast(long p) { return p; }

  public static void delete_HCEDGuiElement(long p) { delete(p); }
  public static void delete_HCEDGuiCommonParent(long p) { delete(p); }
  public static void delete_HCEDGuiCustomWidget(long p) { delete(p); }
  public static void delete_HCEDGuiData(long p) { delete(p); }
  public static void delete_HCEDGuiGroup(long p) { delete(p); }
  public static void delete_HCEDGuiImage(long p) { delete(p); }
  public static void delete_HCEDGuiIndent(long p) { delete(p); }
  public static void delete_HCEDGuiPage(long p) { delete(p); }
  public static void delete_Object(long p) { delete(p); }

  // ---- elements --------------------------------------------------------------------------------

  public static int HCEDGuiElement_getElementType(long p) { return type(p); }
  public static String HCEDGuiElement_getName(long p) { EngineObject e = obj(p); return e == null ? "" : e.name; }
  public static boolean HCEDGuiElement_isVisible(long p) { return flag(p, "VISIBLE"); }
  public static void HCEDGuiElement_setVisible(long p, boolean v) { setFlag(p, "VISIBLE", v); }

  /** The handle of an element's parent, 0 for a root. */
  public static long HCEDGuiElement_getParent(long p) {
    EngineObject e = obj(p);
    return e == null || e.parent == null ? 0 : e.parent.handle();
  }

  public static long new_HCEDGuiPage(long parent, String name, boolean visible) { return element(parent, PAGE, name, visible).handle(); }
  public static long new_HCEDGuiGroup(long parent, String name, boolean visible) { return element(parent, GROUP, name, visible).handle(); }
  public static long new_HCEDGuiIndent(long parent) { return element(parent, INDENT, "", true).handle(); }

  public static long new_HCEDGuiImage(long parent, String file, int width, int height, boolean visible) {
    EngineObject e = element(parent, IMAGE, file, visible);
    e.set("FILE", file);
    e.set("WIDTH", width);
    e.set("HEIGHT", height);
    return e.handle();
  }

  public static long new_HCEDGuiCustomWidget(long parent, String widgetClass, String widgetName, String hierParamName) {
    EngineObject e = element(parent, CUSTOM_WIDGET, widgetName, true);
    e.set("WIDGET_CLASS", widgetClass);
    e.set("HIER_PARAM", hierParamName);
    return e.handle();
  }

  /** A GUI description for a template (the template's name is the data's name). */
  public static long new_HCEDGuiData(long template, boolean defaultUI) {
    EngineObject t = obj(template);
    EngineObject e = element(0, DATA, t == null ? "" : t.name, true);
    e.set("TEMPLATE", template);
    e.set("DEFAULT_UI", defaultUI);
    e.set("WIZARD_MODE", false);
    return e.handle();
  }

  // ---- common parent ---------------------------------------------------------------------------

  /**
   * The first element below a parent with a name (exact, or containing it ignoring case) and a
   * type (ANY for all), searching children before grandchildren when recursive; 0 when none.
   */
  public static long HCEDGuiCommonParent_findElement(long p, String name, int elementType, boolean recursive, boolean exactMatch) {
    EngineObject e = obj(p);
    if (e == null) {
      return 0;
    }
    List<EngineObject> level = new ArrayList<>(e.children);
    while (!level.isEmpty()) {
      List<EngineObject> next = new ArrayList<>();
      for (EngineObject c : level) {
        boolean nameOk = exactMatch ? c.name.equals(name) : c.name.toLowerCase().contains(name.toLowerCase());
        if (nameOk && (elementType == ANY || type(c.handle()) == elementType)) {
          return c.handle();
        }
        next.addAll(c.children);
      }
      if (!recursive) {
        break;
      }
      level = next;
    }
    return 0;
  }

  /** Moves an existing element under a parent (at the end of its children). */
  public static void HCEDGuiCommonParent_addGuiElement(long p, long element) {
    EngineObject parent = obj(p);
    EngineObject e = obj(element);
    if (parent != null && e != null && e != parent) {
      e.reparent(parent);
    }
  }

  public static void HCEDGuiCommonParent_removeAllGuiElements(long p) {
    EngineObject e = obj(p);
    if (e != null) {
      for (EngineObject c : new ArrayList<>(e.children)) {
        delete(c.handle());
      }
    }
  }

  /** A list of the handles of a parent's children (a GuiElements). */
  public static long HCEDGuiCommonParent_getGuiElements(long p) {
    List<Long> handles = new ArrayList<>();
    EngineObject e = obj(p);
    if (e != null) {
      for (EngineObject c : e.children) {
        handles.add(c.handle());
      }
    }
    return Engine.register(handles);
  }

  public static int GuiElements_size(long list) {
    List<?> l = Engine.get(list, List.class);
    return l == null ? 0 : l.size();
  }

  public static long GuiElements_get(long list, int index) {
    List<?> l = Engine.get(list, List.class);
    return l == null || index < 0 || index >= l.size() ? 0 : (Long) l.get(index);
  }

  public static long HCEDGuiCommonParent_addPage(long p, String name, boolean visible) { return element(p, PAGE, name, visible).handle(); }
  public static long HCEDGuiCommonParent_addGroup(long p, String name, boolean visible) { return element(p, GROUP, name, visible).handle(); }
  public static long HCEDGuiCommonParent_addPanel(long p, String name, boolean visible) { return element(p, PANEL, name, visible).handle(); }

  /** A param element for a parameter (named after it), shown with a widget. */
  public static long HCEDGuiCommonParent_addParam(long p, long param, String widget, boolean visible) {
    EngineObject prm = obj(param);
    EngineObject e = element(p, PARAM, prm == null ? "" : prm.name, visible);
    e.set("WIDGET", widget);
    e.set("PARAMETER", param);
    return e.handle();
  }

  public static long HCEDGuiCommonParent_addText(long p, String name, String text, boolean visible) {
    EngineObject e = element(p, TEXT, name, visible);
    e.set("TEXT", text);
    return e.handle();
  }

  public static long HCEDGuiCommonParent_addCustomWidget(long p, String widgetClass, String widgetName, String hierParamName) {
    return new_HCEDGuiCustomWidget(p, widgetClass, widgetName, hierParamName);
  }

  public static void HCEDGuiCommonParent_addRow(long p) { element(p, ROW, "", true); }
  public static void HCEDGuiCommonParent_addIndent(long p) { element(p, INDENT, "", true); }

  public static long HCEDGuiCommonParent_addImage(long p, String file, int width, int height, boolean visible) {
    return new_HCEDGuiImage(p, file, width, height, visible);
  }

  public static long HCEDGuiCommonParent_addTable(long p, String name, int rows, int columns, boolean visible, boolean editable) {
    EngineObject e = element(p, TABLE, name, visible);
    e.set("ROWS", rows);
    e.set("COLUMNS", columns);
    e.set("EDITABLE", editable);
    return e.handle();
  }

  public static void HCEDGuiCommonParent_setParamControlledPane(long p, boolean controlled) { setFlag(p, "PARAM_CONTROLLED_PANE", controlled); }

  /** Whether the parent or an element below it is a param-controlled pane. */
  public static boolean HCEDGuiCommonParent_paramControlledPaneExists(long p) {
    EngineObject e = obj(p);
    if (e == null) {
      return false;
    }
    if (Boolean.TRUE.equals(e.get("PARAM_CONTROLLED_PANE"))) {
      return true;
    }
    for (EngineObject c : e.children) {
      if (HCEDGuiCommonParent_paramControlledPaneExists(c.handle())) {
        return true;
      }
    }
    return false;
  }

  // ---- dumps -----------------------------------------------------------------------------------

  /** A text buffer that dumps write into. */
  public static long new_Dumper() { return Engine.register(new StringBuilder()); }

  public static String Dumper_getText(long d) {
    StringBuilder b = Engine.get(d, StringBuilder.class);
    return b == null ? "" : b.toString();
  }

  /** Writes an element and, indented, its children: "Type 'name'" one a line. */
  private static void dump(long p, long dumper, int depth) {
    StringBuilder b = Engine.get(dumper, StringBuilder.class);
    EngineObject e = obj(p);
    if (b == null || e == null) {
      return;
    }
    int t = type(p);
    for (int i = 0; i < depth; i++) {
      b.append("  ");
    }
    b.append(t >= 0 && t < TYPE_NAMES.length ? TYPE_NAMES[t] : "Element");
    if (!e.name.isEmpty()) {
      b.append(" '").append(e.name).append('\'');
    }
    if (Boolean.FALSE.equals(e.get("VISIBLE"))) {
      b.append(" (hidden)");
    }
    b.append('\n');
    for (EngineObject c : e.children) {
      dump(c.handle(), dumper, depth + 1);
    }
  }

  public static void HCEDGuiCommonParent_dump(long p, long d) { dump(p, d, 0); }
  public static void HCEDGuiCustomWidget_dump(long p, long d) { dump(p, d, 0); }
  public static void HCEDGuiGroup_dump(long p, long d) { dump(p, d, 0); }
  public static void HCEDGuiImage_dump(long p, long d) { dump(p, d, 0); }
  public static void HCEDGuiIndent_dump(long p, long d) { dump(p, d, 0); }
  public static void HCEDGuiPage_dump(long p, long d) { dump(p, d, 0); }
  public static void HCEDGuiElement_dump(long p, long d) { dump(p, d, 0); }

  // ---- typed elements --------------------------------------------------------------------------

  public static int HCEDGuiCustomWidget_getElementType(long p) { return type(p); }
  public static int HCEDGuiData_getElementType(long p) { return type(p); }
  public static int HCEDGuiGroup_getElementType(long p) { return type(p); }
  public static int HCEDGuiImage_getElementType(long p) { return type(p); }
  public static int HCEDGuiIndent_getElementType(long p) { return type(p); }
  public static int HCEDGuiPage_getElementType(long p) { return type(p); }

  public static String HCEDGuiCustomWidget_getCustomWidgetClass(long p) { return str(p, "WIDGET_CLASS"); }
  public static String HCEDGuiCustomWidget_getCustomWidgetName(long p) { EngineObject e = obj(p); return e == null ? "" : e.name; }
  public static String HCEDGuiCustomWidget_getHierParamName(long p) { return str(p, "HIER_PARAM"); }

  public static boolean HCEDGuiGroup_isCollapsible(long p) { return flag(p, "COLLAPSIBLE"); }
  public static boolean HCEDGuiGroup_startCollapsed(long p) { return flag(p, "START_COLLAPSED"); }

  /** A group that does not collapse never starts collapsed. */
  public static void HCEDGuiGroup_setCollapsible(long p, boolean collapsible, boolean startCollapsed) {
    setFlag(p, "COLLAPSIBLE", collapsible);
    setFlag(p, "START_COLLAPSED", collapsible && startCollapsed);
  }

  public static long HCEDGuiGroup_getParamHeader(long p) {
    EngineObject e = obj(p);
    Object h = e == null ? null : e.get("PARAM_HEADER");
    return h instanceof Long && obj((Long) h) != null ? (Long) h : 0;
  }

  public static void HCEDGuiGroup_setParamHeader(long p, long param) { EngineObject e = obj(p); if (e != null) { e.set("PARAM_HEADER", param); } }

  public static int HCEDGuiImage_getWidth(long p) { return intProp(p, "WIDTH"); }
  public static int HCEDGuiImage_getHeight(long p) { return intProp(p, "HEIGHT"); }
  public static void HCEDGuiImage_setWidth(long p, int w) { setInt(p, "WIDTH", w); }
  public static void HCEDGuiImage_setHeight(long p, int h) { setInt(p, "HEIGHT", h); }

  public static void HCEDGuiImage_setCellLocation(long p, int row, int column, int rowSpan, int columnSpan) {
    setInt(p, "ROW", row);
    setInt(p, "COLUMN", column);
    setInt(p, "ROW_SPAN", rowSpan);
    setInt(p, "COLUMN_SPAN", columnSpan);
  }

  // ---- GUI data --------------------------------------------------------------------------------

  public static boolean HCEDGuiData_getDefaultUI(long p) { return flag(p, "DEFAULT_UI"); }
  public static void HCEDGuiData_setDefaultUI(long p, boolean v) { setFlag(p, "DEFAULT_UI", v); }
  public static boolean HCEDGuiData_isWizardMode(long p) { return flag(p, "WIZARD_MODE"); }
  public static void HCEDGuiData_setWizardMode(long p, boolean v) { setFlag(p, "WIZARD_MODE", v); }

  public static long HCEDGuiData_getTemplate(long p) {
    EngineObject e = obj(p);
    Object t = e == null ? null : e.get("TEMPLATE");
    return t instanceof Long && obj((Long) t) != null ? (Long) t : 0;
  }

  /** The param element of a name anywhere in the description, or 0. */
  public static long HCEDGuiData_getGuiParam(long p, String paramName) {
    return HCEDGuiCommonParent_findElement(p, paramName, PARAM, true, true);
  }

  public static boolean HCEDGuiData_isParamAdded(long p, String paramName) {
    return HCEDGuiData_getGuiParam(p, paramName) != 0;
  }

  /** Adds a param element (made elsewhere) to the description's first page, or to the root. */
  public static void HCEDGuiData_addParamToGUI(long p, long param) {
    long page = HCEDGuiCommonParent_findElement(p, "", PAGE, false, false);
    HCEDGuiCommonParent_addGuiElement(page != 0 ? page : p, param);
  }

  /**
   * The first page holding a param with an ERROR property, and the error: a list [page, message],
   * empty when every page is valid.
   */
  public static long HCEDGuiData_getInvalidPageAndErrorMessage(long p) {
    List<String> out = new ArrayList<>();
    EngineObject e = obj(p);
    if (e != null) {
      for (EngineObject page : e.children) {
        if (type(page.handle()) != PAGE) {
          continue;
        }
        String err = firstError(page);
        if (err != null) {
          out.add(page.name);
          out.add(err);
          break;
        }
      }
    }
    return Engine.register(out);
  }

  private static String firstError(EngineObject e) {
    if (type(e.handle()) == PARAM) {
      Object perr = e.get("PARAMETER") instanceof Long ? obj((Long) e.get("PARAMETER")) : null;
      String msg = perr == null ? e.getString("ERROR", "") : ((EngineObject) perr).getString("ERROR", "");
      if (!msg.isEmpty()) {
        return msg;
      }
    }
    for (EngineObject c : e.children) {
      String m = firstError(c);
      if (m != null) {
        return m;
      }
    }
    return null;
  }

  // ---- templates and parameters ----------------------------------------------------------------

  public static long new_HCEDTemplate(String componentName) { return Engine.create("template", componentName, null).handle(); }

  public static long new_HCEDParam(String name, String value) {
    return Engine.create("parameter", name, null).set("VALUE", value == null ? "" : value).handle();
  }

  public static String HCEDParam_getValue(long p) { return str(p, "VALUE"); }

  /** Sets a parameter's value; a value that is not a number where the parameter wants one gets an ERROR. */
  public static void HCEDParam_setValue(long p, String value) {
    EngineObject e = obj(p);
    if (e != null) {
      e.set("VALUE", value);
      e.set("ERROR", "");
    }
  }

  public static void HCEDParam_setError(long p, String message) {
    EngineObject e = obj(p);
    if (e != null) {
      e.set("ERROR", message == null ? "" : message);
    }
  }

  // ---- VLNV ------------------------------------------------------------------------------------

  public static long new_HCEDVlnv(String vendor, String library, String name, String version) {
    return Engine.create("vlnv", name, null).set("VENDOR", vendor).set("LIBRARY", library).set("NAME", name).set("VERSION", version).handle();
  }

  /** vendor:library:name:version */
  public static String HCEDVlnv_getKey(long p) {
    return str(p, "VENDOR") + ":" + str(p, "LIBRARY") + ":" + str(p, "NAME") + ":" + str(p, "VERSION");
  }

  public static void set_HCEDVlnv_vendor(long p, String v) { EngineObject e = obj(p); if (e != null) { e.set("VENDOR", v); } }
  public static String get_HCEDVlnv_vendor(long p) { return str(p, "VENDOR"); }
  public static void set_HCEDVlnv_library(long p, String v) { EngineObject e = obj(p); if (e != null) { e.set("LIBRARY", v); } }
  public static String get_HCEDVlnv_library(long p) { return str(p, "LIBRARY"); }
  public static void set_HCEDVlnv_name(long p, String v) { EngineObject e = obj(p); if (e != null) { e.set("NAME", v); } }
  public static String get_HCEDVlnv_name(long p) { return str(p, "NAME"); }
  public static void set_HCEDVlnv_version(long p, String v) { EngineObject e = obj(p); if (e != null) { e.set("VERSION", v); } }
  public static String get_HCEDVlnv_version(long p) { return str(p, "VERSION"); }

  // ---- table cells -----------------------------------------------------------------------------

  public static long new_HCEDCellsinTable(int row, int column, String value) {
    return Engine.create("table_cell", value == null ? "" : value, null).set("ROW", row).set("COLUMN", column).handle();
  }

  public static int HCEDCellsinTable_getRow(long p) { return intProp(p, "ROW"); }
  public static int HCEDCellsinTable_getColumn(long p) { return intProp(p, "COLUMN"); }
  public static String HCEDCellsinTable_getValue(long p) { EngineObject e = obj(p); return e == null ? "" : e.name; }
  public static void delete_HCEDCellsinTable(long p) { Engine.release(p); }

  static final class CellVectorData {
    final List<Long> cells = new ArrayList<>();
  }

  static final class CellIter {
    final List<Long> cells;
    int next;

    CellIter(List<Long> cells) {
      this.cells = new ArrayList<>(cells);
    }
  }

  public static long new_HSTVectorHCEDCellsinTable() { return Engine.register(new CellVectorData()); }
  public static void delete_HSTVectorHCEDCellsinTable(long v) { Engine.release(v); }

  /** Appends a copy of a cell (a null cell, 0, is not added). */
  public static void HSTVectorHCEDCellsinTable_push_back(long v, long cell) {
    CellVectorData d = Engine.get(v, CellVectorData.class);
    EngineObject c = obj(cell);
    if (d != null && c != null) {
      d.cells.add(new_HCEDCellsinTable(intProp(cell, "ROW"), intProp(cell, "COLUMN"), c.name));
    }
  }

  public static int HSTVectorHCEDCellsinTable_size(long v) {
    CellVectorData d = Engine.get(v, CellVectorData.class);
    return d == null ? 0 : d.cells.size();
  }

  public static void HSTVectorHCEDCellsinTable_clear(long v) {
    CellVectorData d = Engine.get(v, CellVectorData.class);
    if (d != null) {
      d.cells.clear();
    }
  }

  public static long HSTVectorHCEDCellsinTable_createIter(long v) {
    CellVectorData d = Engine.get(v, CellVectorData.class);
    return d == null ? 0 : Engine.register(new CellIter(d.cells));
  }

  public static void delete_HSTVectorHCEDCellsinTableItr(long it) { Engine.release(it); }

  public static boolean HSTVectorHCEDCellsinTableItr_hasNext(long it) {
    CellIter i = Engine.get(it, CellIter.class);
    return i != null && i.next < i.cells.size();
  }

  /** A copy of the next cell (owned by the caller), 0 at the end. */
  public static long HSTVectorHCEDCellsinTableItr_next(long it) {
    CellIter i = Engine.get(it, CellIter.class);
    if (i == null || i.next >= i.cells.size()) {
      return 0;
    }
    long c = i.cells.get(i.next++);
    EngineObject o = obj(c);
    return o == null ? 0 : new_HCEDCellsinTable(intProp(c, "ROW"), intProp(c, "COLUMN"), o.name);
  }
}
