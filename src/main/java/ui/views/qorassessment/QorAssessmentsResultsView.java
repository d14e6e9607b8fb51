package ui.views.qorassessment;

import java.awt.BorderLayout;

import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.ViewType2;

/** Window > Report QoR Assessments: the QoR assessment results of the window's open design. */
public class QorAssessmentsResultsView extends BaseView {

    private static final long serialVersionUID = 1L;

    public QorAssessmentsResultsView(DesignView design) {
        super(ViewType2.QOR_ASSESSMENTS_RESULTS, design);
        add(design.getAssessmentsView(), BorderLayout.CENTER);
    }
}
