// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a row with child rows.
package com.jidesoft.grid;

public interface ExpandableRow extends Row, Expandable
{
}
