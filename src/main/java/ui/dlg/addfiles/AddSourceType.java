/*
 * Lists the kinds of add-sources dialogs and pairs each constant with a fixed title and a resource
 * handle. Callers test a constant with the is… predicates, which compare by identity. They read
 * the title for display and get or replace the resource through the iResourceComponent methods.
 * ELFS and SIMULATION_ELFS share one title, so only identity tells them apart.
 */
package ui.dlg.addfiles;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.PAResourceAtoD;

public enum AddSourceType implements iResourceComponent {

	GATELEVEL_SOURCES("Add Netlist Sources", PAResourceAtoD.AddSrcType_ADD_NETLIST_SOURCES),
	SYSGEN_SOURCES("Add System Generator Sources", PAResourceAtoD.AddSrcType_ADD_SYSTEM_GENERATOR_SOURCES),
	BLOCK_DIAGRAM_SOURCES("Add Block Design Sources", PAResourceAtoD.AddSrcType_ADD_BLOCK_DESIGN_SOURCES),
	SOURCES("Add Sources", PAResourceAtoD.AddSrcType_ADD_SOURCES),
	SIMULATION_SOURCES("Add Simulation Sources", PAResourceAtoD.AddSrcType_ADD_SIMULATION_SOURCES),
	RECONFIG("Add Reconfigurable Logic Sources", PAResourceAtoD.AddSrcType_ADD_RECONFIGURABLE_LOGIC_SOURCES),
	IP("Add Existing IP", PAResourceAtoD.AddSrcType_ADD_EXISTING_IP),
	ELFS("Add Existing ELF Files", PAResourceAtoD.AddSrcType_ADD_ELF_SOURCES),
	HARDWARE_SOURCES("Add Hardware Sources", PAResourceAtoD.AddSrcType_ADD_HARDWARE_SOURCES),
	SIMULATION_ELFS("Add Existing ELF Files", PAResourceAtoD.AddSrcType_ADD_EXISTING_ELF_FILES);
	
    /**
     * Looks up by constant name, such as "IP", not by title. An unknown name throws
     * IllegalArgumentException and null throws NullPointerException, as Enum.valueOf does.
     */
    public static AddSourceType fromName(String name) {
		return Enum.valueOf(AddSourceType.class, name);
	}

	private String m_title;
	private HResource m_resource;

    /**
     * Runs once per constant when the enum class initializes, storing the title and resource given
     * in the constant list above.
     */
    AddSourceType (String Title, HResource resource) {
		this.m_title = Title;
		this.m_resource = resource;
		// title strings, not used further
		String netlistSourcesTitle = "Add Netlist Sources";
		String existingElfFilesTitle = "Add Existing ELF Files";
		String sysgenSourcesTitle = "Add System Generator Sources";
		String sourcesTitle = "Add Sources";
		String simulationSourcesTitle = "Add Simulation Sources";
		String reconfigSourcesTitle = "Add Reconfigurable Logic Sources";
		String existingIpTitle = "Add Existing IP";
		String blockDesignSourcesTitle = "Add Block Design Sources";
		String hardwareSourcesTitle = "Add Hardware Sources";
		String elfSourcesTitle = "Add ELF Sources";
	}

    public boolean isSources (){
		return this == SOURCES;		
	}
    public boolean isSimulationSources (){
		return this == SIMULATION_SOURCES;		
	}
	public boolean isReconfig (){
		return this == RECONFIG;		
	}
    public boolean isIp (){
		return this == IP;		
	}
    public boolean isSysgen (){
		return this == SYSGEN_SOURCES;		
	}
    public boolean isBlockDiagram (){
		return this == BLOCK_DIAGRAM_SOURCES;		
	}
      public boolean isHardware (){
		return this == HARDWARE_SOURCES;		
	}
 	public boolean isElfs ()  {
		return this == ELFS;		
	}

 	public boolean isSimulationElfs () {
 		return this == SIMULATION_ELFS;
 	}
 	 
     public boolean isGatelevel() {
		return this == GATELEVEL_SOURCES;		
	}
	
	public String getTitle() {
		return m_title;
	}

	@Override
	public HResource getResource() {
		return m_resource;
	}

	/**
	 * Each constant is one shared instance, so a replaced resource is seen by every user of that
	 * constant for the rest of the run.
	 */
	@Override
	public void setResource(HResource flowEnumResource) {
		this.m_resource = flowEnumResource;
	}

}
