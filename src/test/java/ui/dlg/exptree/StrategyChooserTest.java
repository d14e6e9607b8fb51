/*
 * Builds a strategy chooser with null arguments and overrides its selection callback so it records
 * each reported strategy. The test then drives the chooser's combo box directly, as a user would.
 * A typed free name followed by a listed name must produce two callbacks in that order. The first
 * must be user-defined with the implementation flow; the second must not be user-defined.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import ui.data.experiment.Strategy;
import ui.utils.swing.ComponentFinder;

/** An editable chooser reports the strategy whose name the user typed. */
class StrategyChooserTest {

  @Test
  void aTypedNameIsReportedAsAStrategy() {
    List<Strategy> chosen = new ArrayList<>();
    // The anonymous subclass appends each reported strategy in call order, so chosen.get(0) is the
    // typed name and chosen.get(1) is the listed one.
    StrategyChooser chooser = new StrategyChooser(null, null, null) {
      @Override
      protected void onStrategySelected(Strategy strategy) {
        chosen.add(strategy);
      }
    };
    // A JComboBox accepts a selection that is not in its list only when it is editable, so the
    // typed name depends on this call.
    chooser.setEditable(true);
    JComboBox<?> combo = (JComboBox<?>) ComponentFinder.findFirst(chooser, JComboBox.class);
    assertNotNull(combo);

    // the user types a name of their own, then a listed one
    combo.setSelectedItem("my_impl");
    combo.setSelectedItem("Area_Explore");
    assertEquals(2, chosen.size());
    assertNotNull(chosen.get(0));
    assertEquals("my_impl", chosen.get(0).getName());
    assertEquals("implementation", chosen.get(0).getFlow());
    assertTrue(chosen.get(0).isUserDefined());
    assertEquals("Area_Explore", chosen.get(1).getName());
    assertFalse(chosen.get(1).isUserDefined());
  }
}
