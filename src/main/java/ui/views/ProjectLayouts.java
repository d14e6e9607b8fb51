/*
 * Registers the application's named window layouts with LayoutRegistry as pairs of layout name and
 * layout file, and reports layout version 7. One shared instance is made on the first getInstance
 * call, and its constructor calls loadLayouts from the registry. The layout names are public
 * static strings set in the static block, so they exist before any instance is made.
 */
package ui.views;

import java.util.ArrayList;
import java.util.Collection;

import ui.utils.AppEnvironment;
import ui.utils.collections.pairs.Pair2;

public class ProjectLayouts extends LayoutRegistry {
  /**
   * Returned to the registry by getLayoutVersion.
   */
  public static final short LAYOUT_VERSION = 7;
  
  /**
   * The names are assigned in the static block rather than at declaration. They are not final, so
   * any code can reassign them.
   */
  public static String DEFAULT_LAYOUT;
  public static String IO_PLANNING_LAYOUT;
  public static String DEFAULT_LAYOUT_ALT;
  public static String PROJECT_MANAGEMENT_LAYOUT;
  public static String NETLIST_LAYOUT;
  public static String IMPLEMENTED_LAYOUT;
  public static String RTL_LAYOUT;
  public static String FLOORPLANNING_LAYOUT;
  public static String DEBUG_LAYOUT;
  public static String SIMULATION_LAYOUT;
  public static String SIMULATION_DEBUG_LAYOUT;
  
  public static String CLOCK_PLANNING_LAYOUT;
  public static String SYSTEM_BUILDER_LAYOUT;
  public static String SCOPED_BLOCK_DESIGN_LAYOUT;
  public static String IP_INTEGRATOR_LAYOUT;
  public static String DEFAULT_LAYOUT_TRAILING;
  
  public static String LOGIC_ANALYZER_LAYOUT;
  public static String SERIAL_IO_ANALYZER_LAYOUT;
  public static String IP_CATALOG_LAYOUT;
  
  public static String TIMING_ANALYSIS_LAYOUT;
  
  public static String ECO_LAYOUT;
  public static String FRANK_LAYOUT;
  public static String PDM_LAYOUT;
  
  static {
    DEFAULT_LAYOUT = "Default Layout";
    IO_PLANNING_LAYOUT = "I/O Planning";
    // Has the same text as DEFAULT_LAYOUT, so both constants name the layout that getLayoutFiles
    // registers with ioplanning.layout.
    DEFAULT_LAYOUT_ALT = "Default Layout";
    PROJECT_MANAGEMENT_LAYOUT = "Project Management";
    NETLIST_LAYOUT = "Netlist Layout";
    IMPLEMENTED_LAYOUT = "Implemented Layout";
    RTL_LAYOUT = "RTL Layout";
    FLOORPLANNING_LAYOUT = "Floorplanning";
    DEBUG_LAYOUT = "Debug";
    SIMULATION_LAYOUT = "Simulation";
    SIMULATION_DEBUG_LAYOUT = "Simulation Debug";
    
    CLOCK_PLANNING_LAYOUT = "Clock Planning";
    SYSTEM_BUILDER_LAYOUT = "System Builder";
    SCOPED_BLOCK_DESIGN_LAYOUT = "Scoped Blcok Design";
    IP_INTEGRATOR_LAYOUT = "IP Integrator";
    // Differs from DEFAULT_LAYOUT only by its trailing space, which keeps it a separate name;
    // getLayoutFiles maps it to hardwaremanager.layout, or to logicdebug_lite.layout in the lite
    // edition.
    DEFAULT_LAYOUT_TRAILING = "Default Layout ";
    
    LOGIC_ANALYZER_LAYOUT = "Logic Analyzer";
    SERIAL_IO_ANALYZER_LAYOUT = "Serial I/O Analyzer";
    IP_CATALOG_LAYOUT = "IP Catalog";
    
    TIMING_ANALYSIS_LAYOUT = "Timing Analysis";
    
    ECO_LAYOUT = "ECO";
    
    FRANK_LAYOUT = "Frank";
    PDM_LAYOUT = "Pdm";
  }
  
  /**
   * Holds the shared instance, which stays null until getInstance first runs.
   */
  protected static ProjectLayouts instance;
  
  /**
   * Creates the instance and loads its layouts.
   */
  private ProjectLayouts() {
    // Layouts load as part of construction, so an instance already has them loaded when
    // getInstance returns it.
    loadLayouts();
  }
  
  /**
   * Gets the shared instance of the project layouts, creating it on first use.
   *
   * @return the shared project layouts instance
   */
  public static ProjectLayouts getInstance() {
    if (instance == null) {
      instance = new ProjectLayouts();
    }
    
    return instance;
  }
  
  @Override
  protected Collection<Pair2<String, String>> getLayoutFiles() {
    // Each pair maps a layout name to its file. The edition checks run on every call: in the lite
    // edition PROJECT_MANAGEMENT_LAYOUT maps to project_lite.layout instead of project.layout,
    // DEFAULT_LAYOUT_TRAILING and SYSTEM_BUILDER_LAYOUT switch files the same way, and isVorplex
    // swaps the netlist file.
    ArrayList<Pair2<String, String>> list = new ArrayList<Pair2<String, String>>();
    list.add(new Pair2<String, String>(PROJECT_MANAGEMENT_LAYOUT, AppEnvironment.isLiteEdition() ? "project_lite.layout" : "project.layout"));
    list.add(new Pair2<String, String>(RTL_LAYOUT, "rtl.layout"));
    list.add(new Pair2<String, String>(NETLIST_LAYOUT,  AppEnvironment.isVorplex() ? "vorplex.layout" : "netlist.layout"));
    list.add(new Pair2<String, String>(IMPLEMENTED_LAYOUT, "impl.layout"));
    list.add(new Pair2<String, String>(FLOORPLANNING_LAYOUT, "floorplan.layout"));
    list.add(new Pair2<String, String>(IO_PLANNING_LAYOUT, "ioplanning.layout"));
    // Registers the "Default Layout" name with the same file as I/O Planning.
    list.add(new Pair2<String, String>(DEFAULT_LAYOUT_ALT, "ioplanning.layout"));
    list.add(new Pair2<String, String>(DEBUG_LAYOUT, "debug.layout"));
    list.add(new Pair2<String, String>(TIMING_ANALYSIS_LAYOUT, "timing.layout"));
    list.add(new Pair2<String, String>(DEFAULT_LAYOUT_TRAILING, AppEnvironment.isLiteEdition() ? "logicdebug_lite.layout" : "hardwaremanager.layout"));
    list.add(new Pair2<String, String>(LOGIC_ANALYZER_LAYOUT, "logicdebug.layout"));
    list.add(new Pair2<String, String>(SERIAL_IO_ANALYZER_LAYOUT, "serialio.layout"));
    list.add(new Pair2<String, String>(IP_CATALOG_LAYOUT, "ip_catalog_view.layout"));
    list.add(new Pair2<String, String>(SIMULATION_LAYOUT, "simulation.layout"));
    list.add(new Pair2<String, String>(SIMULATION_DEBUG_LAYOUT, "simulation_debug.layout"));
    list.add(new Pair2<String, String>(CLOCK_PLANNING_LAYOUT, "clock.layout"));
    list.add(new Pair2<String, String>(SYSTEM_BUILDER_LAYOUT, AppEnvironment.isLiteEdition() ? "rsb_lite.layout" : "rsb.layout"));
    list.add(new Pair2<String, String>(SCOPED_BLOCK_DESIGN_LAYOUT, "scopedbd.layout"));
    list.add(new Pair2<String, String>(IP_INTEGRATOR_LAYOUT, "ipi.layout"));
    list.add(new Pair2<String, String>(ECO_LAYOUT, "eco.layout"));
    list.add(new Pair2<String, String>(FRANK_LAYOUT, "frank.layout"));
    list.add(new Pair2<String, String>(PDM_LAYOUT, "pdm.layout"));
    return list;
  }
  
  @Override
  public short getLayoutVersion() {
    return LAYOUT_VERSION;
  }
  
}
