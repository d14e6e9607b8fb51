package ui.dlg.configruns;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.project.Project;

/**
 * The reconfigurable modules of a partial-reconfiguration project grouped by partition definition,
 * as the DFX wizard pages edit them. It is read from the project's engine objects (kind
 * "partition_def" under the project, with "rm" children; INSTANCES lists a definition's partition
 * cells) and keeps the edits (added modules, removed modules and whether their files go too) until
 * the wizard applies them.
 */
public class ModuleAssociationModel {
	private final List<PartitionDefinition> partitionDefs = new ArrayList<>();
	private final ArrayList<ModuleAssociation> associations = new ArrayList<>();
	private final List<ModuleAssociation> removed = new ArrayList<>();
	private final List<ModuleAssociation> removedWithFiles = new ArrayList<>();

	public ModuleAssociationModel() {
	}

	public ModuleAssociationModel(Project project) {
		EngineObject p = project == null ? null : Engine.get(project.getHandle(), EngineObject.class);
		if (p == null) {
			return;
		}
		for (EngineObject pd : p.children("partition_def")) {
			PartitionDefinition def = new PartitionDefinition(pd.name);
			for (String inst : pd.getString("INSTANCES", "").split("\\s+")) {
				if (!inst.isEmpty()) {
					def.getInstances().add(inst);
				}
			}
			partitionDefs.add(def);
			for (EngineObject rm : pd.children("rm")) {
				ModuleAssociation a = new ModuleAssociation(rm.name, pd.name, false, rm.getString("DESCRIPTION", ""));
				a.setNew(false);
				associations.add(a);
			}
		}
	}

	public List<PartitionDefinition> getPartitionDefs() {
		return partitionDefs;
	}

	public void addPartitionDef(PartitionDefinition def) {
		partitionDefs.add(def);
	}

	/** The modules, in table order. */
	public ArrayList<ModuleAssociation> getAssociations() {
		return associations;
	}

	public void addAssociation(ModuleAssociation association) {
		associations.add(association);
	}

	/**
	 * Removes the module at an index. A module that exists in the engine is remembered for removal
	 * (with its files when deleteFiles); a new one is simply dropped.
	 */
	public void removeAssociation(int index, boolean deleteFiles) {
		ModuleAssociation a = associations.remove(index);
		if (!a.isNew()) {
			removed.add(a);
			if (deleteFiles) {
				removedWithFiles.add(a);
			}
		}
	}

	/** Modules of the engine the user removed. */
	public List<ModuleAssociation> getRemovedAssociations() {
		return removed;
	}

	public boolean isDeleteFiles(ModuleAssociation removedAssociation) {
		return removedWithFiles.contains(removedAssociation);
	}

	/** The modules of a partition definition. */
	public List<ModuleAssociation> getModulesOf(String partitionDefName) {
		List<ModuleAssociation> out = new ArrayList<>();
		for (ModuleAssociation a : associations) {
			if (a.getPartitionDefName().equals(partitionDefName)) {
				out.add(a);
			}
		}
		return out;
	}
}
