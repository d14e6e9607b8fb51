/*
 * Holds a measurement's name and its cell values keyed by column index; getValues returns the map
 * it was given.
 */
package ui.data.coregen.grid.measure;

import java.util.HashMap;

public class MeasurementItem {

	private HashMap <Integer,Object> values;
	private String m_name;
	
	public MeasurementItem(String name, HashMap<Integer,Object> values)
	{
		m_name = name;
		this.values= values; 
	}
	
	public Object getValue(int column) {
		return values.get(column);
	}
	public HashMap <Integer,Object> getValues(){
		return values;
	}
	public String getName(){
		return m_name;
	}

}
