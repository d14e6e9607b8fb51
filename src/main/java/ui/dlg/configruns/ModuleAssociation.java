package ui.dlg.configruns;

import java.io.File;
import java.util.ArrayList;

/**
 * A reconfigurable module and the partition definition it belongs to, with the choices made when it
 * was added: its source files, whether they are copied into the project, whether DRC checks run, and
 * whether the module is added to the project. A module made in this session is "new" until the
 * wizard has created it in the engine.
 */
public class ModuleAssociation {
	private String name;
	private final String partitionDefName;
	private final boolean topLevel;
	private String description;
	private ArrayList<File> sourceFiles = new ArrayList<>();
	private boolean copySources;
	private boolean runDrcChecks;
	private boolean addToProject;
	private boolean isNew = true;

	public ModuleAssociation(String name, String partitionDefName, boolean topLevel, String description) {
		this.name = name;
		this.partitionDefName = partitionDefName;
		this.topLevel = topLevel;
		this.description = description == null ? "" : description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPartitionDefName() {
		return partitionDefName;
	}

	public boolean isTopLevel() {
		return topLevel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description == null ? "" : description;
	}

	public ArrayList<File> getSourceFiles() {
		return sourceFiles;
	}

	public void setSourceFiles(ArrayList<File> files) {
		this.sourceFiles = files == null ? new ArrayList<File>() : new ArrayList<>(files);
	}

	public boolean isCopySources() {
		return copySources;
	}

	public void setCopySources(boolean copy) {
		this.copySources = copy;
	}

	public boolean isRunDrcChecks() {
		return runDrcChecks;
	}

	public void setRunDrcChecks(boolean run) {
		this.runDrcChecks = run;
	}

	public boolean isAddToProject() {
		return addToProject;
	}

	public void setAddToProject(boolean add) {
		this.addToProject = add;
	}

	/** Made in this session and not yet created in the engine. */
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public String toString() {
		return name;
	}
}
