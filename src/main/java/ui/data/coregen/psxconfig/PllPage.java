/*
 * Fills a six-row PLL table and keeps part of it current. Each row pairs a PLL's source, feedback
 * divider and output divider with the ratio that computeRatio derives from them. The NPLL, PPLL
 * and RPLL rows also carry an output clock name, its divisor, and the ratio divided by that
 * divisor through divideBy. onParamsChanged rebuilds the whole table, but only when a FLXPLL,
 * APLL1 or APLL2 key changed.
 */
package ui.data.coregen.psxconfig;

import java.util.ArrayList;

import ui.data.coregen.debugport.PagePllBase;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;

public class PllPage extends PagePllBase {
	public PllPage(String tabName, ConfigContext paramContext) {
		super(tabName, paramContext);
	}

	@Override
	protected float computeRatio(ComplexValue pSource, ComplexValue pDiv, ComplexValue oDiv) {
		float ret = 0;
		try {
			int div = Integer.parseInt(pDiv.getValue().toString());
			float mF = parseFrequency(pSource.getValue().toString());
			int fd = Integer.parseInt(oDiv.getValue().toString());
			ret = div * mF / fd;
		}
		catch (Exception e) {
		}
		return ret;
	}

	@Override
	protected float divideBy(float val, ComplexValue d) {
		int div = 1;
		try {
			div = Integer.parseInt(d.getValue().toString());
		}
		catch (Exception e) {
		}
		return val / div;
	}

	@Override
	protected Object[][] buildTableData() {
		PsxlParameters m = (PsxlParameters) parameters;
		// The columns are name, source, feedback divider, output divider, ratio, output clock
		// name, output divisor and divided ratio. Rows 3 to 5 fill only the first five columns and
		// leave the rest null.
		Object[][] ret = new Object[6][8];
		
		//// NPLL
		ret[0][0] = "NPLL";

		ret[0][1] = getParam(parameters.getNpllSource());
		ret[0][2] = getParam(parameters.getNpllFbDiv());
		ret[0][3] = getParam(parameters.getNpllClkOutDiv());

		// NPLL_RATIO
		ret[0][4] = computeRatio(
			getParam(parameters.getNpllSource()),
			getParam(parameters.getNpllFbDiv()),
			getParam(parameters.getNpllClkOutDiv()));
		
		ret[0][5] = "NPLL_TO_XPD_CLK";
		ret[0][6] = getParam(parameters.getNpllDivisor());
		
		// The Float cast holds because column 4 was just filled with computeRatio's float, which
		// is boxed when it is stored.
		ret[0][7] = divideBy((Float)ret[0][4], getParam(parameters.getNpllDivisor()));

		//// PPLL
		ret[1][0] = "PPLL";

		ret[1][1] = getParam(parameters.getPpllSource());
		ret[1][2] = getParam(parameters.getPpllFbDiv());
		ret[1][3] = getParam(parameters.getPpllClkOutDiv());

		// PPLL_RATIO
		ret[1][4] = computeRatio(
			getParam(parameters.getPpllSource()),
			getParam(parameters.getPpllFbDiv()),
			getParam(parameters.getPpllClkOutDiv()));
		
		ret[1][5] = "PPLL_TO_XPD_CLK";
		ret[1][6] = getParam(parameters.getPpllDivisor());
		
		ret[1][7] = divideBy((Float)ret[1][4], getParam(parameters.getPpllDivisor()));

		//// RPLL
		ret[2][0] = "RPLL";

		ret[2][1] = getParam(parameters.getRpllSource());
		ret[2][2] = getParam(parameters.getRpllFbDiv());
		ret[2][3] = getParam(parameters.getRpllClkOutDiv());

		// RPLL_RATIO
		ret[2][4] = computeRatio(
			getParam(parameters.getRpllSource()),
			getParam(parameters.getRpllFbDiv()),
			getParam(parameters.getRpllClkOutDiv()));
		
		ret[2][5] = "RPLL_TO_XPD_CLK";
		ret[2][6] = getParam(parameters.getRpllDivisor());
		
		ret[2][7] = divideBy((Float)ret[2][4], getParam(parameters.getRpllDivisor()));
		
		//// FLXPLL
		ret[3][0] = "FLXPLL";
		
		// FLXPLL and the APLL keys are read through getConfig, the PsxlParameters view, rather
		// than through the base parameters.
		ret[3][1] = getParam(getConfig().getFlxpllSource());
		ret[3][2] = getParam(getConfig().getFlxpllFbDiv());
		ret[3][3] = getParam(getConfig().getFlxpllClkOutDiv());

		// FLXPLL_RATIO
		ret[3][4] = computeRatio(
			getParam(getConfig().getFlxpllSource()),
			getParam(getConfig().getFlxpllFbDiv()),
			getParam(getConfig().getFlxpllClkOutDiv()));
		
		//// APLL1
		ret[4][0] = "APLL1";
		
		ret[4][1] = getParam(getConfig().getApll1Source());
		ret[4][2] = getParam(getConfig().getApll1FbDiv());
		ret[4][3] = getParam(getConfig().getApll1ClkOutDiv());

		// APLL1_RATIO
		ret[4][4] = computeRatio(
			getParam(getConfig().getApll1Source()),
			getParam(getConfig().getApll1FbDiv()),
			getParam(getConfig().getApll1ClkOutDiv()));
		
		//// APLL2
		ret[5][0] = "APLL2";
		
		ret[5][1] = getParam(getConfig().getApll2Source());
		ret[5][2] = getParam(getConfig().getApll2FbDiv());
		ret[5][3] = getParam(getConfig().getApll2ClkOutDiv());

		// APLL2_RATIO
		ret[5][4] = computeRatio(
			getParam(getConfig().getApll2Source()),
			getParam(getConfig().getApll2FbDiv()),
			getParam(getConfig().getApll2ClkOutDiv()));
		
		return ret;
	}
	
	/**
	 * Casts the shared parameters on each call and throws ClassCastException if they are not
	 * PsxlParameters.
	 */
	protected PsxlParameters getConfig() {
		return (PsxlParameters) parameters;
	}

	@Override
	public void onParamsChanged(ArrayList<String> paramKeys) {
		super.onParamsChanged(paramKeys);
		// Only these nine keys trigger a rebuild here; NPLL, PPLL and RPLL changes do not rebuild
		// the table in this method.
		if (paramKeys.contains(getConfig().getApll1Source()) || paramKeys.contains(getConfig().getApll1FbDiv()) || paramKeys.contains(getConfig().getApll1ClkOutDiv()) ||
			paramKeys.contains(getConfig().getApll2Source()) || paramKeys.contains(getConfig().getApll2FbDiv()) || paramKeys.contains(getConfig().getApll2ClkOutDiv()) ||
			paramKeys.contains(getConfig().getFlxpllSource()) || paramKeys.contains(getConfig().getFlxpllFbDiv()) || paramKeys.contains(getConfig().getFlxpllClkOutDiv())
		) {
			Object[][] data = buildTableData();
			tableModel.setData(data);
			// Without this notification, views on the model would keep showing the old rows after
			// setData.
			tableModel.fireTableDataChanged();
		}
	}

}
