package ui.views.timing.summary;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.timing.TimingSummary;
import ui.data.timing.PathGroupSummary;
import ui.data.timing.model.analysis.AnalysisType;
import ui.dialog.FormPanel;
import ui.dlg.form.ScrollableFormPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.section.SectionPanel;
import ui.utils.swing.chart.slack.SlackChart;
import ui.views.DesignView;
import ui.views.timing.SlackSummaryRenderer;

/**
 * This panel displays the Setup, Hold and Pulse Width slack sections
 * of the Timing Summary page.
 */
public class SlackSectionPanel extends SectionPanel {
	/* The timing summary data */
	private TimingSummary timingSummary;

	/* The slack chart */
	protected SlackChart chart;

	/**
	 * Passed to SlackSummaryRenderer for every worst-slack cell built in createSection. It is
	 * cleared in cleanup.
	 */
	private SlackSummaryRenderer.SlackResultView resultView;
	
	/**
	 * Creates the panel with specified title
	 */
	public SlackSectionPanel(DesignView view, String title, TimingSummary timingSummary, SlackSummaryRenderer.SlackResultView resultView) {
		super(view, title, true);
		this.timingSummary = timingSummary;
		this.resultView = resultView;
		// Called only after both fields are set, because createContent reads timingSummary and
		// resultView. If timingSummary is null, createContent returns null instead of building
		// sections.
		initialize();
	}

	/**
	 * Creates the content of the panel excluding the header.
	 */
	@Override
	protected Component createContent() {
		
		ScrollableFormPanel scroll = new ScrollableFormPanel();
		// The content panel below is non-opaque, so this white viewport is what actually shows.
		// Changing the background means changing both places together.
		scroll.getScrollPane().getViewport().setBackground(Color.WHITE);
		FormPanel content = scroll.getContentPanel();

		content.setOpaque(false);
		content.setBackground(Color.WHITE);
		
		// A missing summary or path group gives no content at all rather than empty sections. Past
		// this check, timingSummary is known to be non-null for the summary label below.
		PathGroupSummary pathGroup = timingSummary == null ? null : timingSummary.getPathGroup();
		if (pathGroup == null)
			return null;

		// Setup Slack
		content.addToGrid(0, 0, 1, 17, 3, 1.0,
				createSection(pathGroup, AnalysisType.SETUP));

		// Hold Slack
		content.addToGrid(1, 0, 1, 18, 3, 1.0,
				createSection(pathGroup, AnalysisType.HOLD));

		// Pulse Slack
		content.addToGrid(2, 0, 1, 18, 3, 1.0,
				createSection(pathGroup, AnalysisType.CSL));

		// Summary
		RecordableLabel summary = new RecordableLabel(timingSummary.getSummaryLabel());
		summary.setFont(summary.getFont().deriveFont(Font.BOLD));
		content.addToGrid(0, 1, 4, 23, 0, 0.0, summary);

		return scroll;
	}
	
	/**
	 * Creates the section content for the slack summary (Setup, Hold, or Pulse Width), using the specified data.
	 * @param pathGroup the path group summary data
	 * @param analysisType the slack analysis type
	 * @return the slack section panel
	 */
	private JPanel createSection(PathGroupSummary pathGroup, AnalysisType analysisType) {
		FormPanel panel = new FormPanel(null, new Insets(3, 3, 3, 3));
		panel.setOpaque(false);
		final String endpointsDesc = "";
		int row = 0;

		switch (analysisType) {
			case SETUP:
				panel.setBorder(new TitledBorder("Setup"));
				// Worst Negative Slack
				panel.addLabel(0, row, "Worst Negative Slack (WNS): ");
				// The renderer decides the text and state of the worst-slack cell. The negative
				// flag comes from the raw WNS, not from the formatted string.
				panel.addComponent(1, row++, SlackSummaryRenderer.render(pathGroup.hasWns(), pathGroup.hasSetupPaths(), pathGroup.isSetupUnconstrained(),
						pathGroup.getWns() < 0.0, analysisType, pathGroup.formatWns(timingSummary.getUnits()), PAResourceAtoD.DesignTimingSumSectionPanel_WORST_NEGATIVE_SLACK, resultView, endpointsDesc), false);

				// Total Negative Slack
				panel.addLabel(0, row, "Total Negative Slack (TNS): ");
				// TNS turns red only when a WNS exists and TNS is below zero. A TNS of exactly 0.0
				// keeps the default colour.
				setWarningColor(panel.addValueLabel(1, row++, pathGroup.formatTns(timingSummary.getUnits()), false), pathGroup.hasWns() && pathGroup.getTns() < 0.0);

				// Failing Endpoints
				addFailingEndpoints(panel, row++, pathGroup.hasWns(), pathGroup.hasSetupPaths(), pathGroup.isSetupUnconstrained(), pathGroup.getSetupFailingEndpoints());

				// Total Endpoints
				int endpoints = pathGroup.getSetupEndpoints();
				// With no WNS and an unconstrained setup, the total shows the unconstrained
				// endpoint count instead. For example, no WNS with 12 unconstrained endpoints
				// displays 12.
				if (!pathGroup.hasWns() && pathGroup.isSetupUnconstrained())
					endpoints = pathGroup.getSetupUnconstrainedEndpoints();
				addTotalEndpoints(panel, row, pathGroup.hasWns(), pathGroup.hasSetupPaths(), pathGroup.isSetupUnconstrained(), endpoints);

				break;

			// This case reuses the endpoints variable declared in the SETUP case. The whole switch
			// block is one scope, so this compiles only because the variable is assigned before it
			// is read.
			case HOLD:
				panel.setBorder(new TitledBorder("Hold"));
				// Worst Hold Slack
				panel.addLabel(0, row, "Worst Hold Slack (WHS): ");
				panel.addComponent(1, row++, SlackSummaryRenderer.render(pathGroup.hasWhs(), pathGroup.hasHoldPaths(), pathGroup.isHoldUnconstrained(),
						pathGroup.getWhs() < 0.0, analysisType, pathGroup.formatWhs(timingSummary.getUnits()), PAResourceAtoD.DesignTimingSumSectionPanel_WORST_HOLD_SLACK, resultView, endpointsDesc), false);

				// Total Hold Slack
				panel.addLabel(0, row, "Total Hold Slack (THS): ");
				setWarningColor(panel.addValueLabel(1, row++, pathGroup.formatThs(timingSummary.getUnits()), false), pathGroup.hasWhs() && pathGroup.getThs() < 0.0);

				// Failing Endpoints
				addFailingEndpoints(panel, row++, pathGroup.hasWhs(), pathGroup.hasHoldPaths(), pathGroup.isHoldUnconstrained(), pathGroup.getHoldFailingEndpoints());

				// Total Endpoints
				endpoints = pathGroup.getHoldEndpoints();
				if (!pathGroup.hasWhs() && pathGroup.isHoldUnconstrained())
					endpoints = pathGroup.getHoldUnconstrainedEndpoints();
				addTotalEndpoints(panel, row, pathGroup.hasWhs(), pathGroup.hasHoldPaths(), pathGroup.isHoldUnconstrained(), endpoints);
				
				break;

			// Unlike setup and hold, the total here always comes from getPulseWidthEndpoints(),
			// with no unconstrained substitution.
			case CSL:
				panel.setBorder(new TitledBorder("Pulse Width"));
				// Worst Pulse Width Slack
				panel.addLabel(0, row, "Worst Pulse Width Slack (WPWS): ");
				panel.addComponent(1, row++, SlackSummaryRenderer.render(pathGroup.hasCslWns(), pathGroup.hasPulseWidthPaths(), pathGroup.isPulseWidthUnconstrained(),
						pathGroup.getPulseWidthWns() < 0.0, analysisType, pathGroup.formatCslWns(timingSummary.getUnits()), PAResourceAtoD.DesignTimingSumSectionPanel_WORST_PULSE_WIDTH_SLACK, resultView, endpointsDesc), false);

				// Total Pulse Width Negative Slack
				panel.addLabel(0, row, "Total Pulse Width Negative Slack (TPWS): ");
				setWarningColor(panel.addValueLabel(1, row++, pathGroup.formatCslTpws(timingSummary.getUnits()), false), pathGroup.hasCslWns() && pathGroup.getPulseWidthTns() < 0.0);

				// Failing Endpoints
				addFailingEndpoints(panel, row++, pathGroup.hasCslWns(), pathGroup.hasPulseWidthPaths(), pathGroup.isPulseWidthUnconstrained(), pathGroup.getPulseWidthFailingEndpoints());

				// Total Endpoints
				addTotalEndpoints(panel, row, pathGroup.hasCslWns(), pathGroup.hasPulseWidthPaths(), pathGroup.isPulseWidthUnconstrained(), pathGroup.getPulseWidthEndpoints());
				break;

			// Any other analysis type yields an untitled, empty panel.
			default:
				break;
		}

		return panel;
	}

	/**
	 * Sets the color to Red if warning condition is true.
	 */ 
	private static void setWarningColor(JLabel label, boolean warning) {
		if (warning)
			label.setForeground(Color.red);
	}

	/**
	 * Adds a label for "Failing Endpoints" to the specified panel at the specified row.
	 */
	private static void addFailingEndpoints(FormPanel panel, int row, boolean hasWns, boolean hasPaths, boolean unconstrained, int failingEndpoints) {
		// Failing Endpoints
		panel.addLabel(0, row, "Number of Failing Endpoints: ");
		String value = String.valueOf(failingEndpoints);
		// A missing worst value with existing paths shows NO_VALUE instead of the count. For
		// example, hasWns=false, hasPaths=true, 3 failing gives NO_VALUE in the default colour,
		// while hasWns=true with 3 failing shows a red 3.
		if (!hasWns && hasPaths)
			value = TimingSummary.NO_VALUE;
		setWarningColor(panel.addValueLabel(1, row, value, false), hasWns && failingEndpoints > 0);
	}

	/**
	 * Adds a label for "Total Endpoints" to the specified panel at the specified row.
	 */
	private static void addTotalEndpoints(FormPanel panel, int row, boolean hasWns, boolean hasPaths, boolean unconstrained, int totalEndpoints) {
		// Total Endpoints
		panel.addLabel(0, row, "Total Number of Endpoints: ");
		String value = String.valueOf(totalEndpoints);
		// The count is blanked under the same rule as failing endpoints, and this cell is never
		// coloured.
		if (!hasWns && hasPaths)
			value = TimingSummary.NO_VALUE;
		panel.addValueLabel(1, row, value, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void cleanup() {
		// References are dropped before super.cleanup so that the data can be released with the
		// panel.
		resultView = null;
		timingSummary = null;
		chart = null;
		super.cleanup();
	}

}
