package ui.views.qorsuggestion;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import ui.views.DesignView;
import ui.views.ResultsListView;
import ui.views.ViewType2;

/**
 * The QoR suggestions results of a design: the named results that the report_qor_suggestions command stored in the
 * design's results database for this view, newest last, and the tables of the selected result (one tab per section).
 * One view per design.
 */
public class QorSuggestionsView extends ResultsListView implements SuggestionProvider
{
	private static final long serialVersionUID = 1L;

	private static final Map<Object, QorSuggestionsView> VIEWS = new WeakHashMap<>();

	private final JTabbedPane tables = new JTabbedPane();
	private final Map<String, String> suggestions = new LinkedHashMap<>();
	private DesignView designView;
	private String shown;

	public QorSuggestionsView(Object design)
	{
		super(design, ViewType2.QOR_SUGGESTIONS_RESULTS, "QorSuggestionsView_LIST");
		Component names = getComponent(0);
		remove(names);
		tables.setName("QorSuggestionsView_TABLES");
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, names, tables), BorderLayout.CENTER);
		getList().addListSelectionListener(e -> {
			if(!e.getValueIsAdjusting())
			{
				showResult(getList().getSelectedValue());
			}
		});
	}

	/** The results view of a design, made on first use. */
	public static synchronized QorSuggestionsView forDesign(Object design)
	{
		return VIEWS.computeIfAbsent(design, QorSuggestionsView::new);
	}

	/** The design view the tables of a result act on (selection, timing reports). */
	public void setDesignView(DesignView designView)
	{
		this.designView = designView;
		showResult(getList().getSelectedValue());
	}

	/** Shows one tab per section of the named result; nothing when it is not a suggestions report. */
	private void showResult(String name)
	{
		Object result = getResult(name);
		if(name == null ? shown == null : name.equals(shown))
		{
			return;
		}
		shown = designView == null ? null : name;
		tables.removeAll();
		suggestions.clear();
		if(!(result instanceof SuggestionData) || designView == null)
		{
			return;
		}
		SuggestionData data = (SuggestionData) result;
		for(String key : data.getKeys())
		{
			int link = key.indexOf(" -> ");
			String section = link < 0 ? key : key.substring(0, link);
			tables.addTab(link < 0 ? key : key.substring(link + 4),
				new ReportQorSuggestionTreeTablePanel(designView, this, data, key, section, null)
				{
				});
		}
	}

	/** Selects a result and shows the results in the design's window (Window > Report QoR Suggestions). */
	@Override
	public boolean select(Object selection)
	{
		if(designView != null && designView.getViewManager() != null)
		{
			designView.getViewManager().showView(ViewType2.QOR_SUGGESTIONS_RESULTS, true);
		}
		return super.select(selection);
	}

	/** The panel of the selected result's section, or null. */
	public ReportQorSuggestionTreeTablePanel getPanel(String key)
	{
		int index = tables.indexOfTab(key);
		return index < 0 ? null : (ReportQorSuggestionTreeTablePanel) tables.getComponentAt(index);
	}

	@Override
	public String getSectionNotes(String sectionName)
	{
		// the report carries its notes per table (footer notes); sections have none of their own
		return null;
	}

	@Override
	public void addSuggestion(String id, String name)
	{
		suggestions.put(id, name);
	}

	@Override
	public void openSection(String link)
	{
		for(int i = 0; i < tables.getTabCount(); i++)
		{
			if(tables.getTitleAt(i).equals(link))
			{
				tables.setSelectedIndex(i);
				return;
			}
		}
	}
}
