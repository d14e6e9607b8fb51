package ui.data.coregen.parameters;

import java.io.File;

import ui.customizerjni.HACGCCustomDRCModel;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.Vlnv;

/**
 * Test fixture: a configuration context whose parameter source is the in-memory DRC model of a
 * customizer model, with its GUI data (XML tables) read from a folder.
 */
public class MemoryConfigContext extends ConfigContext {

    /** The parameter source: the DRC model's own store, GUI data in a folder. */
    public static class MemoryDrcModel extends DrcModelBase {
        File docDir = new File(".");

        MemoryDrcModel(long cptr, HACGCJModel model) {
            super(cptr, null, model);
        }

        @Override
        protected PspmcParameterReader getModel() {
            return new PspmcParameterReader();
        }

        @Override
        public String getGuiDataPath() {
            return docDir.getPath() + File.separator;
        }

        /** The store behind this source, to seed values, choices and properties. */
        public HACGCCustomDRCModel store() {
            return drc();
        }
    }

    public MemoryConfigContext(File docDir) {
        super(new HACGCJModel("test_core", new Vlnv("test", "ip", "ps_wizard", "1.0")), null);
        ((MemoryDrcModel) paramSource).docDir = docDir;
    }

    @Override
    protected void initController() {
        paramSource = new MemoryDrcModel(HACGCCustomDRCModel.getCPtr(jModel.getDRCModel()), jModel);
    }

    @Override
    protected void initModel() {
        parameters = new PspmcParameterReader();
    }

    public HACGCCustomDRCModel store() {
        return ((MemoryDrcModel) paramSource).store();
    }
}
