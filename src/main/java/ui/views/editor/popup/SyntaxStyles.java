package ui.views.editor.popup;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;

import ui.frmwork.AppSettings;

/**
 * The text styles of the code editors (how comments, keywords, strings... are drawn): the style
 * categories of a kind of language, the default styles, and the styles kept in the settings (one
 * entry per category, EDITOR_STYLE_&lt;category&gt;). The first category is the normal text.
 */
public final class SyntaxStyles {

    /** The kinds of language that have their own style categories. */
    public enum Kind {
        /** The categories every language shares. */
        Generic
    }

    public static final String NORMAL_TEXT = "Normal Text";
    private static final List<String> GENERIC = Arrays.asList(NORMAL_TEXT, "Comment", "Keyword", "String",
            "Number", "Operator", "Type", "Preprocessor");
    private static final String KEY = "EDITOR_STYLE_";

    private SyntaxStyles() {
    }

    /** The style categories of a kind of language, the normal text first. */
    public static List<String> getCategories(Kind kind) {
        return GENERIC;
    }

    /** The styles the editors start with. */
    public static SyntaxStyleSchema getDefaultSchema() {
        SyntaxStyleSchema schema = new SyntaxStyleSchema();
        schema.addStyle(NORMAL_TEXT, new SyntaxStyle(Color.BLACK, false, false));
        schema.addStyle("Comment", new SyntaxStyle(new Color(0, 128, 0), true, false));
        schema.addStyle("Keyword", new SyntaxStyle(new Color(0, 0, 160), false, true));
        schema.addStyle("String", new SyntaxStyle(new Color(163, 21, 21), false, false));
        schema.addStyle("Number", new SyntaxStyle(new Color(9, 134, 88), false, false));
        schema.addStyle("Operator", new SyntaxStyle(Color.BLACK, false, false));
        schema.addStyle("Type", new SyntaxStyle(new Color(38, 127, 153), false, false));
        schema.addStyle("Preprocessor", new SyntaxStyle(new Color(128, 0, 128), false, false));
        return schema;
    }

    /** A copy of a schema whose styles can be changed without changing the original. */
    public static SyntaxStyleSchema copy(SyntaxStyleSchema schema) {
        SyntaxStyleSchema out = new SyntaxStyleSchema();
        if (schema != null) {
            for (int i = 0; i < schema.getStyleCount(); i++) {
                out.addStyle(schema.getStyleName(i), new SyntaxStyle(schema.getStyleByIndex(i)));
            }
        }
        return out;
    }

    /** The styles kept in the settings; a category without an entry (or a bad one) has its default style. */
    public static SyntaxStyleSchema load(AppSettings settings) {
        SyntaxStyleSchema schema = getDefaultSchema();
        for (String name : schema.getStyleNames()) {
            String text = settings.getString(KEY + key(name), null);
            if (text != null) {
                SyntaxStyle style = parse(text);
                if (style != null) {
                    schema.addStyle(name, style);
                }
            }
        }
        return schema;
    }

    /** Keeps the styles in the settings. */
    public static void store(SyntaxStyleSchema schema, AppSettings settings) {
        for (int i = 0; i < schema.getStyleCount(); i++) {
            SyntaxStyle s = schema.getStyleByIndex(i);
            settings.setString(KEY + key(schema.getStyleName(i)), color(s.getForeground()) + ";" + color(s.getBackground())
                    + ";" + s.isBold() + ";" + s.isItalic() + ";" + s.getEffect() + ";" + color(s.getEffectColor()) + ";"
                    + color(s.getStripeColor()));
        }
    }

    private static String key(String name) {
        return name.toUpperCase().replace(' ', '_');
    }

    private static String color(Color c) {
        return c == null ? "-" : String.format("#%06X", c.getRGB() & 0xFFFFFF);
    }

    private static Color color(String text) {
        return "-".equals(text) ? null : Color.decode(text);
    }

    /** A style from its settings text, null when the text is not one. */
    static SyntaxStyle parse(String text) {
        String[] f = text.split(";", -1);
        if (f.length != 7) {
            return null;
        }
        try {
            SyntaxStyle s = new SyntaxStyle(color(f[0]), Boolean.parseBoolean(f[3]), Boolean.parseBoolean(f[2]));
            s.setBackground(color(f[1]));
            s.setEffect(Integer.parseInt(f[4]));
            s.setEffectColor(color(f[5]));
            s.setStripeColor(color(f[6]));
            return s;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
