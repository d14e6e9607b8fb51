/*
 * Builds the run summary page as a vertical form of sections separated by rules, taking every
 * value from the RunSummaryData held by the report. The constructor stores that data, calls init
 * and then registers with the application and report event managers; cleanup removes both
 * listeners again. handleEvent updates the status, guidance, timing, runtimes and compile rows in
 * place, reusing the runtimesPanel and compileSummary fields set while the content was built.
 * Runtime, compile and clock data come from searching the run summary's attached reports by type.
 */
package ui.runsummary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.buildsummary.ReportData;
import ui.buildsummary.RunSummaryData;
import ui.core.buildsummary.dialogs.ImportTraceDialog;
import ui.core.buildsummary.dialogs.SetCompileSummaryDialog;
import ui.sysdiagram.model.Clock;
import ui.views.model.settings.RuleSetting;
import ui.core.report.items.aie.AieReport;
import ui.core.reports.aie.compile.AieReportUtil;
import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.guidance.items.ReportChangeEvent;
import ui.guidance.items.RuleChecker;
import ui.core.reports.guidance.RuleValues;
import ui.guidance.items.RuntimeSummary;
import ui.guidance.items.RuntimeSummaryReport;
import ui.core.report.summary.page.SummaryPage;
import ui.core.xbutil.ImportXbutilDialog;
import ui.dialog.FormPanel;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layouts.VerticalFlowLayout;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.collections.pairs.Pair2;

/**
 * Displays run summary
 */
public class RunSummaryPanel extends SummaryPage implements EventListener2 {
	
	/**
	 * Set once in the constructor; every section builder and event branch reads the run summary
	 * through it.
	 */
	private final RunSummaryData runSummary;
	
	/**
	 * Created only when the run summary supports AIE and stays null otherwise, which
	 * refreshCompileSummary checks before refreshing.
	 */
	private CompileSummaryPanel compileSummary;
	/**
	 * The container that fillRuntimes empties and refills, so rows rebuilt from events land in the
	 * panel already on screen.
	 */
	private BorderPanel runtimesPanel;
	/**
	 * Filled lazily by getGoals and null until an AIE report yields clocks.
	 */
	private Collection<Clock> goals;
	
	RunSummaryPanel(RunSummaryReport report) {
		super(report);
		runSummary = report.getRunSummary();
		init();
		installListeners();
	}
		
	@Override
	protected FormPanel createContent() {
		FormPanel panel = new FormPanel(false, new Insets(0, 0, 0, 0));
		// rowIdx advances once per added row, so skipped optional sections leave no empty rows.
		int rowIdx = 0;
		
		// Report header
		panel.addComponent(0, rowIdx++, createHeaderPanel(), true);
		
		// Separator
		panel.addSeparator(0, rowIdx++, 1);
		
		// Summary status
		panel.addComponent(0, rowIdx++, createStatusSection(), true);
		
		// Separator
		panel.addSeparator(0, rowIdx++, 1);
		
		// File details
		if (getRunSummary().isArchived()) {
			panel.addComponent(0, rowIdx++, createArchiveSection(), true);

			// Separator
			panel.addSeparator(0, rowIdx++, 1);
		}
			
		// Runtimes panel
		panel.addComponent(0, rowIdx++, createRuntimesSection(), true);
	
		// Separator
		panel.addSeparator(0, rowIdx++, 1);
		
		// The compile panel is kept in a field so that event 502 can refresh it later without
		// rebuilding the page.
		if (getRunSummary().supportsAie()) {
			
			compileSummary = new CompileSummaryPanel();
			
			panel.addComponent(0, rowIdx++, compileSummary, true);
					
			// Separator
			panel.addSeparator(0, rowIdx++, 1);
		}
		
		// getGoals returns null when no AIE report or no AieReportUtil is found; that case and an
		// empty clock collection both skip the clock section.
		if (getGoals() != null && !getGoals().isEmpty()) {
			panel.addComponent(0, rowIdx++, createClockPanel(getGoals(), null), true);
			// Separator
			panel.addSeparator(0, rowIdx++, 1);		
		}
		
		// Summary info
		panel.addComponent(0, rowIdx++, createInfoPanel(), true);
		
		// Separator
		panel.addSeparator(0, rowIdx++, 1);

		// Platform and AI Engine frequency
		if (StringUtils3.hasText(getRunSummary().getPlatform()) ||
				StringUtils3.hasText(getRunSummary().getAieFrequency())) {
			// Added when either the platform or the frequency has text; the last separator does
			// not advance rowIdx because nothing follows it.
			panel.addComponent(0, rowIdx++, createEngineFrequencyPanel(), true);
			// Separator
			panel.addSeparator(0, rowIdx, 1);			
		}

		return panel;		
	}

	private JPanel createHeaderPanel() {
		return createFilePanel(getRunSummary().getName(), 
				getRunSummary().getReportData().getFile(), 
				getRunSummary().getCreationTime(), 
				getRunSummary().getToolVersion(), 
				(HResource) null);			
	}
	
	private JPanel createArchiveSection() {
		return createArchivedPanel(getRunSummary().getReportData().getArchiveFile());	
	}
	
	private JPanel createStatusSection() {
		final Pair2<String, String> status = getRunSummary().getStatusInfo();
		return createStatusPanel(getRunSummary().getStatus(), null, status);
	}

	/**
	 * Looks the runtime summary up once and hands the same report, possibly null, to both the
	 * guidance panel and the runtimes panel.
	 */
	private JPanel createRuntimesSection() {
		RuntimeSummaryReport summaryRpt = findRuntimeSummary();
		
		BorderPanel panel = new BorderPanel(new VerticalFlowLayout(0, 0, 0));

		// Guidance panel
		panel.add(createGuidancePanel(getRunSummary().getGuidance(), summaryRpt));
		
		// Runtime panel
		panel.add(createRuntimesPanel(summaryRpt));
		
		return panel;
	}
	
	private JPanel createRuntimesPanel(RuntimeSummaryReport summaryRpt) {
		// Reassigns the field each time the section is built, so later fillRuntimes calls target
		// this container.
		runtimesPanel = new BorderPanel(new VerticalFlowLayout(0, 10, verticalGap()));
		
		fillRuntimes(summaryRpt);
		
		return runtimesPanel;
	}
	
	/**
	 * Rebuilds the runtimes table inside runtimesPanel, so createRuntimesPanel must have set that
	 * field first. A null report or an empty summary list hides the container instead of showing a
	 * header with no rows.
	 */
	private void fillRuntimes(RuntimeSummaryReport summaryRpt) {
		BorderPanel panel = runtimesPanel;
		
		panel.removeAll();

		if (summaryRpt == null || summaryRpt.getRuntimeSummaries().isEmpty()) {
			panel.setVisible(false);
			return;
		}
		
		panel.add(createHeaderLabel("Runtimes"));
	
		// Add runtime items
		FormPanel runtimesPanel = new FormPanel(false, new Insets(3, 3, 3, 50));
		// The local FormPanel declared above shadows the runtimesPanel field; the outer container
		// is reached through panel.
		final List<RuntimeSummary> summaryItems = summaryRpt.getRuntimeSummaries();
		
		int rowIdx = 0;
		// Header labels start at column 1 so they sit over the total, goal and status columns;
		// each data row resets colIdx to 0 for its name cell.
		int colIdx = 1;
		
		// Headers
		runtimesPanel.addComponent(colIdx++, rowIdx, createLabel("Total runtime (ms)"), false);
		runtimesPanel.addComponent(colIdx++, rowIdx, createLabel("Goal (ms)"), false);
		runtimesPanel.addComponent(colIdx, rowIdx++, createLabel("Status"), true);
		
		// Content
		for (RuntimeSummary summaryItem:summaryItems) {
			colIdx = 0;
			Icons icon = summaryItem.isKernel() ? Icons.FRANK_KERNEL : Icons.FRANK_APPLICATION;
			runtimesPanel.addComponent(colIdx++, rowIdx, createIconLabel(summaryItem.getName(), icon), false);			
			runtimesPanel.addComponent(colIdx++, rowIdx, createLabel(summaryItem.getTotalRuntime()), false);		
			runtimesPanel.addComponent(colIdx++, rowIdx, createRuntimeGoalRow(summaryItem), false);
			
			String status = null;
			Color statusColor = null;
			// The checks run in order: no goal gives "Goal not set" in black, a met goal gives
			// "Goal met", and anything else gives "Goal not met" in the warning color.
			if (summaryItem.hasNoGoal()) {
				status = "Goal not set";
				statusColor = Color.black;
			} else if (summaryItem.isGoalMet()) {
				status = "Goal met";
				statusColor = navigatorForeground();
			} else {
				status = "Goal not met";
				statusColor = warningColor();				
			}
			runtimesPanel.addComponent(colIdx, rowIdx++, createColoredLabel(status, statusColor), true);			
		}
		
		panel.add(runtimesPanel);
		
		// Made visible again because an earlier fill with no data may have hidden the container.
		panel.setVisible(true);
		panel.revalidate();
	}

	private JPanel createInfoPanel() {
		return createTimingPanel(getRunSummary().getStartTimeText(), 
				getRunSummary().getEndTimeText(), 
				getRunSummary().getDurationText(), 
				null);		
	}
	
	/**
	 * Builds the goal cell: an editable link when the summary is not archived and the item
	 * supports goals, a plain label otherwise. A "(changed to …)" note is appended when the
	 * matching rule's current value differs from the item's goal.
	 */
	private Component createRuntimeGoalRow(RuntimeSummary summaryItem) {
		Component result = null;

		final boolean summaryArchived = getRunSummary().isArchived();
		final boolean goalSupported = summaryItem.isGoalSupported();
		
		String initialLabel = "None";
		
		if (goalSupported) {
			// An unsupported goal shows "None"; a supported goal shows its value, or, if unset,
			// "Set goal" for a live summary and "None" for an archived one.
			initialLabel = summaryItem.hasNoGoal() ? (summaryArchived ? "None" : "Set goal") : summaryItem.getGoal(); 
		}

		if (!summaryArchived && goalSupported) {
			LinkButton linkButton = createGrayLink(initialLabel, event -> summaryItem.editGoal(RunSummaryPanel.this), (HResource) null);
			// A right click opens the goal editor as well, alongside the link's normal action.
			linkButton.addMouseListener(new MouseListener() {

				@Override
				public void mouseClicked(MouseEvent event) {
					if (SwingUtilities.isRightMouseButton(event)) {
						summaryItem.editGoal(RunSummaryPanel.this);
					}					
				}

				@Override public void mousePressed(MouseEvent e) {}
				@Override public void mouseReleased(MouseEvent e) {}
				@Override public void mouseEntered(MouseEvent e) {}
				@Override public void mouseExited(MouseEvent e) {}
			});
			result = linkButton;
		} else {
			result = createLabel(initialLabel);
		}
		
		// Check if changed
		String requestInt = summaryItem.getGoal();
		if (requestInt.contains(" ")) {
			requestInt = requestInt.substring(requestInt.indexOf(" "));
		}
		
		// The rule is found by the item's group and key; with no rule found, the cell is returned
		// without the note.
		RuleSetting checkResult = RuleChecker.findRule(summaryItem.getRuleGroup(),
				summaryItem.getRuleKey());
		
		if (checkResult != null && RuleValues.valuesDiffer(requestInt, checkResult.getCurrentValue())) {
			JLabel label = new JLabel("(changed to " + checkResult.getCurrentValue() + ")");
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			panel.add(result);
			panel.add(label);
			result = panel;	
		}	
		
		return result;
	}
	
	/**
	 * Starts from the platform panel when a platform is set, otherwise from an empty padded row
	 * with a horizontal BoxLayout, then appends the frequency to it.
	 */
	private JPanel createEngineFrequencyPanel() {
		JPanel panel = null;
		
		if (StringUtils3.hasText(getRunSummary().getPlatform())) {
			panel = createPlatformPanel(getRunSummary().getPlatform(), findCompileReport());
		} else {
			panel = new BorderPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
			panel.setBorder(SwingUtils.createEmptyBorder(verticalGap() + 10, 10, verticalGap() + 10, 10));
		}
		
		final String frequencyStr = getRunSummary().getAieFrequency();

		// A null frequency leaves only the platform content in the panel.
		if (frequencyStr == null) return panel;
		
		panel.add(createHeaderLabel("AI Engine Frequency"));
		panel.add(Box.createRigidArea(new Dimension(SwingUtils.scale(20.0F), 10)));
		panel.add(createLabel(frequencyStr));
		
		return panel;
	}

	/**
	 * Returns the first RuntimeSummaryReport in list order that ReportFiles reports as available,
	 * or null.
	 */
	private RuntimeSummaryReport findRuntimeSummary() {
		List<ReportBase> sources = getRunSummary().getReports().stream()
				.filter(report -> report instanceof RuntimeSummaryReport && 
					ReportFiles.isAvailable(report))
				.collect(Collectors.toList());
		if (sources.size() > 0) {
			return (RuntimeSummaryReport)sources.get(0);
		}	
		return null;
	}

	/**
	 * As findRuntimeSummary, but also requires the AIE report to be a compile report.
	 */
	private AieReport findCompileReport() {
		List<ReportBase> sources = getRunSummary().getReports().stream()
				.filter(report -> report instanceof AieReport && 
					((AieReport)report).isCompileReport() &&
					ReportFiles.isAvailable(report))
				.collect(Collectors.toList());
		if (sources.size() > 0) {
			return (AieReport)sources.get(0);
		}
		return null;	
	}
	
	/**
	 * Takes the first AIE report in the list, with no compile or availability check.
	 */
	private AieReport findFirstAieReport() {
		List<ReportBase> sources = getRunSummary().getReports().stream()
				.filter(report -> report instanceof AieReport)
				.collect(Collectors.toList());
		if (sources.size() > 0) {
			return (AieReport)sources.get(0);
		}
		return null;	
	}
	
	/**
	 * Caches the clocks after the first successful lookup; while no clocks are found, goals stays
	 * null and each call searches again.
	 */
	private Collection<Clock> getGoals() {
		if (goals == null) {
			AieReport compileReport = findFirstAieReport();
			if (compileReport != null) {
				AieReportUtil aieSummary = AieReportUtil.from(compileReport);
				if (aieSummary != null) {
					goals = aieSummary.getClocks();
				}
			}
		}
		return goals;
 	}
	
	public RunSummaryData getRunSummary() {
		return runSummary;
	}
	
	@Override
	public void handleEvent(Event2 evt) {
		switch (evt.getEventType()) {
		
		case 502:
			// Acts only when the event's ReportData belongs to this run summary; the cast expects
			// the event object to be a ReportData.
			if (((ReportData)evt.getObject()).getOwner().equals(getRunSummary())) {
				setValue2(SummaryPage.ValueKey.STATUS, getRunSummary().getStatus());
				updateTiming(getRunSummary());
				
				// Update compile report summary
				refreshCompileSummary();
			}
			break;
			
		case 522:
			// Refreshes guidance, the info message with its tooltip, and timing, then refills the
			// runtimes from the run summary's own runtime report rather than through
			// findRuntimeSummary.
			setValue2(SummaryPage.ValueKey.GUIDANCE, getRunSummary().getGuidance());
			
			Pair2<String, String> status = getRunSummary().getStatusInfo(); 
			setValueWithTip(SummaryPage.ValueKey.INFO_MESSAGE, status.getFirst(), status.getSecond());
			updateTiming(getRunSummary());
			fillRuntimes(getRunSummary().getRuntimeSummaryReport());
			break;
			
		case 532:
			// Only ReportChangeEvent payloads trigger a refill of the runtimes.
			if (evt.getObject() instanceof ReportChangeEvent) {
				fillRuntimes(getRunSummary().getRuntimeSummaryReport());
			}
			break;
			
		default:
			break;
		}		
	}

	private void refreshCompileSummary() {
		if (compileSummary != null) {
			compileSummary.refresh();
		}
	}
	
	@Override
	public void cleanup() {
		// Listeners are removed before the superclass cleanup runs.
		uninstallListeners();
		super.cleanup();
	}

	@Override
	public void installListeners() {
		super.installListeners();

		// Registers with both event managers; uninstallListeners removes this listener from the
		// same two.
		AppContext.getEventManager().addListener(this);
		AppContext.getReportEventManager().addListener(this);
	}

	@Override
	public void uninstallListeners() {
		super.uninstallListeners();

		AppContext.removeEventListener(this);
		AppContext.getReportEventManager().removeListener(this);
	}
	
	/**
	 * Shows whether AIE compile summary data is available and, for non-archived summaries, offers
	 * links to set the compile summary, import JSON output and import a trace. refresh writes the
	 * current run summary state back into the labels and rows built here.
	 */
	private class CompileSummaryPanel extends BorderPanel {
		
		private JLabel infoLabel;
		private LinkButton linkButton;
		private JPanel importPanel;
		
		public CompileSummaryPanel() {
			super(new FlowLayout(FlowLayout.LEADING, 10, verticalGap() + 10));
			add(createHeaderLabel("AI Engine compile summary"));
			JLabel availLabel = createGuidanceLabel(getAvailabilityText());
			// Registered under REQUIRED_DATA so that setValue2 in refresh updates this label.
			valueLabels.put(SummaryPage.ValueKey.REQUIRED_DATA, availLabel);
			add(availLabel);
			add(createSummaryRow());
			add(createImportRow());			
			add(createTraceRow());
			finishPanel(this);
		}
		
		private boolean isAieAvailable() {
			return runSummary.isAieSummaryAvailable();
		}
		
		private String getAvailabilityText() {
			return isAieAvailable() ? "Available" : "Not available";
		}
		
		private String getSummaryText() {
			if (isAieAvailable()) {
				return "All AI Engine reports can be displayed";
			} 
			
			// With AIE data unavailable, an archived summary reports missing reports, while a live
			// summary introduces the link placed beside the label.
			return runSummary.isArchived() ? "Some AI Engine reports are not available" 
					: "To enable all AI Engine reports: ";
					
		}
		
		private String getLinkText() {
			return isAieAvailable() ? "AI Engine compile directory" 
					: "Set AI Engine compile summary";
		}
		
		private JComponent createSummaryRow() {
			JPanel panel = new JPanel(new BorderLayout());
			
			infoLabel = new JLabel(getSummaryText());
			panel.add(infoLabel, BorderLayout.WEST);
			// Archived summaries get no link, so linkButton stays null and refresh skips it.
			if (!runSummary.isArchived()) {
				linkButton = createSetSummaryLink();
				
				panel.add(linkButton, BorderLayout.EAST);
			}
			
			return panel;
		}
		
		
		private JComponent createImportRow() {
			JPanel panel = new JPanel(new BorderLayout());
			
			if (!runSummary.isArchived()) {
				panel.add(createImportJsonLink() , BorderLayout.CENTER);
			}
			
			return panel;
		}
		
		private JComponent createTraceRow() {
			importPanel = new JPanel(new BorderLayout());
			
			refreshTracePanel(importPanel);
			
			return importPanel;
		}

		
		/**
		 * The trace link appears only for a live summary that has no AIE trace yet; revalidate and
		 * repaint after removeAll let the row collapse once a trace arrives.
		 */
		private void refreshTracePanel(JPanel panel) {
			panel.removeAll();
			
			if (!runSummary.isArchived() && !runSummary.hasAieTrace()) {
				panel.add(createImportTraceLink() , BorderLayout.CENTER);				
			}
			
			panel.revalidate();
			panel.repaint();
		}
		
		private LinkButton createSetSummaryLink() {
			// With AIE data available the link opens the compile report file; otherwise an
			// editable summary opens the set-summary dialog and a read-only one only shows a
			// message.
			return createLink(getLinkText(), event -> {
				if (isAieAvailable()) {					
					AppContext.openFile(runSummary.getAieCompileReport().getReportFile().toFile());
				} else if (runSummary.isEditable()){
					new SetCompileSummaryDialog(getRunSummary()).showDialog();
				} else {
					Dialogs.showMessage(this, 
							"Unable to set AI Engine compile summary " +
									"because the run summary file is read only.", 
							"Set AI Engine Compile Summary", 
							JOptionPane.INFORMATION_MESSAGE);
				}
			}, (HResource) null);			
		}
		
		private LinkButton createImportJsonLink() {
			return createLink("Import Xbutil JSON Output", event -> {
				if (runSummary.isEditable()) {
					new ImportXbutilDialog(CompileSummaryPanel.this, 
							getRunSummary()).showDialog();					
				} else {
					Dialogs.showMessage(this, 
							"Unable to set Xbutil JSON file " +
									"because the run summary file is read only.", 
							"Set AI Engine Compile Summary", 
							JOptionPane.INFORMATION_MESSAGE);					
				}
			}, (HResource) null);			
		}
		
		private LinkButton createImportTraceLink() {
			return createLink("Import AI Engine Trace", event -> {
				if (runSummary.isEditable()) {
					new ImportTraceDialog(this, 
							getRunSummary()).showDialog();					
				} else {
					Dialogs.showMessage(this, 
							"Unable to support Import AIE Engine Trace " +
									"because the run summary file is read only.", 
							ImportTraceDialog.DIALOG_TITLE, 
							JOptionPane.INFORMATION_MESSAGE);					
				}
			}, (HResource) null);						
		}

		/**
		 * Re-reads availability, summary text, link text and trace state, so the panel follows
		 * changes made through its dialogs and events.
		 */
		public void refresh() {
			setValue2(SummaryPage.ValueKey.REQUIRED_DATA, getAvailabilityText());			
			infoLabel.setText(getSummaryText());			
			if (linkButton != null) {				
				linkButton.setText(getLinkText());
			}
			if (importPanel != null) {
				refreshTracePanel(importPanel);				
			}
		}
		
	}

}
