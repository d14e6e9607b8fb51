// Stand-in for JIDE's grid module (com.jidesoft.list, commercial): a list model shown through another one.
package com.jidesoft.list;

import javax.swing.ListModel;

public interface ListModelWrapper extends ListModel
{
    ListModel getActualModel();

    int getActualIndexAt(int visualIndex);

    int getVisualIndexAt(int actualIndex);
}
