/*
 * Tests ObjectChooserBase through a subclass whose isChangeNeeded and getObjectName return preset
 * fields. This lets choose() run without showing a dialog, and the listener calls are recorded in
 * the order they arrive.
 */
package ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObjectChooserBaseTest {

    /** A chooser whose "dialog" answers with a preset choice. */
    private static class FixedChooser extends ObjectChooserBase {
        private static final long serialVersionUID = 1L;
        /**
         * Answer given to isChangeNeeded. When false, choose() keeps the current text.
         */
        boolean confirm;
        String chosen;

        FixedChooser() {
            super(null, null, true);
        }

        @Override
        protected boolean isChangeNeeded() {
            return confirm;
        }

        @Override
        protected String getObjectName() {
            return chosen;
        }
    }

    @Test
    void confirmedChoiceShowsNameAndTellsListenersInOrder() {
        FixedChooser c = new FixedChooser();
        List<String> events = new ArrayList<>();
        c.addChooserListener(new ObjectChooserBase.ChooserListener() {
            public void beforeSelection(ObjectChooserBase x) { events.add("beforeSelection"); }
            public void afterSelection(ObjectChooserBase x) { events.add("afterSelection:" + x.getText()); }
        });
        c.addChangeListener(new ObjectChooserBase.Listener() {
            public void beforeChange(ObjectChooserBase x) { events.add("beforeChange"); }
            public void afterChange(ObjectChooserBase x) { events.add("afterChange"); }
        });

        c.confirm = false;
        c.chosen = "ignored";
        // Declined choice: the text stays empty, yet the selection listener still hears before and
        // after, with empty text.
        c.choose();
        assertEquals("", c.getText());

        c.confirm = true;
        c.chosen = "bank 34";
        c.choose();
        assertEquals("bank 34", c.getText());
        assertEquals("bank 34", c.getValue());
        // The expected order shows that the change listener fires only for the confirmed choice,
        // nested between beforeSelection and afterSelection. It also shows that afterSelection
        // already sees the new text.
        assertEquals(List.of("beforeSelection", "afterSelection:", "beforeSelection", "beforeChange", "afterChange",
                "afterSelection:bank 34"), events);
    }

    @Test
    void severalObjectsAreListedOnlyWhenSeparatorsAllowed() {
        FixedChooser c = new FixedChooser();
        // With this chooser's constructor arguments, a list of two names is shown joined by a
        // comma and a space.
        c.setValue(List.of("a", "b"));
        assertEquals("a, b", c.getText());
    }
}
