package ui.dlg.project.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import engine.Engine;
import engine.ProjectCommands;
import ui.AppController;
import ui.dlg.project.example.ExampleProjectWizard;

/**
 * Open Example Project: the templates of the user's folder are offered, the chosen one's part (or
 * installed board) is the Default Part page's first choice, and the project gets the part picked there and the template's files.
 */
class TemplateProjectPageTest {

    @TempDir
    Path dir;

    @Test
    void aTemplateOfTheFolderFillsTheNewProject() throws Exception {
        Files.writeString(dir.resolve("ctr.v"), "module ctr(input clk); endmodule\n");
        Files.writeString(dir.resolve("ctr.tcl"), "add_files {" + dir.resolve("ctr.v") + "}\n");
        Files.writeString(dir.resolve("ctr.template"),
                "name ex_ctr\ndescription {A counter}\npart ex_part   # or: board acme.com:b:part0:1.1\nscript ctr.tcl\n");
        Files.writeString(dir.resolve("brd.template"), "name ex_brd\nboard acme.com:b:part0:1.1\nscript ctr.tcl\n");
        Engine.create("board", "acme.com:b:part0:1.1", null).set("part", "ex_other"); // an installed board
        Files.writeString(dir.resolve("parts.txt"), "part ex_other exfam pkg -1\npart ex_part exfam pkg -2\n");
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("set_param part.listFile {" + dir.resolve("parts.txt") + "}"));
        assertEquals(0, ac.execute("set_param project.templateDir {" + dir + "}"));
        ExampleProjectWizard[] w = {loadedWizard()};
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.JList<TemplateProjectPage.Template> list = w[0].getTemplatePage().getList();
            for (String name : new String[] {"ex_brd", "ex_ctr"}) {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    if (list.getModel().getElementAt(i).name.equals(name)) {
                        list.setSelectedIndex(i);
                    }
                }
                if (name.equals("ex_brd")) { // a board template: its board is chosen on the Boards tab
                    w[0].getDesignSourcePage().refresh();
                    assertEquals("acme.com:b:part0:1.1", w[0].getDesignSourcePage().getBoard().getName());
                }
            }
            assertEquals("ex_ctr - A counter", list.getSelectedValue().toString());
            w[0].getNamePage().getHelper().getNameField().setText("ex_ctr");
            w[0].getNamePage().getHelper().getLocationField().setText(dir.resolve("p").toString());
            w[0].getDesignSourcePage().refresh(); // as the name page's Next does
            assertEquals("ex_part", w[0].getDesignSourcePage().getDevice().getName());
            w[0].getDesignSourcePage().getPanel().getList().setSelectedIndex(0); // the user picks ex_other
            assertTrue(w[0].getSummaryPage().createProject());
        });
        assertEquals("ex_other", ProjectCommands.current().getString("PART", ""));
        assertTrue(Engine.all("file").stream().anyMatch(f -> f.getString("PATH", f.name).endsWith("ctr.v")));
        ac.execute("close_project");
    }

    /** New Project's template page goes on to the next page of the example flow, the part page. */
    @Test
    void nextOnTheTemplatePageFollowsTheFlow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ui.dlg.project.wizard.ProjectWizard w = new ui.dlg.project.wizard.ProjectWizard((java.awt.Component) null);
            w.getSourcesPage().setType(ProjectTypePage.Type.EXAMPLE);
            w.onPageChanged(w.getTemplatePage());
            ui.utils.swing.ComponentFinder.findAll(w, javax.swing.JButton.class).stream()
                    .filter(b -> "Next >".equals(((javax.swing.JButton) b).getText())).findFirst()
                    .ifPresent(b -> ((javax.swing.JButton) b).doClick());
            assertEquals(w.getDesignSourcePage(), w.getCurrentPage());
            w.dispose();
        });
    }

    /** File > Project > Open Example's wizard once its template page has read the template folder. */
    private static ExampleProjectWizard loadedWizard() throws Exception {
        ExampleProjectWizard[] w = new ExampleProjectWizard[1];
        CountDownLatch loaded = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> {
            w[0] = new ExampleProjectWizard();
            w[0].getTemplatePage().loadExampleTemplates(loaded::countDown);
        });
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        return w[0];
    }

    /** A '#' inside a braced value is the value's; only a '#' that starts a word outside braces starts a comment. */
    @Test
    void aHashInsideBracesIsNoComment() throws Exception {
        Files.createDirectories(dir.resolve("#gen"));
        Files.writeString(dir.resolve("#gen/fill.tcl"), "# a script\n");
        Files.writeString(dir.resolve("hash.template"),
                "name hash_demo\ndescription {#1 counter {tagged #b}}   # a comment\nscript {#gen/fill.tcl}\n");
        assertEquals(0, AppController.getInstance().execute("set_param project.templateDir {" + dir + "}"));
        ExampleProjectWizard[] w = {loadedWizard()};
        SwingUtilities.invokeAndWait(() -> assertEquals("hash_demo - #1 counter {tagged #b}",
                String.valueOf(w[0].getTemplatePage().getList().getModel().getElementAt(0))));
    }
}
