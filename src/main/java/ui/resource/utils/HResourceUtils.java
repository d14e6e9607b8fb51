package ui.resource.utils;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import ui.data.common.Session;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.AppEnvironment;
import ui.utils.LocaleUtils;
import ui.utils.PropertyFiles;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;

/**
 * Static access to localized descriptions. All lookups share ms_properties.
 */
public class HResourceUtils
{
    /**
     * Wraps a bare engine key. The enum name and the key are the same string, and the description
     * is looked up again on every call.
     */
    private static class EngineResource implements HResource
    {
        private String m_key;

        public EngineResource(String key)
        {
            m_key = key;
        }

        @Override
        public String getDescription()
        {
            return HResourceUtils.getDescription(this);
        }

        @Override
        public String getEnumName()
        {
            return m_key;
        }

        @Override
        public String getKey()
        {
            return m_key;
        }
    }

    /**
     * Reassigned on every successful load. Values are read as String.
     */
    private static Properties ms_properties = new Properties();
    public static String ms_tipUseCaption;

    private static final String PROPERTIES_DIR_NAME = "doc" + FileNames.separator + "locale";
    private static final String PROPERTIES_FILE_NAME_PREFIX = "pa";
    private static final String PROPERTIES_FILE_NAME_SUFFIX = ".properties";
    private static final String PROPERTIES_DEFAULT_NAME = PROPERTIES_FILE_NAME_PREFIX + PROPERTIES_FILE_NAME_SUFFIX;

    private static final String FRANK_PROPERTIES_FILE_NAME_PREFIX = "va";
    private static final String FRANK_PROPERTIES_DEFAULT_NAME = FRANK_PROPERTIES_FILE_NAME_PREFIX + PROPERTIES_FILE_NAME_SUFFIX;

    private static final String PDM_PROPERTIES_FILE_NAME_PREFIX = "pdm";
    private static final String PDM_PROPERTIES_DEFAULT_NAME = PDM_PROPERTIES_FILE_NAME_PREFIX + PROPERTIES_FILE_NAME_SUFFIX;

    private static final String VERSION_KEY = "VERSION";

    /**
     * Error related to String or enum resource keys.
     */
    public static void error(String message)
    {
        // In Vitis Analyzer mode, resource errors are dropped silently.
        if (AppEnvironment.isVitisAnalyzer())
        {
            return;
        }

        AppEnvironment.printOutput("Resource Error: '" + message + "'");
    }

    /**
     * resources and its elements must be non-null. The first match wins, and null is returned when
     * nothing matches.
     */
    public static HResource findByEnumName(HResource[] resources, String keyName)
    {
        for (HResource resource : resources)
        {
            if (resource.getEnumName().equals(keyName)) { return resource; }
        }

        return null;
    }

    public static HResource findByKey(HResource[] resources, String key)
    {
        for (HResource resource : resources)
        {
            if (resource.getKey().equals(key)) { return resource; }
        }

        return null;
    }

    public static String getDescription(CommandDescriptor commandDescriptor)
    {
        return getDescription(commandDescriptor.getResource());
    }

    public static String getDescription(CommandDescriptor commandDescriptor, boolean wrap)
    {
        return getDescription(commandDescriptor.getResource(), wrap);
    }

    /**
     * @param resource an HResource enum.
     * @return a description, or an empty string if description is null.
     */
    public static String getDescription(HResource resource)
    {
        return getDescription(resource, false);
    }

    public static String getDescription(HResource resource, boolean word_wrap)
    {
        // A null resource goes to the one-argument lookup, so word_wrap is ignored for it and the
        // result is "" or a debug message.
        if (resource == null) { return _getDescription(null); }

        return _getDescription(resource.getKey(), word_wrap);
    }

    /**
     * Use this method when the description string may be null.
     */
    public static String getDescription(HResource resource, String dflt)
    {
        if (resource != null) { return HResourceUtils.getDescription(resource); }

        return dflt;
    }

    /**
     * Get the resource description associated with the given key.
     * <p>
     * This never returns a null description.
     * <p>
     * Use this method only when a resource is not defined for the string desired. Otherwise use the {@link #getDescription(HResource)} method.
     */
    public static String getDescription(String key)
    {
        return _getDescription(key, false);
    }

    /**
     * Get the resource description associated with the given string key.
     *
     * @param fullKey is the full key to look up the description.
     */
    public static String getEngineDescription(String fullKey)
    {
        boolean showErrors = AppEnvironment.isResourceDebugEnabled();

        if (fullKey == null)
        {
            if (showErrors)
            {
                AppEnvironment.printOutput("HResourceUtils: Key Missing");
            }

            return "";
        }

        String dsc = (String)ms_properties.get(fullKey);

        if (StringUtils3.hasText(dsc) == false)
        {
            if (showErrors)
                return "HResourceUtils: Missing Value for key: " + fullKey;
            return "";
        }

        return dsc;
    }

    /**
     * Get the help description associated with the given snippet name.
     */
    public static String getEngineDescription(String codeSnippetName, String commandName)
    {
        // commandName must be non-null here. For example, snippet "route" with "Route Design"
        // gives "pa.engine.route.route_design". A name starting "tcl." or equal to "is_enabled"
        // uses the shared flow_step prefix. That test runs before trimming, so a leading space
        // defeats it.
        String prefix = "pa.engine." + codeSnippetName + ".";

        if (commandName.matches("tcl\\..*") || commandName.matches("is_enabled"))
        {
            prefix = "pa.engine.flow_step.";
        }

        String fullKey = prefix + commandName.trim().replace(' ', '_').toLowerCase();

        return getEngineDescription(fullKey);
    }

    /**
     * Get the dot separated key to look up resource description.
     */
    public static String getEngineKey(String codeSnippetName, String commandName)
    {
        // Blank input gives null, which getEngineResource turns into a null resource.
        if (StringUtils3.hasText(codeSnippetName) == false || StringUtils3.hasText(commandName) == false) { return null; }

        String prefix = "pa.engine." + codeSnippetName + ".";

        if (commandName.matches("tcl\\..*") || commandName.matches("is_enabled"))
        {
            prefix = "pa.engine.flow_step.";
        }

        String fullKey = prefix + commandName.trim().replace(' ', '_').toLowerCase();

        return fullKey;
    }

    /**
     * Get the resource associated with the given string key.
     */
    public static HResource getEngineResource(String engineKey)
    {
        if (StringUtils3.hasText(engineKey) == false) { return null; }

        String description = (String)ms_properties.get(engineKey);

        // A resource is returned only while its key has non-blank text loaded.
        if (StringUtils3.hasText(description) == false) { return null; }

        return new EngineResource(engineKey);
    }

    /**
     * Get the HResource key associated with the given code snippet name and
     * command name.
     */
    public static HResource getEngineResource(String codeSnippetName, String commandName)
    {
        return getEngineResource(HResourceUtils.getEngineKey(codeSnippetName, commandName));
    }

    /**
     * @return the enum name for the given object.
     */
    public static String getEnumName(Component o)
    {
        // o must carry a resource. Otherwise getResource returns null and this call throws
        // NullPointerException.
        return getResource(o).getEnumName();
    }

    /**
     * @param o any object.
     * @return an HResource associated with the given object, <code>null</code>
     *         if not associated with an HResource.
     */
    public static HResource getResource(Component o)
    {
        if (o instanceof iResourceComponent)
        {
            iResourceComponent component = (iResourceComponent)o;
            return component.getResource();
        }

        return null;
    }

    public static boolean hasResource(Component o)
    {
        return (getResource(o) != null);
    }

    /**
     * @param warning - true to display UI component descriptor if component is missing resource or name.
     * The warning is only displayed when missing resource warnings are enabled.
     */
    public static boolean hasResource(Component o, boolean warning)
    {
        boolean rc = (getResource(o) != null);

        // Don't log messages from the robot.
        if (rc == false && warning == true && AppEnvironment.isMissingResourceWarningEnabled() && AppEnvironment.isRobotRunning() == false)
        {
            String description = SwingUtils.describeComponent(o, true, true);

            if (StringUtils3.hasText(description))
            {
                if (o instanceof iResourceComponent)
                {
                    AppEnvironment.printOutput("=====================================================================================================");
                    AppEnvironment.printOutput("Warning Missing Resource: '" + description + "'");
                    AppEnvironment.printOutput("=====================================================================================================");
                }
                else if (StringUtils3.hasText(o.getName()) == false)
                {
                    AppEnvironment.printOutput("=====================================================================================================");
                    AppEnvironment.printOutput("Warning Missing Name: '" + description + "'");
                    AppEnvironment.printOutput("=====================================================================================================");
                }
            }
        }

        return rc;
    }

    /**
     * @param warning - true to display UI component descriptor if component is missing resource or name.
     * The warning is only displayed when missing resource warnings are enabled.
     */
    public static boolean hasResourceOrName(Component o, boolean warning)
    {
        if (o == null) { return false; }

        // A name alone counts. So the missing-resource warning fires only for resource components
        // that have neither a resource nor a name.
        boolean rc = (getResource(o) != null || StringUtils3.hasText(o.getName()));

        // Don't log messages from the robot.
        if (rc == false && warning == true && AppEnvironment.isMissingResourceWarningEnabled() && AppEnvironment.isRobotRunning() == false)
        {
            String description = SwingUtils.describeComponent(o, true, true);

            if (StringUtils3.hasText(description))
            {
                if (o instanceof iResourceComponent)
                {
                    AppEnvironment.printOutput("=====================================================================================================");
                    AppEnvironment.printOutput("Warning Missing Resource: '" + description + "'");
                    AppEnvironment.printOutput("=====================================================================================================");
                }
                else if (StringUtils3.hasText(o.getName()) == false)
                {
                    AppEnvironment.printOutput("=====================================================================================================");
                    AppEnvironment.printOutput("Warning Missing Name: '" + description + "'");
                    AppEnvironment.printOutput("=====================================================================================================");
                }
            }
        }

        return rc;
    }

    /**
     * Have resource properties been loaded?
     *
     * @return <code>true</code> if loaded, <code>false</code> if not loaded.
     */
    public static boolean hasResourceProperties()
    {
        // True after any load that left at least one entry, or after setDescription.
        return (ms_properties.isEmpty() == false);
    }

    /**
     * @return whether the given resource is a valid one.
     */
    public static boolean isValid(HResource resource)
    {
        return (resource != null) ? true : false;
    }

    /**
     * When fullName has a text value and names a readable file then populate Properties.
     *
     * @return true if loaded otherwise false.
     */
    public static boolean loadPropertiesFile(String fullName)
    {
        return loadPropertiesFile(fullName, null);
    }

    /**
     * When fullName has a text value and names a readable file then populate a private or argument Properties.
     * An attempt is made to load the properties file into the given Properties object.
     *
     * @param fullName is the full path properties file name.
     * @param prop is the Properties object to load the file into.
     * @return true if loaded otherwise false.
     */
    public static boolean loadPropertiesFile(String fullName, Properties prop)
    {
        if (StringUtils3.hasText(fullName) == false) { return false; }

        // A blank name or an unreadable file leaves ms_properties unchanged and returns false.
        if (FileNames.isReadableFile(new File(fullName))== false) { return false; }

        try
        {
            if (prop == null)
                ms_properties = PropertyFiles.load(new File(fullName));
            else
                ms_properties = PropertyFiles.loadInto(new File(fullName), prop);

            if (ms_properties.getProperty(VERSION_KEY) != null)
            {
                // Removed so that VERSION is never served as a description.
                ms_properties.remove(VERSION_KEY);
            }

            return true;
        }
        catch (IOException e)
        {
            // If loading throws, the assignment never happened, so ms_properties keeps its
            // previous contents.
            AppEnvironment.printOutput("Failed to load properties file: " + e.getMessage());
        }

        return false;
    }

    /**
     * Load property files for supported locale when needed. If a localization
     * file does not exist for the specified locale, then the default property properties file will be loaded.
     */
    public static void loadPropertiesFiles()
    {
        // The locale must be set first, because its suffix is part of each file name. A suffix X
        // gives "pa_X.properties".
        LocaleUtils.initLocale();

        Session session = AppEnvironment.getSession();
        String fileSpec = PROPERTIES_DIR_NAME + FileNames.separator + PROPERTIES_FILE_NAME_PREFIX + "_" + LocaleUtils.getLocaleSuffix() + PROPERTIES_FILE_NAME_SUFFIX;

        String fullName = session.resolveLocation(fileSpec) + FileNames.separator + fileSpec;

        // The locale-specific path is tested as built. Only the default path goes through
        // resolvePath.
        if (new File(fullName).exists() == true)
        {
            loadPropertiesFile(fullName);
        }
        else
        {
            fileSpec = PROPERTIES_DIR_NAME + FileNames.separator + PROPERTIES_DEFAULT_NAME;
            fullName = session.resolveLocation(fileSpec) + FileNames.separator + fileSpec;
            fullName = FileNames.resolvePath(fullName);

            if (FileNames.isExistingFile(fullName) == true)
            {
                loadPropertiesFile(fullName);
            }
            else
            {
                // Not under the install or working folder: the copy the build puts on the class path.
                ms_properties = PropertyFiles.loadResource("/doc/locale/" + PROPERTIES_DEFAULT_NAME, ms_properties);
                ms_properties.remove(VERSION_KEY);
            }
        }

        // If both modes hold, the PDM file is used because it is assigned last. If neither holds,
        // fileSpec still names the pa file chosen above, and that file is loaded again.
        if (AppEnvironment.isVitisOrPdm2())
        {
            // Load the additional properties file. It is merged with the
            // engine properties after engine properties have been loaded.

            if (AppEnvironment.isVitisAnalyzer())
            {
                fileSpec = PROPERTIES_DIR_NAME + FileNames.separator + FRANK_PROPERTIES_FILE_NAME_PREFIX + "_" + LocaleUtils.getLocaleSuffix() + PROPERTIES_FILE_NAME_SUFFIX;
            }

            if (AppEnvironment.isPdmMode())
            {
                fileSpec = PROPERTIES_DIR_NAME + FileNames.separator + PDM_PROPERTIES_FILE_NAME_PREFIX + "_" + LocaleUtils.getLocaleSuffix() + PROPERTIES_FILE_NAME_SUFFIX;
            }

            fullName = session.resolveLocation(fileSpec) + FileNames.separator + fileSpec;

            if (new File(fullName).exists())
            {
                // Passing ms_properties itself loads into the current set instead of starting from
                // the one-argument load.
                loadPropertiesFile(fullName, ms_properties);
            }
            else
            {
                // Load default properties file if locale specific file was not
                // loaded.
                if (AppEnvironment.isVitisAnalyzer())
                {
                    fileSpec = PROPERTIES_DIR_NAME + FileNames.separator + FRANK_PROPERTIES_DEFAULT_NAME;
                }

                if (AppEnvironment.isPdmMode())
                {
                    fileSpec = PROPERTIES_DIR_NAME + FileNames.separator + PDM_PROPERTIES_DEFAULT_NAME;
                }

                fullName = session.resolveLocation(fileSpec) + FileNames.separator + fileSpec;
                fullName = FileNames.resolvePath(fullName);

                if (FileNames.isExistingFile(fullName) == true)
                {
                    loadPropertiesFile(fullName, ms_properties);
                }
            }
        }
    }

    public static void setDescription(HResource resource, String message)
    {
        // resource must be non-null. This adds an entry or overrides an existing one.
        ms_properties.put(resource.getKey(), message);
    }

    /**
     * Never returns null. Checks run in this order: null key, blank value, value containing
     * "MISSING". With debug enabled, the first two return a diagnostic string instead of "", and a
     * blank value is also printed.
     */
    private static String _getDescription(String key)
    {
        boolean showErrors = AppEnvironment.isResourceDebugEnabled();

        if (key == null)
        {
            if (showErrors)
            {
                AppEnvironment.printOutput("HResourceUtils: Key Missing");
            }

            return "";
        }

        String dsc = (String)ms_properties.get(key);

        if (showErrors && StringUtils3.hasText(dsc) == false)
            AppEnvironment.printOutput("HResourceUtils: Missing Value for key: " + key);

        dsc = (String)ms_properties.get(key);

        if (StringUtils3.hasText(dsc) == false)
        {
            if (showErrors)
                return "HResourceUtils: Missing Value for key: " + key;
            return "";
        }

        // "MISSING" anywhere in the text hides the whole value unless debugging is enabled.
        if (dsc.contains("MISSING") == true)
        {
            if (showErrors)
            {
                return dsc;
            }

            return "";
        }

        return dsc;
    }

    private static String _getDescription(String key, boolean word_wrap)
    {
        String message = null;

        if (word_wrap)
        {
            message = _getDescription(key);
            // Wrapping also applies to "" and to diagnostic strings.
            message = StringUtils3.wrapText(message, ToolTips.wrapWidth, 0, true);
        }
        else
            message = _getDescription(key);

        return message;
    }
}
