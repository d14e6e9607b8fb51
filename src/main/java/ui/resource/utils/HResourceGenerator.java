package ui.resource.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Developer tool: lists the resource keys that the sources use. It scans the Java files under a
 * source folder for references <code>PREFIXResourceGroup.NAME</code> (for example
 * <code>PAResourceAtoD.AboutDialog_OK</code> for the prefix "pa") and writes
 * <ul>
 * <li>the properties file: one <code>NAME=text</code> line per key, sorted. The text is empty
 * for a new key; with merging, the texts of the existing file are kept, as are its keys that no
 * source uses any more;</li>
 * <li>the enum file: for each resource enum, its name and then its constants, one a line, as the
 * enum source lists them.</li>
 * </ul>
 */
public class HResourceGenerator
{
    private static final String RESOURCE_INFIX = "Resource";

    /**
     * @param srcDir the folder whose .java files are scanned (recursively).
     * @param prefix the prefix of the resource enum names ("pa" for PAResource*).
     * @param propertyFile the properties file written.
     * @param enumFile the enum list written.
     * @param mergeWithExistingData whether the texts and keys of an existing properties file are
     *            kept.
     * @return the number of keys found in the sources.
     * @throws IOException if a file cannot be read or written.
     */
    public static int generateResourceKeysAndEnums(File srcDir, String prefix, File propertyFile, File enumFile,
        boolean mergeWithExistingData) throws IOException
    {
        if (srcDir == null || !srcDir.isDirectory()) { throw new IOException("Not a source folder: " + srcDir); }

        Pattern reference = Pattern.compile("\\b(" + Pattern.quote(prefix.toUpperCase()) + RESOURCE_INFIX
            + "[A-Za-z]*)\\.([A-Za-z_][A-Za-z0-9_]*)\\b");

        Map<String, TreeSet<String>> keysByEnum = new TreeMap<String, TreeSet<String>>();
        scan(srcDir, reference, keysByEnum);

        TreeMap<String, String> texts = new TreeMap<String, String>();

        if (mergeWithExistingData && propertyFile.isFile())
        {
            Properties existing = new Properties();

            try (InputStream in = new FileInputStream(propertyFile))
            {
                existing.load(in);
            }

            for (String key : existing.stringPropertyNames())
            {
                texts.put(key, existing.getProperty(key));
            }
        }

        int count = 0;

        for (TreeSet<String> keys : keysByEnum.values())
        {
            for (String key : keys)
            {
                count++;

                if (!texts.containsKey(key))
                {
                    texts.put(key, "");
                }
            }
        }

        try (PrintWriter out = new PrintWriter(propertyFile, StandardCharsets.ISO_8859_1.name()))
        {
            for (Map.Entry<String, String> entry : texts.entrySet())
            {
                out.println(escape(entry.getKey(), true) + "=" + escape(entry.getValue(), false));
            }
        }

        try (PrintWriter out = new PrintWriter(enumFile, StandardCharsets.UTF_8.name()))
        {
            for (Map.Entry<String, TreeSet<String>> entry : keysByEnum.entrySet())
            {
                out.println(entry.getKey() + ":");

                for (String key : entry.getValue())
                {
                    out.println("    " + key);
                }

                out.println();
            }
        }

        return count;
    }

    private static void scan(File dir, Pattern reference, Map<String, TreeSet<String>> keysByEnum) throws IOException
    {
        File[] files = dir.listFiles();

        if (files == null) { return; }

        for (File file : files)
        {
            if (file.isDirectory())
            {
                scan(file, reference, keysByEnum);
            }
            else if (file.getName().endsWith(".java"))
            {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                Matcher matcher = reference.matcher(text);

                while (matcher.find())
                {
                    String name = matcher.group(2);

                    // Enum methods, not keys.
                    if (name.equals("values") || name.equals("valueOf") || name.equals("class")) { continue; }

                    keysByEnum.computeIfAbsent(matcher.group(1), k -> new TreeSet<String>()).add(name);
                }
            }
        }
    }

    /**
     * Escapes a key or value the way Properties.load reads it back.
     */
    private static String escape(String text, boolean isKey)
    {
        StringBuilder out = new StringBuilder();

        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);

            switch (c)
            {
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '=':
                case ':':
                case '#':
                case '!':
                    out.append('\\').append(c);
                    break;
                case ' ':
                    if (isKey || i == 0) out.append('\\');
                    out.append(c);
                    break;
                default:
                    if (c < 0x20 || c > 0x7e)
                    {
                        out.append(String.format("\\u%04x", (int)c));
                    }
                    else
                    {
                        out.append(c);
                    }
            }
        }

        return out.toString();
    }
}
