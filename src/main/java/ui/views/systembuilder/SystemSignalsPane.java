package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ui.views.actions.JoinByName;

/**
 * The signals pane of a block design window: the clock tree and the reset tree of the design
 * (SignalTreePanel, joined by name).
 */
public class SystemSignalsPane extends JPanel {

    static final String PANEL = "ui.views.systembuilder.SignalTreePanel";
    static final String TYPE = "ui.views.systembuilder.SignalTreeModel$SignalTreeType";

    private final Component clocks;
    private final Component resets;

    public SystemSignalsPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("Signals");
        clocks = JoinByName.view(PANEL, "clock tree", owner, JoinByName.enumValue(TYPE, "CLOCK"));
        resets = JoinByName.view(PANEL, "reset tree", owner, JoinByName.enumValue(TYPE, "RESET"));
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Clocks", clocks);
        tabs.addTab("Resets", resets);
        add(tabs, BorderLayout.CENTER);
    }

    public Component getClockPanel() {
        return clocks;
    }

    public Component getResetPanel() {
        return resets;
    }

    public void cleanup() {
        JoinByName.callIfPresent(clocks, "cleanup");
        JoinByName.callIfPresent(resets, "cleanup");
    }
}
