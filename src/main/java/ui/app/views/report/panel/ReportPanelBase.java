package ui.app.views.report.panel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.core.reports.base.ReportBase;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.sections.SectionItemSource;

/**
 * The panel of one section of a report: a summary at the top, then the chart, the table and the text
 * of the section, options beside them and a footer. A subclass makes the parts it has (a part it does
 * not have is null); they are laid out the first time the panel is shown.
 */
@SuppressWarnings("serial")
public abstract class ReportPanelBase extends JPanel {
	private final ReportBase report;
	private final SectionItemSource sectionItem;
	private boolean built;

	protected ReportPanelBase(ReportBase report, SectionItemSource sectionItem) {
		super(new BorderLayout());
		this.report = report;
		this.sectionItem = sectionItem;
	}

	/** The report the panel belongs to. */
	public ReportBase getBaseReport() {
		return report;
	}

	public SectionItemSource getSectionItem() {
		return sectionItem;
	}

	protected abstract JPanel createTablePanel();

	public abstract JPanel createSummaryPanel();

	protected abstract JPanel createChartPanel();

	protected abstract JPanel createOptionsPanel();

	protected abstract JPanel createTextPanel();

	protected abstract JPanel createFooterPanel();

	/** Builds the parts (once): summary on top, chart/table/text in the middle, options on the right. */
	public void build() {
		if (built) {
			return;
		}
		built = true;
		JPanel summary = createSummaryPanel();
		if (summary != null) {
			add(summary, BorderLayout.NORTH);
		}
		JPanel center = new JPanel(new BorderLayout());
		JPanel chart = hasChart() ? withToolBar(createChartPanel(), createChartToolBar()) : null;
		JPanel table = hasTable() ? withToolBar(createTablePanel(), createTableToolBar()) : null;
		JPanel text = hasText() ? createTextPanel() : null;
		if (chart != null) {
			center.add(chart, table != null || text != null ? BorderLayout.NORTH : BorderLayout.CENTER);
		}
		if (table != null) {
			center.add(table, BorderLayout.CENTER);
		}
		if (text != null) {
			center.add(text, table != null ? BorderLayout.SOUTH : BorderLayout.CENTER);
		}
		add(center, BorderLayout.CENTER);
		JPanel options = hasOptions() ? createOptionsPanel() : null;
		if (options != null) {
			add(options, BorderLayout.EAST);
		}
		JPanel footer = createFooterPanel();
		if (footer != null) {
			add(footer, BorderLayout.SOUTH);
		}
	}

	/** The tool bar shown above the table, or null. */
	protected ToolBar createTableToolBar() {
		return null;
	}

	/** The tool bar shown above the chart, or null. */
	protected ToolBar createChartToolBar() {
		return null;
	}

	/** Whether the section has each part; a part it does not have is not made. */
	protected boolean hasOptions() {
		return true;
	}

	protected boolean hasTable() {
		return true;
	}

	protected boolean hasText() {
		return true;
	}

	protected boolean hasChart() {
		return true;
	}

	private static JPanel withToolBar(JPanel part, ToolBar toolBar) {
		if (part == null || toolBar == null) {
			return part;
		}
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(toolBar, BorderLayout.NORTH);
		panel.add(part, BorderLayout.CENTER);
		return panel;
	}

	@Override
	public void addNotify() {
		build();
		super.addNotify();
	}

	/** Releases what the panel holds; subclasses release theirs first. */
	public void cleanup() {
		removeAll();
	}
}
