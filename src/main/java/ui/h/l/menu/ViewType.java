/*
 * Enumerates this module's two view categories, each with a display name and a resource. Labels,
 * captions, short names and report titles are all derived from the display name. Name lookup
 * checks these constants first and then falls back to the general ViewType in ui.views.
 */
package ui.h.l.menu;

import ui.frmwork.resource.HResource;
import ui.pdm.resources.messages.Messages;
import ui.utils.StringUtils3;
import ui.views.ViewCategory;

public enum ViewType implements ViewCategory
{
	GETTING_STARTED("Getting Started", Messages.PdmViewType_GETTING_STARTED),
	TOP("Power Design Manager", Messages.PdmViewType_POWER_DESIGN_MANAGER);

	public static ViewType fromName(String name)
	{
		// valueOf matches the constant name, such as TOP, not the display name, and throws on an
		// unknown name.
		return Enum.valueOf(ViewType.class, name);
	}

	private String customTitle;

	private String displayName;
	private HResource m_resource;

	private boolean hidden;

	ViewType(String name, HResource res)
	{
		this.displayName = name;
		this.m_resource = res;
	}

	ViewType(String name, boolean hidden, HResource res)
	{
		this.displayName = name;
		this.hidden = hidden;
		this.m_resource = res;
	}

	@Override
	public String getLabel()
	{
		return getName();
	}
	
	@Override
	public String getCaption()
	{
		// Falls back to the label whenever customTitle has no text.
		return StringUtils3.hasText(customTitle) ? customTitle : getLabel();
	}

	public String reportTitle(boolean withSuffix)
	{
		String title = getCaption();
		if (!StringUtils3.hasText(title))
		{
			return plainReportTitle(withSuffix);
		}
		if (withSuffix)
		{
			// For TOP with the suffix requested, this is appendSuffix("Power Design Manager", "
			// Report").
			return StringUtils3.appendSuffix(title, " Report");
		}
		else
		{
			return title;
		}
	}

	public String plainReportTitle(boolean withSuffix)
	{
		String name = getLabel();
		return withSuffix ? StringUtils3.appendSuffix(name, " Report") : name;
	}

	@Override
	public String getName()
	{
		return displayName;
	}

	@Override
	public HResource getResource()
	{
		return m_resource;
	}

	@Override
	public String getShortName()
	{
		return getName();
	}

	@Override
	public boolean isHidden()
	{
		return hidden;
	}

	public static ViewCategory findByName(String nm)
	{
		ViewType[] types = values();
		for (ViewType type : types)
		{
			// Matches the display name exactly, so "Getting Started" returns GETTING_STARTED,
			// while "TOP" falls through to the general lookup.
			if (type.getName().equals(nm))
			{
				return type;
			}
		}
		return ui.views.ViewType.findByName(nm);
	}

	private static void initLabels()
	{
		String labels[] = { "Getting Started", //
				"Power Design Manager"
		};
	}
}
