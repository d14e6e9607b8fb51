package ui.views.schematic;

import java.awt.Component;
import java.util.List;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.ahier.Hierarchy;
import ui.data.ahier.HierarchyScope;
import ui.data.dbcontext.DbContext;
import ui.views.ViewContext;
import ui.views.ViewContext2;

/**
 * A schematic canvas of a design window: it knows the databases it shows (createDbContext) and
 * what holds it in the window (createView), and offers its subclasses the session that maps the
 * renderer's objects back to the netlist objects loaded.
 */
public abstract class SchematicViewBase extends SchematicCanvas {

    /** The link between the renderer's object names and the netlist objects loaded. */
    public class Session {

        /** The databases shown (created on first use). */
        public DbContext getSession() {
            return getDbContext();
        }

        public boolean hasNets() {
            return hasLoadedNets();
        }

        /** Starts a new round of queries: the interactive control shows every object again. */
        public void reset() {
            executeCommand("ictrl clear");
        }

        /** The renderer's name of a netlist object in a scope. */
        public String nameOf(Hierarchy hierarchy, HierarchyScope scope, HierNode2 node) {
            return objectName(hierarchy, scope, node);
        }

        /**
         * Adds the netlist nets an item of a search result names ("net NAME", or a list of such
         * items) to out.
         */
        public void collectNets(String item, List<SelectableObject> out) {
            NlviewArgList words = new NlviewArgList();
            try {
                words.split(item);
            } catch (NlviewArgListException e) {
                return;
            }
            if (words.length() >= 2 && words.item(0).equals("net")) {
                HierNet net = loadedNet(words.item(1));
                if (net != null) {
                    out.add(net);
                }
                return;
            }
            for (int i = 0; i < words.length(); i++) {
                if (!words.item(i).equals(item)) {
                    collectNets(words.item(i), out);
                }
            }
        }
    }

    protected ViewContext2 viewContext;
    protected final Session nlviewSession = new Session();
    protected final boolean useSubViews;
    private DbContext dbContext;
    private SchematicViewHolder viewHolder;

    public SchematicViewBase(ViewContext viewContext, int width, int height, PageControls pageControls, int maxPages,
            String logFunctionName, boolean useSubViews, SchematicCanvas.PaintHandler paintHandler) {
        super(width, height, pageControls, maxPages, logFunctionName, paintHandler);
        this.viewContext = viewContext;
        this.useSubViews = useSubViews;
    }

    /** The databases this schematic shows. */
    protected abstract DbContext createDbContext();

    /** What holds this canvas in the window. */
    protected abstract SchematicViewHolder createView(ViewContext2 viewContext);

    public DbContext getDbContext() {
        if (dbContext == null) {
            dbContext = createDbContext();
        }
        return dbContext;
    }

    public SchematicViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = createView(viewContext);
        }
        return viewHolder;
    }

    @Override
    public Component getDisplayComponent() {
        return getViewHolder().getComponent();
    }

    @Override
    public String getCurrentDb() {
        DbContext db = dbContext;
        return db != null && !db.getName().isEmpty() ? db.getName() : super.getCurrentDb();
    }

    /** Redraws the schematic. */
    public void refresh() {
        runCommand("show");
    }
}
