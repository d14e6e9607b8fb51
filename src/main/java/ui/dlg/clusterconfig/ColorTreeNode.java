package ui.dlg.clusterconfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;

/**
 * A node of the color tree of the Colors options page (BusInterfaceEditor): a group ("Schematic",
 * "Console"...) with child groups and colors, or a color bound to a color key. A group can be
 * collapsed (its children are then not listed).
 */
public class ColorTreeNode
{
	private final ColorTreeNode m_parent;
	private final String m_label;
	private final AppSettings.ColorKey m_key;
	private final HResource m_resource;
	private final String m_tip;
	private final List<ColorTreeNode> m_children = new ArrayList<>();
	private boolean m_expanded = true;

	ColorTreeNode(ColorTreeNode parent, String label, AppSettings.ColorKey key, HResource resource, String tip)
	{
		m_parent = parent;
		m_label = label;
		m_key = key;
		m_resource = resource;
		m_tip = tip;
		if(parent != null)
		{
			parent.m_children.add(this);
		}
	}

	public ColorTreeNode getParent()
	{
		return m_parent;
	}

	public String getLabel()
	{
		return m_label;
	}

	/** The color key of a color node; null for a group. */
	public AppSettings.ColorKey getKey()
	{
		return m_key;
	}

	public boolean isGroup()
	{
		return m_key == null;
	}

	public HResource getResource()
	{
		return m_resource;
	}

	/** The tool tip: the given tip, else the resource's description. */
	public String getTip()
	{
		if(m_tip != null)
		{
			return m_tip;
		}
		return m_resource != null ? m_resource.getDescription() : null;
	}

	public List<ColorTreeNode> getChildren()
	{
		return Collections.unmodifiableList(m_children);
	}

	public boolean isExpanded()
	{
		return m_expanded;
	}

	public void setExpanded(boolean expanded)
	{
		m_expanded = expanded;
	}

	/** The depth below the root groups (0 for a root group). */
	public int getDepth()
	{
		int depth = 0;
		for(ColorTreeNode n = m_parent; n != null; n = n.m_parent)
		{
			depth++;
		}
		return depth;
	}

	@Override
	public String toString()
	{
		return m_label;
	}
}
