package ui.dlg.project.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import engine.Engine;
import engine.ProjectCommands;
import ui.AppController;

/** Open Example Project: the templates of the user's folder are offered, and the chosen one fills the new project. */
class TemplateProjectPageTest {

    @TempDir
    Path dir;

    @Test
    void aTemplateOfTheFolderFillsTheNewProject() throws Exception {
        Files.writeString(dir.resolve("ctr.v"), "module ctr(input clk); endmodule\n");
        Files.writeString(dir.resolve("ctr.tcl"), "add_files {" + dir.resolve("ctr.v") + "}\n");
        Files.writeString(dir.resolve("ctr.template"), "name ex_ctr\ndescription {A counter}\npart ex_part\nscript ctr.tcl\n");
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("set_param project.templateDir {" + dir + "}"));
        TemplateProjectPage.Template t = TemplateProjectPage.readCatalogue().stream().filter(x -> x.name.equals("ex_ctr"))
                .findFirst().orElseThrow();
        assertEquals("ex_ctr - A counter", t.toString());

        assertEquals(0, ac.execute("create_project ex_ctr {" + dir.resolve("p") + "}"));
        assertEquals(0, ac.runCommand(t.script)); // as the summary page's Finish runs it
        assertEquals("ex_part", ProjectCommands.current().getString("PART", ""));
        assertTrue(Engine.all("file").stream().anyMatch(f -> f.getString("PATH", f.name).endsWith("ctr.v")));
    }
}
