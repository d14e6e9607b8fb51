package ui.dlg.store;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.frmwork.xhub.XItem;
import ui.utils.toc.TocScrollPane.TocSectionView;
import ui.views.container.ViewContainer;

/** An entry of the store list: the item, shown as its details in a searchable section view. */
public class StoreItem extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ViewContainer container;
    private final XItem item;
    private final TocSectionView contentView = new TocSectionView();
    private final DetailPanel detailPanel;

    public StoreItem(ViewContainer container, XItem item) {
        super(new BorderLayout());
        this.container = container;
        this.item = item;
        detailPanel = new DetailPanel(item);
        contentView.add(detailPanel, BorderLayout.NORTH);
        add(contentView, BorderLayout.CENTER);
        // The list filters entries by their component name.
        setName(item.getDisplayName());
    }

    public ViewContainer getContainer() {
        return container;
    }

    public XItem getItem() {
        return item;
    }

    /** The display name (store rows are matched to entries by it). */
    public String getItemName() {
        return item.getDisplayName();
    }

    public String getVendor() {
        return item.getVendor();
    }

    public String getCategory() {
        return item.getCategory();
    }

    public TocSectionView getContentView() {
        return contentView;
    }

    public DetailPanel getDetailPanel() {
        return detailPanel;
    }

    /** Shows the item's current state. */
    public void update() {
        detailPanel.refresh();
    }

    @Override
    public String toString() {
        return item.getDisplayName();
    }
}
