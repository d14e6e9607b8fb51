// Stand-in for JIDE's wizard module (com.jidesoft.wizard, commercial): the pages of a wizard, one at a time, with
// Back, Next, Finish and Cancel buttons.
package com.jidesoft.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class WizardDialogPane extends JPanel
{
    private final CardLayout _cards = new CardLayout();
    private final JPanel _pages = new JPanel(_cards);
    private final List<Component> _pageList = new ArrayList<Component>();
    private int _current = -1;
    protected final JButton _backButton = new JButton("< Back");
    protected final JButton _nextButton = new JButton("Next >");
    protected final JButton _finishButton = new JButton("Finish");
    protected final JButton _cancelButton = new JButton("Cancel");

    public WizardDialogPane()
    {
        super(new BorderLayout());
        add(_pages, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(_backButton);
        buttons.add(_nextButton);
        buttons.add(_finishButton);
        buttons.add(_cancelButton);
        add(buttons, BorderLayout.SOUTH);
        _backButton.addActionListener(e -> back());
        _nextButton.addActionListener(e -> next());
        _finishButton.addActionListener(e -> finish());
        _cancelButton.addActionListener(e -> cancel());
        updateButtons();
    }

    public void addPage(Component page)
    {
        _pageList.add(page);
        _pages.add(page, String.valueOf(_pageList.size() - 1));
        if (_current < 0)
            setCurrentPage(0);
        updateButtons();
    }

    public int getPageCount()
    {
        return _pageList.size();
    }

    public Component getCurrentPage()
    {
        return _current >= 0 ? _pageList.get(_current) : null;
    }

    public int getCurrentPageIndex()
    {
        return _current;
    }

    public void setCurrentPage(int index)
    {
        if (index < 0 || index >= _pageList.size())
            return;
        _current = index;
        _cards.show(_pages, String.valueOf(index));
        updateButtons();
    }

    public void back()
    {
        setCurrentPage(_current - 1);
    }

    public void next()
    {
        setCurrentPage(_current + 1);
    }

    /** Called by Finish (subclasses apply the wizard's result). */
    protected void finish()
    {
        closeWindow();
    }

    protected void cancel()
    {
        closeWindow();
    }

    private void closeWindow()
    {
        java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(this);
        if (w != null)
            w.dispose();
    }

    protected void updateButtons()
    {
        _backButton.setEnabled(_current > 0);
        _nextButton.setEnabled(_current >= 0 && _current < _pageList.size() - 1);
        _finishButton.setEnabled(_current == _pageList.size() - 1 && _current >= 0);
    }
}
