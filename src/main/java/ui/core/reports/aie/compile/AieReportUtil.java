package ui.core.reports.aie.compile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import ui.core.report.items.aie.AieReport;
import ui.dispatch.pb.ProfileAnalyzerSystemDiagram;
import ui.sysdiagram.model.Clock;

/**
 * What the run summary page reads from the AI Engine compile report of a run: its clocks (the first
 * "clocks" array of the report's JSON, each {"name", "frequency", "requested", "achieved"} in MHz).
 */
public class AieReportUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final List<Clock> clocks = new ArrayList<>();

	private AieReportUtil(JsonNode root) {
		JsonNode array = find(root, "clocks");
		if (array != null) {
			for (JsonNode c : array) {
				ProfileAnalyzerSystemDiagram.Clock.Builder b = ProfileAnalyzerSystemDiagram.Clock.newBuilder()
						.setName(c.path("name").asText(c.path("id").asText("")))
						.setId(c.path("id").asText(c.path("name").asText("")))
						.setFrequency((float) c.path("frequency").asDouble(0))
						.setRequestedFrequency((float) c.path("requested").asDouble(0))
						.setAchievedFrequency((float) c.path("achieved").asDouble(0));
				clocks.add(new Clock(b.build()));
			}
		}
	}

	/** The compile report's data, or null when its file cannot be read as JSON. */
	public static AieReportUtil from(AieReport report) {
		File file = report != null ? report.getFile() : null;
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			JsonNode root = MAPPER.readTree(file);
			return root == null ? null : new AieReportUtil(root);
		} catch (IOException e) {
			return null;
		}
	}

	/** The clocks of the compile (goals of the AI Engine and PL clocks). */
	public Collection<Clock> getClocks() {
		return clocks;
	}

	private static JsonNode find(JsonNode node, String name) {
		if (node == null) {
			return null;
		}
		if (node.isObject()) {
			JsonNode direct = node.get(name);
			if (direct != null && direct.isArray()) {
				return direct;
			}
		}
		for (JsonNode child : node) {
			JsonNode found = find(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
