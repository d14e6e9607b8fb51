package ui.core.reports.common.browse;

import java.awt.Container;

/**
 * A report view whose content can be browsed (a tree of sections beside their panels): it names the
 * report it shows and rebuilds its content when the report changes.
 */
public interface ReportBrowsable {
	/** The title of the view, e.g. "Profile Summary". */
	String getTitle();

	String getReportName();

	/** A short name of the kind of content, e.g. "Profile". */
	String getReportType();

	/** The component that holds the browsed content. */
	Container getContainer();

	void installListeners();

	void uninstallListeners();

	/** Reads the report again and rebuilds the content. */
	void rebuild();
}
