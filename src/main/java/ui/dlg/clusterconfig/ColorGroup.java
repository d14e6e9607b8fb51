package ui.dlg.clusterconfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.frmwork.resource.HResource;

/**
 * A titled group of color rows in a BusInterfaceEditor (for example "Bar Colors"). The same color
 * id may occur in several groups; the group and the color key tell them apart.
 */
public class ColorGroup
{
	private final String m_name;
	private final HResource m_resource;
	private final List<BusInterfaceEditor.ColorItem> m_items = new ArrayList<>();

	public ColorGroup(String name, HResource resource)
	{
		m_name = name;
		m_resource = resource;
	}

	public String getName()
	{
		return m_name;
	}

	public HResource getResource()
	{
		return m_resource;
	}

	void add(BusInterfaceEditor.ColorItem item)
	{
		m_items.add(item);
	}

	public List<BusInterfaceEditor.ColorItem> getItems()
	{
		return Collections.unmodifiableList(m_items);
	}

	@Override
	public String toString()
	{
		return m_name;
	}
}
