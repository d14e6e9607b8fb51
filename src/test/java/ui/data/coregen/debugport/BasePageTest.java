/*
 * Tests that a customizer page wires its widgets to the DRC model through a MemoryConfigContext,
 * and that a NavigationPanel tracks the page. Clicking the check box writes "1" to the context's
 * source, and the label on the same parameter reads that value back. A value set on the source
 * reaches the widgets once onParamsChanged names the parameter. The parameter is defined before
 * the page is built, and the panel gets its entries before a page is shown or selected.
 */
package ui.data.coregen.debugport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.MemoryConfigContext;
import ui.data.coregen.parameters.NavigationPanel;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;

/** The customizer lists its pages, and a page's edit goes to the DRC model and back to its widgets. */
class BasePageTest {

    /** A page with one check box and one label on the same parameter. */
    static class NocPage extends BasePage {
        /**
         * Both fields stay null until buildContent runs, so the tests build the page before
         * touching them.
         */
        JCheckBox box;
        JLabel label;

        NocPage(MemoryConfigContext ctx) {
            super("NoC", ctx);
        }

        @Override
        protected JComponent buildContent() {
            FormPanel form = createGroupPanel("Interfaces");
            box = (JCheckBox) createWidget("PMC_NOC_ENABLE", WidgetType.CHECKBOX, (HResource) null);
            label = (JLabel) createWidget("PMC_NOC_ENABLE", WidgetType.LABEL, (HResource) null);
            addRow(form, 0, "PMC to NoC", box);
            addRow(form, 1, "Value", label);
            return form;
        }
    }

    @Test
    void editGoesToTheModelAndBackAndTheNavigatorShowsThePage() {
        MemoryConfigContext ctx = new MemoryConfigContext(new File("."));
        // Defined as "0" before the page exists, so the box starts unselected, as checked below.
        ctx.store().defineParam("PMC_NOC_ENABLE", "0");
        NocPage page = new NocPage(ctx);
        NavigationPanel nav = new NavigationPanel();

        nav.updateEntries(new ArrayList<BasePage>(Arrays.asList(page)));
        nav.showEntry(page);
        page.ensureBuilt();
        assertSame(page, nav.getSelectedEntry());
        assertFalse(page.box.isSelected());

        // doClick fires the box's listeners like a user click, toggling "0" to "1".
        page.box.doClick();

        assertEquals("1", ctx.getSource().getParamValue("PMC_NOC_ENABLE"));
        assertEquals("1", page.label.getText(), "the other widget of the parameter reads the edit back");

        // The source is changed directly and the page is then told the changed names, as a host
        // would report them.
        ctx.getSource().setParamValue("PMC_NOC_ENABLE", "0");
        page.onParamsChanged(new ArrayList<>(Arrays.asList("PMC_NOC_ENABLE")));
        assertFalse(page.box.isSelected(), "a change reported by the host is shown");
        assertTrue(page.collectDependencies().isEmpty());
    }

    @Test
    void navigatorKeepsItsPageWhenTheEntriesAreReplaced() {
        MemoryConfigContext ctx = new MemoryConfigContext(new File("."));
        ctx.store().defineParam("PMC_NOC_ENABLE", "0");
        NocPage page = new NocPage(ctx);
        NavigationPanel nav = new NavigationPanel();
        ArrayList<BasePage> pages = new ArrayList<BasePage>(Arrays.asList(page));

        nav.updateEntries(pages);
        nav.selectEntry(page);
        // Passing the same list again must not reset the selection made in between.
        nav.updateEntries(pages);

        assertSame(page, nav.getSelectedEntry());
    }
}
