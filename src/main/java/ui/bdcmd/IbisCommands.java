package ui.bdcmd;

import ui.AppController;
import ui.project.DesignNode;

/**
 * Writes the IBIS model of the open design through the engine's write_ibis command. Options that
 * are off or empty are left out of the command.
 */
public class IbisCommands {
	private IbisCommands() {
	}

	/** The write_ibis command for these options. */
	public static String buildWriteIbisCommand(String fileName, boolean includeAllModels, boolean disablePerPin,
			int maxSignalNameLength, String ibisFile, String packageFile, String comment) {
		StringBuilder b = new StringBuilder("write_ibis -force");
		if (includeAllModels) {
			b.append(" -allmodels");
		}
		if (disablePerPin) {
			b.append(" -no_pinmodel");
		}
		b.append(" -truncate ").append(maxSignalNameLength);
		if (ibisFile != null && !ibisFile.isEmpty()) {
			b.append(" -ibs {").append(ibisFile).append('}');
		}
		if (packageFile != null && !packageFile.isEmpty()) {
			b.append(" -pkg {").append(packageFile).append('}');
		}
		if (comment != null && !comment.isEmpty()) {
			b.append(" -component_comment {").append(comment.replace("{", "(").replace("}", ")")).append('}');
		}
		b.append(" {").append(fileName).append('}');
		return b.toString();
	}

	/** Runs write_ibis on the design; returns 0 on success, 1 on error. */
	public static int writeIbis(DesignNode design, String fileName, boolean includeAllModels, boolean disablePerPin,
			int maxSignalNameLength, String ibisFile, String packageFile, String comment) {
		if (design == null) {
			throw new IllegalStateException("No open design to write an IBIS model of");
		}
		IbisWriter.ensureRegistered();
		return AppController.getInstance().runCommand(buildWriteIbisCommand(fileName, includeAllModels, disablePerPin,
				maxSignalNameLength, ibisFile, packageFile, comment));
	}
}
