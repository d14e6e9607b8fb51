// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): makes (and disposes of) the component that a
// HierarchicalTable shows below an expanded row.
package com.jidesoft.grid;

import java.awt.Component;

public interface HierarchicalTableComponentFactory
{
    Component createChildComponent(HierarchicalTable table, Object value, int row);

    void destroyChildComponent(HierarchicalTable table, Component component, int row);
}
