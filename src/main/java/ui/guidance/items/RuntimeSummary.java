package ui.guidance.items;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JOptionPane;

import ui.app.events.report.ReportEvents;

/**
 * One runtime of a run shown on the run summary page: the application's or a kernel's total runtime
 * (ms) and its goal, which is the value of a guidance rule (by rule group and key). A goal is met when
 * the runtime is not above it.
 */
public class RuntimeSummary {
	private static final DecimalFormat MS = new DecimalFormat("#.###");

	private final String name;
	private final boolean kernel;
	private final double totalRuntime;
	private Double goal;
	private final String ruleGroup;
	private final String ruleKey;

	/** @param goal the goal in ms, or null when none is set */
	public RuntimeSummary(String name, boolean kernel, double totalRuntime, Double goal, String ruleGroup, String ruleKey) {
		this.name = name;
		this.kernel = kernel;
		this.totalRuntime = totalRuntime;
		this.goal = goal;
		this.ruleGroup = ruleGroup;
		this.ruleKey = ruleKey;
	}

	public String getName() {
		return name;
	}

	public boolean isKernel() {
		return kernel;
	}

	public String getTotalRuntime() {
		return MS.format(totalRuntime);
	}

	/** The goal ("" when none). */
	public String getGoal() {
		return goal == null ? "" : MS.format(goal);
	}

	public boolean hasNoGoal() {
		return goal == null;
	}

	/** Goals can be set only for runtimes that a rule checks. */
	public boolean isGoalSupported() {
		return ruleKey != null && !ruleKey.isEmpty();
	}

	public boolean isGoalMet() {
		return goal != null && totalRuntime <= goal;
	}

	public String getRuleGroup() {
		return ruleGroup;
	}

	public String getRuleKey() {
		return ruleKey;
	}

	/**
	 * Asks for a new goal (ms; empty removes it) and, when it changed, tells the report listeners. A text
	 * that is not a positive number is refused with a message.
	 */
	public void editGoal(Component parent) {
		Object answer = JOptionPane.showInputDialog(parent, "Runtime goal for " + name + " (ms):", "Edit Goal",
				JOptionPane.QUESTION_MESSAGE, null, null, getGoal());
		if (answer == null) {
			return;
		}
		String text = answer.toString().trim();
		try {
			setGoal(text.isEmpty() ? null : Double.valueOf(text));
		} catch (IllegalArgumentException e) {
			JOptionPane.showMessageDialog(parent, "'" + text + "' is not a positive number of milliseconds.", "Edit Goal",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/** Sets the goal (null removes it) and tells the report listeners when it changed. */
	public void setGoal(Double newGoal) {
		if (newGoal != null && !(newGoal > 0)) {
			throw new IllegalArgumentException("goal must be positive");
		}
		if (newGoal == null ? goal == null : newGoal.equals(goal)) {
			return;
		}
		goal = newGoal;
		ReportEvents.fire(ReportEvents.REPORT_CHANGED, this, new ReportChangeEvent(this, "goal of " + name));
	}
}
