/*
 * A graph component for the address graph whose viewer input mode lets no item take focus and
 * shows tooltips taken from item data. The same tooltip listener is installed on the main mode and
 * on its nested mode, and the navigation mode comes from the main mode. For INode and dF items the
 * tooltip is the TooltipHolder stored as the second element of a Pair2 tag, as AddressGraphUtils
 * sets it.
 */
package ui.views.systembuilder.layout;

import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.dR;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.eb;
import com.yworks.yfiles.view.input.GraphViewerInputMode;
import com.yworks.yfiles.view.input.cy;
import com.yworks.yfiles.view.input.fF;

import org.apache.commons.lang.StringUtils;

import ui.PlanAhead;
import ui.utils.collections.pairs.Pair2;
import ui.utils.graph.view.GraphComponent2;
import ui.utils.graph.view.input.ExtendedViewerInputMode;
import ui.views.systembuilder.elements.TooltipHolder;

public class AddressGraphView extends GraphComponent2
{
	public AddressGraphView()
	{
		super(PlanAhead.getInstance().getMainFrame());
	}

	@Override
	protected void configureInputModes()
	{
		ExtendedViewerInputMode m = new ExtendedViewerInputMode();
		m.setFocusableItems(GraphItemTypes.NONE);
	
		installTooltips(m);
		setInputMode(m);

		// The nested input mode gets its own copy of the tooltip listener as well.
		installTooltips(m.getNestedInputMode());
		setNavigationInputMode(m.getNavigationInputMode());
		
	}
	private void installTooltips(GraphViewerInputMode m)
	{
		m.addQueryItemToolTipListener((s, evtObj) ->
		{
			fF query = (fF) evtObj;
			
			if (query.xp())
				return;
			
			String tip = "";
			
			dY item = (dY) query.getItem();
			
			if (item instanceof INode || item instanceof dF)
			{
				Object n;
				if ((n = item.getTag()) != null && n instanceof Pair2<?,?>)
				{
					final TooltipHolder th = (TooltipHolder) ((Pair2<?,?>)n).getSecond();
					// A holder with a null or empty tooltip leaves tip empty, so the text is not
					// passed on.
					if (th != null && !StringUtils.isEmpty(th.getTooltip()))
					{
						tip = th.getTooltip();
					}
				}
			}
			else if (item instanceof eb)
			{
				// An eb item uses the text of its first label, and only when it has at least one
				// label.
				if (((dR)item).getLabels().size() > 0)
					tip = ((dP)((dR)item).getLabels().first()).getText();
			}
			else if (item instanceof dP)
			{
				tip = ((dP)item).getText();
			}
			
			// Only non-empty text is handed to the query.
			if (!tip.isEmpty())
				query.dW(tip);
			
			query.af(true);
		});
	}

	@Override
	public void attachToViewer()
	{
		cy.dgp.L(null, this);
	}
}
