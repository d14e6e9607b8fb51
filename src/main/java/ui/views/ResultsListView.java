package ui.views;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import ui.data.results.ResultsDatabase;

/**
 * The named results that a report command stored in a design's results database for one results view, newest
 * last (the QoR suggestions and QoR assessments views).
 */
public class ResultsListView extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final ResultsDatabase database;
	private final DefaultListModel<String> listModel = new DefaultListModel<>();
	private final JList<String> list = new JList<>(listModel);

	protected ResultsListView(Object design, ViewType2 type, String listName)
	{
		super(new BorderLayout());
		database = ResultsDatabase.get(design, type.getName());
		list.setName(listName);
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

	/** The list of result names (subclasses show the selected result). */
	protected JList<String> getList()
	{
		return list;
	}

	/** The stored result of a name, or null. */
	protected Object getResult(String name)
	{
		return name == null ? null : database.getResults().get(name);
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
