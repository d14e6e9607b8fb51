package ui.views.packager;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import engine.Engine;
import engine.EngineObject;
import ui.data.coregen.CoreGenParams;
import ui.dlg.packager.dialogs.PackagerMessageLog;
import ui.frmwork.EventManager;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.views.interfaces.FacetContext;
import ui.views.interfaces.PackagerItem;

/**
 * A page of the IP packager: a title with the page's name, the page's content (contentPanel,
 * built by rebuildPanel) and a line with the number of the page's messages (the component's
 * "ipx_message" objects of the page's message group, read again on PACKAGER_MESSAGE_* events).
 */
public abstract class PackagerContentPanel extends JPanel implements EventHandler2, EventListener2 {

    private static final long serialVersionUID = 1L;

    protected final FacetContext facetContext;
    protected final PackagerItem item;
    protected final JPanel contentPanel = new JPanel(new BorderLayout());
    private final JLabel m_messages = new JLabel();
    /** The note about the IP's edit-IP project above the page (see refreshSettings). */
    protected final StatusBanner statusBanner = new StatusBanner();
    /** The messages of the page's last packaging run. */
    protected final PackagerMessageLog messageLog = new PackagerMessageLog();

    protected PackagerContentPanel(FacetContext facetContext, PackagerItem item) {
        super(new BorderLayout());
        this.facetContext = facetContext;
        this.item = item;
        init();
    }

    /** Lays out the page, builds its content and starts listening to the engine. */
    protected void init() {
        JLabel title = new JLabel(item.getLabel());
        title.setFont(title.getFont().deriveFont(Font.BOLD, title.getFont().getSize2D() + 2f));
        title.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        JPanel header = new JPanel(new BorderLayout());
        header.add(title, BorderLayout.NORTH);
        header.add(statusBanner, BorderLayout.SOUTH);
        add(header, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        m_messages.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 8));
        add(m_messages, BorderLayout.SOUTH);
        rebuildPanel();
        refreshSettings(getCoreGenParams());
        refreshMessages();
        if (facetContext != null && facetContext.getViewContext() != null && facetContext.getViewContext().getProject() != null) {
            facetContext.getViewContext().getProject().addListener(this);
        }
        for (TclEventType t : new TclEventType[] {TclEventType.PACKAGER_OBJECT_CHANGE, TclEventType.PACKAGER_MESSAGE_RESET,
            TclEventType.PACKAGER_MESSAGE_UPDATE}) {
            EventManager.getInstance().addTclListener(t, null, this, true);
        }
    }

    /** Builds the page's content into contentPanel. */
    public abstract void rebuildPanel();

    public PackagerItem getItem() {
        return item;
    }

    public FacetContext getFacetContext() {
        return facetContext;
    }

    public CoreGenParams getCoreGenParams() {
        Object model = facetContext == null ? null : facetContext.getModel();
        return model instanceof CoreGenParams ? (CoreGenParams) model : null;
    }

    /** The number of the component's messages of the page's group. */
    public int getMessageCount() {
        CoreGenParams params = getCoreGenParams();
        EngineObject c = params == null ? null : Engine.get(params.getHandle(), EngineObject.class);
        int n = 0;
        if (c != null && item.getMessageGroup() >= 0) {
            for (EngineObject m : c.children("ipx_message")) {
                if (m.getString("GROUP", "").equals(Integer.toString(item.getMessageGroup()))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Shows the number of the page's messages (nothing when there are none). */
    protected void refreshMessages() {
        int n = getMessageCount();
        m_messages.setText(n == 0 ? "" : n + (n == 1 ? " message" : " messages") + " about " + item.getLabel());
        m_messages.setVisible(n > 0);
    }

    /** Message events of the component refresh the message line. */
    @Override
    public void handleTclEvent(TclEvent event) {
        if (event.getEventType() == TclEventType.PACKAGER_MESSAGE_RESET || event.getEventType() == TclEventType.PACKAGER_MESSAGE_UPDATE) {
            refreshMessages();
        }
    }

    /** Shows the page's settings of a component (the base page hides the status banner). */
    protected void refreshSettings(CoreGenParams params) {
        statusBanner.setVisible(false);
    }

    /** A titled section of the page around a component (compact: without inner padding). */
    protected JComponent createSection(String title, JComponent body, boolean compact) {
        JPanel section = new JPanel(new BorderLayout());
        section.setBorder(compact ? BorderFactory.createTitledBorder(title)
                : BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title), BorderFactory.createEmptyBorder(4, 6, 4, 6)));
        section.add(body, BorderLayout.CENTER);
        return section;
    }

    /** Events of the page's project (none concern the base page). */
    @Override
    public void handleEvent(Event2 event) {
    }

    /** Stops listening to the engine and the project (the packager closed). */
    public void dispose() {
        EventManager.getInstance().unregister(this);
        if (facetContext != null && facetContext.getViewContext() != null && facetContext.getViewContext().getProject() != null) {
            facetContext.getViewContext().getProject().removeListener(this);
        }
    }
}
