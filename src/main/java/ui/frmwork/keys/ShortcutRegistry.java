package ui.frmwork.keys;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * The keyboard shortcuts of the commands, looked up by command key (GuiCommand.getKey(),
 * StandardCommand.getKey() or an action command key such as "copy").
 * <p>
 * The default shortcuts are read from the class path file {@value #DEFAULTS_RESOURCE}: one
 * <code>key=stroke</code> line per command, the stroke in the form of
 * {@link KeyStroke#getKeyStroke(String)} (for example <code>edit_copy=ctrl C</code>). They form the
 * input type {@value #COMMAND_INPUT_TYPE} of the {@link ShortcutSet}; callers add other input types
 * (such as the menu mnemonics).
 * <p>
 * The registry is made on the first call of {@link #getInstance()}; until then
 * {@link #hasInstance()} is false, so that tool tips built early do not load it.
 */
public class ShortcutRegistry
{
    public static final String DEFAULTS_RESOURCE = "ui/frmwork/keys/shortcuts.properties";

    public static final String COMMAND_INPUT_TYPE = "Command";

    /**
     * Prefix of the UIManager entries of this registry, for example the caption of an input type
     * under <code>prefix + inputType + ".caption"</code>.
     */
    private static final String KEY_PREFIX = "ShortcutRegistry.";

    private static ShortcutRegistry ms_instance;

    private final ShortcutSet m_shortcutSet = new ShortcutSet();

    /**
     * Components that show a shortcut of this registry, with the command key of each.
     */
    private final Map<JComponent, String> m_components = new WeakHashMap<JComponent, String>();

    protected ShortcutRegistry()
    {
        UIManager.put(KEY_PREFIX + COMMAND_INPUT_TYPE + ".caption", COMMAND_INPUT_TYPE);
        loadDefaults();
    }

    public static synchronized ShortcutRegistry getInstance()
    {
        if (ms_instance == null)
        {
            ms_instance = new ShortcutRegistry();
        }

        return ms_instance;
    }

    public static ShortcutRegistry instance()
    {
        return getInstance();
    }

    public static ShortcutRegistry getRegistry()
    {
        return getInstance();
    }

    public static synchronized boolean hasInstance()
    {
        return ms_instance != null;
    }

    /**
     * @return whether the registry has been made, so that its shortcuts can be shown.
     */
    public static boolean isAvailable()
    {
        return hasInstance();
    }

    public static String getKeyPrefix()
    {
        return KEY_PREFIX;
    }

    /**
     * @return the key stroke as shown to the user, for example "Ctrl+Shift+Z"; "" for null.
     */
    public static String formatKeyStroke(KeyStroke keyStroke)
    {
        if (keyStroke == null) { return ""; }

        StringBuilder text = new StringBuilder();
        int modifiers = keyStroke.getModifiers();

        if ((modifiers & (InputEvent.CTRL_DOWN_MASK | InputEvent.CTRL_MASK)) != 0) text.append("Ctrl+");
        if ((modifiers & (InputEvent.META_DOWN_MASK | InputEvent.META_MASK)) != 0) text.append("Meta+");
        if ((modifiers & (InputEvent.ALT_DOWN_MASK | InputEvent.ALT_MASK)) != 0) text.append("Alt+");
        if ((modifiers & (InputEvent.ALT_GRAPH_DOWN_MASK | InputEvent.ALT_GRAPH_MASK)) != 0) text.append("AltGr+");
        if ((modifiers & (InputEvent.SHIFT_DOWN_MASK | InputEvent.SHIFT_MASK)) != 0) text.append("Shift+");

        if (keyStroke.getKeyCode() != KeyEvent.VK_UNDEFINED)
        {
            text.append(KeyEvent.getKeyText(keyStroke.getKeyCode()));
        }
        else
        {
            text.append(keyStroke.getKeyChar());
        }

        return text.toString();
    }

    public ShortcutSet getShortcutSet()
    {
        return m_shortcutSet;
    }

    /**
     * @return the key stroke of the command key, or null if it has no shortcut.
     */
    public KeyStroke getKeyStroke(String key)
    {
        if (key == null) { return null; }

        return m_shortcutSet.getKeyStroke(COMMAND_INPUT_TYPE, key);
    }

    public KeyStroke shortcutFor(String key)
    {
        return getKeyStroke(key);
    }

    public KeyStroke keyStrokeFor(String actionKey)
    {
        return getKeyStroke(actionKey);
    }

    /**
     * @return the shortcut of the command key as shown to the user, or null if it has none.
     */
    public String describeKey(String key)
    {
        KeyStroke keyStroke = getKeyStroke(key);

        return (keyStroke == null) ? null : formatKeyStroke(keyStroke);
    }

    /**
     * Binds the command key to the key stroke, taking the stroke from any command that had it.
     * Components registered for the key show the new stroke.
     */
    public void setShortcut(String key, KeyStroke keyStroke)
    {
        if (keyStroke == null)
        {
            m_shortcutSet.removeShortcut(COMMAND_INPUT_TYPE, key);
        }
        else
        {
            m_shortcutSet.addShortcut(COMMAND_INPUT_TYPE, key, keyStroke, true);
        }

        for (Map.Entry<JComponent, String> entry : snapshot())
        {
            if (entry.getValue().equals(key) && entry.getKey() instanceof JMenuItem)
            {
                ((JMenuItem)entry.getKey()).setAccelerator(keyStroke);
            }
        }
    }

    /**
     * Shows the shortcut of the command key on the component (the accelerator of a menu item) and
     * keeps it up to date until {@link #unregister(JComponent)}.
     */
    public synchronized void register(JComponent component, String key)
    {
        m_components.put(component, key);

        if (component instanceof JMenuItem)
        {
            ((JMenuItem)component).setAccelerator(getKeyStroke(key));
        }
    }

    /**
     * Removes the component and the shortcut it shows. Nothing happens for a component that was not
     * registered.
     */
    public synchronized void unregister(JComponent component)
    {
        if (m_components.remove(component) != null && component instanceof JMenuItem)
        {
            ((JMenuItem)component).setAccelerator(null);
        }
    }

    public synchronized boolean isRegistered(JComponent component)
    {
        return m_components.containsKey(component);
    }

    private synchronized List<Map.Entry<JComponent, String>> snapshot()
    {
        return new ArrayList<Map.Entry<JComponent, String>>(m_components.entrySet());
    }

    /**
     * Reads the default shortcuts. A line whose stroke cannot be parsed, or is taken, is skipped.
     */
    private void loadDefaults()
    {
        Properties defaults = new Properties();

        try (InputStream in = ShortcutRegistry.class.getClassLoader().getResourceAsStream(DEFAULTS_RESOURCE))
        {
            if (in == null) { return; }

            defaults.load(in);
        }
        catch (IOException e)
        {
            return;
        }

        for (String key : defaults.stringPropertyNames())
        {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(defaults.getProperty(key).trim());

            if (keyStroke == null) { continue; }

            try
            {
                m_shortcutSet.addShortcut(COMMAND_INPUT_TYPE, key, keyStroke, false);
            }
            catch (IllegalArgumentException e)
            {
                // A stroke given twice keeps its first command.
            }
        }
    }
}
