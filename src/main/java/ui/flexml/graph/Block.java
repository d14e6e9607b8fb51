/*
 * Wraps a BlockDef as a node in the network graph. The constructor first loads the def's params as
 * attributes, which also reads the matrix size, and then copies the child block names from the
 * def's properties. Slots and data transfers are built from the def on the first getter call and
 * cached, so callers keep working on the same objects. The parent link stays null until a caller
 * sets it; Network does this after every block has been created.
 */
package ui.flexml.graph;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.core.model.ObjectTypes;
import ui.core.model.flexml.def.BlockDef;
import ui.core.model.flexml.def.DataTransferDef;
import ui.core.model.flexml.def.ParamDef;
import ui.core.model.flexml.def.SlotDef;
import ui.data.ResourceBackedObject;
import ui.utils.StringUtils;

/**
 * Block
 * <p>
 * A class to represent a Block in the network data model.
 */
public class Block extends GraphElement {

    /**
     * Source of params, slots, data transfers and properties; it is set by the only constructor
     * and never reassigned.
     */
    private BlockDef def;
    private Block parent;
    private ArrayList<MethodInfo> slots;
    private ArrayList<String> childNames;
    private ArrayList<DataTransfer> dataTransfers;

    private int row;
    private int column;

    Block(BlockDef def) {
        super(def.getName());
        this.row = 0;
        this.column = 0;
        this.childNames = new ArrayList<>();
        this.def = def;
        // The def must be assigned before these two calls because both read it. Row and column are
        // zeroed first because loadAttributes may overwrite them from the matrix param.
        loadAttributes();
        loadChildren();
    }

    private void loadChildren() {
        Map attrs = def.getProperties();
        if(attrs.containsKey("children")) {
            // The "children" value must be a list, or the cast throws. The names are appended in
            // list order and duplicates are kept.
            ArrayList<String>  children = (ArrayList<String>) attrs.get("children");
            this.childNames.addAll(children);
        }

    }

    @Override
    protected void loadAttributes() {
        super.loadAttributes();

        List p = getParams();
        if(p != null) {
            for(ParamDef pd : (List<ParamDef>) p) {
                // matrix size is given as "<rows>x<columns>"
                if(pd.getName().equals("hidden.matrix")) {
                    String matrix = pd.getValue();
                    if(StringUtils.isNotEmpty(matrix)) {
                        // For example, "4x3" gives row 4 and column 3. "4x" splits into one part
                        // and is ignored. A non-numeric part such as "ax3" makes parseInt throw.
                        // If several matrix params are present, the last one wins.
                        String[] matrixRef = matrix.split("x");
                        if(matrixRef.length == 2) {
                            this.row = Integer.parseInt(matrixRef[0]);
                            this.column = Integer.parseInt(matrixRef[1]);
                        }
                    }

                }
            }
        }
    }

    public ArrayList<String> getChildNames() {
        return childNames;
    }

    @Override
    protected List<ParamDef> getParams() {
        return def.getParams();
    }

    public String getDesignName() {
        return def.getDesignName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_FLEXML_BLOCK;
    }

    @Override
    public String getInfo(boolean md) {
        return String.format("Block: %s", getName());
    }

    public ArrayList<MethodInfo> getSlots() {
        // The list is built once, with one MethodInfo per SlotDef, and the same list is returned
        // afterwards. Changes made to these objects, such as the type Network sets on them,
        // therefore persist.
        if(slots == null && def != null) {
            slots = new ArrayList<>();
            for(SlotDef sd : def.getSlots()) {
                slots.add(new MethodInfo(sd));
            }
        }
        return slots;
    }

    public ArrayList<DataTransfer> getDataTransfers() {
        // Built once from the def's data transfers and then cached, so the parent Network sets on
        // each transfer stays on the returned objects.
        if(dataTransfers == null) {
            dataTransfers = new ArrayList<>();
            for(DataTransferDef dtd : def.getDataTransfers()) {
                dataTransfers.add(new DataTransfer(dtd));
            }
        }
        return dataTransfers;
    }

    public void setParent(Block b) {
        parent = b;
    }

    public Block getParent() {
        return parent;
    }

    public boolean hasMatrix() {
        // Both sizes must be positive. A block with no valid matrix param keeps 0 and 0 and
        // reports false.
        return row > 0 && this.column > 0;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
