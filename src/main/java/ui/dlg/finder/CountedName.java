/*
 * Pairs a fixed name with a changeable count, which the finder base attaches to recent field
 * choices that have a match.
 */
package ui.dlg.finder;

public class CountedName
{
	private String m_name;
	private int count;
	
	
	public CountedName(String name, int count)
	{
		m_name = name;
		this.count = count;
	}
	
	
	public String getName()
	{
		return m_name;
	}
	
	
	public void setCount(int count)
	{
		this.count = count;
	}
	
	
	public int getCount()
	{
		return count;
	}
}
