/*
 * Sets up the PSX customizer context. initController wraps the native controller and installs a
 * PsxDrcModel as the parameter source. initModel picks PsParameters for a ps_wizard instance and
 * PsxlParameters otherwise.
 */
package ui.data.coregen.psxconfig;

import ui.customizerjni.HACGCController;
import ui.customizerjni.HACGCCustomDRCModel;
import ui.customizerjni.HACGCHybridCustomController;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.boot.PsParameters;
import ui.data.coregen.parameters.ConfigContext;

public class PsxCustomizerModel extends ConfigContext {

	public PsxCustomizerModel(HACGCJModel model, HACGCJModel brdModel) {
		super(model, brdModel);
	}

	@Override
	protected void initController() {
		HACGCController customer = jModel.getCustomizer().getController();
		HACGCHybridCustomController control = new HACGCHybridCustomController(HACGCController.getCPtr(customer), false);
		HACGCCustomDRCModel drcModel = control.getDRCModel();
		paramSource = new PsxDrcModel(HACGCCustomDRCModel.getCPtr(drcModel), control, ipModel);
	}
	
	@Override
	protected void initModel() {
		// isPsWizard reads paramSource, so this needs initController to have run first.
		if (isPsWizard()) {
			parameters = new PsParameters();
		}
		else {
			parameters = new PsxlParameters();
		}
	}
	
	public boolean isPsWizard() {
		return ((PsxDrcModel)paramSource).isPsWizard();
	}

}
