/*
 * Shows the address map page in an embedded browser panel in the center of the view. Any exception
 * while building the panel is ignored, which leaves the view empty.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;

import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.webpage.HtmlView;
import ui.utils.swing.html.cef.CefBrowserPanel;

public class AddressMapHtmlView extends BaseView
{
	public AddressMapHtmlView(BlockDesignView designView)
	{
		super(ViewType2.ADDRESS_MAP_HTML, designView);
		
		try
		{
			this.add(new CefBrowserPanel(HtmlView.buildPageUrl(AddressMapHtml.ADDRESS_MAP_PATH)), BorderLayout.CENTER);
		}
		catch (Exception ignore) {}
	}

	/** The browser panel releases its browser, client and message router when the view closes. */
	@Override
	public void cleanup()
	{
		// Each direct child that is a browser panel is cleaned up first, and then the base view
		// cleanup runs.
		for (Component c : getComponents())
			if (c instanceof CefBrowserPanel) ((CefBrowserPanel) c).cleanup();
		super.cleanup();
	}
}
