/*
 * One test binds two lint rule nodes in turn to a single details view on the event thread and
 * checks that the tabbed pane keeps the same two tabs while the bound object changes.
 */
package ui.views.lint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Details pane: a lint rule shows in General/Details tabs, built once and refilled for the next rule. */
class RuleDetailsViewTest {

    /**
     * Builds a rule node with fixed location and message values; only the rule ID and help text
     * vary between calls.
     */
    private static LintRuleNode rule(String id, String help) {
        return new LintRuleNode(0L, 0, 1, id, "u_top/cnt", "top", "counter width mismatch", "/src/top.v", 12, help,
                null, null, null, false);
    }

    @Test
    void tabsBuiltOnceAndRefilled() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            RuleDetailsView view = new RuleDetailsView(null, null);
            view.bind(rule("ASSIGN-5", "<b>width</b>"));
            JTabbedPane tabs = view.getTabbedPane();
            assertEquals(2, tabs.getTabCount());
            assertEquals("General", tabs.getTitleAt(0));
            assertEquals("Details", tabs.getTitleAt(1));

            // Binding a second rule leaves the count at two, so the tabs are not added again.
            view.bind(rule("ASSIGN-6", "other"));
            assertEquals(2, view.getTabbedPane().getTabCount());
            assertEquals("ASSIGN-6", ((LintRuleNode) view.getObject()).getRuleId());
        });
    }
}
