package ui.h.l.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ui.report.spec.model.ChartValue;

/** P1: a report's value panel is titled from the value's data ("title|unit") and shows the value with its unit. */
class ChartBorderPanelTest {

  @Test
  void showsTitleAndValueWithUnit() {
    ChartValue value = ChartValue.newBuilder().setId(7).setData("Total On-Chip Power|W").setValue(2.3456).build();
    ChartBorderPanel panel = new ChartBorderPanel(value);
    assertEquals("Total On-Chip Power", panel.getTitle());
    assertEquals("-", panel.getValueText());

    panel.setValue(value.getValue());
    assertEquals("2.346 W", panel.getValueText());
  }
}
