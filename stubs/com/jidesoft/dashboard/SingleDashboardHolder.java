// Stand-in for JIDE Dashboard's com.jidesoft.dashboard.SingleDashboardHolder (commercial, not served): a panel
// holding one dashboard of gadgets in columns. The stand-in lays its gadgets out in its columns (GridLayout)
// unless the subclass sets another layout in initLayout() (which subclasses call once their fields are set).
package com.jidesoft.dashboard;

import java.awt.GridLayout;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class SingleDashboardHolder extends JPanel {
    private final String key;
    private final GadgetManager gadgetManager = new GadgetManager();
    private int columnCount = 2;
    private boolean columnResizable = true;

    public SingleDashboardHolder(String key) {
        this.key = key;
        setName(key);
        initDashboard();
        // the default grid; initLayout() is left to the subclass (it may need its own fields first)
        setLayout(new GridLayout(0, Math.max(1, columnCount), 6, 6));
    }

    public String getKey() {
        return key;
    }

    /** Prepares the dashboard before its layout is made. */
    protected void initDashboard() {
        setOpaque(true);
    }

    /** Lays the dashboard out: its gadgets in its columns. */
    protected void initLayout() {
        setLayout(new GridLayout(0, Math.max(1, columnCount), 6, 6));
    }

    public GadgetManager getGadgetManager() {
        return gadgetManager;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int count) {
        columnCount = Math.max(1, count);
        if (getLayout() instanceof GridLayout) {
            ((GridLayout) getLayout()).setColumns(columnCount);
            revalidate();
        }
    }

    public boolean isColumnResizable() {
        return columnResizable;
    }

    public void setColumnResizable(boolean resizable) {
        columnResizable = resizable;
    }
}
