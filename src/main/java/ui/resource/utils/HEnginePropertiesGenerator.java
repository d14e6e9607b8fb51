/*
 * Builds the engine help-text properties file from marker comments in C++ sources, entirely as a
 * side effect of construction. _init scans the xpflows directory under the application root, keeps
 * one file per letter prefix with the highest version number, and hands those files to
 * _generateLocaleFile. That method opens a writer in append mode on the target file, then runs
 * _generateLocales over the base flow-step source first and the selected files after. Each run
 * appends key=value lines through the shared m_pw, which is closed at the end. Errors are printed
 * and otherwise ignored.
 */
package ui.resource.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.frmwork.AppSettings;
import ui.utils.StringUtils3;

public class HEnginePropertiesGenerator
{
    /**
     * Per letter prefix, the raw digits of the chosen file as parsed, without the 2000 offset;
     * m_mapFiles holds the file itself.
     */
    private Map<String, Integer> m_mapName;

    private Map<String, File> m_mapFiles;

    private String m_haxfDir;
    private String m_localeDir;
    private File m_localeFile;

    private Pattern m_pCommand;
    private Pattern m_pttnArgument;
    private Pattern m_pttnArgument2;
    private Pattern m_pttnDescription;
    private Pattern m_pttnDescription1;
    private Pattern m_pttnDescription2;
    /**
     * Open only while _generateLocaleFile runs; _generateLocales returns at once while it is null.
     */
    private PrintWriter m_pw;

    private static final String RESOURCE_FILE_NAME_PREFIX        = "pa";
    private static final String RESOURCE_FILE_NAME_SUFFIX        = ".properties";
    private static final String DOT                              = ".";
    private static final String EQUAL                            = "=";
    private static final String NEW_LINE                         = "\n";
    private static final String RESOURCE_DIR_NAME                = "/src/doc/locale/";
    private static final String BASE_FILE                        = "/src/shared/runs/base/xperiment/HAXPFlowStep.cxx";
    private static final String HAXF_DIR                         = "/src/shared/runs/vivado/xpflows/";

    /**
     * Marker comments searched for in the C++ sources; the text after each marker becomes part of
     * a property key.
     */
    private static final String COMMENT_COMMAND                  = "// gui-localize-command: ";
    private static final String COMMENT_ARGUMENT                 = "// gui-localize-argument: ";

    /**
     * The same prefix HResourceUtils.getEngineKey puts in front of the snippet and command names,
     * so generated keys can be looked up there.
     */
    public static final String ENGINE_PREFIX = "pa.engine.";

    public HEnginePropertiesGenerator()
    {
        this._init();
    }

    /**
     * Writes to localeFile instead of the default pa.properties under the locale directory.
     */
    public HEnginePropertiesGenerator(File localeFile)
    {
        m_localeFile = localeFile;

        this._init();
    }

    private void _init()
    {
        AppSettings settings = AppSettings.getInstance();
        m_mapName = new HashMap<String, Integer>();
        m_mapFiles = new HashMap<String, File>();

        m_haxfDir = settings.getRootDir() + HAXF_DIR;
        m_localeDir = settings.getRootDir() + RESOURCE_DIR_NAME;

        m_pCommand = Pattern.compile("\\s*" + COMMENT_COMMAND + "(.*)");
        m_pttnArgument = Pattern.compile("\\s*" + COMMENT_ARGUMENT + "(.*)");
        // Matches an argument line with an inline value: group 1 is the name and group 2 the text
        // between angle brackets, so 'mode <Run mode>' gives mode and Run mode.
        m_pttnArgument2 = Pattern.compile("\\s*" + COMMENT_ARGUMENT + "(.*)\\s*\\<\\s*(.*)\\s*\\>.*");
        // Matches a setDescription call closed on one line; m_pttnDescription1 and
        // m_pttnDescription2 match its first and last line when it spans two.
        m_pttnDescription = Pattern.compile(".*->(\\s*)setDescription(\\s*)\\((.*)\\)(\\s*;)");
        m_pttnDescription1 = Pattern.compile(".*->(\\s*)setDescription(\\s*)\\((.*)");
        m_pttnDescription2 = Pattern.compile("(\\s*)(.*)\\)(\\s*;)");

        File file = new File(m_haxfDir);

        if (file.exists() && file.isDirectory())
        {
            // The filter records the newest file for each name in m_mapName / m_mapFiles.
            file.listFiles(new FileFilter()
            {
                @Override
                public boolean accept(File subFile)
                {
                    if (!subFile.isFile()) { return false; }

                    // Accepts names like abc14x.cxx, where the letters form the key and the digits
                    // the version.
                    Matcher matcher = Pattern.compile("([a-zA-Z]+)(\\d+)x.cxx").matcher(subFile.getName());

                    if (matcher.matches())
                    {
                        String key = matcher.group(1);
                        String value = matcher.group(2);
                        int iIntValue = Integer.parseInt(value);
                        int iLength = value.length();

                        int iValue = iIntValue;

                        // Versions of fewer than four digits count as 2000 plus the number, so 14
                        // compares as 2014 and beats 2013.
                        if (iLength < 4) iValue = iValue + 2000;

                        Integer vValue = m_mapName.get(key);

                        if (vValue == null)
                        {
                            m_mapName.put(key, iIntValue);
                            m_mapFiles.put(key, subFile);
                        }
                        else
                        {
                            int iVal = Integer.valueOf(vValue.intValue());
                            int iVal0 = iVal;

                            // The stored value is raw, so the offset for the kept entry is
                            // re-derived from its file name's digit count.
                            Matcher matcher0 = Pattern.compile("([a-zA-Z]+)(\\d+)x.cxx").matcher(m_mapFiles.get(key).getName());

                            if (matcher0.matches() && matcher0.group(2).length() < 4) iVal0 = iVal0 + 2000;

                            if (iVal0 == iValue)
                            {
                                // On a tie, as with abc14x.cxx and abc2014x.cxx, the four-digit
                                // name wins whichever is listed first.
                                if (iLength == 4)
                                {
                                    m_mapName.put(key, iIntValue);
                                    m_mapFiles.put(key, subFile);
                                }
                            }
                            else
                            {
                                if (iVal0 < iValue)
                                {
                                    m_mapName.put(key, iIntValue);
                                    m_mapFiles.put(key, subFile);
                                }
                            }
                        }

                        // The filter's return value is not used; listFiles is called only for this
                        // side effect.
                        return true;
                    }

                    return false;
                }
            });
        }

        // Order follows HashMap key iteration, which is unspecified, so the order of sections in
        // the output is too.
        File[] fileList = new File[m_mapFiles.size()];

        int i = 0;

        for (String key : m_mapFiles.keySet())
        {
            fileList[i++] = m_mapFiles.get(key);
        }

        this._generateLocaleFile(fileList);
    }

    private void _generateLocales(File file)
    {
        BufferedReader reader = null;
        String commandKey = "";
        String line;
        // Stays 0 until the first command marker, then 1 for the rest of the file; command markers
        // are not checked again, so each file contributes under one command key.
        int iMode = 0;

        if (file == null || m_pw == null || !file.isFile()) { return; }

        try
        {
            reader = new BufferedReader(new FileReader(file));

            while ((line = reader.readLine()) != null)
            {
                if (iMode == 0)
                {
                    Matcher matcher = m_pCommand.matcher(line);

                    if (matcher.matches())
                    {
                        // For example, marker text flow_step gives the prefix pa.engine.flow_step.
                        // for every argument key that follows.
                        commandKey = ENGINE_PREFIX + matcher.group(1) + DOT;
                        iMode = 1;
                    }
                }
                else
                {
                    Matcher matcher = m_pttnArgument.matcher(line);
                    Matcher matcher2 = m_pttnArgument2.matcher(line);

                    // m_pttnArgument2 can match only when m_pttnArgument does, so the inline-value
                    // case is tested inside.
                    if (matcher.matches())
                    {

                        if (matcher2.matches())
                        {
                            String key = matcher2.group(1).trim() + EQUAL;
                            m_pw.append(commandKey + key + matcher2.group(2) + NEW_LINE);
                            m_pw.flush();
                        }
                        else
                        {
                            String key = matcher.group(1).trim() + EQUAL;
                            String value = "";
                            // An argument without an inline value takes its text from the next
                            // line, which is consumed here and never checked as a marker. At end
                            // of file that line is null, and the resulting exception ends the
                            // file.
                            String str = reader.readLine();

                            if (str.endsWith(");"))
                            {
                                matcher = m_pttnDescription.matcher(str);

                                if (matcher.matches())
                                {
                                    // Only the first string StringUtils3.extractDescriptions
                                    // returns is used.
                                    List<String> list = StringUtils3.extractDescriptions(str);

                                    if (list.size() > 0)
                                    {
                                        value = list.get(0);
                                        m_pw.append(commandKey + key + value + NEW_LINE);
                                        m_pw.flush();
                                    }
                                }
                            }
                            else
                            {
                                matcher = m_pttnDescription1.matcher(str);

                                if (matcher.matches())
                                {
                                    List<String> list = StringUtils3.extractDescriptions(str);

                                    // The first line's text goes straight after the '=' in key,
                                    // and the second line's text is appended to it.
                                    if (list.size() > 0)
                                    key += list.get(0);

                                    str = reader.readLine();
                                    matcher = m_pttnDescription2.matcher(str);

                                    if (matcher.matches())
                                    {
                                        list = StringUtils3.extractDescriptions(str);

                                        if (list.size() > 0)
                                        m_pw.append(commandKey + key + list.get(0) + NEW_LINE);
                                    }
                                    else
                                    {
                                        // If the second line does not look like the call's end,
                                        // the entry keeps only the first line's text.
                                        m_pw.append(commandKey + key + NEW_LINE);
                                    }

                                    m_pw.flush();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (reader != null) reader.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void _generateLocaleFile(File[] fileList)
    {
        // An empty list stops here before the writer opens, so the base flow-step file is not
        // processed either.
        if (fileList == null || fileList.length < 1) { return; }

        try
        {
            File file;
            File catFile = null;

            if (m_localeFile != null)
            catFile = m_localeFile;
            else
            {
                String sLocaleFileName = RESOURCE_FILE_NAME_PREFIX + RESOURCE_FILE_NAME_SUFFIX;
                catFile = new File(m_localeDir + sLocaleFileName);
            }

            // In append mode each run adds lines after the file's existing content, so repeated
            // runs repeat entries.
            m_pw = new PrintWriter(new FileOutputStream(catFile, true));
            String baseFileName = AppSettings.getInstance().getRootDir() + BASE_FILE;
            file = new File(baseFileName);
            // The base flow-step source comes before the versioned files, so its entries precede
            // theirs in the output.
            this._generateLocales(file);

            for (File file2 : fileList)
            this._generateLocales(file2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closed on success and on error alike.
            if (m_pw != null) m_pw.close();
        }
    }
}
