// Stand-in for JIDE's combobox module (com.jidesoft.combobox, commercial): a combo box whose drop-down is a tree;
// picking a node selects it.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeComboBox extends ExComboBox
{
    private TreeModel _treeModel;

    public TreeComboBox()
    {
        super();
    }

    public TreeComboBox(TreeModel model)
    {
        super();
        _treeModel = model;
    }

    public TreeModel getTreeModel()
    {
        return _treeModel;
    }

    public void setTreeModel(TreeModel model)
    {
        _treeModel = model;
    }

    protected JTree createTree(TreeModel model)
    {
        JTree tree = new JTree(model);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        return tree;
    }

    /** A node may be picked (all by default). */
    protected boolean isValidSelection(TreePath path)
    {
        return path != null;
    }

    @Override
    public PopupPanel createPopupComponent()
    {
        final PopupPanel panel = new PopupPanel(new BorderLayout());
        final JTree tree = createTree(_treeModel);
        tree.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path != null && isValidSelection(path))
                    panel.setSelectedObject(path.getLastPathComponent());
            }
        });
        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(Math.max(200, getWidth()), 250));
        panel.add(scroll, BorderLayout.CENTER);
        return panel;
    }
}
