package ui.d.label;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ui.generic.model.ComponentSpec;

/** A label spec's value is shown by the component. */
class LabelComponentTest {

  @Test
  void specValueIsShown() {
    LabelComponent label = new LabelComponent(ComponentSpec.LabelSpec.newBuilder().setValue("7").build());
    assertEquals(7, label.getIntValue());
  }
}
