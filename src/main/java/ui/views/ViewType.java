/*
 * Lists the kinds of dockable view, each pairing a display name with a resource that is null for
 * three constants. getName, getLabel, getCaption and getShortName all return the display name.
 * findByName looks a view up by display name, and parse looks it up by constant name.
 */
package ui.views;

import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;

public enum ViewType implements ViewCategory
{
    PROPERTY_EDITOR("Property Editor", RDIResource.RDIViews_PROPERTY_EDITOR),
    WAVEFORM("Waveform Viewer", RDIResource.RDIViews_WAVEFORM_VIEWER),
    MATHENGINE_VIEW("Math Engine", RDIResource.RDIViews_MATH_ENGINE),
    PROPERTIES("Properties", RDIResource.RDIViews_PROPERTIES),
    GENERIC_TREE_TABLE_VIEW("Generic Tree Table View", RDIResource.RDIViews_GENERIC_TREE_TABLE_VIEW),
    XML_TREE_TABLE_VIEW("XML Tree Table View", RDIResource.RDIViews_XML_TREE_TABLE_VIEW),
    HTML_VIEW("HTML View", (HResource) null),
    HARDWARE_SIO_SCAN_PLOTS("Scan Plots", (HResource) null),
    INSTANCE_TREE("Instance Tree", (HResource) null);

    private String displayName;
    private HResource m_resource;
    /**
     * Only the three-argument constructor sets this, and no constant uses it, so isHidden returns
     * false for every constant.
     */
    private boolean hidden;

    private ViewType(String name, HResource resource)
    {
        this.displayName = name;
        this.m_resource = resource;
    }

    private ViewType(String name, boolean isHidden, HResource resource)
    {
        this.displayName = name;
        this.hidden = isHidden;
        this.m_resource = resource;
    }

    @Override
    public HResource getResource()
    {
        return m_resource;
    }

    /**
     * Returns the unqualified display name for the View (e.g. "Property Editor"
     * etc.)
     *
     * @return the display name
     */
    @Override
    public String getName()
    {
        return displayName;
    }

    @Override
    public String getLabel()
    {
        return getName();
    }

    @Override
    public String getCaption()
    {
        return getLabel();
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

    /**
     * Matches the display name exactly, so "Properties" finds PROPERTIES; returns null when no
     * constant matches.
     */
    public static ViewCategory findByName(String name)
    {
        for (ViewType x : ViewType.values())
        {
            if (x.getName().equals(name))
                return x;
        }
        return null;
    }

    public static ViewType parse(String viewTypeString)
    {
        // Expects the constant name, such as "PROPERTIES"; Enum.valueOf throws
        // IllegalArgumentException for any other string.
        return Enum.valueOf(ViewType.class, viewTypeString);
    }

    @SuppressWarnings("unused")
	private static void declareLabels()
    {
        // Only assigns each label literal to a local in turn; the method returns nothing and
        // changes no state.
        String s;
        s = "Attributes";
        s = "Property Editor";
        s = "Waveform Viewer";
        s = "Properties";
        s = "Generic Tree Table View";
        s = "XML Tree Table View";
        s = "Math Engine";
        s = "HTML View";
    }
}
