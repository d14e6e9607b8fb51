// Stand-in for JIDE's filter classes (com.jidesoft.filter, commercial grids module): decides whether a value is
// filtered out.
package com.jidesoft.filter;

public interface Filter<T>
{
    /** @return true if the value is filtered out (hidden) */
    boolean isValueFiltered(T value);

    String getName();

    void setName(String name);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void addFilterListener(FilterListener listener);

    void removeFilterListener(FilterListener listener);
}
