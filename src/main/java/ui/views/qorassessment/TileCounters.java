package ui.views.qorassessment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One QoR assessment result as stored in the results database: its name and how many items the
 * assessment counted per category. The results view selects the result by its name.
 */
public class TileCounters
{
	private final String name;
	private final Map<String, Integer> counts = new LinkedHashMap<>();

	public TileCounters(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/** Adds to the count of a category. */
	public void count(String category, int n)
	{
		counts.merge(category, n, Integer::sum);
	}

	public Map<String, Integer> getCounts()
	{
		return Collections.unmodifiableMap(counts);
	}

	/** What the results view selects for this result: its name. */
	public Object getSelection()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return name + " " + counts;
	}
}
