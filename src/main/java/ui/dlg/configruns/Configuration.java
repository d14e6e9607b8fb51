package ui.dlg.configruns;

import java.util.ArrayList;
import java.util.List;

import ui.utils.collections.pairs.Pair2;

/**
 * A partial-reconfiguration configuration as the DFX pages edit it: a name and, for each partition
 * instance in order, the reconfigurable module it gets (a grey box is a module named
 * {@code <greybox>}). A renamed configuration is modified; one whose assignments were edited has
 * pending changes, until the wizard applies them.
 */
public class Configuration {

	private final String originalName;
	private String name;
	private final ArrayList<Pair2<String, ModuleAssociation>> assignments = new ArrayList<>();
	private boolean pending;

	public Configuration(String name) {
		this.originalName = name;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Instance name to module, one pair per partition instance, in instance order. */
	public List<Pair2<String, ModuleAssociation>> getModuleAssignments() {
		return assignments;
	}

	/** Gives an instance its module (replacing the one it had); a change is pending afterwards. */
	public void setModule(String instance, ModuleAssociation module) {
		for (Pair2<String, ModuleAssociation> p : assignments) {
			if (p.getFirst().equals(instance)) {
				if (p.getSecond() != module) {
					p.setValue(module);
					pending = true;
				}
				return;
			}
		}
		assignments.add(new Pair2<>(instance, module));
		pending = true;
	}

	/** Adds an assignment as read from the project (not a change). */
	void addAssignment(String instance, ModuleAssociation module) {
		assignments.add(new Pair2<>(instance, module));
	}

	/** The configuration was renamed. */
	public boolean isModified() {
		return name == null ? originalName != null : !name.equals(originalName);
	}

	/** Module assignments were edited since the configuration was read. */
	public boolean hasPendingChanges() {
		return pending;
	}

	@Override
	public String toString() {
		return name;
	}
}
