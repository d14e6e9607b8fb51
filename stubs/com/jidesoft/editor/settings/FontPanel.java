// Stand-in for JIDE's editor settings panel (com.jidesoft.editor.settings, commercial): picks a font
// family (a combo whose popup lists the installed families) and a size (a spinner). The values are
// held apart from the components: loadData puts them into the components, saveData reads them back.
package com.jidesoft.editor.settings;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class FontPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private JComboBox<String> _fontCombo;
    private JSpinner _sizeSpinner;
    private String _fontName;
    private int _fontSize = 12;

    public FontPanel()
    {
        super(new FlowLayout(FlowLayout.LEADING));
        installComponents();
    }

    /** Builds the family combo and the size spinner (subclasses adjust them after calling this). */
    protected void installComponents()
    {
        _fontCombo = new JComboBox<>();
        _fontCombo.setEditable(false);
        _fontCombo.addPopupMenuListener(new PopupMenuListener()
        {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                Object selected = _fontCombo.getSelectedItem();
                _fontCombo.setModel(new DefaultComboBoxModel<>(
                        GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
                _fontCombo.setSelectedItem(selected);
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });
        _sizeSpinner = new JSpinner(new SpinnerNumberModel(12, 4, 96, 1));
        add(new JLabel("Font:"));
        add(_fontCombo);
        add(new JLabel("Size:"));
        add(_sizeSpinner);
    }

    public String getFontName()
    {
        return _fontName;
    }

    public void setFontName(String name)
    {
        _fontName = name;
    }

    public int getFontSize()
    {
        return _fontSize;
    }

    public void setFontSize(int size)
    {
        _fontSize = size;
    }

    /** Shows the values in the components. */
    public void loadData()
    {
        if (_fontName != null)
        {
            if (((DefaultComboBoxModel<String>) _fontCombo.getModel()).getIndexOf(_fontName) < 0)
            {
                ((DefaultComboBoxModel<String>) _fontCombo.getModel()).addElement(_fontName);
            }
            _fontCombo.setSelectedItem(_fontName);
        }
        _sizeSpinner.setValue(_fontSize);
    }

    /** Takes the values from the components. */
    public void saveData()
    {
        Object name = _fontCombo.getSelectedItem();
        if (name != null)
        {
            _fontName = name.toString();
        }
        _fontSize = ((Number) _sizeSpinner.getValue()).intValue();
    }
}
