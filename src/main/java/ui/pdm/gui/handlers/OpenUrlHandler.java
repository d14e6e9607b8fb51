package ui.pdm.gui.handlers;

import ui.utils.SystemUtils;
import ui.views.ViewContext2;

/** Opens a fixed web page (a help entry of the PDM menus) in the browser. */
public class OpenUrlHandler extends PdmCommandHandler {

	private final String label;
	private final String url;

	public OpenUrlHandler(ViewContext2 context, String label, String url) {
		super(context);
		this.label = label;
		this.url = url;
	}

	@Override
	public String getHandlerName() {
		return "PdmOpenUrlHandler";
	}

	@Override
	public String getLabel() {
		return label;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected void run() {
		SystemUtils.openUrl(context.getWindow(), url);
	}
}
