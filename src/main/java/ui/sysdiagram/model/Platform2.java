package ui.sysdiagram.model;

import java.util.ArrayList;
import java.util.List;

import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;

/**
 * The platform (XSA) of a system diagram: its board, its SLRs and the text lines of its available
 * resources.
 */
public class Platform2 {
	private final ProfileAnalyzerSystemDiagram.xsa xsa;
	private final ArrayList<SlrResources> slrResources;
	private final List<String> resourceLines;

	public Platform2(ProfileAnalyzerSystemDiagram.xsa xsa, ArrayList<SlrResources> slrResources, List<String> resourceLines) {
		this.xsa = xsa;
		this.slrResources = slrResources;
		this.resourceLines = resourceLines;
	}

	public String getName() {
		return xsa.getName();
	}

	public String getBoard() {
		return xsa.getBoard();
	}

	public ArrayList<SlrResources> getSlrResources() {
		return slrResources;
	}

	/** "LUT: n", "REG: n", "BRAM: n", "DSP: n" of the whole platform. */
	public List<String> getResourceLines() {
		return resourceLines;
	}
}
