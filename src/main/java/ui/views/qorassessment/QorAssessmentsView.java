package ui.views.qorassessment;

import java.util.Map;
import java.util.WeakHashMap;

import ui.views.ResultsListView;
import ui.views.ViewType2;

/**
 * The QoR assessment results of a design: the named results that the report_qor_assessment command stored in the
 * design's results database for this view, newest last. One view per design.
 */
public class QorAssessmentsView extends ResultsListView
{
	private static final long serialVersionUID = 1L;

	private static final Map<Object, QorAssessmentsView> VIEWS = new WeakHashMap<>();

	public QorAssessmentsView(Object design)
	{
		super(design, ViewType2.QOR_ASSESSMENTS_RESULTS, "QorAssessmentsView_LIST");
	}

	/** The results view of a design, made on first use. */
	public static synchronized QorAssessmentsView forDesign(Object design)
	{
		return VIEWS.computeIfAbsent(design, QorAssessmentsView::new);
	}
}
