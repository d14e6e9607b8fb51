package ui.core.view.report.doc;

import java.awt.BorderLayout;
import java.awt.Component;

import ui.core.reports.base.ReportBase;
import ui.core.reports.base.util.ReportFiles;
import ui.frmwork.AppContext;
import ui.views.BaseView;
import ui.views.ViewContext2;

/**
 * The workspace tab of a report: the report's content view under the report's title. The view type
 * is the report's category, so the tab strip and the session find the report of a tab through it.
 */
@SuppressWarnings("serial")
public class ReportView extends BaseView {
	private final ReportBase report;
	private final BaseView content;

	/** A tab for the report holding its content (which may be null while the content is built elsewhere). */
	public ReportView(ReportBase report, BaseView content) {
		super(report.getCategory(), currentContext(), report.getTitle(false, false));
		this.report = report;
		this.content = content;
		if (content != null) {
			add(content, BorderLayout.CENTER);
		}
	}

	/** A report view that draws its own content (subclasses add their components). */
	protected ReportView(ReportBase report) {
		this(report, null);
	}

	private static ViewContext2 currentContext() {
		try {
			AppContext ctx = AppContext.getInstance();
			return ctx != null ? ctx.getViewContainer() : null;
		} catch (RuntimeException e) {
			// no window yet (tests, batch): the view belongs to no window
			return null;
		}
	}

	public ReportBase getReport() {
		return report;
	}

	/** The view the report made, or null when this view draws the content itself. */
	public BaseView getContentView() {
		return content;
	}

	public Component getContentComponent() {
		return content != null ? content : this;
	}

	@Override
	public void refresh() {
		if (content != null) {
			content.refresh();
		}
		revalidate();
		repaint();
	}

	/** The report's summary becomes the workspace's active holder. */
	@Override
	public void onActivated() {
		super.onActivated();
		ReportFiles.activateHolder(report);
	}

	@Override
	public boolean isModified() {
		return report.isModified();
	}

	@Override
	public void cleanup() {
		if (isCleanedUp()) {
			return;
		}
		if (content != null && !content.isCleanedUp()) {
			content.cleanup();
		}
		super.cleanup();
		if (!report.isClosed()) {
			report.cleanup();
		}
		ReportFiles.reportClosed(report);
	}
}
