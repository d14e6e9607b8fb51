// Stand-in for the schematic renderer library's (de.concept.nlview, not served) argument list:
// a list of words read from and written as Tcl list text (words separated by white space, a word
// with spaces in braces or double quotes).
package de.concept.nlview;

import java.util.ArrayList;
import java.util.List;

public class NlviewArgList {

    private final List<String> items = new ArrayList<String>();

    public NlviewArgList() {
    }

    /** Replaces the words with those of a Tcl list text. */
    public void split(String text) throws NlviewArgListException {
        items.clear();
        if (text == null) {
            return;
        }
        int i = 0;
        int n = text.length();
        while (true) {
            while (i < n && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            if (i >= n) {
                break;
            }
            char c = text.charAt(i);
            StringBuilder w = new StringBuilder();
            if (c == '{') {
                int depth = 1;
                i++;
                while (i < n && depth > 0) {
                    char d = text.charAt(i);
                    if (d == '\\' && i + 1 < n) {
                        w.append(d).append(text.charAt(i + 1));
                        i += 2;
                        continue;
                    }
                    if (d == '{') {
                        depth++;
                    } else if (d == '}') {
                        depth--;
                        if (depth == 0) {
                            i++;
                            break;
                        }
                    }
                    w.append(d);
                    i++;
                }
                if (depth != 0) {
                    throw new NlviewArgListException("unmatched open brace in list");
                }
                if (i < n && !Character.isWhitespace(text.charAt(i))) {
                    throw new NlviewArgListException("list element in braces followed by \"" + text.charAt(i) + "\" instead of space");
                }
            } else if (c == '"') {
                i++;
                boolean closed = false;
                while (i < n) {
                    char d = text.charAt(i);
                    if (d == '\\' && i + 1 < n) {
                        w.append(text.charAt(i + 1));
                        i += 2;
                        continue;
                    }
                    if (d == '"') {
                        closed = true;
                        i++;
                        break;
                    }
                    w.append(d);
                    i++;
                }
                if (!closed) {
                    throw new NlviewArgListException("unmatched open quote in list");
                }
            } else {
                while (i < n && !Character.isWhitespace(text.charAt(i))) {
                    char d = text.charAt(i);
                    if (d == '\\' && i + 1 < n) {
                        w.append(text.charAt(i + 1));
                        i += 2;
                        continue;
                    }
                    w.append(d);
                    i++;
                }
            }
            items.add(w.toString());
        }
    }

    public int length() {
        return items.size();
    }

    /** The word at an index, "" outside the list. */
    public String item(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    public void add(String word) {
        items.add(word == null ? "" : word);
    }

    public void clear() {
        items.clear();
    }

    /** A word as a list element: braced when it is empty or holds white space or braces. */
    public static String quote(String word) {
        if (word.isEmpty()) {
            return "{}";
        }
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (Character.isWhitespace(c) || c == '{' || c == '}' || c == '"') {
                return "{" + word + "}";
            }
        }
        return word;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (String s : items) {
            if (b.length() > 0) {
                b.append(' ');
            }
            b.append(quote(s));
        }
        return b.toString();
    }
}
