package ui.frmwork.keys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

import ui.frmwork.shortcut.MnemonicShortcut;

/**
 * The key strokes in use, grouped by input type (for example "Command" for the command shortcuts
 * or "Menu Mnemonic" for the Alt+letter keys of the menu bar). Within one input type a key stroke
 * belongs to one name only.
 */
public class ShortcutSet
{
    /**
     * One key stroke bound to a name (a command key, or the caption of a mnemonic).
     */
    public static class Shortcut
    {
        private final String m_inputType;
        private final String m_name;
        private final KeyStroke m_keyStroke;

        public Shortcut(String inputType, String name, KeyStroke keyStroke)
        {
            m_inputType = inputType;
            m_name = name;
            m_keyStroke = keyStroke;
        }

        public String getInputType()
        {
            return m_inputType;
        }

        public String getName()
        {
            return m_name;
        }

        public KeyStroke getKeyStroke()
        {
            return m_keyStroke;
        }

        @Override
        public String toString()
        {
            return m_inputType + ": " + m_name + " = " + ShortcutRegistry.formatKeyStroke(m_keyStroke);
        }
    }

    /**
     * Input type to its shortcuts, by name, in the order they were added.
     */
    private final Map<String, Map<String, Shortcut>> m_shortcuts = new LinkedHashMap<String, Map<String, Shortcut>>();

    /**
     * Adds a shortcut.
     *
     * @param replace when true, a name already bound to the same key stroke in this input type
     *            loses it; when false, such a clash is refused.
     * @throws IllegalArgumentException if the key stroke is null, or it is taken and replace is
     *             false.
     */
    public synchronized void addShortcut(String inputType, String name, KeyStroke keyStroke, boolean replace)
    {
        if (keyStroke == null) { throw new IllegalArgumentException("No key stroke for shortcut '" + name + "'"); }

        Map<String, Shortcut> shortcuts = m_shortcuts.get(inputType);

        if (shortcuts == null)
        {
            shortcuts = new LinkedHashMap<String, Shortcut>();
            m_shortcuts.put(inputType, shortcuts);
        }

        Shortcut taken = find(shortcuts, keyStroke);

        if (taken != null && !taken.getName().equals(name))
        {
            if (!replace)
            {
                throw new IllegalArgumentException(formatKeyStroke(keyStroke) + " is already used by '" + taken.getName() + "'");
            }

            shortcuts.remove(taken.getName());
        }

        shortcuts.put(name, new Shortcut(inputType, name, keyStroke));
    }

    /**
     * Adds the Alt+key of a menu mnemonic. The shortcut is named by its key stroke.
     *
     * @param replace see {@link #addShortcut(String, String, KeyStroke, boolean)}.
     */
    public void addShortcut(String inputType, MnemonicShortcut shortcut, boolean replace)
    {
        KeyStroke keyStroke = shortcut.getKeyStroke();

        addShortcut(inputType, formatKeyStroke(keyStroke), keyStroke, replace);
    }

    /**
     * @return whether a shortcut was bound to the name in the input type.
     */
    public synchronized boolean removeShortcut(String inputType, String name)
    {
        Map<String, Shortcut> shortcuts = m_shortcuts.get(inputType);

        return shortcuts != null && shortcuts.remove(name) != null;
    }

    /**
     * @return the key stroke bound to the name in the input type, or null.
     */
    public synchronized KeyStroke getKeyStroke(String inputType, String name)
    {
        Map<String, Shortcut> shortcuts = m_shortcuts.get(inputType);
        Shortcut shortcut = (shortcuts == null) ? null : shortcuts.get(name);

        return (shortcut == null) ? null : shortcut.getKeyStroke();
    }

    /**
     * @return the shortcut that uses the key stroke in any input type, or null.
     */
    public synchronized Shortcut findShortcut(KeyStroke keyStroke)
    {
        for (Map<String, Shortcut> shortcuts : m_shortcuts.values())
        {
            Shortcut shortcut = find(shortcuts, keyStroke);

            if (shortcut != null) { return shortcut; }
        }

        return null;
    }

    /**
     * @return the shortcuts of the input type, in the order they were added.
     */
    public synchronized List<Shortcut> getShortcuts(String inputType)
    {
        Map<String, Shortcut> shortcuts = m_shortcuts.get(inputType);

        return (shortcuts == null) ? new ArrayList<Shortcut>() : new ArrayList<Shortcut>(shortcuts.values());
    }

    public synchronized List<String> getInputTypes()
    {
        return new ArrayList<String>(m_shortcuts.keySet());
    }

    private static Shortcut find(Map<String, Shortcut> shortcuts, KeyStroke keyStroke)
    {
        for (Shortcut shortcut : shortcuts.values())
        {
            if (shortcut.getKeyStroke().equals(keyStroke)) { return shortcut; }
        }

        return null;
    }

    private static String formatKeyStroke(KeyStroke keyStroke)
    {
        return ShortcutRegistry.formatKeyStroke(keyStroke);
    }
}
