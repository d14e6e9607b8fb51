// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): shows a popup menu on a right click on the table
// header; the menu is built fresh each time by the installed customizers, in the order they were added.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableHeaderPopupMenuInstaller
{
    private final JTable _table;
    private final List<TableHeaderPopupMenuCustomizer> _customizers = new ArrayList<TableHeaderPopupMenuCustomizer>();
    private JTableHeader _header;
    private final MouseAdapter _listener = new MouseAdapter()
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            if (e.isPopupTrigger())
                showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (e.isPopupTrigger())
                showPopup(e);
        }
    };

    public TableHeaderPopupMenuInstaller(JTable table)
    {
        _table = table;
        attach(table.getTableHeader());
        table.addPropertyChangeListener("tableHeader", new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                attach(_table.getTableHeader());
            }
        });
    }

    private void attach(JTableHeader header)
    {
        if (_header == header)
            return;
        if (_header != null)
            _header.removeMouseListener(_listener);
        _header = header;
        if (_header != null)
            _header.addMouseListener(_listener);
    }

    public JTable getTable()
    {
        return _table;
    }

    public void addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer)
    {
        if (customizer != null && !_customizers.contains(customizer))
            _customizers.add(customizer);
    }

    public void removeTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer)
    {
        _customizers.remove(customizer);
    }

    public TableHeaderPopupMenuCustomizer[] getTableHeaderPopupMenuCustomizers()
    {
        return _customizers.toArray(new TableHeaderPopupMenuCustomizer[0]);
    }

    /** Builds the menu for the clicked column; an empty menu is not shown. */
    protected void showPopup(MouseEvent e)
    {
        JTableHeader header = (JTableHeader) e.getSource();
        int column = header.columnAtPoint(e.getPoint());
        JPopupMenu popup = createPopupMenu();
        for (TableHeaderPopupMenuCustomizer c : _customizers)
            c.customizePopupMenu(header, popup, column);
        if (popup.getComponentCount() > 0)
            popup.show(header, e.getX(), e.getY());
    }

    protected JPopupMenu createPopupMenu()
    {
        return new JPopupMenu();
    }
}
