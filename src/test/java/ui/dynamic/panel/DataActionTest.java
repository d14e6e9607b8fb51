/*
 * Builds a power source with one point and subclasses DataAction with a counting performAction. It
 * sends three events: one for a known label, one from another source, and one with a new label. It
 * then reads the values the chart holds.
 */
package ui.dynamic.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ui.binding.data.source.DataEvent;
import ui.binding.data.source.DataPoint;
import ui.binding.data.source.DataSource;

/** A dashboard chart follows the data events of its own source only; a new label adds a point. */
class DataActionTest {

    @Test
    void followsEventsOfItsSource() {
        DataSource source = DataSource.newBuilder().setName("power").setTitle("Power").setUnit("W")
                .addPoint(DataPoint.newBuilder().setLabel("VCCINT").setValue(1.0)).build();
        int[] actions = {0};
        DataAction chart = new DataAction(source) {
            @Override
            protected void performAction() {
                actions[0]++;
            }
        };
        chart.handleDataEvent(DataEvent.newBuilder().setSource("power").setLabel("VCCINT").setValue(2.5).build());
        // Comes from source "other", so VCCINT must keep 2.5 rather than take 9.
        chart.handleDataEvent(DataEvent.newBuilder().setSource("other").setLabel("VCCINT").setValue(9).build());
        // VCCAUX is not among the source's points; the event adds it with value 0.4.
        chart.handleDataEvent(DataEvent.newBuilder().setSource("power").setLabel("VCCAUX").setValue(0.4).build());

        assertEquals(2.5, chart.getValue("VCCINT"));
        assertEquals(0.4, chart.getValue("VCCAUX"));
        // A label that was never sent reads as NaN, not zero.
        assertTrue(Double.isNaN(chart.getValue("VCCO")));
    }
}
