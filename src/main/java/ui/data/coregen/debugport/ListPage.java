package ui.data.coregen.debugport;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.BorderPanel;

/**
 * A page listing NoC interfaces as check boxes. The base lists the PMC manager interface (PMC to
 * NoC) and the PMC subordinate interface (NoC to PMC); a subclass names other ids through the two
 * getters or builds its own list in buildListContent.
 */
public class ListPage extends BasePage {
    public ListPage(String id, ConfigContext ctx) {
        super(id, ctx);
    }

    /** The id of the manager interface from the PMC(X) to the NoC. */
    protected String getPmcxFromNoc() {
        return parameters.getPmcToNoC();
    }

    /** The id of the subordinate interface from the NoC to the PMC(X). */
    protected String getNocToPmcx() {
        return parameters.getNoCToPmc();
    }

    @Override
    protected JComponent buildListContent() {
        FormPanel form = new FormPanel(true);
        FormPanel managers = createGroupPanel("Manager Interfaces");
        addRow(managers, 0, "PMC to NoC", createWidget(getPmcxFromNoc(), WidgetType.CHECKBOX, (HResource) null));
        form.addComponent(0, 0, managers, true);
        FormPanel subordinates = createGroupPanel("Subordinate Interfaces");
        addRow(subordinates, 0, "NoC to PMC", createWidget(getNocToPmcx(), WidgetType.CHECKBOX, (HResource) null));
        form.addComponent(0, 1, subordinates, true);
        BorderPanel panel = new BorderPanel(new BorderLayout());
        panel.add(form, BorderLayout.WEST);
        return panel;
    }
}
