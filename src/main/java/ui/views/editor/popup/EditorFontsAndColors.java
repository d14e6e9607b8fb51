package ui.views.editor.popup;

import java.awt.Font;

import com.jidesoft.editor.SyntaxStyleSchema;

import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;

/**
 * The font and the text styles of the text editors, kept in the application settings
 * (EDITOR_FONT_NAME/SIZE/STYLE and the {@link SyntaxStyles} entries).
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
    private SyntaxStyleSchema styles;

    private EditorFontsAndColors(Font font, SyntaxStyleSchema styles) {
        this.font = font;
        this.styles = styles;
    }

    /** The fonts and colours in use. */
    /** The language server's cache root when the user set none (beside the settings file). */
    public String getDefaultCacheDir() {
        return new java.io.File(AppSettings.getDefaultFile().getParentFile(), "sigasi").getPath();
    }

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
        return new EditorFontsAndColors(DEFAULT_FONT, SyntaxStyles.getDefaultSchema());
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

    /** Gives an editor the font and the code editor colours (CODE_EDITOR_*) the settings hold. */
    public static void apply(BaseEditor editor, AppSettings settings) {
        if (editor != null) {
            AppSettings s = settings != null ? settings : AppSettings.getInstance();
            editor.setFont(load(s).getFont());
            editor.getPainter().setBackground(s.getColor(ColorKey.CODE_EDITOR_BACKGROUND));
            editor.getPainter().setForeground(s.getColor(ColorKey.CODE_EDITOR_FOREGROUND));
            editor.setSelectionColor(s.getColor(ColorKey.CODE_EDITOR_SELECTION_BACKGROUND));
            editor.setFindHighlightColor(s.getColor(ColorKey.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND));
            editor.setLineHighlightColor(s.getColor(ColorKey.CODE_EDITOR_LINE_HIGHLIGHT));
            editor.setMatchingWordHighlightColor(s.getColor(ColorKey.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND));
            editor.setCaretColor(s.getColor(ColorKey.CODE_EDITOR_CURSOR_COLOR));
        }
    }

    private static EditorFontsAndColors load(AppSettings settings) {
        String name = settings.getString(FONT_NAME, null);
        SyntaxStyleSchema styles = SyntaxStyles.load(settings);
        if (name == null || name.isEmpty()) {
            return new EditorFontsAndColors(DEFAULT_FONT, styles);
        }
        int size = settings.getInt(FONT_SIZE, DEFAULT_FONT.getSize());
        int style = settings.getInt(FONT_STYLE, Font.PLAIN);
        return new EditorFontsAndColors(new Font(name, style, size > 0 ? size : DEFAULT_FONT.getSize()), styles);
    }

    private void store(AppSettings settings) {
        settings.setString(FONT_NAME, font.getName());
        settings.setInt(FONT_SIZE, font.getSize());
        settings.setInt(FONT_STYLE, font.getStyle());
        SyntaxStyles.store(styles, settings);
    }

    public Font getFont() {
        return font;
    }

    /** The text styles in use (the editors' own: copy them before changing them). */
    public SyntaxStyleSchema getStyles() {
        return styles;
    }

    /** Changes the text styles (those in use go into the settings at once, and to the file on {@link #save()}). */
    public void setStyles(SyntaxStyleSchema styles) {
        this.styles = styles != null ? styles : SyntaxStyles.getDefaultSchema();
        keep();
    }

    /** Changes the font (the one in use goes into the settings at once, and to the file on {@link #save()}). */
    public void setFont(Font font) {
        this.font = font != null ? font : DEFAULT_FONT;
        keep();
    }

    /** The ones in use write a change through to the application settings (saved by {@link #save()}). */
    private void keep() {
        synchronized (EditorFontsAndColors.class) {
            if (this == current) {
                store(AppSettings.getInstance());
            }
        }
    }
}
