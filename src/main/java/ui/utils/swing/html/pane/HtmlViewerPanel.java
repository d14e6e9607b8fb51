/*
 * A view of type HTML_VIEW that shows either a URL or a file in an HtmlFxViewer. Each constructor
 * sets exactly one of url or file, then calls buildViewer. buildViewer uses the url when it is
 * non-empty and the file otherwise.
 */
package ui.utils.swing.html.pane;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.views.BaseView;
import ui.views.ViewContext2;
import ui.views.ViewType;

@SuppressWarnings("unused")
public class HtmlViewerPanel extends BaseView
{
	private final File file;
	private final String url;

	public HtmlViewerPanel(ViewContext2 context, File file)
	{
		super(ViewType.HTML_VIEW, context,"HTML Viewer");

		this.file = file;
		this.url = null;

		buildViewer();
	}

	public HtmlViewerPanel(ViewContext2 context, String url, String description)
	{
		super(ViewType.HTML_VIEW, context, description);

		this.url = url;
		this.file = null;

		buildViewer();
	}

	// region Private helper
	private void buildViewer()
	{
		final BorderPanel pnl = new BorderPanel(new BorderLayout());

		try
		{
			final String VIEWER_NAME = "Viewer";

			if (StringUtils3.isNotEmpty(url))
			{
				// The string goes to HtmlFxViewer's content-or-URL constructor, which uses isUrl
				// to decide between navigating and rendering it as HTML.
				pnl.add(new HtmlFxViewer(url, (HResource) null), BorderLayout.CENTER);
			}
			else
			{
				pnl.add(new HtmlFxViewer(file, (HResource)null), BorderLayout.CENTER);
			}
		}
		catch (IOException ex)
		{
			// If reading the file fails, the error is logged and the empty panel is still added
			// below.
			AppEnvironment.debug(ex);
		}

		this.add(pnl);
	}
	// endregion
}
