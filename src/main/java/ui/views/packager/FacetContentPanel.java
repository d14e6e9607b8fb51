/*
 * Hosts a single facet component on a packager page, made by a factory from the page's facet
 * context and placed in the content area. The factory is checked before the base constructor runs.
 * The facet is made by the constructor's own rebuildPanel call. Dispose stops the page's
 * listeners, then the facet's if it is one of the two disposable kinds.
 */
package ui.views.packager;

import java.awt.BorderLayout;
import java.util.function.Function;

import javax.swing.JComponent;

import ui.views.interfaces.FacetContext;
import ui.views.interfaces.PackagerItem;

/** A packager page that shows one facet table or panel (made for the page's facet context). */
public class FacetContentPanel extends PackagerContentPanel {

    private static final long serialVersionUID = 1L;

    private final Function<FacetContext, JComponent> m_factory;
    private JComponent m_facet;

    public FacetContentPanel(FacetContext facetContext, PackagerItem item, Function<FacetContext, JComponent> factory) {
        // The check runs inside the super call, so a null factory throws IllegalArgumentException
        // before the base page lays itself out or registers listeners.
        super(facetContext, checkFactory(factory, item));
        m_factory = factory;
        // The base init already called rebuildPanel while m_factory was still null; this second
        // call is the one that makes the facet.
        rebuildPanel();
    }

    private static PackagerItem checkFactory(Function<FacetContext, JComponent> factory, PackagerItem item) {
        if (factory == null) {
            throw new IllegalArgumentException("No facet for the page " + item);
        }
        return item;
    }

    /** Makes the facet once (the base class builds the page before the factory is set). */
    @Override
    public void rebuildPanel() {
        // Besides waiting for the factory, this guard makes every later call a no-op, so the facet
        // is made only once.
        if (m_factory == null || m_facet != null) {
            return;
        }
        m_facet = m_factory.apply(facetContext);
        contentPanel.add(m_facet, BorderLayout.CENTER);
        contentPanel.revalidate();
    }

    public JComponent getFacet() {
        return m_facet;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Facets of any other type are left as they are.
        if (m_facet instanceof ui.views.addressspace.ExpandableFacet) {
            ((ui.views.addressspace.ExpandableFacet) m_facet).dispose();
        } else if (m_facet instanceof AddressingAndMemoryPanel) {
            ((AddressingAndMemoryPanel) m_facet).dispose();
        }
    }
}
