package ui.bdcmd;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import engine.Engine;
import ui.data.Board;
import ui.data.design.FileSet;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.project.projecti;

/**
 * The guard that every engine command passes first: the engine works on one current project, so
 * a command for a project makes that project the engine's current one (current_project) before it
 * runs. A project that is not open any more stops the command. The guard of a project can be
 * switched off while a task of its own runs (setGuard/setEnabled); then check() leaves the current
 * project as it is. Also the project-wide settings the commands set (source management, compile
 * order, target language) and creating / saving / closing a project.
 */
public class ProjectGuard
{
	/** Handles of the projects whose guard is switched off. */
	private static final Set<Long> s_disabled = new HashSet<>();

	private ProjectGuard()
	{
	}

	/** Makes the project the engine's current one; fails for no project or a closed one. */
	public static void check(Project project)
	{
		if (project == null)
			throw new IllegalStateException("No project is open");
		if (!project.isOpen())
			throw new IllegalStateException("Project '" + project.getName() + "' is not open");
		synchronized (s_disabled) {
			if (s_disabled.contains(project.getHandle()))
				return;
		}
		long mgr = projecti.ProjectMgr_get();
		if (projecti.ProjectMgr_getCurrProject(mgr) != project.getHandle())
			projecti.ProjectMgr_setCurrProject(mgr, project.getHandle());
	}

	/** Same as check: the commands of the project run on it. */
	public static void ensureProject(Project project)
	{
		check(project);
	}

	/** The project is made current before a long-running command (placement, export) even when its guard is off. */
	public static void prepare(Project project)
	{
		protect(project);
	}

	/** Makes the project current whatever its guard says, so a Tcl command that follows works on it. */
	public static void protect(Project project)
	{
		if (project == null || !project.isOpen())
			return;
		long mgr = projecti.ProjectMgr_get();
		if (projecti.ProjectMgr_getCurrProject(mgr) != project.getHandle())
			projecti.ProjectMgr_setCurrProject(mgr, project.getHandle());
	}

	/** After sources changed: the project is current and its compile order is brought up to date when asked. */
	public static void ensureReady(Project project, boolean updateOrder)
	{
		check(project);
		if (updateOrder && Engine.commandNames().contains("update_compile_order"))
			Engine.eval("update_compile_order -quiet");
	}

	/** The engine's current project, or null. */
	public static Project currentProject()
	{
		long handle = projecti.ProjectMgr_getCurrProject(projecti.ProjectMgr_get());
		return handle == 0 ? null : new Project(handle);
	}

	public static Project getCurrentProject()
	{
		return currentProject();
	}

	/** Switches the guard of a project on or off. */
	public static void setGuard(Project project, boolean enabled)
	{
		if (project == null)
			return;
		synchronized (s_disabled) {
			if (enabled)
				s_disabled.remove(project.getHandle());
			else
				s_disabled.add(project.getHandle());
		}
	}

	public static void setEnabled(Project project, boolean enabled)
	{
		setGuard(project, enabled);
	}

	/** Whether the guard of a project is on (the default). */
	public static boolean isEnabled(Project project)
	{
		synchronized (s_disabled) {
			return project != null && !s_disabled.contains(project.getHandle());
		}
	}

	/** An IP location is offered only while it is an existing folder. */
	public static boolean isValidLocation(String location)
	{
		return location != null && !location.trim().isEmpty() && new File(location.trim()).isDirectory();
	}

	/**
	 * Creates a project in a folder, for a part or a board (the board's part when no part is
	 * given). Fails with the engine's message.
	 */
	public static Project createProject(String name, String directory, String part, Board board, boolean force) throws CommandFailedException
	{
		StringBuilder cmd = new StringBuilder("create_project ").append(Engine.quote(name));
		if (directory != null && !directory.isEmpty())
			cmd.append(' ').append(Engine.quote(directory));
		if ((part == null || part.isEmpty()) && board != null)
			part = board.getPart();
		if (part != null && !part.isEmpty())
			cmd.append(" -part ").append(Engine.quote(part));
		if (force)
			cmd.append(" -force");
		if (Engine.eval(cmd.toString()) != 0)
			throw new CommandFailedException(Engine.result());
		Project project = currentProject();
		if (project != null && board != null)
			project.setProperty("BOARD_PART", board.getName());
		return project;
	}

	/** Saves the project's settings (its project file). */
	public static void ensureSaved(Project project)
	{
		check(project);
		if (Engine.commandNames().contains("save_project"))
			Engine.eval("save_project -quiet");
	}

	/** Closes the project; with delete its folder is removed afterwards. */
	public static void closeProject(Project project, boolean delete)
	{
		if (project == null || !project.isOpen())
			return;
		String dir = project.getDirectory();
		protect(project);
		Engine.eval("close_project");
		setGuard(project, true);
		if (delete && dir != null && !dir.isEmpty())
			deleteTree(new File(dir));
	}

	private static void deleteTree(File file)
	{
		File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		if (children != null)
			for (File child : children)
				deleteTree(child);
		file.delete();
	}

	/** The kind of sources the project's source set expands folders into (RTL or netlist). */
	public static void setFileKind(Project project, FileSet.Kind kind)
	{
		check(project);
		project.setProperty("DESIGN_MODE", kind == FileSet.Kind.GATE ? "GateLvl" : "RTL");
	}

	public static void setTargetLanguage(Project project, String language)
	{
		check(project);
		project.setProperty("TARGET_LANGUAGE", language);
	}

	public static void setSourceMgmtMode(Project project, Project.SourceMgmtMode mode)
	{
		check(project);
		project.setProperty("SOURCE_MGMT_MODE", mode.name());
	}

	public static void setCompileOrderMode(Project project, Project.CompileOrderMode mode)
	{
		check(project);
		project.setProperty("COMPILE_ORDER_MODE", mode.name());
	}

	/** The source management mode of an update mode: automatic ones manage all sources, MANUAL none. */
	public static void setAutoUpdateMode(Project project, Project.AutoUpdateMode mode)
	{
		check(project);
		project.setProperty("AUTO_UPDATE_MODE", mode.name());
		switch (mode) {
		case AUTOMATIC:
			project.setProperty("SOURCE_MGMT_MODE", Project.SourceMgmtMode.ALL.name());
			break;
		case AUTO_UPDATE_MANUAL_ORDER:
			project.setProperty("SOURCE_MGMT_MODE", Project.SourceMgmtMode.DISPLAY_ONLY.name());
			break;
		case MANUAL:
			project.setProperty("SOURCE_MGMT_MODE", Project.SourceMgmtMode.NONE.name());
			break;
		default:
			break;
		}
	}
}
