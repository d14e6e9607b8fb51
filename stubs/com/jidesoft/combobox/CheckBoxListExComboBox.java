// Stand-in for JIDE's combobox module (com.jidesoft.combobox, commercial): a combo box whose drop-down is a list of
// check boxes (jide-oss CheckBoxList); its value is the array of checked items, shown joined by "; ".
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.jidesoft.swing.CheckBoxList;

public class CheckBoxListExComboBox extends ExComboBox
{
    private final Class<?> _valueClass;
    private Object[] _checked = new Object[0];

    public CheckBoxListExComboBox(Object[] items)
    {
        this(items, Object[].class);
    }

    public CheckBoxListExComboBox(Object[] items, Class<?> valueClass)
    {
        super(items);
        _valueClass = valueClass;
        init();
    }

    public CheckBoxListExComboBox(Vector<?> items)
    {
        this(items, Object[].class);
    }

    public CheckBoxListExComboBox(Vector<?> items, Class<?> valueClass)
    {
        super(items);
        _valueClass = valueClass;
        init();
    }

    public CheckBoxListExComboBox(ComboBoxModel model)
    {
        this(model, Object[].class);
    }

    public CheckBoxListExComboBox(ComboBoxModel model, Class<?> valueClass)
    {
        super(model);
        _valueClass = valueClass;
        init();
    }

    private void init()
    {
        setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                Object shown = index < 0 ? joined() : value;
                return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
            }
        });
    }

    private String joined()
    {
        StringBuilder sb = new StringBuilder();
        for (Object o : _checked)
        {
            if (sb.length() > 0)
                sb.append("; ");
            sb.append(o);
        }
        return sb.toString();
    }

    public Class<?> getValueClass()
    {
        return _valueClass;
    }

    /** The checked items. */
    public Object[] getSelectedObjects()
    {
        return _checked.clone();
    }

    public void setSelectedObjects(Object[] objects)
    {
        _checked = objects == null ? new Object[0] : objects.clone();
        fireActionEvent();
        repaint();
    }

    /** Indices (in the combo box model) of the checked items. */
    public int[] getSelectedIndices()
    {
        List<Object> checked = Arrays.asList(_checked);
        List<Integer> indices = new ArrayList<Integer>();
        for (int i = 0; i < getModel().getSize(); i++)
            if (checked.contains(getModel().getElementAt(i)))
                indices.add(i);
        int[] result = new int[indices.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = indices.get(i);
        return result;
    }

    /** Checks the items at these indices (and unchecks the others). */
    public void setSelectedIndices(int[] indices)
    {
        List<Object> values = new ArrayList<Object>();
        if (indices != null)
            for (int i : indices)
                if (i >= 0 && i < getModel().getSize())
                    values.add(getModel().getElementAt(i));
        setSelectedObjects(values.toArray());
    }

    /** Called with the check box list when the drop-down is built (subclasses add listeners). */
    protected void setupList(JList list)
    {
    }

    @Override
    public PopupPanel createPopupComponent()
    {
        final PopupPanel panel = new PopupPanel(new BorderLayout());
        ComboBoxModel model = getModel();
        Object[] items = new Object[model.getSize()];
        for (int i = 0; i < items.length; i++)
            items[i] = model.getElementAt(i);
        final CheckBoxList list = new CheckBoxList(items);
        List<Object> checked = Arrays.asList(_checked);
        for (int i = 0; i < items.length; i++)
            if (checked.contains(items[i]))
                list.addCheckBoxListSelectedIndex(i);
        setupList(list);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        ok.addActionListener(e ->
        {
            List<Object> values = new ArrayList<Object>();
            for (int i : list.getCheckBoxListSelectedIndices())
                values.add(items[i]);
            _checked = values.toArray();
            panel.setSelectedObject(_checked);
        });
        panel.add(ok, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    protected void popupValueSelected(Object value)
    {
        fireActionEvent();
        repaint();
    }
}
