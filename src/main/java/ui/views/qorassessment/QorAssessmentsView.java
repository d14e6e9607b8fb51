package ui.views.qorassessment;

import java.awt.BorderLayout;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import ui.data.results.ResultsDatabase;
import ui.views.ViewType2;

/**
 * The QoR assessment results of a design: the named results that the report_qor_assessment command stored in the
 * design's results database for this view, newest last. One view per design.
 */
public class QorAssessmentsView extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final Map<Object, QorAssessmentsView> VIEWS = new WeakHashMap<>();

	private final ResultsDatabase database;
	private final DefaultListModel<String> listModel = new DefaultListModel<>();
	private final JList<String> list = new JList<>(listModel);

	public QorAssessmentsView(Object design)
	{
		super(new BorderLayout());
		database = ResultsDatabase.get(design, ViewType2.QOR_ASSESSMENTS_RESULTS.getName());
		list.setName("QorAssessmentsView_LIST");
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		add(new JScrollPane(list), BorderLayout.CENTER);
		reload();
		database.addListener(() -> {
			if(SwingUtilities.isEventDispatchThread())
			{
				reload();
			}
			else
			{
				SwingUtilities.invokeLater(this::reload);
			}
		});
	}

	/** The results view of a design, made on first use. */
	public static synchronized QorAssessmentsView forDesign(Object design)
	{
		return VIEWS.computeIfAbsent(design, QorAssessmentsView::new);
	}

	/** Shows the results that are in the database. */
	public void reload()
	{
		Object selected = list.getSelectedValue();
		listModel.clear();
		for(String name : database.getResults().keySet())
		{
			listModel.addElement(name);
		}
		if(selected != null)
		{
			list.setSelectedValue(selected, true);
		}
	}

	public boolean hasResults()
	{
		return !database.getResults().isEmpty();
	}

	/** Selects the result with the given name; false when there is none. */
	public boolean select(Object selection)
	{
		reload();
		int index = selection != null ? listModel.indexOf(selection.toString()) : -1;
		if(index < 0)
		{
			return false;
		}
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
		return true;
	}
}
