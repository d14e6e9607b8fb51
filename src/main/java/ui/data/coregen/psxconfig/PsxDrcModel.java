/*
 * Serves parameter data to the GUI by calling native pspmc functions with the stored native
 * pointer. Value, error, range and enabled lookups pass a field id to getParamInfo, which fills an
 * ArtifactRef. An empty result falls back to an empty string, or to true for enabled. Writes go
 * straight to the native side, and the data path and titles depend on whether the IP instance is a
 * ps_wizard.
 */
package ui.data.coregen.psxconfig;

import java.util.ArrayList;
import java.util.List;

import ui.customizerjni.HACGCHybridCustomController;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.frmwork.AppSettings;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.model.ComboItem;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.parameters.PspmcParameterReader;
import ui.data.pspmc.pspmc;
import ui.utils.StringUtils3;

public class PsxDrcModel extends DrcModelBase {

	public PsxDrcModel(long cptr, HACGCHybridCustomController hit, HACGCJModel model) {
		super(cptr, hit, model);
	}
	
	@Override
	public String getParamValue(String key) {
		ArtifactRef matches = new ArtifactRef();
		pspmc.HACGCPSXLCustomDRCModel_getParamInfo(nativePtr, key, ParamField.VALUE.getId(), matches.getHandle());
		
		if (matches.size() > 0) {
			// Only the first match is used; any extra matches are ignored.
			return (matches.getFirstValue());
		}
		
		return "";
	}

	@Override
	public String getParamError(String key) {
		ArtifactRef matches = new ArtifactRef();
		pspmc.HACGCPSXLCustomDRCModel_getParamInfo(nativePtr, key, ParamField.ERRMSG.getId(), matches.getHandle());
		
		if (matches.size() > 0) {
			// Unlike getParamValue, this returns the string form of the whole match set rather
			// than its first entry.
			return (matches.toString());
		}
		
		return "";
	}

	@Override
	public int getStartSupplyId() {
		return pspmc.HACGCPSXLCustomDRCModel_guiGetStartSupplyID(nativePtr);
	}
	
	@Override
	public ArtifactRef getParamRange(String key) {
		ArtifactRef ret = new ArtifactRef();
		// The ArtifactRef is returned as filled, so callers see an empty range when nothing
		// matched.
		pspmc.HACGCPSXLCustomDRCModel_getParamInfo(nativePtr, key, ParamField.RANGE.getId(), ret.getHandle());
		return ret;
	}
	
	@Override
	public boolean isParamEnabled(String key) {
		ArtifactRef matches = new ArtifactRef();
		pspmc.HACGCPSXLCustomDRCModel_getParamInfo(nativePtr, key, ParamField.ENABLED.getId(), matches.getHandle());
		
		if (matches.size() > 0) {
			// Boolean.parseBoolean gives true only for "true" in any case, so any other text
			// disables the parameter; no match at all leaves it enabled.
			return Boolean.parseBoolean(matches.getFirstValue());
		}
		return true;
	}
	
	@Override
	public void setParamValue(String key, String newValue) {
		pspmc.HACGCPSXLCustomDRCModel_guiSetParam(nativePtr, key, newValue);
	}
	
	@Override
	public void setParams(HACGCVectorPairStrStr params) {
		pspmc.HACGCPSXLCustomDRCModel_guiSetParams(nativePtr, HACGCVectorPairStrStr.getCPtr(params));
	}

	@Override
	public List<ComboItem> getChoices(String paramId) {
		// Builds combo items from the native choice mapping in its native order and skips any pair
		// whose first string is empty. Each kept pair is copied into a new pair before wrapping.
		List<ComboItem> ret = new ArrayList<ComboItem>();
		HACGCVectorPairStrStr vec = new HACGCVectorPairStrStr(pspmc.HACGCPSXLCustomDRCModel_getParamChoicesMappingList(nativePtr, paramId), true);
		for (HACGCVectorPairStrStrItr it = vec.createIter(); it.hasNext();) {
			HACGCPairStrStr pair = it.next();
			if (StringUtils3.isNotEmpty(pair.getFirst())) {
				HACGCPairStrStr newpair = new HACGCPairStrStr();
				newpair.setSecond(pair.getSecond());
				newpair.setFirst(pair.getFirst());
				ret.add(new ComboItem(newpair));
			}
		}
		
		return ret;
	}
	
	@Override
	public String getParamHelp(String paramId) {
		// No help text is offered; every parameter gets an empty string.
		return "";
	}
	
	@Override
	protected PspmcParameterReader getModel() {
		return getConfig();
	}
	
	protected PsxlParameters getConfig() {
		// Constructs a new PsxlParameters on every call, so getModel never returns the same
		// instance twice.
		return new PsxlParameters();
	}

	@Override
	public String getUserModifiedParams() {
		return pspmc.HACGCPSXLCustomDRCModel_getUserModifiedParams(nativePtr);
	}
	
	@Override
	public String getSysmonData(String param, String valueString) {
		return pspmc.HACGCPSXLCustomDRCModel_getSysmonData(nativePtr, param, valueString);
	}
	
	@Override
	public String getGuiDataPath() {
		if (isPsWizard()) {
			// Both paths start from the "versal" install path and end with a slash; only the
			// subfolder, pmcps or psxl, changes.
			return (AppSettings.getInstance().getInstallPath("versal") + "/versal/pmcps/guidata/");
		}
		else {
			return (AppSettings.getInstance().getInstallPath("versal") + "/versal/psxl/guidata/");
		}
	}
	
	public boolean isPsWizard() {
		// Each link in the instance, definition and VLNV chain is checked for null, and a null at
		// any point gives false. The name match ignores case, so "PS_WIZARD" also counts.
		if (model.getIPInst() != null && model.getIPInst().getDefinition() != null && 
			model.getIPInst().getDefinition().getVLNV() != null && model.getIPInst().getDefinition().getVLNV().getName().equalsIgnoreCase("ps_wizard")) { 
			return true;
		}
		return false;
	}
	
	@Override
	public String getParamTitle(String id) {
		// ps_wizard instances use the base class title lookup; all others use lookupParamTitle.
		if (isPsWizard()) {
			return super.getParamTitle(id);
		}
		else {
			return lookupParamTitle(id);
		}
	}
	
	@Override
	public boolean isPsBankAvailable() {
		return pspmc.HACGCPSXLCustomDRCModel_isPSBankAvailable(nativePtr);
	}

	@Override
	public boolean supportsSysmon() {
		// Sysmon support is reported for every instance, ps_wizard or not.
		return true;
	}

}
