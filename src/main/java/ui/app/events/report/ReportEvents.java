package ui.app.events.report;

import ui.frmwork.AppContext;
import ui.frmwork.event.Event2;

/**
 * The analyzer's report events, sent on the report event manager: a summary's data changed (its
 * ReportData), the guidance changed, a report or a report section changed.
 */
public class ReportEvents {
	/** A summary's data changed; the event's object is its ReportData. */
	public static final int REPORT_DATA_CHANGED = 502;
	/** The guidance (rule results and goals) changed. */
	public static final int GUIDANCE_CHANGED = 522;
	/** A report changed; the event's object says which (e.g. a ReportChangeEvent). */
	public static final int REPORT_CHANGED = 532;
	/** A section of a report view changed (e.g. a log's filter); the object is the section item. */
	public static final int SECTION_CHANGED = 542;

	public static void fire(int type, Object source, Object object) {
		AppContext.getReportEventManager().fireEvent(new Event2(type, source, object));
	}

	/** Tells listeners that a report section (its item) changed. */
	public static void notifyChanged(Object sectionItem) {
		fire(SECTION_CHANGED, sectionItem, sectionItem);
	}

	public static void notifyReportDataChanged(Object reportData) {
		fire(REPORT_DATA_CHANGED, reportData, reportData);
	}
}
