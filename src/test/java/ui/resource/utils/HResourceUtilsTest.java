/*
 * Tests texts loaded from properties files, read back both through HResourceUtils lookups and
 * through PAResourceCommand descriptions. The first test points the session at a temporary home
 * and loads the default file. It then loads a locale-suffixed file that replaces one key, and
 * finally a path that cannot be read. The second test installs settings whose root is a temporary
 * folder, lets the engine properties generator scan sources there and write a file, then loads
 * that file to resolve command-argument descriptions. Both tests restore the static session or
 * settings in finally, because later tests share them.
 */
package ui.resource.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.data.common.Session;
import ui.frmwork.AppSettings;
import ui.resource.PAResourceCommand;
import ui.utils.AppEnvironment;
import ui.utils.LocaleUtils;

class HResourceUtilsTest
{
    /**
     * Creates any missing parent folders so nested paths such as doc/locale can be written in one
     * call.
     */
    private static void write(Path file, String text) throws Exception
    {
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    void localeFileWinsOverTheDefaultFile(@TempDir Path home) throws Exception
    {
        Session previous = AppEnvironment.session;
        // loadPropertiesFiles looks for doc/locale under this session's home, here the temporary
        // folder.
        AppEnvironment.session = new Session(home.toString());
        try
        {
            write(home.resolve("doc/locale/pa.properties"),
                "VERSION=3\nPACommandNames_NEW_PROJECT=Create a project\nPACommandNames_OPEN_PROJECT=MISSING text\n");
            HResourceUtils.loadPropertiesFiles();
            assertEquals("Create a project", PAResourceCommand.PACommandNames_NEW_PROJECT.getDescription());
            assertEquals("", HResourceUtils.getDescription("VERSION"), "VERSION is not a text");
            assertEquals("", PAResourceCommand.PACommandNames_OPEN_PROJECT.getDescription(), "MISSING texts are hidden");
            assertEquals("", PAResourceCommand.PACommandNames_SAVE_PROJECT.getDescription(), "no text: plain default");

            // The name uses the current locale's suffix, so the test holds under any default
            // locale; after reloading, this file's value replaces the default file's value for the
            // same key.
            write(home.resolve("doc/locale/pa_" + LocaleUtils.getLocaleSuffix() + ".properties"),
                "PACommandNames_NEW_PROJECT=Localized\n");
            HResourceUtils.loadPropertiesFiles();
            assertEquals("Localized", PAResourceCommand.PACommandNames_NEW_PROJECT.getDescription());

            // An unreadable file leaves the loaded texts as they are.
            assertFalse(HResourceUtils.loadPropertiesFile(home.resolve("none.properties").toString()));
            assertEquals("Localized", PAResourceCommand.PACommandNames_NEW_PROJECT.getDescription());
        }
        finally
        {
            AppEnvironment.session = previous;
        }
    }

    @Test
    void generatedEngineTextsAreServed(@TempDir Path root) throws Exception
    {
        AppSettings previous = AppSettings.getInstance();
        AppSettings settings = new AppSettings(root.resolve("settings.xml").toFile());
        // ROOT_DIR tells the generator where to look for source folders, here the temporary root.
        settings.setString("ROOT_DIR", root.toString());
        AppSettings.setInstance(settings);
        try
        {
            // A source at this fixed path carries no localize markers, so it adds no texts.
            write(root.resolve("src/shared/runs/base/xperiment/HAXPFlowStep.cxx"), "// nothing to localize\n");
            // The flow folder the generator scans (its own constant); of route12x and route2015x the newer (2015) file is read.
            java.lang.reflect.Field flows = HEnginePropertiesGenerator.class.getDeclaredField("HAXF_DIR");
            flows.setAccessible(true);
            // The field is private, so it is read reflectively; its first character is dropped
            // before it is resolved against the root.
            Path dir = root.resolve(((String) flows.get(null)).substring(1));
            write(dir.resolve("route12x.cxx"),
                "// gui-localize-command: route_design\n// gui-localize-argument: -old <Old text>\n");
            write(dir.resolve("route2015x.cxx"),
                "  // gui-localize-command: route_design\n"
                + "  // gui-localize-argument: -directive <Routing directive>\n"
                + "  // gui-localize-argument: -release_memory\n"
                + "  arg->setDescription(\"Release memory after routing\");\n");
            File locale = root.resolve("pa_engine.properties").toFile();

            // Constructing the generator runs the scan and writes the file, so no further call is
            // needed before loading it.
            new HEnginePropertiesGenerator(locale);

            HResourceUtils.loadPropertiesFile(locale.getPath());
            assertEquals("Routing directive", HResourceUtils.getEngineDescription("route_design", "-directive"));
            assertEquals("Release memory after routing", HResourceUtils.getEngineDescription("route_design", "-release_memory"));
            // The argument that appears only in the older route file gets no text: an empty
            // description and a null resource.
            assertEquals("", HResourceUtils.getEngineDescription("route_design", "-old"));
            assertNull(HResourceUtils.getEngineResource("route_design", "-old"));
        }
        finally
        {
            AppSettings.setInstance(previous);
        }
    }
}
