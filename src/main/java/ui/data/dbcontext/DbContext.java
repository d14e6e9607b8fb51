package ui.data.dbcontext;

import ui.data.DesignModel;

/**
 * The netlist databases a schematic shows: the design's model, the model of the active
 * implementation (null when none is open) and the name the schematic knows the design by.
 */
public class DbContext {

    private final DesignModel model;
    private final DesignModel implModel;
    private final String name;

    public DbContext(DesignModel model, DesignModel implModel, String name) {
        this.model = model;
        this.implModel = implModel;
        this.name = name == null ? "" : name;
    }

    public DesignModel getModel() {
        return model;
    }

    public DesignModel getImplModel() {
        return implModel;
    }

    /** The implementation's model when one is open, else the design's. */
    public DesignModel getCurrentModel() {
        return implModel != null ? implModel : model;
    }

    public String getName() {
        return name;
    }

    /** True while there is a model to show. */
    public boolean isActive() {
        return model != null;
    }
}
