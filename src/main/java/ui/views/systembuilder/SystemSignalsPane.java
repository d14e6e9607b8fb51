/*
 * Builds a panel with a tabbed pane holding two SignalTreePanel instances for the same owner view,
 * one of type CLOCK and one of type RESET, and hands out each panel and forwards cleanup to both.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The signals pane of a block design window: the clock tree and the reset tree of the design
 * (SignalTreePanel).
 */
public class SystemSignalsPane extends JPanel {

    private final SignalTreePanel clocks;
    private final SignalTreePanel resets;

    public SystemSignalsPane(BlockDesignView owner) {
        super(new BorderLayout());
        setName("Signals");
        clocks = new SignalTreePanel(owner, SignalTreeModel.SignalTreeType.CLOCK);
        resets = new SignalTreePanel(owner, SignalTreeModel.SignalTreeType.RESET);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Clocks", clocks);
        tabs.addTab("Resets", resets);
        add(tabs, BorderLayout.CENTER);
    }

    /**
     * Returns the clock tab's panel itself, not the tabbed pane, so callers reach that tab's
     * component directly.
     */
    public Component getClockPanel() {
        return clocks;
    }

    public Component getResetPanel() {
        return resets;
    }

    /**
     * Cleans up both tree panels, clocks first; the pane holds nothing else of its own to release.
     */
    public void cleanup() {
        clocks.cleanup();
        resets.cleanup();
    }
}
