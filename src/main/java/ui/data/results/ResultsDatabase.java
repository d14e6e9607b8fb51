package ui.data.results;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The named results that the reports of one results view produced for a design (for example the
 * QoR assessments). Each view of each design has one database; new results are named with the
 * database's prefix and a running number ("qor_assessments_1").
 */
public class ResultsDatabase
{
	private static final Map<Object, Map<String, ResultsDatabase>> DATABASES = new WeakHashMap<>();

	private final String viewName;
	private final Map<String, Object> results = new LinkedHashMap<>();
	private final List<Runnable> listeners = new ArrayList<>();
	private String prefix = "";
	private int counter;

	private ResultsDatabase(String viewName)
	{
		this.viewName = viewName;
	}

	/** The database of a results view for a design, made on first use. */
	public static synchronized ResultsDatabase get(Object design, String viewName)
	{
		return DATABASES.computeIfAbsent(design, d -> new LinkedHashMap<>())
			.computeIfAbsent(viewName, ResultsDatabase::new);
	}

	public String getViewName()
	{
		return viewName;
	}

	/** The start of the names given to new results. */
	public void setPrefix(String prefix)
	{
		this.prefix = prefix == null ? "" : prefix;
	}

	public String getPrefix()
	{
		return prefix;
	}

	/** Stores a result under the next free name and returns the name. */
	public synchronized String add(Object result)
	{
		String name;
		do
		{
			name = prefix + (++counter);
		}
		while(results.containsKey(name));
		results.put(name, result);
		fireChanged();
		return name;
	}

	/** The results by name, in the order they were stored. */
	public synchronized Map<String, Object> getResults()
	{
		return Collections.unmodifiableMap(new LinkedHashMap<>(results));
	}

	public synchronized void addListener(Runnable listener)
	{
		listeners.add(listener);
	}

	private void fireChanged()
	{
		for(Runnable listener : new ArrayList<>(listeners))
		{
			listener.run();
		}
	}
}
