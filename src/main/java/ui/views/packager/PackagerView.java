package ui.views.packager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

import ui.data.coregen.CoreGenParams;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.addressspace.ParameterFacetTable;
import ui.views.addressspace.PortAndInterfaceFacetTable;
import ui.views.interfaces.FacetContext;
import ui.views.interfaces.PackagerItem;

/**
 * The IP packager (Package IP view): the steps of packaging an IP on the left, the page of the
 * chosen step on the right, all over one component (the IP being packaged). Each page has its own
 * facet context, made active in the window's facet manager when the page is shown.
 */
public class PackagerView extends BaseView {

    private static final long serialVersionUID = 1L;

    private final ViewContext m_context;
    private final CoreGenParams m_params;
    private final Map<PackagerItem, PackagerContentPanel> m_pages = new LinkedHashMap<>();
    private final DefaultListModel<PackagerItem> m_steps = new DefaultListModel<>();
    private final JList<PackagerItem> m_stepList = new JList<>(m_steps);
    private final CardLayout m_cards = new CardLayout();
    private final JPanel m_pagePanel = new JPanel(m_cards);

    public PackagerView(ViewContext context, CoreGenParams params) {
        super(ViewType2.IP_PACKAGER_VIEW, context, "Package IP - " + params.getName());
        m_context = context;
        m_params = params;
        for (PackagerItem item : PackagerItem.values()) {
            PackagerContentPanel page = createPage(item, new FacetContext(context, this, null, params));
            if (page != null) {
                m_pages.put(item, page);
                m_steps.addElement(item);
                m_pagePanel.add(page, item.name());
            }
        }
        m_stepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_stepList.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        m_stepList.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && m_stepList.getSelectedValue() != null) {
                showPage(m_stepList.getSelectedValue());
            }
        });
        JScrollPane steps = new JScrollPane(m_stepList);
        steps.setPreferredSize(new Dimension(190, 300));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, steps, m_pagePanel);
        split.setDividerLocation(190);
        add(split, BorderLayout.CENTER);
        if (!m_steps.isEmpty()) {
            m_stepList.setSelectedIndex(0);
        }
    }

    /** The page of a packaging step, or null for a step the packager does not offer. */
    protected PackagerContentPanel createPage(PackagerItem item, FacetContext facetContext) {
        switch (item) {
            case IDENTIFICATION:
                return new IdentificationContentPanel(facetContext);
            case COMPATIBILITY:
                return new CompatibilityContentPanel(facetContext);
            case CUSTOMIZATION_PARAMETERS:
                return new FacetContentPanel(facetContext, item, c -> new ParameterFacetTable(m_context, c));
            case PORTS_AND_INTERFACES:
                return new FacetContentPanel(facetContext, item, c -> new PortAndInterfaceFacetTable(m_context, c));
            case ADDRESSING_AND_MEMORY:
                return new FacetContentPanel(facetContext, item, c -> new AddressingAndMemoryPanel(m_context, c));
            case REVIEW:
                // packaging goes into the project's IP catalog: without a project there is no Review page
                return m_context.getProject() == null ? null : new ReviewContentPanel(facetContext);
            default:
                return null;
        }
    }

    /** Shows the page of a step (and selects the step); false when the packager has no such page. */
    public boolean showPage(PackagerItem item) {
        PackagerContentPanel page = m_pages.get(item);
        if (page == null) {
            return false;
        }
        m_cards.show(m_pagePanel, item.name());
        if (m_stepList.getSelectedValue() != item) {
            m_stepList.setSelectedValue(item, true);
        }
        m_context.getFacetManager().activateContext(page.getFacetContext());
        return true;
    }

    /** The context of the page shown, or null. */
    public FacetContext getActiveContext() {
        PackagerItem item = m_stepList.getSelectedValue();
        PackagerContentPanel page = item == null ? null : m_pages.get(item);
        return page == null ? null : page.getFacetContext();
    }

    public PackagerContentPanel getPage(PackagerItem item) {
        return m_pages.get(item);
    }

    public CoreGenParams getCoreGenParams() {
        return m_params;
    }

    @Override
    public void cleanup() {
        closePages();
        super.cleanup();
    }

    /** Stops the pages listening to the engine and drops their contexts. */
    public void closePages() {
        for (PackagerContentPanel page : m_pages.values()) {
            page.dispose();
            m_context.getFacetManager().removeContext(page.getFacetContext());
        }
    }
}
