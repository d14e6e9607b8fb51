package ui.views.propview;

import java.awt.Component;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Icon;

import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ahier.Bus;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNode2;
import ui.data.ahier.Hierarchy;
import ui.data.noc.NocConnection;
import ui.data.noc.Traffic;
import ui.data.model.BlockDesign;
import ui.data.netlist.NetlistPin;
import ui.dialog.PropDialogBase;
import ui.dialog.PropertySet;
import ui.dlg.props.BusProps;
import ui.dlg.props.BusTerminal;
import ui.dlg.props.BusTerminalProps;
import ui.dlg.props.FloorplanProps;
import ui.dlg.traffic.NetPropPage;
import ui.dlg.traffic.PathPropPage;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.utils.AppEnvironment;
import ui.views.DesignView;
import ui.views.PropertiesView;
import ui.views.ViewContext;
import ui.views.ViewType;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.BlockDesignViewFactory;
import ui.views.systembuilder.ObjectPropertiesDialog;

/**
 * The Properties window (Window > Properties): the property pages of the object last selected in the
 * window, one tab per page. It follows the selection of the open block design when there is one (its
 * blocks, nets, address segments...), else the selection of the window's design or project. Objects
 * without pages are not shown.
 */
public class SelectionPropertiesView extends PropertiesView {

    private static final long serialVersionUID = 1L;

    /** The view type the window's view manager knows the view by. */
    public static final ViewType TYPE = ViewType.PROPERTIES;

    /** The context whose selection the view follows and whose pages it shows. */
    private ViewContext source;
    /** Pages made to learn whether a class of objects has any, kept for the class's property set. */
    private final Map<Class<?>, PropDialogBase> madePages = new HashMap<>();
    private final Set<Class<?>> withoutPages = new HashSet<>();
    /**
     * Hears the selection of the window's own context (the NoC views select there) when the view
     * follows another context's selection (an open block design's).
     */
    private final EventListener2 windowSelection = this::windowSelectionChanged;

    public SelectionPropertiesView(ViewContext context) {
        this(context, sourceOf(context));
    }

    private SelectionPropertiesView(ViewContext context, ViewContext source) {
        super(context, source.getSelectionManager());
        this.source = source;
        if (context.getSelectionManager() != null && context.getSelectionManager() != selectionManager) {
            context.getSelectionManager().addListener(windowSelection);
        }
        // The header's navigation buttons report to the view.
        for (String id : new String[] {"backward", "forward", "select"}) {
            AbstractButton button = headerToolBar.getButton(id);
            if (button != null) {
                button.addActionListener(this);
            }
        }
    }

    /** The open block design's window when there is one, else the context itself. */
    private static ViewContext sourceOf(ViewContext context) {
        BlockDesignView design = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        return design != null ? design : context;
    }

    /** The context whose selection the view shows. */
    public ViewContext getSource() {
        return source;
    }

    /**
     * Shown again: follows the block design opened since (or the window's context once it is closed),
     * and shows the object last selected there (selections made while the view was hidden are skipped
     * by the view, so it catches up while it updates itself).
     */
    @Override
    public void onActivated() {
        super.onActivated();
        ViewContext now = sourceOf(viewContext);
        if (now != source) {
            follow(now);
        }
        SelectableObject last = mapObject(selectionManager.getLastSelected());
        boolean catchUp = getSelectedObject() == null || isAutoUpdate();
        if (catchUp && last != null && !last.equals(getSelectedObject()) && acceptsObject(last)) {
            selectObject(last);
        }
    }

    /** Shows the selection of another context: what was shown and the pages made are dropped. */
    private void follow(ViewContext next) {
        selectionManager.removeListener(this);
        reset();
        for (PropertySet set : propertySetsByClass.values()) {
            set.cleanup();
        }
        propertySetsByClass.clear();
        madePages.clear();
        withoutPages.clear();
        source = next;
        selectionManager = next.getSelectionManager();
        selectionManager.addListener(this);
        SelectionManager window = viewContext.getSelectionManager();
        if (window != null && window != selectionManager) {
            window.removeListener(windowSelection);
            window.addListener(windowSelection);
        }
    }

    /** The pages of an object's class (made once), or null when the class has none. */
    private PropDialogBase pagesOf(SelectableObject object) {
        Class<?> type = getObjectClass(object);
        if (withoutPages.contains(type)) {
            return null;
        }
        PropDialogBase pages = madePages.get(type);
        if (pages == null) {
            pages = createPages(source, object);
            if (pages == null) {
                withoutPages.add(type);
                return null;
            }
            madePages.put(type, pages);
        }
        return pages;
    }

    /** The pages that show an object in a context: the block design's, else the design objects'. */
    static PropDialogBase createPages(ViewContext context, SelectableObject object) {
        if (context instanceof BlockDesignView) {
            PropDialogBase pages = ObjectPropertiesDialog.createPages((BlockDesignView) context, object);
            if (pages != null) {
                return pages;
            }
        }
        Component parent = context.getParentComponent();
        if (object instanceof Traffic) {
            return new PathPropPage(context, parent);
        }
        if (object instanceof ui.data.noc.Net) {
            return new NetPropPage(context, parent);
        }
        if (object instanceof Design) {
            return new FloorplanProps(context, parent);
        }
        if (object instanceof Bus) {
            return new BusProps(context, parent, context.getDesignNode());
        }
        if (object instanceof BusTerminal) {
            Object source = context.getSchematicSource();
            return new BusTerminalProps(context, parent, source instanceof Hierarchy ? (Hierarchy) source : null);
        }
        if (object instanceof NetlistPin && context instanceof DesignView && context.getModel() != null) {
            return pinPages((DesignView) context, parent);
        }
        return null;
    }

    /** The pages of a cell pin (InstTermPropertiesPage). */
    private static PropDialogBase pinPages(DesignView context, Component parent) {
        try {
            return new ui.dlg.props.InstTermPropertiesPage(context, parent);
        } catch (RuntimeException e) {
            AppEnvironment.logThrowable(e);
            return null;
        }
    }

    /** A NoC connection shows as its traffic path. */
    @Override
    public SelectableObject mapObject(SelectableObject obj) {
        if (obj instanceof NocConnection) {
            return new Traffic((NocConnection) obj);
        }
        BusTerminal busTerminal = BusTerminal.of(obj);
        if (busTerminal != null) {
            return busTerminal;
        }
        if (obj instanceof HierAttr && !(obj instanceof NetlistPin)
                && ((HierAttr) obj).getKind() == HierNode2.Kind.PIN) {
            // a one-bit cell pin of the netlist shows as the pin the pin pages take
            return new NetlistPin(((HierAttr) obj).getHandle());
        }
        return obj;
    }

    @Override
    protected PropertySet createPropertySet(Class resourceBackedType, SelectableObject selectable) {
        return new PropertySet(pagesOf(selectable));
    }

    @Override
    protected Icon getIconFor(SelectableObject selectedObject) {
        return source.getIconProvider().getIcon(selectedObject);
    }

    @Override
    protected boolean acceptsObject(SelectableObject obj) {
        return obj != null && pagesOf(obj) != null;
    }

    @Override
    protected SelectableObject resolveObject(SelectableObject o) {
        return acceptsObject(o) ? o : null;
    }

    /** The view's own tab takes the title (whether or not the window lists the view yet). */
    @Override
    protected void setPropertiesTabTitle(String tabTitle) {
        setTabTitle(tabTitle);
    }

    /** An object with pages selected in the window's context is shown (while the view updates itself). */
    private void windowSelectionChanged(Event2 event) {
        SelectionManager window = viewContext.getSelectionManager();
        if (event.getType() != SelectionManager.SELECTION_CHANGED || window == null || window == selectionManager
                || isViewHidden() || !isAutoUpdate()) {
            return;
        }
        SelectableObject last = mapObject(window.getLastSelected());
        if (last != null && acceptsObject(last) && !last.equals(getSelectedObject())) {
            selectObject(last);
        }
    }

    @Override
    public void cleanup() {
        if (viewContext.getSelectionManager() != null) {
            viewContext.getSelectionManager().removeListener(windowSelection);
        }
        super.cleanup();
        madePages.clear();
        withoutPages.clear();
    }
}
