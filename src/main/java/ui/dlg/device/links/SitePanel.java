package ui.dlg.device.links;

import java.awt.Component;

import ui.data.device.site.Site;
import ui.dlg.panels.links.CellPanel;
import ui.views.DesignView;

/** The site of a placed object in a properties form, named as the design view names sites (by location or by name). */
public class SitePanel extends CellPanel {

    private static final long serialVersionUID = 1L;

    private final Object context;

    public SitePanel(Object context, Component frame) {
        super(context, frame);
        this.context = context;
    }

    public void setSite(Site site) {
        boolean byLocation = !(context instanceof DesignView) || ((DesignView) context).getSiteNaming();
        setLink(site == null ? "" : site.getLocationName(byLocation), site);
    }
}
