package ui.utils.toc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.filter.Filter;
import com.jidesoft.grid.QuickFilterField;

import ui.binding.panel.SectionPanel;
import ui.dialog.CellTypeSource;
import ui.frmwork.resource.HResource;
import ui.utils.swing.list.CellTypeListBox;

/**
 * A table of contents beside a content area: on the left the list of sections under its search
 * field, on the right the content of the selected section ({@link #showContent(Component)}). The
 * search also marks the matching rows in the section shown, through the section views.
 */
public class TocScrollPane extends JSplitPane {

    private static final long serialVersionUID = 1L;

    private final CellTypeSource toc;
    private final JPanel tocPanel;
    private final JPanel contentHolder;
    private Filter<Object> filter;

    /** Hides the items whose text does not match the search text. */
    public static class TocFilter extends AbstractFilter<Object> {
        private final QuickFilterField searchField;

        public TocFilter(QuickFilterField searchField) {
            super("toc");
            this.searchField = searchField;
        }

        @Override
        public boolean isValueFiltered(Object value) {
            String text = searchField.getSearchText();
            if (text == null || text.isEmpty()) return false;
            String name = value instanceof Component ? ((Component) value).getName() : null;
            String s = name != null ? name : String.valueOf(value);
            return !s.toLowerCase().contains(text.toLowerCase());
        }
    }

    /**
     * The content of one section: it marks the rows of its section panels that match the search and
     * keeps the marked components.
     */
    public static class TocSectionView extends JPanel implements Scrollable {
        private static final long serialVersionUID = 1L;

        private boolean highlighting;
        private final List<Component> highlighted = new ArrayList<>();
        private QuickFilterField attached;
        private final PropertyChangeListener searchListener = evt -> {
            if (QuickFilterField.PROPERTY_SEARCH_TEXT.equals(evt.getPropertyName())) applySearch((QuickFilterField) evt.getSource());
        };

        public TocSectionView() {
            super(new BorderLayout());
        }

        /** The section panels inside this view, in order. */
        public List<Component> getSectionPanels() {
            List<Component> out = new ArrayList<>();
            collect(this, out);
            return out;
        }

        private static void collect(Container c, List<Component> out) {
            for (Component child : c.getComponents()) {
                if (child instanceof SectionPanel) out.add(child);
                else if (child instanceof Container) collect((Container) child, out);
            }
        }

        /** Marks the rows that match the field's search text (none when it is empty). */
        public void applySearch(QuickFilterField search) {
            String text = search == null ? "" : search.getSearchText();
            highlighted.clear();
            for (Component c : getSectionPanels()) {
                SectionPanel panel = (SectionPanel) c;
                if (panel.applySearch(text) > 0) highlighted.add(panel);
            }
            highlighting = text != null && !text.isEmpty();
            repaint();
        }

        /** Follows the field: each applied search text marks the matching rows. */
        public void attachSearchField(QuickFilterField field) {
            if (attached == field) return;
            if (attached != null) attached.removePropertyChangeListener(searchListener);
            attached = field;
            if (field != null) {
                field.addPropertyChangeListener(searchListener);
                applySearch(field);
            }
        }

        public boolean isHighlighting() {
            return highlighting;
        }

        public void setHighlighting(boolean highlighting) {
            this.highlighting = highlighting;
            if (!highlighting) {
                for (Component c : getSectionPanels()) ((SectionPanel) c).applySearch("");
                highlighted.clear();
            }
        }

        /** The section panels that have marked rows. */
        public List<Component> getHighlightedComponents() {
            return new ArrayList<>(highlighted);
        }

        @Override
        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        @Override
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            return 16;
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
            return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
        }

        /** Follows the viewport's width while it is wide enough; narrower, the view scrolls sideways. */
        @Override
        public boolean getScrollableTracksViewportWidth() {
            return getParent() instanceof javax.swing.JViewport && getParent().getWidth() >= getPreferredSize().width;
        }

        @Override
        public boolean getScrollableTracksViewportHeight() {
            return false;
        }
    }

    public TocScrollPane(CellTypeSource toc, HResource resource) {
        this(toc, false, resource);
    }

    /** @param withShadows whether the two sides are framed */
    public TocScrollPane(CellTypeSource toc, boolean withShadows, HResource resource) {
        super(JSplitPane.HORIZONTAL_SPLIT);
        this.toc = toc;
        if (resource != null) setName(resource.getEnumName() + "_SPLIT");
        tocPanel = new JPanel(new BorderLayout(0, 3));
        tocPanel.add(toc.getFilterField(), BorderLayout.NORTH);
        if (toc instanceof Component) {
            JScrollPane listScroll = new JScrollPane((Component) toc);
            if (!withShadows) listScroll.setBorder(BorderFactory.createEmptyBorder());
            tocPanel.add(listScroll, BorderLayout.CENTER);
        }
        contentHolder = new JPanel(new BorderLayout());
        if (withShadows) {
            tocPanel.setBorder(BorderFactory.createEtchedBorder());
            contentHolder.setBorder(BorderFactory.createEtchedBorder());
        }
        setLeftComponent(tocPanel);
        setRightComponent(contentHolder);
        setResizeWeight(0.0);
        setContinuousLayout(true);
        buildContent(resource);
        setFilter(createFilter());
    }

    /**
     * A component added without a place once both sides exist (a subclass's buildContent) becomes
     * the left, navigation side; the list stays the source of the entries and their search.
     */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (constraints == null && tocPanel != null && getLeftComponent() != null && getRightComponent() != null) {
            setLeftComponent(comp);
            return;
        }
        super.addImpl(comp, constraints, index);
    }

    /** Hook for subclasses to add more around the two sides. */
    protected void buildContent(HResource resource) {
        // nothing by default
    }

    /** The filter of the contents; by default it follows the search field. */
    @SuppressWarnings("unchecked")
    protected Filter createFilter() {
        return new TocFilter(toc.getFilterField());
    }

    /** The list hides the entries that the filter filters out, besides those its search hides. */
    @SuppressWarnings("unchecked")
    public void setFilter(Filter filter) {
        this.filter = filter;
        if (toc instanceof CellTypeListBox) ((CellTypeListBox) toc).setItemFilter(filter);
        toc.filterChanged(null);
    }

    public Filter<Object> getFilter() {
        return filter;
    }

    /** Filters the list again with the current search. */
    public void applyFilter() {
        toc.filterChanged(null);
    }

    public CellTypeSource getToc() {
        return toc;
    }

    public void setTocSize(Dimension size) {
        tocPanel.setPreferredSize(size);
        setDividerLocation(size.width);
        revalidate();
    }

    public void setContentSize(Dimension size) {
        contentHolder.setPreferredSize(size);
        revalidate();
    }

    /** Shows the component on the right. */
    public void showContent(Component content) {
        contentHolder.removeAll();
        if (content != null) contentHolder.add(content, BorderLayout.CENTER);
        contentHolder.revalidate();
        contentHolder.repaint();
        if (content instanceof JComponent) ((JComponent) content).scrollRectToVisible(new Rectangle(0, 0, 1, 1));
    }

    /** The same as showContent. */
    public void showDetail(Component content) {
        showContent(content);
    }

    /** With a proportional layout the divider keeps its share of the width when resized. */
    public void setProportionalLayout(boolean proportional) {
        setResizeWeight(proportional ? getProportion() : 0);
    }

    /** The share of the width of the first (list) side, e.g. {0.45}. */
    public void setProportions(double[] proportions) {
        if (proportions != null && proportions.length > 0) {
            setResizeWeight(proportions[0]);
            setDividerLocation(proportions[0]);
        }
    }

    private double getProportion() {
        return getResizeWeight() > 0 ? getResizeWeight() : 0.5;
    }

    public Component getContent() {
        return contentHolder.getComponentCount() == 0 ? null : contentHolder.getComponent(0);
    }
}
