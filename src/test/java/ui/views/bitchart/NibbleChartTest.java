/*
 * Checks how NibbleChart's segment layout updates its center span and right margin extents, using
 * a subclass that fixes the center at 50 and drives layoutSegment.
 */
package ui.views.bitchart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The nibble chart's extents over the laid-out segments. */
class NibbleChartTest {

    private static class Chart extends NibbleChart {
        Chart() {
            super(null, null, 0, false);
            centerPosition = 50;
            minLeftMargin = -1;
        }

        /**
         * Passes each triple to layoutSegment with its index, then reports maxCenterSpan and
         * minRightMargin separated by a space.
         */
        String layout(int[]... segments) {
            for (int i = 0; i < segments.length; i++) {
                layoutSegment(i, segments[i][0], segments[i][1], segments[i][2]);
            }
            return maxCenterSpan + " " + minRightMargin;
        }
    }

    @Test
    void firstSegmentCountsForTheExtents() {
        // center 50: left 20, right 10 span 30 to 60; left 40, right 20 span 10 to 70
        assertEquals("30 60", new Chart().layout(new int[] {20, 0, 10}));
        // A wider second segment leaves the result at 30 60, so only the first segment sets these
        // two extents.
        assertEquals("30 60", new Chart().layout(new int[] {20, 0, 10}, new int[] {40, 0, 20}));
    }
}
