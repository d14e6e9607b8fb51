package ui.report.common;

import java.awt.GridBagConstraints;

import javax.swing.JComponent;

import ui.report.spec.model.ComponentSpec;
import ui.pdm.project.StatusHelper;
import ui.report.parts.SectionPanel;

/**
 * What section panels share with the rest of the power report: placing a component by its spec's
 * layout, and the section's subscription to the report's scroll events (1006 / 1007, sent by the
 * tables' mouse wheels).
 */
public final class SectionPanelSupport {

	private SectionPanelSupport() {
	}

	/** Fills the constraints from the spec's layout (grid position, spans, weights, insets, fill, anchor). */
	public static void applyLayout(GridBagConstraints constraints, String sectionName, JComponent component,
			ComponentSpec spec, boolean addToColumn, boolean setGrowable) {
		StatusHelper.applyLayout(constraints, sectionName, component, spec, addToColumn, setGrowable);
		if (setGrowable) {
			// a component alone in its tab takes the tab's whole area
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = Math.max(constraints.weightx, 1.0);
			constraints.weighty = Math.max(constraints.weighty, 1.0);
		}
	}

	/** The section panel now gets the report's events (scrolling). */
	public static void registerTracker(SectionPanel panel) {
		StatusHelper.postEvent(panel);
	}

	/** The section panel no longer gets the report's events. */
	public static void deregisterTracker(SectionPanel panel) {
		StatusHelper.cancelEvent(panel);
	}
}
