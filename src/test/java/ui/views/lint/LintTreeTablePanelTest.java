/*
 * Four tests check how the lint tree panel reads violation objects under the engine's lint
 * manager. Two build violations by hand and read the panel's top-level groups, the rule nodes
 * below them and the counts from getRuleCounts. Two run the linter on a design, either a linked
 * netlist or an opened checkpoint, and check the violations it creates. The field mgr holds the
 * manager each test creates or finds, and the after-each hook releases its violations and then the
 * manager so the next test does not see them; panels are built and loaded on the Swing event
 * thread.
 */
package ui.views.lint;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.bdcmd.DesignCommands;
import ui.data.SelectableObject;
import ui.data.linter.linteri;
import ui.project.DesignNode;
import ui.project.Project;

/**
 * The lint results of the report manager become rows grouped by rule-ID prefix, then rule ID;
 * waived results go into a "Waived" group and hidden ones are left out.
 */
class LintTreeTablePanelTest {

    /**
     * Set by each test; null means there is nothing to release.
     */
    private EngineObject mgr;

    /**
     * Creates one violation under mgr with the given rule ID, a fixed file and line, and the
     * waived and hidden flags stored as true/false strings.
     */
    private void violation(String id, boolean waived, boolean hidden) {
        EngineObject v = Engine.create(linteri.VIOLATION, id, mgr);
        v.set("RULE_ID", id).set("FILE", "/src/top.v").set("LINE", "3")
                .set("WAIVED", Boolean.toString(waived)).set("HIDDEN", Boolean.toString(hidden));
    }

    @AfterEach
    void release() {
        // A test that failed before setting mgr leaves nothing to release.
        if (mgr == null) return;
        // Children are released before the manager itself.
        for (EngineObject v : mgr.children(linteri.VIOLATION)) Engine.release(v.handle());
        Engine.release(mgr.handle());
    }

    @Test
    void resultsAreGroupedByRulePrefixAndCounted() throws Exception {
        mgr = Engine.create(linteri.MANAGER, linteri.MANAGER, null);
        violation("ASSIGN-1", false, false);
        violation("ASSIGN-1", false, false);
        violation("INFER-4", true, false);
        violation("INFER-2", false, true);
        // an ID without a dash is its own group (it used to stop the load)
        violation("MULTIDRIVEN", false, false);

        // Groups and counts are collected inside the event-thread task and asserted after it
        // returns.
        List<String> groups = new ArrayList<>();
        int[][] counts = new int[2][];
        SwingUtilities.invokeAndWait(() -> {
            LintTreeTablePanel panel = new LintTreeTablePanel(null);
            // Both flags true; the groups and counts below come from this load.
            panel.loadRules(true, true);
            counts[0] = panel.getRuleCounts();
            for (Object o : panel.getItems()) groups.add(((LintRuleNode) o).getRuleId());
            // without the violations only the waived ones are counted as visible rows
            panel.loadRules(false, true);
            counts[1] = panel.getRuleCounts();
        });
        // Groups are the part of the rule ID before the dash: the two ASSIGN-1 results share
        // ASSIGN, INFER-4 gives INFER, and MULTIDRIVEN has no dash and forms its own group.
        assertEquals(List.of("ASSIGN", "INFER", "MULTIDRIVEN"), groups);
        // Three shown non-waived results (two ASSIGN-1, one MULTIDRIVEN) and one waived (INFER-4);
        // the hidden INFER-2 is in neither count.
        assertArrayEquals(new int[] {3, 1}, counts[0]);
        // With the first flag false the non-waived count drops from 3 to 0, while the waived count
        // stays 1.
        assertArrayEquals(new int[] {0, 1}, counts[1]);
    }

    @Test
    void eachRuleIdCountsItsOwnResults() throws Exception {
        mgr = Engine.create(linteri.MANAGER, linteri.MANAGER, null);
        // The two ASSIGN-1 results are split by the INFER-4 results, so they are not adjacent in
        // creation order.
        violation("ASSIGN-1", false, false);
        violation("INFER-4", false, false);
        violation("INFER-4", false, false);
        violation("ASSIGN-1", false, false);

        List<Integer> occurrences = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            LintTreeTablePanel panel = new LintTreeTablePanel(null);
            panel.loadRules(true, true);
            // The first group's first child is taken as the ASSIGN-1 rule node; its children are
            // the single results.
            LintRuleNode assign = (LintRuleNode) ((LintRuleNode) panel.getItems().get(0)).getChildren().get(0);
            for (Object o : assign.getChildren()) occurrences.add(((LintRuleNode) o).getOccurrence());
        });
        // Occurrences run 1 and 2 within the rule ID, not 1 and 4 by position among all four
        // results.
        assertEquals(List.of(1, 2), occurrences);
    }

    @Test
    void lintRunOnTheOpenDesignFillsThePanel() throws Exception {
        String dir = java.nio.file.Files.createTempDirectory("p11_lint").toString();
        assertEquals(0, AppController.getInstance().execute("create_project lint {" + dir + "}"));
        Project project = new Project(ProjectCommands.current().handle());
        // The netlist is linked under the name the project gives its elaboration results.
        String name = project.getResultsPath(DesignNode.Kind.ELAB_RESULTS);
        assertEquals(0, AppController.getInstance().execute("link_design -name " + Engine.quote(name)));
        EngineObject d = engine.DesignCommands.current();
        // n1 is kept so it can be released at the end of the test.
        EngineObject n = Engine.create("net", "n1", d);
        // Ports a and b are both inputs on n1; c is an output on no net; n2 has no port on it.
        Engine.create("port", "a", d).set("DIRECTION", "IN").set("NET", "n1");
        Engine.create("port", "b", d).set("DIRECTION", "IN").set("NET", "n1");
        Engine.create("port", "c", d).set("DIRECTION", "OUT");
        Engine.create("net", "n2", d);

        DesignCommands.openElabResultsWithLinter(project);
        mgr = Engine.find(linteri.MANAGER, linteri.MANAGER);
        // The last engine event must be the linter run, showing the opener ran the rules.
        assertEquals("LINTER_RUN", Engine.events().get(Engine.events().size() - 1).type);
        List<String> groups = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            LintTreeTablePanel panel = new LintTreeTablePanel(null);
            panel.loadRules(true, true);
            for (Object o : panel.getItems()) groups.add(((LintRuleNode) o).getRuleId());
        });
        // c is on no net, n1 has two drivers, n2 none
        assertEquals(List.of("PORT", "NET"), groups);
        assertEquals(3, mgr.children(linteri.VIOLATION).size());
        // n1 was kept for release here; the after-each hook releases the lint objects.
        Engine.release(n.handle());
    }

    @Test
    void windowLinterRunsTheRulesOnTheOpenCheckpoint() throws Exception {
        java.nio.file.Path dcp = java.nio.file.Files.writeString(java.nio.file.Files.createTempDirectory("p11_lintw")
                .resolve("l.dcp"), "design lw\nnet n1\nport a DIRECTION IN NET n1\ncell u\npin u/I DIRECTION IN NET n1\npin u/J DIRECTION IN\n");
        ui.frmwork.AppContext[] ctx = new ui.frmwork.AppContext[1];
        // The window context is stored into the array inside the same call that installs the
        // commands.
        SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ctx[0] = ui.PlanAhead.getInstance().createWindow()));
        assertEquals(0, AppController.getInstance().execute("open_checkpoint {" + dcp + "}"));
        // Flushes events queued by opening the checkpoint before the linter window is opened.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> ctx[0].getViewContainer().runCommand(ui.frmwork.GuiCommand.LINTER_WINDOW));
        LinterView view = (LinterView) ctx[0].getViewContainer().getViewManager().getView(ui.views.ViewType2.LINTER);
        mgr = Engine.find(linteri.MANAGER, linteri.MANAGER);
        // u/J is on no net
        assertEquals(List.of("PIN-1"), mgr.children(linteri.VIOLATION).stream().map(v -> v.getString("RULE_ID", "")).toList());
        // The view must show the result, not its empty state.
        assertFalse(view.isEmpty());
        AppController.getInstance().execute("close_project");
    }
}
