// Stand-in for JIDE's combobox module (com.jidesoft.combobox, commercial): the color chooser combo box.
package com.jidesoft.combobox;

public class ColorComboBox extends ColorExComboBox
{
    public ColorComboBox()
    {
        super();
    }
}
