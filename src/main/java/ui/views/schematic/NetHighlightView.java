/*
 * Schematic canvas that groups nets sharing a common-bus property and colors them.
 * updateAttributes first restores and clears the previous groups with updateNetHighlights(false,
 * ...), then rebuilds them with updateNetHighlights(true, ...). The rebuild queries all nets,
 * buckets them by their dfv_common_bus integer, and splits each bucket into nets named like its
 * first resolved net and nets named otherwise. Four maps keyed by that resolved first net hold the
 * state shared between the rebuild and the getGroupedNets and getGroupedLabels lookups. Those
 * lookups return empty sets for nets outside any group.
 */
package ui.views.schematic;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import ui.data.SelectableObject;
import ui.data.DesignModel;
import ui.data.ahier.HierNet;
import ui.data.ahier.HierNode2;
import ui.data.ahier.Hierarchy;
import ui.data.ahier.HierarchyScope;
import ui.data.dbcontext.DbContext;
import ui.project.DesignNode;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.tclobject.PropertyAccessor;

public class NetHighlightView extends SchematicViewBase {

    /**
     * Keys are the first net of a bus bucket, resolved in the hierarchy; entries exist only for
     * buckets that hold both matching and differing nets.
     */
    private HashMap<HierNet, ArrayList<HierNet>> groupedNets = new HashMap<HierNet, ArrayList<HierNet>>();// Nets of a common bus whose names differ from the group's net
    /**
     * Uses the same keys as groupedNets, with the differing nets stored in resolved form;
     * getGroupedNets looks nets up here.
     */
    private HashMap<HierNet, HashSet<HierNet>> groupedKeys = new HashMap<HierNet, HashSet<HierNet>>();// Resolved nets of each group
    /**
     * Alias names have '|' replaced by '/'; getGroupedLabels checks for the key in groupedKeys,
     * which is filled together with this map.
     */
    private HashMap<HierNet, HashSet<String>> groupedLabels = new HashMap<HierNet, HashSet<String>>();// Alias names of each group

    /**
     * Populated and cleared together with the other three maps.
     */
    private HashMap<HierNet, ArrayList<HierNet>> matchedNets = new HashMap<HierNet, ArrayList<HierNet>>();// Nets matched by name to the group's net

    public NetHighlightView(ViewContext viewContext, int width, int height,
            PageControls pageControls, int maxPages, String logFunctionName, boolean useSubViews,
            SchematicCanvas.PaintHandler paintHandler) {
        super(viewContext, width, height, pageControls, maxPages, logFunctionName, useSubViews, paintHandler);
    }

    @Override
    protected DbContext createDbContext() {
        // The design name given to DbContext comes from the view's design node.
        DesignNode designNode = ((ViewContext) viewContext).getDesignNode();
        DesignModel implModel = null;
        // The implementation model is passed only when the project has an active design; otherwise
        // DbContext receives null for it.
        if (((ViewContext) viewContext).getProjectContext().getActiveDesign() != null) {
            implModel = ((ViewContext) viewContext).getProjectContext().getModel();
        }

        return new DbContext(((ViewContext) viewContext).getModel(), implModel, designNode.getName());
    }

    @Override
    public void refresh() {
        // Nets are regrouped before 'show' so the redraw reflects the new highlights.
        updateAttributes();
        runCommand("show");
    }

    @Override
    protected SchematicViewHolder createView(ViewContext2 viewContext) {
        return new SchematicView(this, (ViewContext) viewContext);
    }

    /**
     * Restores the previously grouped nets and then queries and groups the nets again
     */
    public void updateAttributes() {
        // Skipped unless the nlview session is active and has nets. The restore pass runs first,
        // so old groups are re-added and the maps emptied before the query pass refills them.
        // Neither pass redraws; refresh does that with 'show'.
        if (nlviewSession.getSession().isActive() && nlviewSession.hasNets()) {
            updateNetHighlights(false, false);
            updateNetHighlights(true, false);
        }
    }

    /**
     * Updates the net highlights depending on the flag passed
     *
     * @param runQuery Flag indicating if the nets are queried and grouped, or the existing groups are restored.
     * @param showObjects Flag indicating if the schematic is redrawn afterwards
     */

    @SuppressWarnings("unchecked")
    public void updateNetHighlights(boolean runQuery, boolean showObjects) {
        final Hierarchy hierarchy = currentHierarchy();
        final HierarchyScope scope = currentScope();
        // A hierarchy and a scope are both needed to resolve and name nets; without either,
        // nothing is sent or changed.
        if (hierarchy == null || scope == null) {
            return;
        }

        // These update and reset steps run before both the query branch and the restore branch.
        sendCommand("ictrl update -attr");
        beginUpdate();
        endUpdate();
        nlviewSession.reset();
        if (runQuery) {
            // Query all net objects of the schematic
            String netList = query("search", "net", "*");
            // The restore branch sends the same command before it re-adds nets.
            sendCommand("increment");
            NlviewArgList nets = new NlviewArgList();
            HierNet hnet;
            ArrayList<SelectableObject> objNets = new ArrayList<SelectableObject>();
            try {
                // A split failure is only printed, and processing continues with whatever nets
                // holds.
                nets.split(netList);
            } catch (NlviewArgListException e) {
                System.out.println("Exception ");
            }
            for (int a = 0; a < nets.length(); a++) {
                // collectNets adds the objects for each listed net to objNets, which feeds the
                // bucketing below.
                nlviewSession.collectNets(nets.item(a), objNets);
                NlviewArgList argObjs = new NlviewArgList();
                try {
                    argObjs.split(nets.item(a));
                } catch (NlviewArgListException e) {
                    System.out.println("Exception ");
                }
            }

            // With no collected nets, no groups are built, but showObjects still triggers the
            // redraw below.
            if (objNets.size() > 0) {
                HierNet currentNet = null;
                ArrayList<HierNet> matchingNets = null;
                ArrayList<HierNet> differentNets = null;

                PropertyAccessor p = new PropertyAccessor(((ViewContext) viewContext).getDesignNode());
                // Nets grouped by their common bus value
                HashMap<Integer, ArrayList<SelectableObject>> fbusMap = new HashMap<Integer, ArrayList<SelectableObject>>();
                for (SelectableObject obj : objNets) {
                    hnet = (HierNet) obj;
                    Object bit = p.getProperty(hnet, "dfv_common_bus");
                    // Nets without the property are left out of every bucket.
                    if (bit != null) {
                        Integer comp_sig = (Integer) bit;
                        // A value of -1 also keeps the net out of every bucket.
                        if (comp_sig == -1) {
                            continue;
                        }

                        String asc = null;
                        if (nlviewSession != null) {
                            asc = nlviewSession.nameOf(hierarchy, scope, hnet);
                        }

                        // Buckets are created on first use, so a bus value seen on three nets
                        // gives one list of three, in the order the nets were collected.
                        ArrayList<SelectableObject> buses = fbusMap.get(comp_sig);
                        if (buses == null) {
                            buses = new ArrayList<>();
                            fbusMap.put(comp_sig, buses);
                        }
                        buses.add(hnet);
                    }
                }

                String hier_signal = "";
                for (Map.Entry<Integer, ArrayList<SelectableObject>> entry : fbusMap.entrySet()) {
                    Integer comp_sig = entry.getKey();
                    ArrayList<SelectableObject> lhnet = entry.getValue();
                    // The bucket's first net, resolved in the hierarchy, becomes the group key and
                    // the naming reference for the whole bucket.
                    currentNet = ((HierNet) lhnet.get(0)).resolveIn(hierarchy);
                    hier_signal = nlviewSession.nameOf(hierarchy, scope, (HierNode2) lhnet.get(0));

                    String nname = nlviewSession.nameOf(hierarchy, scope, currentNet);
                    String aname = "";
                    if (HierNet.hasAlias(currentNet)) {
                        aname = nlviewSession.nameOf(hierarchy, scope, HierNet.getAlias(currentNet));
                    }

                    differentNets = new ArrayList<HierNet>();
                    matchingNets = new ArrayList<HierNet>();
                    // Each net is compared by its resolved name with the key's name; for example,
                    // a bucket whose resolved names are A, A, B yields two matching nets and one
                    // differing net.
                    for (int a = 0; a < lhnet.size(); a++) {
                        HierNet hnt = (HierNet) lhnet.get(a);
                        HierNet resolvedNet = hnt.resolveIn(hierarchy);

                        hier_signal = nlviewSession.nameOf(hierarchy, scope, (HierNode2) lhnet.get(a));
                        String asc = nlviewSession.nameOf(hierarchy, scope, resolvedNet);
                        String label = "";
                        if (HierNet.hasAlias(resolvedNet)) {
                            label = nlviewSession.nameOf(hierarchy, scope, HierNet.getAlias(resolvedNet));
                        }

                        // Nets named like the group's first net match, all others differ
                        if (asc.equals(nname)) {
                            matchingNets.add(hnt);
                        } else {
                            differentNets.add(hnt);
                        }
                    }

                    if (matchingNets.size() == 0) {
                        System.out.println("Found Null");
                    } else if (differentNets.size() == 0) {
                    // All nets of the group match
                    } else // Only a group with both matching and differing nets is recorded
                    {
                        // All four maps get entries for a new key together, so they share one key
                        // set; a later bucket that resolves to the same key appends to the
                        // existing entries.
                        if (groupedNets.get(currentNet) == null) {
                            groupedNets.put(currentNet, new ArrayList<HierNet>());
                            groupedKeys.put(currentNet, new HashSet<HierNet>());
                            groupedLabels.put(currentNet, new HashSet<String>());
                            matchedNets.put(currentNet, new ArrayList<HierNet>());
                        }
                        for (HierNet net : differentNets) {
                            groupedNets.get(currentNet).add(net);
                            // groupedNets keeps each differing net as given, while groupedKeys
                            // stores it resolved, which is the form that getGroupedNets returns.
                            HierNet key = net.resolveIn(hierarchy);
                            groupedKeys.get(currentNet).add(key);

                            if (HierNet.hasAlias(key)) {
                                // Pipe separators in alias names become slashes; for example,
                                // 'top|u1|n' is stored as 'top/u1/n'.
                                String label = nlviewSession.nameOf(hierarchy, scope, HierNet.getAlias(key)).replaceAll("\\|", "\\/");
                                groupedLabels.get(currentNet).add(label);
                            }

                            processNet(net);
                        }
                        for (HierNet net : matchingNets) {
                            matchedNets.get(currentNet).add(net);
                            // Matching nets get a fixed green color attribute through a quoted
                            // 'net <name>' argument; differing nets go through processNet instead.
                            sendCommand("attribute \"net " + nlviewSession.nameOf(hierarchy, scope, net) + "\" -attr @color #3df70a");
                        }
                    }
                }
            }

            // After querying and navigating to highlighted nets redraw the schematic
            if (showObjects) {
                // The redraw happens only on request; updateAttributes passes false, and refresh
                // runs 'show' itself.
                runCommand("show");
            }
        } // end if(runQuery)
        else {
            // With no recorded groups, the restore branch sends nothing and does not redraw, even
            // when showObjects is true.
            if (groupedNets.size() > 0) {
                // Add all grouped nets back to the interactive control
                sendCommand("increment");
                for (Map.Entry<HierNet, ArrayList<HierNet>> entry : groupedNets.entrySet()) {
                    for (HierNet net : entry.getValue()) {
                        NlviewArgList args = new NlviewArgList();
                        // Each stored differing net is built into an argument list, and its first
                        // item is added back to the interactive control.
                        appendNetArgs(net, scope, hierarchy, args);
                        executeCommand("ictrl", "add", args.item(0), null, null, null, false);
                    }
                }
                // Clear aliases maps
                groupedNets.clear();
                // All four maps are emptied together, which keeps their key sets in step for the
                // next query pass.
                groupedKeys.clear();
                groupedLabels.clear();
                matchedNets.clear();

                // After Adding net highlights redraw the schematic
                if (showObjects) {
                    runCommand("show");
                }
            }
        }
    }

    /**
     * This method takes a HierNet and returns all the nets which are in the same
     * alias group. If it is not in a group, then it just returns an empty set.
     *
     * @param net HierNet whose group we would like to query
     * @return HashSet holding the nets from the same alias group.
     */

    public HashSet<HierNet> getGroupedNets(HierNet net) {
        HashSet<HierNet> nets = new HashSet<HierNet>();
        // Lookup keys are resolved nets, so the argument is resolved first. A net outside every
        // group gets a new empty set. A grouped net gets the stored set itself, so changing the
        // result changes the group.
        net = net.resolveIn(currentHierarchy());
        if (groupedKeys.containsKey(net)) {
            nets = groupedKeys.get(net);
        }

        return nets;
    }

    public HashSet<String> getGroupedLabels(HierNet net) {
        HashSet<String> labels = new HashSet<String>();
        // The key is checked in groupedKeys, which shares its keys with groupedLabels; the stored
        // label set, or a new empty set, is returned.
        net = net.resolveIn(currentHierarchy());
        if (groupedKeys.containsKey(net)) {
            labels = groupedLabels.get(net);
        }

        return labels;
    }
}
