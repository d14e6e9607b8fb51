/*
 * Builds a three-page PropDialogBase whose page 1 has no panel and checks which page refreshes
 * when tab 1 is chosen.
 */
package ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A page without a panel has no tab: the tabs after it show their own pages. */
class PropDialogBaseTest {

    @Test
    void aTabAfterAPageWithoutAPanelShowsItsOwnPage() throws Exception {
        List<Integer> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            PropDialogBase dialog = new PropDialogBase(null, null) {
                {
                    setPageCount(3);
                }

                @Override
                public JPanel getTabPanel(int index) {
                    // Page 1 gets no tab, so tab index 1 belongs to page 2.
                    return index == 1 ? null : new JPanel();
                }

                @Override
                public void refreshPage(int index) {
                    shown.add(index);
                }
            };
            dialog.bind(new ui.data.experiment.RunReport(null, 1));
            // bind may refresh pages itself. Clearing the list keeps only what the tab change
            // triggers.
            shown.clear();
            dialog.getTabbedPane().setSelectedIndex(1);
        });
        // Selecting tab 1 refreshes page 2 and no other page.
        assertEquals(List.of(2), shown);
    }
}
