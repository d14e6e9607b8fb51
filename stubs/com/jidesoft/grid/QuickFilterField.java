// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a search text field that filters a model as the
// user types (after the searching delay, or at once on Enter). Matching is substring and case-insensitive by
// default; options: from start, from end, case sensitive, wildcards (* and ?) and regular expressions. Each option
// and the applied text are bound properties ("searchText", "caseSensitive", "fromStart", ...).
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class QuickFilterField extends JPanel
{
    public static final String PROPERTY_SEARCH_TEXT = "searchText";
    public static final String PROPERTY_CASE_SENSITIVE = "caseSensitive";
    public static final String PROPERTY_FROM_START = "fromStart";
    public static final String PROPERTY_FROM_END = "fromEnd";
    public static final String PROPERTY_WILDCARD_ENABLED = "wildcardEnabled";
    public static final String PROPERTY_REGEX_ENABLED = "regexEnabled";

    private JTextField _textField;
    private String _searchText = "";
    private boolean _caseSensitive;
    private boolean _fromStart;
    private boolean _fromEnd;
    private boolean _wildcardEnabled;
    private boolean _regexEnabled;
    private int _searchingDelay = 200;
    private Timer _timer;
    private String _hintText;
    private boolean _settingText;
    /** cache of the last pattern built for wildcard or regex matching */
    private String _patternSource;
    private Pattern _pattern;

    protected QuickFilterField()
    {
        super(new BorderLayout());
        addPropertyChangeListener(e -> {
            String p = e.getPropertyName();
            if (PROPERTY_CASE_SENSITIVE.equals(p) || PROPERTY_FROM_START.equals(p) || PROPERTY_FROM_END.equals(p)
                    || PROPERTY_WILDCARD_ENABLED.equals(p) || PROPERTY_REGEX_ENABLED.equals(p))
            {
                setConfigurationChanged(true);
            }
        });
    }

    /** Builds the text field on first use (subclasses may decorate it in createTextField()). */
    protected void initComponents()
    {
        if (_textField != null)
            return;
        _textField = createTextField();
        add(_textField, BorderLayout.CENTER);
        _textField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e) { textChanged(); }
            public void removeUpdate(DocumentEvent e) { textChanged(); }
            public void changedUpdate(DocumentEvent e) { textChanged(); }
        });
        _textField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (_timer != null)
                    _timer.stop();
                applyFilter();
            }
        });
    }

    protected JTextField createTextField()
    {
        JTextField field = new JTextField(12);
        field.setName("QuickFilterField.textField");
        return field;
    }

    public JTextField getTextField()
    {
        initComponents();
        return _textField;
    }

    private void textChanged()
    {
        if (_settingText)
            return;
        if (_searchingDelay <= 0)
        {
            applyFilter();
            return;
        }
        if (_timer == null)
        {
            _timer = new Timer(_searchingDelay, new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    applyFilter();
                }
            });
            _timer.setRepeats(false);
        }
        _timer.setInitialDelay(_searchingDelay);
        _timer.restart();
    }

    /** The model of all items of the list this field filters (list fields); null otherwise. */
    public javax.swing.ListModel getListModel()
    {
        return null;
    }

    public String getText()
    {
        return getTextField().getText();
    }

    /** Sets the text and filters with it at once. */
    public void setText(String text)
    {
        _settingText = true;
        try
        {
            getTextField().setText(text == null ? "" : text);
        }
        finally
        {
            _settingText = false;
        }
        if (_timer != null)
            _timer.stop();
        applyFilter();
    }

    /** The text in the field (what will be searched for). */
    public String getSearchingText()
    {
        return getText();
    }

    /** Puts text in the field; the filter follows after the searching delay. */
    public void setSearchingText(String text)
    {
        getTextField().setText(text == null ? "" : text);
    }

    /** The text the model is filtered with now. */
    public String getSearchText()
    {
        return _searchText;
    }

    public void applyFilter()
    {
        applyFilter(getText());
    }

    /** Filters with the text (empty: no filtering) and reports the "searchText" property. */
    public void applyFilter(String text)
    {
        String old = _searchText;
        _searchText = text == null ? "" : text;
        applyFilterToModel(_searchText);
        firePropertyChange(PROPERTY_SEARCH_TEXT, old, _searchText);
    }

    /** Applies the text to the filtered model (nothing for a field without one). */
    protected void applyFilterToModel(String text)
    {
    }

    // ---- matching ----

    /** @return true if the text matches the filter under the current options */
    protected boolean compare(String text, String filter)
    {
        if (filter == null || filter.isEmpty())
            return true;
        if (text == null)
            return false;
        if (_regexEnabled || (_wildcardEnabled && (filter.indexOf('*') >= 0 || filter.indexOf('?') >= 0)))
        {
            Pattern p = pattern(filter);
            if (p == null)
                return false;
            return _fromStart || _fromEnd ? p.matcher(text).matches() : p.matcher(text).find();
        }
        String t = _caseSensitive ? text : text.toLowerCase();
        String f = _caseSensitive ? filter : filter.toLowerCase();
        if (_fromStart && _fromEnd)
            return t.equals(f);
        if (_fromStart)
            return t.startsWith(f);
        if (_fromEnd)
            return t.endsWith(f);
        return t.contains(f);
    }

    private Pattern pattern(String filter)
    {
        String key = filter + '\u0000' + _regexEnabled + _caseSensitive + _fromStart + _fromEnd;
        if (key.equals(_patternSource))
            return _pattern;
        String regex;
        if (_regexEnabled)
            regex = filter;
        else
        {
            StringBuilder sb = new StringBuilder();
            for (char c : filter.toCharArray())
            {
                if (c == '*')
                    sb.append(".*");
                else if (c == '?')
                    sb.append('.');
                else
                    sb.append(Pattern.quote(String.valueOf(c)));
            }
            regex = sb.toString();
        }
        if (_fromStart && !_fromEnd)
            regex = regex + ".*";
        else if (_fromEnd && !_fromStart)
            regex = ".*" + regex;
        Pattern p;
        try
        {
            p = Pattern.compile(regex, _caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
        catch (PatternSyntaxException e)
        {
            p = null;
        }
        _patternSource = key;
        _pattern = p;
        return p;
    }

    // ---- options ----

    public boolean isCaseSensitive() { return _caseSensitive; }

    public void setCaseSensitive(boolean b)
    {
        boolean old = _caseSensitive;
        _caseSensitive = b;
        firePropertyChange(PROPERTY_CASE_SENSITIVE, old, b);
    }

    public boolean isFromStart() { return _fromStart; }

    public void setFromStart(boolean b)
    {
        boolean old = _fromStart;
        _fromStart = b;
        firePropertyChange(PROPERTY_FROM_START, old, b);
    }

    public boolean isFromEnd() { return _fromEnd; }

    public void setFromEnd(boolean b)
    {
        boolean old = _fromEnd;
        _fromEnd = b;
        firePropertyChange(PROPERTY_FROM_END, old, b);
    }

    public boolean isWildcardEnabled() { return _wildcardEnabled; }

    public void setWildcardEnabled(boolean b)
    {
        boolean old = _wildcardEnabled;
        _wildcardEnabled = b;
        firePropertyChange(PROPERTY_WILDCARD_ENABLED, old, b);
    }

    public boolean isRegexEnabled() { return _regexEnabled; }

    public void setRegexEnabled(boolean b)
    {
        boolean old = _regexEnabled;
        _regexEnabled = b;
        firePropertyChange(PROPERTY_REGEX_ENABLED, old, b);
    }

    private javax.swing.Icon _filterIcon;
    private com.jidesoft.utils.WildcardSupport _wildcardSupport;
    private java.awt.Color _mismatchColor;

    /** Called after a matching option changed (case, from start/end, wildcards, regex). */
    protected void setConfigurationChanged(boolean changed)
    {
        if (changed)
        {
            _patternSource = null;
        }
    }

    public javax.swing.Icon getFilterIcon() { return _filterIcon; }
    public void setFilterIcon(javax.swing.Icon icon) { _filterIcon = icon; }

    public com.jidesoft.utils.WildcardSupport getWildcardSupport() { return _wildcardSupport; }
    public void setWildcardSupport(com.jidesoft.utils.WildcardSupport support) { _wildcardSupport = support; }

    /** The background of the text field while nothing matches. */
    public java.awt.Color getMismatchColor() { return _mismatchColor; }
    public void setMismatchColor(java.awt.Color color) { _mismatchColor = color; }

    public int getSearchingDelay() { return _searchingDelay; }
    public void setSearchingDelay(int delay) { _searchingDelay = delay; }

    public String getHintText() { return _hintText; }

    public void setHintText(String hint)
    {
        _hintText = hint;
        getTextField().setToolTipText(hint);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        getTextField().setEnabled(enabled);
    }

    @Override
    public void requestFocus()
    {
        getTextField().requestFocus();
    }

    @Override
    public boolean requestFocusInWindow()
    {
        return getTextField().requestFocusInWindow();
    }
}
