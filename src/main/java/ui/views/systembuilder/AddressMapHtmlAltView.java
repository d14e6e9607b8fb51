/*
 * Builds the address map view from an HTML placeholder panel that fills the center of the view.
 * The panel loads the page URL built from the address map path.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;

import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.webpage.HtmlView;
import ui.utils.swing.html.placeholder.HtmlPlaceholderPanel;

public class AddressMapHtmlAltView extends BaseView
{
	public AddressMapHtmlAltView(BlockDesignView designView)
	{
		super(ViewType2.ADDRESS_MAP_HTML, designView);
		
		// Any exception here is reported and leaves the view empty.
		try
		{
			this.add(new HtmlPlaceholderPanel(HtmlView.buildPageUrl(AddressMapHtml.ADDRESS_MAP_PATH)), BorderLayout.CENTER);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
