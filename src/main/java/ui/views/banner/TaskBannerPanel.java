package ui.views.banner;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;

import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.toggle.LinkButton;
import ui.views.BannerItem;

/**
 * The banner strip of a task view: its items in a row, plain text as labels and enabled actions as
 * link buttons (the GUI robot clicks the links it finds inside such a panel).
 */
public class TaskBannerPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public TaskBannerPanel(List<BannerItem> items) {
        super(new FlowLayout(FlowLayout.LEADING, 4, 2));
        for (BannerItem item : items) {
            if (item.isLink() && item.getAction().isEnabled()) {
                add(new LinkButton(item.getText(), item.getAction(), item.getResource()));
            } else {
                add(new RecordableLabel(item.getText()));
            }
        }
    }
}
