package ui.views.qorassessment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import ui.views.ResultsListView;
import ui.views.ViewType2;

/**
 * The QoR assessment results of a design: the named results that the report_qor_assessment command stored in the
 * design's results database for this view, newest last, and the report of the selected one. One view per design.
 */
public class QorAssessmentsView extends ResultsListView
{
	private static final long serialVersionUID = 1L;

	private static final Map<Object, QorAssessmentsView> VIEWS = new WeakHashMap<>();

	private final JTextArea report = new JTextArea();

	public QorAssessmentsView(Object design)
	{
		super(design, ViewType2.QOR_ASSESSMENTS_RESULTS, "QorAssessmentsView_LIST");
		Component names = getComponent(0);
		remove(names);
		report.setName("QorAssessmentsView_REPORT");
		report.setEditable(false);
		report.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, names, new JScrollPane(report)), BorderLayout.CENTER);
		getList().addListSelectionListener(e -> {
			Object result = getResult(getList().getSelectedValue());
			report.setText(result == null ? "" : result.toString());
			report.setCaretPosition(0);
		});
	}

	/** The results view of a design, made on first use. */
	public static synchronized QorAssessmentsView forDesign(Object design)
	{
		return VIEWS.computeIfAbsent(design, QorAssessmentsView::new);
	}
}
