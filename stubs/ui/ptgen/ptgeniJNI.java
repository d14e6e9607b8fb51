/*
 * Stand-in for the AXI peripheral generator's native interface (JNI class ptgeniJNI): it creates a
 * component being packaged (an engine object of kind "ipx_component" with its VLNV, board,
 * repository and interrupt flag), adds and removes its bus interfaces ("ipx_bus_interface" children
 * with BUS_TYPE and MODE), lists the interface types and modes it knows and checks a facet of the
 * component (its VLNV, or the interfaces of a mode), writing the reasons into a string list.
 */
package ui.ptgen;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import engine.Engine;
import engine.EngineObject;

public final class ptgeniJNI {

  static final String COMPONENT = "ipx_component";
  static final String INTERFACE = "ipx_bus_interface";
  static final List<String> TYPES = Arrays.asList("aximm", "axis", "aximm_lite", "interrupt");
  static final List<String> MODES = Arrays.asList("master", "slave");
  private static final Pattern VLNV_PART = Pattern.compile("[A-Za-z0-9_][A-Za-z0-9_.\\-]*");

  private ptgeniJNI() {
  }

  private static EngineObject object(long handle) {
    return Engine.get(handle, EngineObject.class);
  }

  @SuppressWarnings("unchecked")
  private static List<String> list(long handle) {
    return handle == 0 ? null : Engine.get(handle, List.class);
  }

  public static long Peripheral_createAxiPeripheral(String name, String version, String designPath, String repo,
      String board, long selFacets) {
    if (name == null || name.isEmpty()) {
      return 0;
    }
    EngineObject c = Engine.create(COMPONENT, name, null);
    c.set("VLNV", "user.org:user:" + name + ":" + (version == null ? "" : version));
    c.set("ROOT_DIRECTORY", designPath == null ? "" : new File(designPath, name + "_" + version).getPath());
    c.set("REPOSITORY_PATH", repo == null ? "" : repo);
    c.set("BOARD", board == null ? "" : board);
    List<String> facets = list(selFacets);
    c.set("FACETS", facets == null ? "" : String.join(" ", facets));
    c.set("INTERRUPT", "0");
    return c.handle();
  }

  public static boolean Peripheral_setPeripheralCompatiblity(long peri, String targetDevice, String bsd) {
    EngineObject c = object(peri);
    if (c == null || targetDevice == null || targetDevice.isEmpty()) {
      return false;
    }
    c.set("COMPATIBLE_FAMILY", targetDevice);
    c.set("BOARD", bsd == null ? "" : bsd);
    return true;
  }

  public static long Peripheral_addPeripheralInterface(long peri, String name, String type, String mode) {
    EngineObject c = object(peri);
    if (c == null || name == null || name.isEmpty() || !TYPES.contains(type) || !MODES.contains(mode)) {
      return 0;
    }
    for (EngineObject i : c.children(INTERFACE)) {
      if (i.name.equals(name)) {
        return 0;
      }
    }
    EngineObject i = Engine.create(INTERFACE, name, c);
    i.set("BUS_TYPE", "xilinx.com:interface:" + type + ":1.0");
    i.set("MODE", mode);
    return i.handle();
  }

  public static boolean Peripheral_removePeripheralInterface(long peri, long intf) {
    EngineObject c = object(peri);
    EngineObject i = object(intf);
    if (c == null || i == null || !c.children.remove(i)) {
      return false;
    }
    Engine.release(intf);
    return true;
  }

  public static long Peripheral_getAllInterfaceTypes() {
    return Engine.register(new ArrayList<>(TYPES));
  }

  public static long Peripheral_getAllInterfaceModes() {
    return Engine.register(new ArrayList<>(MODES));
  }

  /** True when the facet has errors; their texts go into the list. */
  public static boolean Peripheral_validateFacet(long peri, String facet, long errors) {
    List<String> out = list(errors);
    List<String> found = new ArrayList<>();
    EngineObject c = object(peri);
    if (c == null) {
      found.add("No IP is open for packaging.");
    } else if ("VLNV".equals(facet)) {
      String[] parts = c.getString("VLNV", "").split(":", -1);
      String[] names = {"Vendor", "Library", "Name", "Version"};
      if (parts.length != 4) {
        found.add("VLNV '" + c.getString("VLNV", "") + "' must have the form vendor:library:name:version.");
      } else {
        for (int k = 0; k < 4; k++) {
          if (parts[k].isEmpty()) {
            found.add(names[k] + " is empty.");
          } else if (!VLNV_PART.matcher(parts[k]).matches()) {
            found.add(names[k] + " '" + parts[k] + "' has characters other than letters, digits, '_', '.' and '-'.");
          }
        }
      }
    } else {
      boolean any = false;
      for (EngineObject i : c.children(INTERFACE)) {
        any |= facet == null || facet.equals(i.getString("MODE", ""));
      }
      if (!any) {
        found.add("The IP has no " + (facet == null ? "" : facet + " ") + "interface.");
      }
    }
    if (out != null) {
      out.addAll(found);
    }
    return !found.isEmpty();
  }

  public static boolean Peripheral_isPeriIPExistsOnDisk(long peri) {
    EngineObject c = object(peri);
    return c != null && new File(c.getString("ROOT_DIRECTORY", ""), "component.xml").isFile();
  }

  public static String Peripheral_getSimExampleDesignFile(long peri) {
    return exampleFile(peri, "sim");
  }

  public static String Peripheral_getDebugHwExampleDesignFile(long peri) {
    return exampleFile(peri, "debug_hw");
  }

  private static String exampleFile(long peri, String kind) {
    EngineObject c = object(peri);
    if (c == null) {
      return "";
    }
    return new File(new File(c.getString("ROOT_DIRECTORY", ""), "example_designs"), kind + "_" + c.name + ".tcl").getPath();
  }

  public static boolean Peripheral_enableInterrupt(long peri) {
    return setInterrupt(peri, "1");
  }

  public static boolean Peripheral_disableInterrupt(long peri) {
    return setInterrupt(peri, "0");
  }

  private static boolean setInterrupt(long peri, String value) {
    EngineObject c = object(peri);
    if (c == null || value.equals(c.getString("INTERRUPT", "0"))) {
      return false;
    }
    c.set("INTERRUPT", value);
    return true;
  }

  public static int Peripheral_getAllAxiInterfaceCount(long peri) {
    EngineObject c = object(peri);
    int n = 0;
    if (c != null) {
      for (EngineObject i : c.children(INTERFACE)) {
        if (i.getString("BUS_TYPE", "").contains(":axi")) {
          n++;
        }
      }
    }
    return n;
  }

  /** The handles of the component's AXI interfaces, as a list the engine holds. */
  public static long Peripheral_getAllAxiPeripheralInterfaces(long peri) {
    List<Long> handles = new ArrayList<>();
    EngineObject c = object(peri);
    if (c != null) {
      for (EngineObject i : c.children(INTERFACE)) {
        if (i.getString("BUS_TYPE", "").contains(":axi")) {
          handles.add(i.handle());
        }
      }
    }
    return Engine.register(handles);
  }
}
