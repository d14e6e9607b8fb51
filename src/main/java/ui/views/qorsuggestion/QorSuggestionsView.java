package ui.views.qorsuggestion;

import java.util.Map;
import java.util.WeakHashMap;

import ui.views.ResultsListView;
import ui.views.ViewType2;

/**
 * The QoR suggestions results of a design: the named results that the report_qor_suggestions command stored in the
 * design's results database for this view, newest last. One view per design.
 */
public class QorSuggestionsView extends ResultsListView
{
	private static final long serialVersionUID = 1L;

	private static final Map<Object, QorSuggestionsView> VIEWS = new WeakHashMap<>();

	public QorSuggestionsView(Object design)
	{
		super(design, ViewType2.QOR_SUGGESTIONS_RESULTS, "QorSuggestionsView_LIST");
	}

	/** The results view of a design, made on first use. */
	public static synchronized QorSuggestionsView forDesign(Object design)
	{
		return VIEWS.computeIfAbsent(design, QorSuggestionsView::new);
	}
}
