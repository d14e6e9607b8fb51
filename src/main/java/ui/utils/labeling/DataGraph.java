/*
 * Keeps maps from data objects to the nodes and tree items built for them, so graph items can be
 * looked up for a data object and everything can be cleared together. installItems creates and
 * registers every tree item before connecting any of them, so all nodes exist before connections
 * are made. registerItem indexes each item under all of its data objects, storing a single item
 * directly and several as a list. The node creation helpers tag each node with its data and record
 * it for getNodeFor. clear calls removeAll on every registered item before resetting the maps and
 * the base graph, and the resource and recording interface methods do nothing.
 */
package ui.utils.labeling;

import com.yworks.yfiles.b.bF;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.Z;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.dR;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.eb;
import com.yworks.yfiles.graph.ed;
import com.yworks.yfiles.graph.labelmodels.n;
import com.yworks.yfiles.graph.styles.D;
import com.yworks.yfiles.graph.styles.F;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.RobotRecordable;
import ui.utils.graph.nodes.AbstractTreeNode;
import ui.utils.graph.items.EdgeElement;
import ui.utils.graph.nodes.ElementTagWithId;
import ui.utils.model.tags.ElementTagWithName;
import ui.utils.graph.model.Port;
import ui.utils.html.HtmlFormatter;
import ui.views.systembuilder.builders.GroupNode;

public class DataGraph extends Z implements iResourceComponent, RobotRecordable
{
    /**
     * Holds the node most recently created for each data object by createNode, createNodeAt or
     * createNodeIn; a later node for the same object replaces the earlier entry.
     */
    private Map<SelectableObject, INode> nodesByData;
    /**
     * Filled only by trackEdge; edges made by connect or addEdge are not added here.
     */
    private ArrayList<dF> edges;
    /**
     * Each value is either one ElementTagWithName or an ArrayList of them; see registerItem.
     */
    private HashMap<SelectableObject, Object> itemsByData;
    private HashMap<INode, bF> nodeSettings;
    /**
     * Grows through addNodeItem and pushNode and is emptied only by clear; peekNode reads its last
     * entry.
     */
    private List<INode> nodeStack;

    public DataGraph()
    {
        this.nodesByData = new HashMap();
        this.edges = new ArrayList();
        this.itemsByData = new HashMap();
        this.nodeSettings = new HashMap();
        this.nodeStack = new ArrayList();
    }

    public ArrayList<dY> edgesFor(SelectableObject o) {
        final ArrayList<dY> edges = new ArrayList<dY>();
        // An unregistered object yields an empty list, never null, and items whose getGraphItem is
        // null are skipped.
        final Object value = this.itemsByData.get(o);
        if (value instanceof ElementTagWithName) {
            if (((ElementTagWithName)value).getGraphItem() != null) {
                edges.add(((ElementTagWithName)value).getGraphItem());
            }
        }
        else if (value instanceof ArrayList) {
            ((ArrayList)value).forEach(i -> {
                if (i instanceof ElementTagWithName) {
                    if (((ElementTagWithName)i).getGraphItem() != null) {
                        edges.add(((ElementTagWithName)i).getGraphItem());
                    }
                }
            });
        }
        return edges;
    }

    /** The graph items registered for a data object (see edgesFor). */
    public ArrayList<dY> findItems(SelectableObject o) {
        return edgesFor(o);
    }

    public void installItems(final Collection<AbstractTreeNode> items) {
        // Every item is created and registered before any is connected, so connect can reach nodes
        // of items that come later in the collection.
        items.forEach(i -> {
            i.create(this);
            this.registerItem(i);
        });
        items.forEach(i -> i.connect(this));
    }

    public INode addNodeItem(final ElementTagWithId item) {
        final INode self = item.create(this);
        this.registerItem(item);
        this.nodeStack.add(self);
        // Only items that report connections are connected, and such items must be
        // AbstractTreeNode instances for the cast to succeed.
        if (item.hasConnections()) {
            ((AbstractTreeNode)item).connect(this);
        }
        return self;
    }

    public dF addEdge(final EdgeElement parentEdge, final eb source, final eb target) {
        final dF edge = parentEdge.createEdge(this, source, target);
        this.registerItem(parentEdge);
        return edge;
    }

    public void addCustomItem(final Port item) {
        item.install(this);
        this.registerItem(item);
    }

    // The first item of a data object is stored directly, further ones turn the entry into a list
    public void registerItem(final ElementTagWithName item) {
        // Excluded tree nodes stay out of the index, so edgesFor and clear never see them.
        if (item instanceof AbstractTreeNode && ((AbstractTreeNode)item).isExcluded()) {
            return;
        }
        for (final SelectableObject o : item.getDataObjects()) {
            // Example: registering A for o stores A; registering B then replaces it with the list
            // [A, B]; registering C appends to that list.
            final Object value = this.itemsByData.get(o);
            if (value == null) {
                this.itemsByData.put(o, item);
            }
            else if (value instanceof ArrayList) {
                ((ArrayList)value).add(item);
            }
            else {
                // A value of any other type is left unchanged and the item is not recorded for
                // this object.
                if (!(value instanceof ElementTagWithName)) {
                    continue;
                }
                final ArrayList a = new ArrayList();
                a.add((ElementTagWithName)value);
                a.add(item);
                this.itemsByData.put(o, a);
            }
        }
    }

    public void setNodeSetting(final INode node, final bF setting) {
        this.nodeSettings.put(node, setting);
        // The setting is recorded whatever its type, but only an F or a RectD setting is also
        // passed on to the base graph's a.
        if (setting instanceof F) {
            super.a(node, (F) setting);
        } else if (setting instanceof RectD) {
            super.a(node, (RectD) setting);
        }
    }

    public HashMap<INode, bF> getNodeSettings() {
        return this.nodeSettings;
    }

    public INode createNode(final SelectableObject tag) {
        final INode n = super.ok();
        n.setTag(tag);
        this.nodesByData.put(tag, n);
        return n;
    }

    public INode createNodeAt(final SelectableObject o, final PointD p) {
        final INode n = super.y(p);
        n.setTag(o);
        this.nodesByData.put(o, n);
        return n;
    }

    public INode createNodeIn(final SelectableObject o, final RectD availableSpace, final F style, final Object tag) {
        final INode n = super.a(availableSpace, style, tag);
        n.setTag(o);
        this.nodesByData.put(o, n);
        return n;
    }

    public dF connect(final boolean reverse, final eb source, final INode targetNode) {
        // Returns null when either end is missing.
        if (source != null && targetNode != null) {
            eb target;
            // With reverse, the target port comes from b and the edge runs from it to source;
            // otherwise the port comes from a and the edge runs from source to it.
            if (reverse) {
                target = this.b((ed)targetNode);
            }
            else {
                target = this.a((ed)targetNode);
            }
            if (reverse) {
                return super.c(target, source);
            }
            return super.c(source, target);
        }
        return null;
    }

    public dP createLabel(final dR dR, final String s, final boolean isAntiAliased) {
        // The text goes through HtmlFormatter.format only when isAntiAliased is true; otherwise
        // the raw string is used.
        return super.a(dR, isAntiAliased ? HtmlFormatter.format(s) : s);
    }

    public dP createStyledLabel(final dR dR, final String s, final n n, final boolean isAntiAliased) {
        return super.a(dR, (isAntiAliased ? HtmlFormatter.format(s) : s), n);
    }

    public dP createStyledLabelWithStyle(final dR dR, final String s, final n n, final D d, final boolean isAntiAliased) {
        return super.a(dR, (isAntiAliased ? HtmlFormatter.format(s) : s), n, d);
    }

    public List<SelectableObject> getDataOf(final INode node) {
        // Returns null for a null node or for a node whose tag is not an ElementTagWithName.
        if (node == null) {
            return null;
        }
        final Object tag = node.getTag();
        if (tag instanceof ElementTagWithName) {
            return ((ElementTagWithName)tag).getDataObjects();
        }
        return null;
    }

    public INode getNodeFor(final SelectableObject element) {
        return this.nodesByData.get(element);
    }

    public boolean containsEdge(final dF e) {
        return this.edges.contains(e);
    }

    public void clearEdges() {
        this.edges.clear();
    }

    public void trackEdge(final dF e) {
        this.edges.add(e);
    }

    @Override
    public HResource getResource() {
        return null;
    }

    @Override
    public void setResource(final HResource resource) {
    }

    @Override
    public void initSTRComponentListener(final Runnable runnable) {
    }

    @Override
    public String getRobotCommand() {
        return null;
    }

    @Override
    public void clear() {
        if (this.nodesByData != null) {
            this.nodesByData.clear();
        }
        if (this.edges != null) {
            this.edges.clear();
        }
        if (this.itemsByData != null) {
            // Every registered item, whether stored alone or in a list, gets removeAll before the
            // index is emptied.
            for (final Object o : this.itemsByData.values()) {
                if (o instanceof ElementTagWithName) {
                    ((ElementTagWithName)o).removeAll();
                }
                else {
                    if (!(o instanceof ArrayList)) {
                        continue;
                    }
                    for (final Object ob : (ArrayList)o) {
                        if (!(ob instanceof ElementTagWithName)) {
                            continue;
                        }
                        ((ElementTagWithName)ob).removeAll();
                    }
                }
            }
            this.itemsByData.clear();
        }
        if (this.nodeSettings != null) {
            this.nodeSettings.clear();
        }
        if (this.nodeStack != null) {
            this.nodeStack.clear();
        }
        // The base graph is cleared last, after the items have run removeAll.
        super.clear();
    }

    public void pushNode(final INode n) {
        this.nodeStack.add(n);
    }

    public INode peekNode() {
        // Returns null when the stack is empty instead of throwing.
        return (this.nodeStack.size() == 0) ? null : this.nodeStack.get(this.nodeStack.size() - 1);
    }

    public boolean isComponentNode(final INode node) {
        // True only for nodes tagged with a GroupNode.
        return node.getTag() != null && node.getTag() instanceof GroupNode;
    }
}
