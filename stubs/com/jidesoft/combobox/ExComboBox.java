// Stand-in for JIDE's combobox module (com.jidesoft.combobox, commercial): a combo box whose drop-down shows a
// PopupPanel (createPopupComponent) instead of a list; picking a value in the panel selects it and closes the popup.
package com.jidesoft.combobox;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

public abstract class ExComboBox extends JComboBox<Object>
{
    public ExComboBox()
    {
        super();
    }

    public ExComboBox(ComboBoxModel model)
    {
        super(model);
    }

    public ExComboBox(Object[] items)
    {
        super(items);
    }

    public ExComboBox(Vector<?> items)
    {
        // This stub copies the vector's items into a new model, so later changes to the vector do
        // not reach the combo box; JComboBox's own Vector constructor keeps the vector itself as
        // its model's list.
        super(new DefaultComboBoxModel<Object>(items.toArray()));
    }

    /** The panel shown in the drop-down. */
    public abstract PopupPanel createPopupComponent();

    @Override
    public void updateUI()
    {
        // This stub installs a BasicComboBoxUI with a PanelPopup under every look and feel, while
        // JComboBox.updateUI asks UIManager for the look and feel's own combo box UI.
        setUI(new BasicComboBoxUI()
        {
            @Override
            protected ComboPopup createPopup()
            {
                return new PanelPopup(comboBox);
            }
        });
    }

    /** Takes the value the popup panel picked. */
    protected void popupValueSelected(Object value)
    {
        setSelectedItem(value);
    }

    /** The drop-down: a popup menu that holds a freshly created PopupPanel. */
    private class PanelPopup implements ComboPopup
    {
        private final JComboBox<Object> combo;
        private final JPopupMenu menu = new JPopupMenu();
        private final JList<Object> list;
        private final MouseListener mouseListener = new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (!SwingUtilities.isLeftMouseButton(e) || !combo.isEnabled())
                    return;
                if (isVisible())
                    hide();
                else
                    show();
            }
        };

        PanelPopup(JComboBox<Object> combo)
        {
            this.combo = combo;
            this.list = new JList<Object>(combo.getModel());
        }

        public void show()
        {
            menu.removeAll();
            PopupPanel panel = createPopupComponent();
            panel.showSelectedObject(combo.getSelectedItem());
            panel.addItemListener(e ->
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    popupValueSelected(e.getItem());
                    hide();
                }
            });
            menu.add(panel);
            Dimension size = panel.getPreferredSize();
            menu.setPopupSize(Math.max(size.width, combo.getWidth()), size.height + 4);
            menu.show(combo, 0, combo.getHeight());
        }

        public void hide()
        {
            menu.setVisible(false);
        }

        public boolean isVisible()
        {
            return menu.isVisible();
        }

        public JList getList()
        {
            return list;
        }

        public MouseListener getMouseListener()
        {
            return mouseListener;
        }

        public MouseMotionListener getMouseMotionListener()
        {
            return null;
        }

        public KeyListener getKeyListener()
        {
            return null;
        }

        public void uninstallingUI()
        {
            hide();
        }
    }
}
