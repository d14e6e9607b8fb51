package ui.views.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.views.BaseView;
import ui.views.ViewType2;

/**
 * The trailer of a document area: split left/right moves the active view into a new group, the
 * merge and flip buttons then show, flipping turns the split and merging puts all views back into
 * one group with the same view in front.
 */
class SplitGroupTrailerTest {

    @Test
    void splitFlipAndMerge() throws Exception {
        Object[] seen = new Object[8];
        SwingUtilities.invokeAndWait(() -> {
            DiagramViewBase area = new DiagramViewBase(null);
            BaseView a = new BaseView(ViewType2.CODE, null, "a.v");
            BaseView b = new BaseView(ViewType2.CODE, null, "b.v");
            area.openDocument(area.toDocumentComponent(a, a.getDocumentName()));
            area.openDocument(area.toDocumentComponent(b, b.getDocumentName()));
            SplitGroup group = new SplitGroup(area, true);
            SplitGroupTrailer trailer = new SplitGroupTrailer(group);
            area.getPaneAt(0).setTabTrailingComponent(trailer);
            seen[0] = group.getNextView(true);
            trailer.splitHorizontal(b);
            seen[1] = area.getPaneCount();
            trailer.updateButtons(area.getPaneAt(0));
            seen[2] = trailer.getMergeButton().isVisible();
            trailer.toggleSplitOrientation(b);
            seen[3] = area.getOrientation();
            trailer.mergeView(b);
            seen[4] = area.getPaneCount();
            seen[5] = area.getActiveView();
            trailer.updateButtons(area.getPaneAt(0));
            seen[6] = trailer.getMergeButton().isVisible();
            seen[7] = a;
        });
        assertSame(seen[7], seen[0]);
        assertEquals(2, seen[1]);
        assertTrue((Boolean) seen[2]);
        assertEquals(1, seen[3]);
        assertEquals(1, seen[4]);
        assertEquals("b.v", ((BaseView) seen[5]).getTitle());
        assertFalse((Boolean) seen[6]);
    }
}
