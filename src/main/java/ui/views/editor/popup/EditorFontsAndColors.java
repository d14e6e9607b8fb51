package ui.views.editor.popup;

import java.awt.Font;

import ui.frmwork.AppSettings;

/**
 * The font of the text editors, kept in the application settings (EDITOR_FONT_NAME/SIZE/STYLE).
 * {@link #getInstance()} (same as {@link #getCurrent()}) is the one in use, read again by
 * {@link #refresh()}; {@link #getDefaults()} is the font the editors start with (monospaced, 12).
 */
public final class EditorFontsAndColors {

    static final String FONT_NAME = "EDITOR_FONT_NAME";
    static final String FONT_SIZE = "EDITOR_FONT_SIZE";
    static final String FONT_STYLE = "EDITOR_FONT_STYLE";
    private static final Font DEFAULT_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 12);

    private static EditorFontsAndColors current;

    private Font font;

    private EditorFontsAndColors(Font font) {
        this.font = font;
    }

    /** The fonts and colours in use. */
    public static synchronized EditorFontsAndColors getInstance() {
        if (current == null) {
            current = load(AppSettings.getInstance());
        }
        return current;
    }

    public static EditorFontsAndColors getCurrent() {
        return getInstance();
    }

    /** The fonts and colours the editors start with (not stored). */
    public static EditorFontsAndColors getDefaults() {
        return new EditorFontsAndColors(DEFAULT_FONT);
    }

    /** Reads the settings again (after the settings changed elsewhere). */
    public static synchronized void refresh() {
        current = load(AppSettings.getInstance());
    }

    /** Writes the fonts and colours in use to the settings and saves them. */
    public static synchronized void save() {
        AppSettings settings = AppSettings.getInstance();
        getInstance().store(settings);
        settings.save();
    }

    /** Gives an editor the font the settings hold. */
    public static void apply(BaseEditor editor, AppSettings settings) {
        if (editor != null) {
            editor.setFont(load(settings != null ? settings : AppSettings.getInstance()).getFont());
        }
    }

    private static EditorFontsAndColors load(AppSettings settings) {
        String name = settings.getString(FONT_NAME, null);
        if (name == null || name.isEmpty()) {
            return getDefaults();
        }
        int size = settings.getInt(FONT_SIZE, DEFAULT_FONT.getSize());
        int style = settings.getInt(FONT_STYLE, Font.PLAIN);
        return new EditorFontsAndColors(new Font(name, style, size > 0 ? size : DEFAULT_FONT.getSize()));
    }

    private void store(AppSettings settings) {
        settings.setString(FONT_NAME, font.getName());
        settings.setInt(FONT_SIZE, font.getSize());
        settings.setInt(FONT_STYLE, font.getStyle());
    }

    public Font getFont() {
        return font;
    }

    /** Changes the font in use (kept in the settings when {@link #save()} is called). */
    public void setFont(Font font) {
        this.font = font != null ? font : DEFAULT_FONT;
    }
}
