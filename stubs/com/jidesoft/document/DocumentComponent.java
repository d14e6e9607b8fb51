// Stand-in for JIDE's document module (com.jidesoft.document, commercial): one document of a DocumentPane, a
// component with a unique name, a tab title and an icon.
package com.jidesoft.document;

import javax.swing.Icon;
import javax.swing.JComponent;

public class DocumentComponent
{
    private final JComponent _component;
    private final String _name;
    private String _title;
    private Icon _icon;
    private String _tooltip;

    public DocumentComponent(JComponent component, String name, String title, Icon icon)
    {
        _component = component;
        _name = name;
        _title = title;
        _icon = icon;
    }

    public DocumentComponent(JComponent component, String name)
    {
        this(component, name, name, null);
    }

    public JComponent getComponent()
    {
        return _component;
    }

    public String getName()
    {
        return _name;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setTitle(String title)
    {
        _title = title;
    }

    public Icon getIcon()
    {
        return _icon;
    }

    public void setIcon(Icon icon)
    {
        _icon = icon;
    }

    public String getTooltip()
    {
        return _tooltip;
    }

    public void setTooltip(String tooltip)
    {
        _tooltip = tooltip;
    }

    @Override
    public String toString()
    {
        return _name;
    }
}
