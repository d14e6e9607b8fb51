package ui.core.build;

import com.xilinx.frank.frameworks.BuildStep;
import com.xilinx.frank.frameworks.BuildTarget;

/**
 * The commands of builds, as recorded in their build summaries.
 */
public class BuildCommands {

	/**
	 * The command line that ran a build: the target's recorded command, else the arguments of its
	 * first step; "" when neither is known.
	 */
	public static String getCommandLine(BuildTarget target) {
		if (target == null) {
			return "";
		}
		if (!target.getCommand().isEmpty()) {
			return target.getCommand();
		}
		for (BuildStep step : target.getBuildSteps()) {
			if (!step.getArgs().isEmpty()) {
				return String.join(" ", step.getArgs());
			}
		}
		return "";
	}
}
