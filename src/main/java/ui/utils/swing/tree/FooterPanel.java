package ui.utils.swing.tree;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.views.LimitButton;

/**
 * The strip below a report tab: the tab's "out of date" notice (shown while the report's data is
 * out of date) followed by the button that brings it up to date (e.g. an incremental calculation).
 * Both come from the tab ({@link BaseReportTab#createPowerOutOfDateAction()},
 * {@link BaseReportTab#createIncrementalCalculateAction()}); a tab without them has an empty strip.
 */
@SuppressWarnings("serial")
public class FooterPanel extends JPanel {
    private final BaseReportTab reportTab;
    private final JComponent notice;
    private final JComponent action;
    private boolean outOfDate;

    /**
     * @param reportTab the tab the strip belongs to
     * @param showActions whether the tab's notice and update button are shown in the strip
     */
    public FooterPanel(BaseReportTab reportTab, boolean showActions) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));
        this.reportTab = reportTab;
        setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, getBackground().darker()));
        LimitButton noticeItem = showActions ? reportTab.createPowerOutOfDateAction() : null;
        LimitButton actionItem = showActions ? reportTab.createIncrementalCalculateAction() : null;
        notice = noticeItem != null ? noticeItem.getComponent() : null;
        action = actionItem != null ? actionItem.getComponent() : null;
        if (notice != null) {
            add(notice);
            notice.setVisible(false);
        }
        if (action != null) {
            add(action);
        }
        setVisible(notice != null || action != null);
    }

    public BaseReportTab getReportTab() {
        return reportTab;
    }

    /** Shows or hides the "out of date" notice. */
    public void setOutOfDate(boolean outOfDate) {
        this.outOfDate = outOfDate;
        if (notice != null) {
            notice.setVisible(outOfDate);
        }
        revalidate();
        repaint();
    }

    public boolean isOutOfDate() {
        return outOfDate;
    }

    /** The update button's component, or null when the tab has none. */
    public JComponent getActionComponent() {
        return action;
    }
}
