// Stand-in for JIDE's filter classes (com.jidesoft.filter, commercial grids module): told when a filter changes.
package com.jidesoft.filter;

import java.util.EventListener;

public interface FilterListener extends EventListener
{
    void filterChanged(Filter<?> filter);
}
