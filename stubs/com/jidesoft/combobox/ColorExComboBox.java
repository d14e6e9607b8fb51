// Stand-in for JIDE's combobox module (com.jidesoft.combobox, commercial): a combo box for choosing a color: the
// drop-down is a palette (with "Default" for no color when allowed, and "More Colors..." for any color); the
// selected value is the color (null for the default color).
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class ColorExComboBox extends ExComboBox
{
    private static final Color[] PALETTE = {
        Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY, Color.WHITE,
        new Color(128, 0, 0), Color.RED, Color.ORANGE, Color.YELLOW, new Color(128, 128, 0),
        new Color(0, 128, 0), Color.GREEN, Color.CYAN, new Color(0, 128, 128), Color.BLUE,
        new Color(0, 0, 128), Color.MAGENTA, Color.PINK, new Color(128, 0, 128), new Color(165, 42, 42)};

    private boolean _allowDefaultColor = true;
    private boolean _colorIconVisible = true;
    private boolean _invalidValueAllowed;

    public ColorExComboBox()
    {
        super();
        setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                Color c = value instanceof Color ? (Color) value : null;
                label.setText(c == null ? "Default" : toText(c));
                label.setIcon(_colorIconVisible ? new SwatchIcon(c) : null);
                return label;
            }
        });
        setSelectedItem(null);
    }

    static String toText(Color c)
    {
        return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
    }

    public Color getSelectedColor()
    {
        Object o = getSelectedItem();
        return o instanceof Color ? (Color) o : null;
    }

    public void setSelectedColor(Color color)
    {
        setSelectedItem(color);
    }

    @Override
    public void setSelectedItem(Object item)
    {
        if (item != null && !(item instanceof Color))
        {
            if (!_invalidValueAllowed)
                return;
            try
            {
                item = Color.decode(item.toString().trim());
            }
            catch (NumberFormatException e)
            {
                return;
            }
        }
        if (item == null && !_allowDefaultColor && getSelectedItem() != null)
            return;
        // A color not yet in the model is appended to it before it is selected, whereas a plain
        // non-editable JComboBox rejects a selection that is not in its model.
        if (item != null && ((javax.swing.DefaultComboBoxModel<Object>) getModel()).getIndexOf(item) < 0)
            ((javax.swing.DefaultComboBoxModel<Object>) getModel()).addElement(item);
        super.setSelectedItem(item);
    }

    public boolean isAllowDefaultColor() { return _allowDefaultColor; }
    public void setAllowDefaultColor(boolean b) { _allowDefaultColor = b; }
    public boolean isColorIconVisible() { return _colorIconVisible; }
    public void setColorIconVisible(boolean b) { _colorIconVisible = b; repaint(); }
    public boolean isInvalidValueAllowed() { return _invalidValueAllowed; }
    public void setInvalidValueAllowed(boolean b) { _invalidValueAllowed = b; }

    @Override
    public PopupPanel createPopupComponent()
    {
        final PopupPanel panel = new PopupPanel(new BorderLayout(0, 4));
        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        JPanel grid = new JPanel(new GridLayout(4, 5, 2, 2));
        for (final Color c : PALETTE)
        {
            JButton swatch = new JButton(new SwatchIcon(c));
            swatch.setToolTipText(toText(c));
            swatch.setPreferredSize(new Dimension(20, 20));
            swatch.addActionListener(e -> panel.setSelectedObject(c));
            grid.add(swatch);
        }
        panel.add(grid, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 2));
        if (_allowDefaultColor)
        {
            JButton def = new JButton("Default");
            def.addActionListener(e -> panel.setSelectedObject(null));
            buttons.add(def);
        }
        JButton more = new JButton("More Colors...");
        more.addActionListener(e ->
        {
            Color chosen = JColorChooser.showDialog(ColorExComboBox.this, "Choose a Color", getSelectedColor());
            if (chosen != null)
                panel.setSelectedObject(chosen);
        });
        buttons.add(more);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    @Override
    protected void popupValueSelected(Object value)
    {
        if (value == null && _allowDefaultColor)
            super.setSelectedItem(null);
        else
            setSelectedItem(value);
    }

    /** A small filled square of the color (a crossed box for the default color). */
    static class SwatchIcon implements Icon
    {
        private final Color _color;

        SwatchIcon(Color color)
        {
            _color = color;
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            if (_color != null)
            {
                g.setColor(_color);
                g.fillRect(x, y, getIconWidth(), getIconHeight());
            }
            g.setColor(Color.GRAY);
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
            if (_color == null)
                g.drawLine(x, y + getIconHeight() - 1, x + getIconWidth() - 1, y);
        }

        public int getIconWidth()
        {
            return 14;
        }

        public int getIconHeight()
        {
            return 12;
        }
    }
}
