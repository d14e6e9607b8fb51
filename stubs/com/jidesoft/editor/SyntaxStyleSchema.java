// Stand-in for JIDE's set of code editor text styles (com.jidesoft.editor.SyntaxStyleSchema,
// commercial): the styles by name, in the order they were added.
package com.jidesoft.editor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SyntaxStyleSchema {

    private final Map<String, SyntaxStyle> styles = new LinkedHashMap<>();

    /** Adds a style, or replaces the style of that name in its place. */
    public void addStyle(String name, SyntaxStyle style) {
        styles.put(name, style);
    }

    public SyntaxStyle getStyle(String name) {
        return styles.get(name);
    }

    public int getStyleCount() {
        return styles.size();
    }

    public SyntaxStyle getStyleByIndex(int index) {
        return new ArrayList<>(styles.values()).get(index);
    }

    public String getStyleName(int index) {
        return new ArrayList<>(styles.keySet()).get(index);
    }

    public List<String> getStyleNames() {
        return new ArrayList<>(styles.keySet());
    }
}
