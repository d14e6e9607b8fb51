package ui.data.coregen.boot;

import ui.data.coregen.debugport.PeripheralsPage;
import ui.data.coregen.parameters.ConfigContext;

/**
 * Define a custom page for PS peripherals
 */
public class SimplePsPage extends PeripheralsPage
{
    /**
     * Constructor
     *
     * @param id Id of this page
     * @param ctx Current configuration context
     */
    public SimplePsPage(final String id, final ConfigContext ctx)
    {
        // All layout and behaviour come from PeripheralsPage; this class adds no overrides.
        super(id, ctx);
    }
}
