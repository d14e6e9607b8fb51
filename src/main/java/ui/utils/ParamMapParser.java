package ui.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads a parameter map stored as one string value, as a customizer keeps the configuration of a
 * sub-core in a parameter of its parent: a Tcl list of names and values,
 * {@code NAME VALUE NAME {VALUE WITH BLANKS} ...}. A value with blanks, or an empty value, is
 * wrapped in braces; braces nest. A name without a value maps to "". The map keeps the order of
 * the string; a repeated name keeps its last value.
 */
public final class ParamMapParser
{
    private ParamMapParser()
    {
    }

    public static LinkedHashMap<String, String> parse(String map)
    {
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
        if (map == null)
        {
            return result;
        }
        List<String> words = split(map);
        for (int i = 0; i < words.size(); i += 2)
        {
            result.put(words.get(i), i + 1 < words.size() ? words.get(i + 1) : "");
        }
        return result;
    }

    /** The words of a Tcl list: blanks separate words, braces group (and are removed), quotes too. */
    static List<String> split(String text)
    {
        List<String> words = new ArrayList<String>();
        int i = 0;
        int n = text.length();
        while (i < n)
        {
            while (i < n && Character.isWhitespace(text.charAt(i)))
            {
                i++;
            }
            if (i >= n)
            {
                break;
            }
            StringBuilder word = new StringBuilder();
            char c = text.charAt(i);
            if (c == '{')
            {
                int depth = 1;
                i++;
                while (i < n)
                {
                    char d = text.charAt(i++);
                    if (d == '{')
                    {
                        depth++;
                    }
                    else if (d == '}' && --depth == 0)
                    {
                        break;
                    }
                    word.append(d);
                }
            }
            else if (c == '"')
            {
                i++;
                while (i < n && text.charAt(i) != '"')
                {
                    if (text.charAt(i) == '\\' && i + 1 < n)
                    {
                        i++;
                    }
                    word.append(text.charAt(i++));
                }
                i++;
            }
            else
            {
                while (i < n && !Character.isWhitespace(text.charAt(i)))
                {
                    word.append(text.charAt(i++));
                }
            }
            words.add(word.toString());
        }
        return words;
    }
}
