// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): edits a String cell in a text field.
package com.jidesoft.grid;

public class StringCellEditor extends TextFieldCellEditor
{
    public StringCellEditor()
    {
        super(String.class);
    }
}
