// Stand-in for JIDE's combobox module (com.jidesoft.combobox, commercial): shows each font name of a list in its
// own font, on top of another list renderer.
package com.jidesoft.combobox;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FontListCellRenderer implements ListCellRenderer<Object>
{
    private final ListCellRenderer<Object> _delegate;

    @SuppressWarnings("unchecked")
    public FontListCellRenderer(ListCellRenderer<?> delegate)
    {
        _delegate = (ListCellRenderer<Object>) delegate;
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        @SuppressWarnings("unchecked")
        Component c = _delegate.getListCellRendererComponent((JList<Object>) list, value, index, isSelected, cellHasFocus);
        String name = value instanceof Font ? ((Font) value).getFamily() : value == null ? null : value.toString();
        if (name != null && index >= 0)
            c.setFont(new Font(name, Font.PLAIN, list.getFont().getSize()));
        return c;
    }
}
