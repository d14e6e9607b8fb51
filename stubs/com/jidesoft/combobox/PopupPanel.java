// Stand-in for JIDE's combobox module (com.jidesoft.combobox, commercial): the content of an ExComboBox popup; it
// holds a selected object and tells its listeners when the user picks one.
package com.jidesoft.combobox;

import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class PopupPanel extends JPanel
{
    private Object _selectedObject;
    private final List<ItemListener> _itemListeners = new ArrayList<ItemListener>();

    public PopupPanel()
    {
        super();
    }

    public PopupPanel(LayoutManager layout)
    {
        super(layout);
    }

    public Object getSelectedObject()
    {
        return _selectedObject;
    }

    /** Selects an object and tells the listeners (the combo box takes it as its value). */
    public void setSelectedObject(Object selected)
    {
        Object old = _selectedObject;
        _selectedObject = selected;
        if (old != null)
            fireItemStateChanged(new ItemEvent(new java.awt.List(), ItemEvent.ITEM_STATE_CHANGED, old, ItemEvent.DESELECTED));
        fireItemStateChanged(new ItemEvent(new java.awt.List(), ItemEvent.ITEM_STATE_CHANGED, selected, ItemEvent.SELECTED));
    }

    /** Shows a value without telling the listeners (when the popup opens). */
    public void showSelectedObject(Object selected)
    {
        _selectedObject = selected;
    }

    public void addItemListener(ItemListener l)
    {
        _itemListeners.add(l);
    }

    public void removeItemListener(ItemListener l)
    {
        _itemListeners.remove(l);
    }

    protected void fireItemStateChanged(ItemEvent e)
    {
        for (ItemListener l : new ArrayList<ItemListener>(_itemListeners))
            l.itemStateChanged(e);
    }
}
