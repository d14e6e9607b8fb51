/*
 * Builds a scrollable section summarising one timing path group: an HTML table naming the group
 * and its clock or clock pair, and below it a Statistics grid of slack totals and endpoint counts.
 * The constructor stores the summary, path group and renderer view, then calls initialize().
 * createContent lays out the description label, asks createStatisticsPanel for the grid and pads
 * the layout with glue. The summary's clock relation decides the grid's shape. Delay-only
 * relations get Max Delay and Min Delay endpoint counts, other relations get Setup and Hold rows,
 * and intra-clock groups also get a Pulse Width row. Slack cells come from SlackSummaryRenderer,
 * which also receives the subtitle cut from the section title.
 */
package ui.views.timing.summary;

import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.PartialEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.timing.TimingGroup;
import ui.data.timing.PathGroupSummary;
import ui.data.timing.TimingSummary;
import ui.data.timing.model.analysis.AnalysisType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtil;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.section.SectionPanel;
import ui.utils.swing.panel.DescriptionLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.text.TextField;
import ui.views.DesignView;
import ui.views.timing.SlackSummaryRenderer;

/**
 * This panel displays the summary information for timing group.
 */
public class GroupSummaryPanel extends SectionPanel {

	/** The Timing Summary */
	private TimingSummary timingSummary;

	/** The summary panel */
	private BorderPanel summaryPanel;

	/** The timing group */
	private TimingGroup timingGroup;

	/** The path group data */
	private PathGroupSummary pathGroup;

	/**
	 * Handed unchanged to each SlackSummaryRenderer.render call in the Statistics grid, once for
	 * each slack row that is shown.
	 */
	private SlackSummaryRenderer.SlackResultView resultView;
	
	/**
	 * Creates an Group Summary panel.
	 */
	public GroupSummaryPanel(DesignView view, String sectionName, TimingSummary timingSummary, PathGroupSummary pathGroup, TimingGroup group, SlackSummaryRenderer.SlackResultView resultView) {
		// initialize() is called only after every field has been assigned, so content built during
		// it can read the summary, path group and result view.
		super(view, sectionName, true);
		this.timingSummary = timingSummary;
		this.pathGroup = pathGroup;
		this.timingGroup = group;
		this.resultView = resultView;
		initialize();
	}
	
	/**
	 * Returns the designView field held by the superclass; this class stores no view of its own.
	 */
	public DesignView getParentView() {
		return designView;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Component createContent() {
		// summaryPanel is rebuilt and assigned to the field on every call, before the null check,
		// so the field is replaced even when no content is returned.
		summaryPanel = new BorderPanel();
		summaryPanel.setLayout(new GridBagLayout());
		summaryPanel.setBorder(SwingUtils.emptyBorder(9, 9, 9, 9));

		// The anonymous subclass derives the scroll pane's name from the section name, so a
		// section named Group_A gives a pane named Group_A_scrollPane.
		JideScrollPane scrollPane = new JideScrollPane(summaryPanel, JideScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JideScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
			@Override
			public String getName() {
				return GroupSummaryPanel.this.getSectionName()+"_scrollPane"; //NOI18N
			}
		};
		summaryPanel.setBackground(Color.WHITE);

		summaryPanel.removeAll();

		// Without path group data there is nothing to summarise, so null is returned and the
		// scroll pane built above is discarded.
		if (pathGroup == null)
			return null;

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		int y = 0;

		// The group and clock details are built as an HTML table string, one tr per label/value
		// pair, which becomes the text of a DescriptionLabel.
		StringBuilder s = new StringBuilder("<table>"); //NOI18N

		String groupName = pathGroup.getGroupName();

		// The Group Name row is added only when StringUtil.hasText accepts the name; otherwise the
		// table starts with the clock rows.
		if (StringUtil.hasText(groupName)) {
			s.append("<tr>"); //NOI18N
			s.append("<td><b>Group Name: </b></td>"); //NOI18N
			s.append("<td>").append(groupName).append("</td>"); //NOI18N
			s.append("</tr>"); //NOI18N
		}

		// For INTRA_CLOCK only the to-clock is shown, under a single Clock row; every other
		// relation lists both From Clock and To Clock.
		if (timingSummary.getClockRelation() == TimingSummary.ClockRelation.INTRA_CLOCK) {
			String clock = pathGroup.getToClock();

			s.append("<tr>"); //NOI18N
			s.append("<td><b>Clock: </b></td>"); //NOI18N
			s.append("<td>").append(clock).append("</td>"); //NOI18N
			s.append("</tr>"); //NOI18N
		}
		else {
			String fromClock = pathGroup.getFromClock();

			s.append("<tr>"); //NOI18N
			s.append("<td><b>From Clock: </b></td>"); //NOI18N
			s.append("<td>").append(fromClock).append("</td>"); //NOI18N
			s.append("</tr>"); //NOI18N

			String toClock = pathGroup.getToClock();

			s.append("<tr>"); //NOI18N
			s.append("<td><b>To Clock: </b></td>"); //NOI18N
			s.append("<td>").append(toClock).append("</td>"); //NOI18N
			s.append("</tr>"); //NOI18N
		}

		s.append("</table>"); //NOI18N

		String text = s.toString();
		DescriptionLabel descLabel = new DescriptionLabel(text);
		// Row 0, column 0: the description label, indented 3 pixels on the left and filling its
		// cell.
		SwingUtils.setGridConstraints(gridBagConstraints, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		gridBagConstraints.insets.set(0, 3, 0, 0);
		gridBagConstraints.weightx = 1.0;
		summaryPanel.add(descLabel, gridBagConstraints);

		// Statistics panel
		++y;
		// Row 1 puts the Statistics grid in column 0 with weightx 1.0 and horizontal glue in
		// column 1 with weightx 2.0.
		SwingUtils.setGridConstraints(gridBagConstraints, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		gridBagConstraints.insets.set(4, 6, 0, 0);
		gridBagConstraints.weightx = 1.0;
		summaryPanel.add(createStatisticsPanel(), gridBagConstraints);
		
		// add on glue
		SwingUtils.setGridConstraints(gridBagConstraints, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		gridBagConstraints.insets.set(4, 6, 0, 0);
		gridBagConstraints.weightx = 2.0;
		// Column weights of 1 and 2 split surplus width one third to the statistics column and two
		// thirds to the glue; 300 spare pixels become 100 and 200, so the grid does not stretch
		// across the whole panel.
		summaryPanel.add(Box.createHorizontalGlue(), gridBagConstraints);

		++y;
		SwingUtils.setGridConstraints(gridBagConstraints, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL);
		gridBagConstraints.insets.set(4, 6, 0, 0);
		// Row 2 holds only vertical glue with weighty 1.0, so extra height collects below the
		// content and keeps it at the top.
		gridBagConstraints.weighty = 1.0;
		summaryPanel.add(Box.createVerticalGlue(), gridBagConstraints);

		// The scroll pane is returned instead of summaryPanel, so the content scrolls when it
		// outgrows the section.
		return scrollPane;
	}

	/** Creates a titled border */
	protected TitledBorder createTitledBorder(String title) {
		// Protected so a subclass can supply another border; createStatisticsPanel uses it for the
		// Statistics title.
		return new TitledBorder(title);
	}

	/** Get the subtitle text */
	private String getSectionSubtitle() {
		// Takes the text after the first " - " in the section title. For "Timing - clk_a", indexOf
		// gives 6 and the substring starts at 9, yielding "clk_a"; the result goes to every slack
		// renderer call.
		return sectionTitle.substring(sectionTitle.indexOf(" - ") + 3, sectionTitle.length()); //NOI18N
	}

	/**
	 * Creates the Statistics panel.
	 */
	private JPanel createStatisticsPanel() {
		JPanel statisticsPanel = new JPanel();
		statisticsPanel.setOpaque(false);
		statisticsPanel.setBorder(createTitledBorder("Statistics")); //NOI18N
		statisticsPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// x advances as each header cell is placed, so Total Endpoints lands in column 6 when the
		// slack headers are present and in column 2 when they are not. The data rows use fixed
		// columns that match these positions.
		int y = 0;
		int x = 0;

		// The clock relation is read once and decides both the header columns and which data rows
		// follow.
		TimingSummary.ClockRelation clockRelation = timingSummary.getClockRelation();

		TextField cl;
		TextField txt;

		// Header cells are bold, read-only, centred text fields; the data cells below use the same
		// field type without bold.
		cl = new TextField("Type", PAResourceItoN.IctElementSummarySectionPanel_TYPE);
		cl.setHorizontalAlignment(JLabel.CENTER);
		cl.setEditable(false);
		cl.setFont(cl.getFont().deriveFont(Font.BOLD));
		SwingUtils.setGridConstraints(gridBagConstraints, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		gridBagConstraints.insets.set(4, 6, 0, 0);
		gridBagConstraints.weightx = 1.0;
		statisticsPanel.add(cl, gridBagConstraints);

		SwingUtils.setGridConstraints(gridBagConstraints, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		gridBagConstraints.insets.set(4, 3, 0, 0);
		// A 4-pixel strut occupies column 1; no data row places anything in column 1 or 3, so the
		// struts only space the header.
		statisticsPanel.add(Box.createHorizontalStrut(4), gridBagConstraints);

		// For delay-only relations the Worst Slack, Total Violation and Failing Endpoints headers
		// are skipped.
		if (!TimingSummary.isDelayOnly(clockRelation)) {
			cl = new TextField("Worst Slack", PAResourceItoN.IctElementSummarySectionPanel_WORST_SLACK);
			cl.setHorizontalAlignment(JLabel.CENTER);
			cl.setEditable(false);
			cl.setFont(cl.getFont().deriveFont(Font.BOLD));
			SwingUtils.setGridConstraints(gridBagConstraints, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(cl, gridBagConstraints);

			SwingUtils.setGridConstraints(gridBagConstraints, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 3, 0, 0);
			statisticsPanel.add(Box.createHorizontalStrut(4), gridBagConstraints);

			cl = new TextField("Total Violation", PAResourceItoN.IctElementSummarySectionPanel_TOTAL_VIOLATION);
			cl.setHorizontalAlignment(JLabel.CENTER);
			cl.setEditable(false);
			cl.setFont(cl.getFont().deriveFont(Font.BOLD));
			SwingUtils.setGridConstraints(gridBagConstraints, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 6);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(cl, gridBagConstraints);

			cl = new TextField("Failing Endpoints", PAResourceItoN.IctElementSummarySectionPanel_FAILING_ENDPOINTS);
			cl.setHorizontalAlignment(JLabel.CENTER);
			cl.setEditable(false);
			cl.setFont(cl.getFont().deriveFont(Font.BOLD));
			SwingUtils.setGridConstraints(gridBagConstraints, x++, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 6);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(cl, gridBagConstraints);
		}

		cl = new TextField("Total Endpoints", PAResourceItoN.IctElementSummarySectionPanel_TOTAL_ENDPOINTS);
		cl.setHorizontalAlignment(JLabel.CENTER);
		cl.setEditable(false);
		cl.setFont(cl.getFont().deriveFont(Font.BOLD));
		SwingUtils.setGridConstraints(gridBagConstraints, x, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		gridBagConstraints.insets.set(4, 6, 0, 6);
		gridBagConstraints.weightx = 1.0;
		statisticsPanel.add(cl, gridBagConstraints);

		y++;

		// Add separator
		JPanel pa = new JPanel(new BorderLayout());
		pa.setBorder(new PartialEtchedBorder(PartialEtchedBorder.RAISED, PartialEtchedBorder.NORTH));
		// The separator spans every remaining column via REMAINDER and draws only an etched top
		// edge between the header and data rows.
		SwingUtils.setGridConstraints(gridBagConstraints, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
		gridBagConstraints.insets.set(4, 6, 0, 6);
		gridBagConstraints.weightx = 1.0;
		statisticsPanel.add(pa, gridBagConstraints);	

		y++;

		// Delay-only layout: two rows, each with a label in column 0 and a count in column 2 under
		// Total Endpoints. Max Delay shows the setup endpoint count and Min Delay the hold
		// endpoint count.
		if (TimingSummary.isDelayOnly(clockRelation)) {
			cl = new TextField("Max Delay", PAResourceItoN.IctElementSummarySectionPanel_MAX_DELAY);
			cl.setHorizontalAlignment(JLabel.CENTER);
			cl.setEditable(false);
			SwingUtils.setGridConstraints(gridBagConstraints, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(cl, gridBagConstraints);

			txt = new TextField(String.valueOf(pathGroup.getSetupEndpoints()), (HResource) null);
			txt.setHorizontalAlignment(JLabel.CENTER);
			txt.setEditable(false);
			SwingUtils.setGridConstraints(gridBagConstraints, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(txt, gridBagConstraints);

			y++;

			cl = new TextField("Min Delay", PAResourceItoN.IctElementSummarySectionPanel_MIN_DELAY);
			cl.setHorizontalAlignment(JLabel.CENTER);
			cl.setEditable(false);
			SwingUtils.setGridConstraints(gridBagConstraints, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(cl, gridBagConstraints);

			txt = new TextField(String.valueOf(pathGroup.getHoldEndpoints()), (HResource) null);
			txt.setHorizontalAlignment(JLabel.CENTER);
			txt.setEditable(false);
			SwingUtils.setGridConstraints(gridBagConstraints, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(txt, gridBagConstraints);
		}
		else {
			cl = new TextField("Setup", PAResourceItoN.IctElementSummarySectionPanel_SETUP);
			cl.setHorizontalAlignment(JLabel.CENTER);
			cl.setEditable (false);
			SwingUtils.setGridConstraints(gridBagConstraints, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(cl, gridBagConstraints);

			// The slack text is the WNS formatted in the summary's units, or NO_VALUE when hasWns
			// is false. The flags passed are hasWns, its negation, false, and whether WNS is below
			// zero.
			JComponent slackComp = SlackSummaryRenderer.render(pathGroup.hasWns(), !pathGroup.hasWns(), false, pathGroup.getWns() < 0.0, 
					AnalysisType.SETUP, pathGroup.hasWns() ? pathGroup.formatWns(timingSummary.getUnits()) : TimingSummary.NO_VALUE,
					PAResourceItoN.IctElementSummarySectionPanel_SETUP, resultView, getSectionSubtitle());
			SwingUtils.setGridConstraints(gridBagConstraints, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(slackComp, gridBagConstraints);

			// total negative slack (tns)
			txt = new TextField(pathGroup.hasWns() ? pathGroup.formatTns(timingSummary.getUnits()) : TimingSummary.NO_VALUE, (HResource) null);
			txt.setHorizontalAlignment(JLabel.CENTER);
			txt.setEditable(false);
			// Red only when a WNS exists and TNS is below zero, so a NO_VALUE cell keeps its
			// default colour.
			if (pathGroup.hasWns() && pathGroup.getTns() < 0.0)
				txt.setForeground(Color.red);

			SwingUtils.setGridConstraints(gridBagConstraints, 4, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(txt, gridBagConstraints);

			// failing endpoints (setup failing endpoints)
			txt = new TextField(pathGroup.hasWns() ? String.valueOf(pathGroup.getSetupFailingEndpoints()) : TimingSummary.NO_VALUE, (HResource) null);
			txt.setHorizontalAlignment(JLabel.CENTER);
			txt.setEditable(false);
			// This colouring checks only the setup failing count, not hasWns.
			if (pathGroup.getSetupFailingEndpoints() > 0)
				txt.setForeground(Color.red);
			SwingUtils.setGridConstraints(gridBagConstraints, 5, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(txt, gridBagConstraints);

			// total endpoints
			txt = new TextField(pathGroup.hasWns() ? String.valueOf(pathGroup.getSetupEndpoints()) : TimingSummary.NO_VALUE, (HResource) null);
			txt.setHorizontalAlignment(JLabel.CENTER);
			txt.setEditable(false);
			// The total-endpoints cell reuses the setup failing count as its colour condition, so
			// a group with any setup failure shows both counts in red.
			if (pathGroup.getSetupFailingEndpoints() > 0)
				txt.setForeground(Color.red);
			SwingUtils.setGridConstraints(gridBagConstraints, 6, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(txt, gridBagConstraints);

			y++;

			// The Hold row repeats the Setup pattern with WHS, THS and the hold counts; its
			// total-endpoints cell is never coloured.
			cl = new TextField("Hold", PAResourceItoN.IctElementSummarySectionPanel_HOLD);
			cl.setHorizontalAlignment(JLabel.CENTER);
			cl.setEditable(false);
			SwingUtils.setGridConstraints(gridBagConstraints, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(cl, gridBagConstraints);

			slackComp = SlackSummaryRenderer.render(pathGroup.hasWhs(), !pathGroup.hasWhs(), false, pathGroup.getWhs() < 0.0,
					AnalysisType.HOLD, pathGroup.hasWhs() ? pathGroup.formatWhs(timingSummary.getUnits()) : TimingSummary.NO_VALUE,
					PAResourceItoN.IctElementSummarySectionPanel_HOLD, resultView, getSectionSubtitle());
			SwingUtils.setGridConstraints(gridBagConstraints, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(slackComp, gridBagConstraints);

			// total hold slack (ths)
			txt = new TextField(pathGroup.hasWhs() ? pathGroup.formatThs(timingSummary.getUnits()) : TimingSummary.NO_VALUE, (HResource) null);
			txt.setHorizontalAlignment(JLabel.CENTER);
			txt.setEditable(false);
			if (pathGroup.hasWhs() && pathGroup.getThs() < 0.0) {
				txt.setForeground(Color.red);
			}
			SwingUtils.setGridConstraints(gridBagConstraints, 4, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(txt, gridBagConstraints);

			// failing endpoints (holdFailingEndpoints)
			txt = new TextField(pathGroup.hasWhs() ? String.valueOf(pathGroup.getHoldFailingEndpoints()) : TimingSummary.NO_VALUE, (HResource) null);
			txt.setHorizontalAlignment(JLabel.CENTER);
			txt.setEditable(false);
			// As on the Setup row, only the hold failing count decides the colour.
			if (pathGroup.getHoldFailingEndpoints() > 0) {
				txt.setForeground(Color.red);
			}
			SwingUtils.setGridConstraints(gridBagConstraints, 5, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(txt, gridBagConstraints);

			// total endpoints (Hold Endpoints)
			txt = new TextField(pathGroup.hasWhs() ? String.valueOf(pathGroup.getHoldEndpoints()) : TimingSummary.NO_VALUE, (HResource) null);
			txt.setHorizontalAlignment(JLabel.CENTER);
			txt.setEditable(false);
			SwingUtils.setGridConstraints(gridBagConstraints, 6, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
			gridBagConstraints.insets.set(4, 6, 0, 0);
			gridBagConstraints.weightx = 1.0;
			statisticsPanel.add(txt, gridBagConstraints);

			y++;

			// The Pulse Width row is added only for intra-clock groups; other relations end after
			// the Hold row.
			if (clockRelation == TimingSummary.ClockRelation.INTRA_CLOCK) {
				cl = new TextField("Pulse Width", PAResourceItoN.IctElementSummarySectionPanel_PULSE_WIDTH);
				cl.setHorizontalAlignment(JLabel.CENTER);
				cl.setEditable(false);
				SwingUtils.setGridConstraints(gridBagConstraints, 0, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				gridBagConstraints.insets.set(4, 6, 0, 0);
				gridBagConstraints.weightx = 1.0;
				statisticsPanel.add(cl, gridBagConstraints);

				// Each pulse-width cell is keyed on hasCslWns, while the renderer's negative flag
				// comes from getPulseWidthWns.
				slackComp = SlackSummaryRenderer.render(pathGroup.hasCslWns(), !pathGroup.hasCslWns(), false, pathGroup.getPulseWidthWns() < 0.0,
						AnalysisType.CSL, pathGroup.hasCslWns() ? pathGroup.formatCslWns(timingSummary.getUnits()) : TimingSummary.NO_VALUE,
						PAResourceItoN.IctElementSummarySectionPanel_PULSE_WIDTH, resultView, getSectionSubtitle());
				SwingUtils.setGridConstraints(gridBagConstraints, 2, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				gridBagConstraints.insets.set(4, 6, 0, 0);
				gridBagConstraints.weightx = 1.0;
				statisticsPanel.add(slackComp, gridBagConstraints);

				// total pulse width slack (tpws)
				txt = new TextField(pathGroup.hasCslWns() ? pathGroup.formatCslTpws(timingSummary.getUnits()) : TimingSummary.NO_VALUE, (HResource) null);
				txt.setHorizontalAlignment(JLabel.CENTER);
				txt.setEditable(false);
				// mark text red if total negative slack is less then zero
				if (pathGroup.hasCslWns() && pathGroup.getPulseWidthTns() < 0.0) {
					txt.setForeground(Color.red);
				}
				SwingUtils.setGridConstraints(gridBagConstraints, 4, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				gridBagConstraints.insets.set(4, 6, 0, 0);
				gridBagConstraints.weightx = 1.0;
				statisticsPanel.add(txt, gridBagConstraints);

				// failing endpoints (pulseWidthFailingEndpoints)
				txt = new TextField(pathGroup.hasCslWns() ? String.valueOf(pathGroup.getPulseWidthFailingEndpoints()) : TimingSummary.NO_VALUE, (HResource) null);
				txt.setHorizontalAlignment(JLabel.CENTER);
				txt.setEditable(false);
				// mark text red if failing endpoints is greater then zero
				if (pathGroup.hasCslWns() && pathGroup.getPulseWidthFailingEndpoints() > 0) {
					txt.setForeground(Color.red);
				}
				SwingUtils.setGridConstraints(gridBagConstraints, 5, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				gridBagConstraints.insets.set(4, 6, 0, 0);
				gridBagConstraints.weightx = 1.0;
				statisticsPanel.add(txt, gridBagConstraints);

				// total endpoints (pulseWidthEndpoints)
				txt = new TextField(pathGroup.hasCslWns() ? String.valueOf(pathGroup.getPulseWidthEndpoints()) : TimingSummary.NO_VALUE, (HResource) null);
				txt.setHorizontalAlignment(JLabel.CENTER);
				txt.setEditable(false);
				SwingUtils.setGridConstraints(gridBagConstraints, 6, y, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);
				gridBagConstraints.insets.set(4, 6, 0, 0);
				gridBagConstraints.weightx = 1.0;
				statisticsPanel.add(txt, gridBagConstraints);
			}
		}

		// Returned without a parent; createContent places it in column 0 of row 1.
		return statisticsPanel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void cleanup() {
		// Drops the summary and panel references, then lets the superclass run its own cleanup.
		timingSummary = null;
		summaryPanel = null;
		super.cleanup();
	}
}
