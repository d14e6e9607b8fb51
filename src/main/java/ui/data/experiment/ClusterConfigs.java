package ui.data.experiment;

import java.util.ArrayList;
import java.util.List;

import engine.EngineObject;
import ui.frmwork.AppSettings;

/**
 * The engine's cluster configurations and the launch choices that go with them. The launch mode
 * (local, remote hosts, cluster) and the number of jobs are the preferences the launch options
 * panel stores; the "generate scripts only" and "do not launch" choices live in the static fields
 * below for the session.
 */
public class ClusterConfigs {
	/** Settings key of the configuration that cluster launches use. */
	public static final String SELECTED_CLUSTER_KEY = "LAUNCH_CLUSTER_CONFIGURATION";

	public static boolean generateScriptsSingleRun = false;
	public static boolean generateScriptsMultipleRuns = false;
	public static boolean doNotLaunchSingleRun = false;
	public static boolean doNotLaunchMultipleRuns = false;

	private ClusterConfigs() {
	}

	/** All configurations, predefined ones first. */
	public static List<ClusterConfig> getAll() {
		List<ClusterConfig> out = new ArrayList<>();
		for (EngineObject o : ClusterConfigStore.all()) {
			out.add(new ClusterConfig(o));
		}
		return out;
	}

	/** The configuration of that exact name, or null. */
	public static ClusterConfig findByName(String name) {
		if (name == null) {
			return null;
		}
		for (ClusterConfig c : getAll()) {
			if (c.getName().equals(name.trim())) {
				return c;
			}
		}
		return null;
	}

	/** True when no configuration has this name (compared without case, as the engine does). */
	public static boolean isNameAvailable(String name) {
		for (ClusterConfig c : getAll()) {
			if (c.getName().equalsIgnoreCase(name.trim())) {
				return false;
			}
		}
		return true;
	}

	/** The implementation run of a run set (the run exports are made from), or null. */
	public static Run getImplementationRun(RunSet runSet) {
		return runSet == null ? null : runSet.getImplementationRun();
	}

	/** The command that runs a job on a remote host when the user set none. */
	public static String getDefaultRemoteJobCmd() {
		return "ssh -q -o BatchMode=yes";
	}

	private static AppSettings settings() {
		return AppSettings.getInstance();
	}

	public static int getJobCount(boolean multipleRuns) {
		int jobs = settings().getInt(multipleRuns ? "LAUNCH_NUM_JOBS_MULTIPLE_RUNS" : "LAUNCH_NUM_JOBS",
				Runtime.getRuntime().availableProcessors());
		return Math.max(1, Math.min(jobs, Runtime.getRuntime().availableProcessors()));
	}

	public static boolean isClusterMode(boolean multipleRuns) {
		return settings().getBoolean(multipleRuns ? "LAUNCH_LSF_MULTIPLE_RUNS" : "LAUNCH_LSF", false)
				&& getSelected() != null;
	}

	public static boolean isFarmMode(boolean multipleRuns) {
		return settings().getBoolean(multipleRuns ? "LAUNCH_REMOTELY_MULTIPLE_RUNS" : "LAUNCH_REMOTELY", false);
	}

	/** Runs are opened in the GUI only when they are really launched. */
	public static boolean shouldOpenRuns(boolean multipleRuns) {
		boolean scripts = multipleRuns ? generateScriptsMultipleRuns : generateScriptsSingleRun;
		boolean noLaunch = multipleRuns ? doNotLaunchMultipleRuns : doNotLaunchSingleRun;
		return !scripts && !noLaunch;
	}

	/** The configuration cluster launches use: the stored choice, else the first one. */
	public static ClusterConfig getSelected() {
		ClusterConfig c = findByName(settings().getString(SELECTED_CLUSTER_KEY, ""));
		if (c == null) {
			List<ClusterConfig> all = getAll();
			c = all.isEmpty() ? null : all.get(0);
		}
		return c;
	}

	public static void setSelected(ClusterConfig config) {
		if (config == null) {
			settings().remove(SELECTED_CLUSTER_KEY);
		} else {
			settings().setString(SELECTED_CLUSTER_KEY, config.getName());
		}
	}

	/** The names of all configurations. */
	public static ArrayList<String> getClusterList() {
		ArrayList<String> out = new ArrayList<>();
		for (ClusterConfig c : getAll()) {
			out.add(c.getName());
		}
		return out;
	}

	public static String getClusterName() {
		ClusterConfig c = getSelected();
		return c == null ? null : c.getName();
	}

	/** Extra files the user asked to send with each cluster job (settings list CLUSTER_FILES), or null. */
	public static ArrayList<String> getClusterFiles() {
		List<String> files = settings().getListSetting("CLUSTER_FILES", null);
		return files == null || files.isEmpty() ? null : new ArrayList<>(files);
	}

	public static String getClusterCommand() {
		ClusterConfig c = getSelected();
		return c == null ? null : c.getSubmitCommand();
	}

	public static String getClusterQueue() {
		String q = settings().getString("CLUSTER_QUEUE", "").trim();
		return q.isEmpty() ? null : q;
	}

	public static boolean isClusterSubmit() {
		return settings().getBoolean("CLUSTER_SUBMIT", true);
	}

	public static String getFarmName() {
		String f = settings().getString("REMOTE_FARM_NAME", "").trim();
		return f.isEmpty() ? null : f;
	}

	public static String getInternalFarmName() {
		String f = settings().getString("INTERNAL_FARM_NAME", "").trim();
		return f.isEmpty() ? getFarmName() : f;
	}
}
