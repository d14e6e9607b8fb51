// Stand-in for JIDE's document module (com.jidesoft.document, commercial): a tabbed pane of named documents that can
// be split into groups (TdiGroup) laid out side by side (orientation 0) or one above the other (1).
package com.jidesoft.document;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import com.jidesoft.swing.JideTabbedPane;

public class DocumentPane extends JPanel
{
    /** Adjusts each group's tabbed pane (tab shape, tab area...). */
    public interface TabbedPaneCustomizer
    {
        void customize(JideTabbedPane tabbedPane);
    }

    private final Map<String, DocumentComponent> _documents = new LinkedHashMap<String, DocumentComponent>();
    private final List<TdiGroup> _groups = new ArrayList<TdiGroup>();
    private int _orientation = 0;
    private boolean _groupsAllowed = true;
    private TabbedPaneCustomizer _customizer;
    private String _active;

    public DocumentPane()
    {
        super(new BorderLayout());
        _groups.add(createGroup());
        relayout();
    }

    protected TdiGroup createGroup()
    {
        TdiGroup g = new TdiGroup();
        g.addChangeListener(e -> {
            Component c = g.getSelectedComponent();
            for (DocumentComponent d : _documents.values()) {
                if (d.getComponent() == c) {
                    _active = d.getName();
                }
            }
        });
        if (_customizer != null) {
            _customizer.customize(g);
        }
        return g;
    }

    public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer)
    {
        _customizer = customizer;
        if (customizer != null) {
            for (TdiGroup g : _groups) {
                customizer.customize(g);
            }
        }
    }

    public TabbedPaneCustomizer getTabbedPaneCustomizer()
    {
        return _customizer;
    }

    /** Opens a document in the last group and makes it active; a document of the same name is brought forward. */
    public void openDocument(DocumentComponent document)
    {
        if (!_documents.containsKey(document.getName())) {
            _documents.put(document.getName(), document);
            TdiGroup g = _groups.get(_groups.size() - 1);
            g.addTab(document.getTitle(), document.getIcon(), document.getComponent(), document.getTooltip());
        }
        setActiveDocument(document.getName(), true);
    }

    public void closeDocument(String name)
    {
        DocumentComponent d = _documents.remove(name);
        if (d == null) {
            return;
        }
        TdiGroup g = groupOf(d);
        if (g != null) {
            g.remove(d.getComponent());
        }
        if (name.equals(_active)) {
            _active = _documents.isEmpty() ? null : _documents.keySet().iterator().next();
        }
        relayout();
    }

    public int getDocumentCount()
    {
        return _documents.size();
    }

    /** The document at an index, in the order they were opened. */
    public DocumentComponent getDocumentAt(int index)
    {
        return new ArrayList<DocumentComponent>(_documents.values()).get(index);
    }

    public DocumentComponent getDocument(String name)
    {
        return _documents.get(name);
    }

    public int indexOfDocument(String name)
    {
        return new ArrayList<String>(_documents.keySet()).indexOf(name);
    }

    public String getActiveDocumentName()
    {
        return _active;
    }

    public DocumentComponent getActiveDocument()
    {
        return _active == null ? null : _documents.get(_active);
    }

    public void setActiveDocument(String name, boolean focus)
    {
        DocumentComponent d = _documents.get(name);
        if (d == null) {
            return;
        }
        _active = name;
        TdiGroup g = groupOf(d);
        if (g != null) {
            g.setSelectedComponent(d.getComponent());
            if (focus) {
                d.getComponent().requestFocusInWindow();
            }
        }
    }

    private TdiGroup groupOf(DocumentComponent d)
    {
        for (TdiGroup g : _groups) {
            if (g.indexOfComponent(d.getComponent()) >= 0) {
                return g;
            }
        }
        return null;
    }

    /**
     * Moves a document into a new group placed at a position among the groups, and lays the groups out in an
     * orientation (0 side by side, 1 one above the other).
     */
    public void newDocumentGroup(String name, int index, int orientation)
    {
        DocumentComponent d = _documents.get(name);
        if (d == null || !_groupsAllowed) {
            return;
        }
        TdiGroup old = groupOf(d);
        if (old != null) {
            old.remove(d.getComponent());
        }
        TdiGroup g = createGroup();
        g.addTab(d.getTitle(), d.getIcon(), d.getComponent(), d.getTooltip());
        _groups.add(Math.max(0, Math.min(index, _groups.size())), g);
        _orientation = orientation;
        relayout();
        setActiveDocument(name, true);
    }

    public int getPaneCount()
    {
        return _groups.size();
    }

    public TdiGroup getPaneAt(int index)
    {
        return _groups.get(index);
    }

    public int getOrientation()
    {
        return _orientation;
    }

    public void setOrientation(int orientation)
    {
        _orientation = orientation;
        relayout();
    }

    public boolean isGroupsAllowed()
    {
        return _groupsAllowed;
    }

    public void setGroupsAllowed(boolean allowed)
    {
        _groupsAllowed = allowed;
    }

    /** Drops empty groups (keeping one) and nests the groups in split panes of the orientation. */
    private void relayout()
    {
        for (int i = _groups.size() - 1; i >= 0 && _groups.size() > 1; i--) {
            if (_groups.get(i).getTabCount() == 0) {
                _groups.remove(i);
            }
        }
        removeAll();
        JComponent c = _groups.get(_groups.size() - 1);
        for (int i = _groups.size() - 2; i >= 0; i--) {
            JSplitPane s = new JSplitPane(_orientation == 1 ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT, _groups.get(i), c);
            s.setResizeWeight(1.0 / (_groups.size() - i));
            s.setBorder(null);
            c = s;
        }
        add(c, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
