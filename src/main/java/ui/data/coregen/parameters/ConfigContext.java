package ui.data.coregen.parameters;

import ui.customizerjni.HACGCJModel;

/**
 * What the configuration pages of one core share: the core's customizer model, the IP model it
 * belongs to, the parameter source (DRC model) that reads and writes its parameters and the
 * reader of its parameter keys. A subclass creates the source (initController) and then the
 * reader (initModel), in that order, when it is constructed.
 */
public abstract class ConfigContext {
    protected HACGCJModel jModel;
    protected HACGCJModel ipModel;
    protected DrcModelBase paramSource;
    protected PspmcParameterReader parameters;

    /**
     * @param model the customizer model of the core
     * @param brdModel the model of the IP the core is part of (its VLNV tells the layout)
     */
    public ConfigContext(HACGCJModel model, HACGCJModel brdModel) {
        this.jModel = model;
        this.ipModel = brdModel != null ? brdModel : model;
        initController();
        initModel();
    }

    /** Creates paramSource. */
    protected abstract void initController();

    /** Creates parameters (may read paramSource). */
    protected abstract void initModel();

    public HACGCJModel getModel() {
        return jModel;
    }

    /** The IP model (instance and definition) the pages configure. */
    public HACGCJModel getDevice() {
        return ipModel;
    }

    public DrcModelBase getSource() {
        return paramSource;
    }

    public DrcModelBase getParamModel() {
        return paramSource;
    }

    /** The core configuration: the DRC model that holds it. */
    public DrcModelBase getCoreConfig() {
        return paramSource;
    }

    public PspmcParameterReader getParameters() {
        return parameters;
    }
}
