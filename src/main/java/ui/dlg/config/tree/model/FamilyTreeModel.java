package ui.dlg.config.tree.model;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.model.DeviceBoard;

/**
 * The tree of device families and their parts under the given root: one node per family the
 * engine knows (device families, and the "family" of each part), with the parts of that family
 * (in name order) below it.
 */
public class FamilyTreeModel extends DefaultTreeModel {

    private static final long serialVersionUID = 1L;

    public FamilyTreeModel(DefaultMutableTreeNode root) {
        super(root);
        TreeMap<String, List<String>> families = new TreeMap<String, List<String>>();
        for (DeviceBoard board : DeviceBoard.getAll()) {
            String family = board.getFamily();
            if (family != null && !family.isEmpty()) {
                families.computeIfAbsent(family, k -> new ArrayList<String>());
            }
        }
        for (EngineObject part : Engine.all("part")) {
            String family = part.getString("family", "");
            if (!family.isEmpty()) {
                families.computeIfAbsent(family, k -> new ArrayList<String>()).add(part.name);
            }
        }
        for (java.util.Map.Entry<String, List<String>> e : families.entrySet()) {
            DefaultMutableTreeNode familyNode = new DefaultMutableTreeNode(e.getKey());
            e.getValue().sort(null);
            for (String part : e.getValue()) {
                familyNode.add(new DefaultMutableTreeNode(part, false));
            }
            root.add(familyNode);
        }
    }
}
