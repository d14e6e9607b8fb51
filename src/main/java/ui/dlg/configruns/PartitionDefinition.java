package ui.dlg.configruns;

/** A partition definition of the project as the DFX pages show it: its name and its partition instances. */
public class PartitionDefinition {
	private final String name;
	private final java.util.List<String> instances = new java.util.ArrayList<>();

	public PartitionDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The hierarchical names of the cells that are instances of this definition. */
	public java.util.List<String> getInstances() {
		return instances;
	}

	@Override
	public String toString() {
		return name;
	}
}
