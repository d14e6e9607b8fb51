/*
 * Checks how a pblock's multi-range parses a range string. Site ranges are kept per grid type and
 * listed in grid-type order, whatever order the input uses. A clock-region range switches the
 * range to clock-region mode, and only that range is then listed.
 */
package ui.data.pblockops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import ui.data.Design;
import ui.data.common.TileRectangle;

class PblockMultiRangeTest {

    @Test
    void siteRangesAreListedPerGridTypeUnlessAClockRegionIsSet() {
        // Handle 0, so no engine design backs it and parsing works from the range text alone.
        Design design = new Design(0);
        PblockMultiRange range = new PblockMultiRange();
        range.setRangeFromString(design, "RAMB36_X0Y0:RAMB36_X0Y1 SLICE_X0Y0:SLICE_X3Y5");
        assertFalse(range.isClockRegion());
        assertTrue(range.hasRange(PblockMultiRange.SLICE_GRID));
        // Listed in grid-type order, slices first.
        assertEquals(Arrays.asList("SLICE_X0Y0:SLICE_X3Y5", "RAMB36_X0Y0:RAMB36_X0Y1"), range.getRangeStrings());

        // Setting a clock-region string replaces the earlier site ranges, since only the clock
        // region is listed afterwards.
        range.setRangeFromString(design, "CLOCKREGION_X0Y0:CLOCKREGION_X1Y1");
        TileRectangle region = new TileRectangle(0, 0, 0, 0);
        // The call writes the region's bounds into the rectangle passed in, so X2 becomes 1 from
        // CLOCKREGION_X1Y1.
        assertTrue(range.isClockRegionWithin(region));
        assertEquals(1, region.getX2());
        assertEquals(Arrays.asList("CLOCKREGION_X0Y0:CLOCKREGION_X1Y1"), range.getRangeStrings());
    }
}
