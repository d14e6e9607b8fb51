package ui.views.qorsuggestion;

import java.awt.BorderLayout;

import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.ViewType2;

/**
 * Window > Report QoR Suggestions: the QoR suggestions results of the window's open design (the
 * design's QorSuggestionsView, whose tables act on that design).
 */
public class QorSuggestionsResultsView extends BaseView {

    private static final long serialVersionUID = 1L;

    public QorSuggestionsResultsView(DesignView design) {
        super(ViewType2.QOR_SUGGESTIONS_RESULTS, design);
        QorSuggestionsView results = design.getSuggestionsView();
        results.setDesignView(design);
        add(results, BorderLayout.CENTER);
    }
}
