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
	private final ArrayList<Configuration> configurations = new ArrayList<>();
	private final List<Object> runs = new ArrayList<>();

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
		// Configurations (kind "pr_configuration"): one child per partition instance, named by the
		// instance, whose MODULE is the module it gets ("" or none: a grey box).
		for (EngineObject c : p.children("pr_configuration")) {
			Configuration cfg = new Configuration(c.name);
			for (EngineObject asg : c.children) {
				String def = getPartitionDefOf(asg.name);
				cfg.addAssignment(asg.name, findModule(def, asg.getString("MODULE", "")));
			}
			configurations.add(cfg);
		}
	}

	/** The partition definition an instance belongs to, or "" when none lists it. */
	private String getPartitionDefOf(String instance) {
		for (PartitionDefinition def : partitionDefs) {
			if (def.getInstances().contains(instance)) {
				return def.getName();
			}
		}
		return "";
	}

	/** The module of a definition by name; an empty name or an unknown module gives a grey box. */
	private ModuleAssociation findModule(String partitionDefName, String module) {
		for (ModuleAssociation a : getModulesOf(partitionDefName)) {
			if (a.getName().equals(module)) {
				return a;
			}
		}
		ModuleAssociation grey = new ModuleAssociation(module.isEmpty() ? ui.data.partition.ConfigurationDef.GREYBOX : module,
				partitionDefName, false, "");
		grey.setNew(false);
		return grey;
	}

	/**
	 * The configuration whose module assignments are the given ones (instance to module name), or
	 * null when none matches or modules is empty.
	 */
	public Configuration findConfiguration(java.util.Map<String, String> modules) {
		if (modules == null || modules.isEmpty()) {
			return null;
		}
		for (Configuration cfg : configurations) {
			java.util.Map<String, String> assigned = new java.util.LinkedHashMap<>();
			for (ui.utils.collections.pairs.Pair2<String, ModuleAssociation> p : cfg.getModuleAssignments()) {
				assigned.put(p.getFirst(), p.getSecond() == null ? "" : p.getSecond().getName());
			}
			if (assigned.equals(modules)) {
				return cfg;
			}
		}
		return null;
	}

	/** The configurations of the project, in the order the engine lists them. */
	public ArrayList<Configuration> getConfigurations() {
		return configurations;
	}

	/** The configuration new runs get: the first one, or null when there is none. */
	public Configuration getDefaultConfiguration() {
		return configurations.isEmpty() ? null : configurations.get(0);
	}

	/** A configuration's instance-to-module pairs, in instance order (empty for null). */
	public List<ui.utils.collections.pairs.Pair2<String, ModuleAssociation>> getAssignmentsFor(Configuration configuration) {
		return configuration == null ? new ArrayList<>() : configuration.getModuleAssignments();
	}

	/** All partition instances, definition by definition. */
	public List<String> getInstanceNames() {
		List<String> out = new ArrayList<>();
		for (PartitionDefinition def : partitionDefs) {
			out.addAll(def.getInstances());
		}
		return out;
	}

	/** The partition instances of a definition (empty for an unknown one). */
	public List<String> getInstancesOf(String partitionDefName) {
		for (PartitionDefinition def : partitionDefs) {
			if (def.getName().equals(partitionDefName)) {
				return new ArrayList<>(def.getInstances());
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Every "instance:module" pair a run can implement: each partition instance with each module of
	 * its definition. With includeNone the list starts with "" (no RM instance).
	 */
	public List<String> getRmInstanceNames(boolean includeNone) {
		List<String> out = new ArrayList<>();
		if (includeNone) {
			out.add("");
		}
		for (PartitionDefinition def : partitionDefs) {
			for (String inst : def.getInstances()) {
				for (ModuleAssociation a : getModulesOf(def.getName())) {
					out.add(inst + ":" + a.getName());
				}
			}
		}
		return out;
	}

	/** The configuration runs the page lists, in the order they were registered. */
	@SuppressWarnings("unchecked")
	public <R> List<R> getRuns() {
		return (List<R>) runs;
	}

	public void registerRun(Object run) {
		if (!runs.contains(run)) {
			runs.add(run);
		}
	}

	public void unregisterRun(Object run) {
		runs.remove(run);
	}

	public void clearRuns() {
		runs.clear();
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
