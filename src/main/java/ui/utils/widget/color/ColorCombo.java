package ui.utils.widget.color;

import com.jidesoft.combobox.ColorExComboBox;

/** The color chooser combo of forms (a JIDE color combo with the colors' names shown). */
public class ColorCombo extends ColorExComboBox {

  private static final long serialVersionUID = 1L;

  public ColorCombo() {
    super();
    setName("ColorCombo");
  }
}
