/*
 * Shows the cache's disk use in megabytes with two buttons, OK and the cancel button relabelled
 * Clear, where Clear runs the supplied action before the dialog closes. The parent dialog also
 * receives a settings key and a don't-show-again label.
 */
package ui.texteditor.lsp4v;

import java.awt.Component;
import java.math.BigInteger;

import ui.dialog.DontShowThisDialog;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.StringUtils3;
import ui.utils.AppEnvironment;

public class CacheSizeDialog extends DontShowThisDialog {
	private static final String DIALOG_TITLE = "Sigasi Cache Size";
	private final Runnable clearAction;

	/**
	 * Constructor with no owner component; the size is forwarded unchanged and shown as the
	 * megabyte figure.
	 */
	public CacheSizeDialog(Runnable clearAction, BigInteger cacheSize) {
		this(null, clearAction, cacheSize);
	}

	public CacheSizeDialog(Component owner, Runnable clearAction, BigInteger cacheSizeMB) {
		super(owner, 2, "", "CODE_EDITOR_LSP_CACHE_SIZE_CHECK_ENABLED",
				DIALOG_TITLE, StringUtils3.getDontShowAgainLabel(), true, true, (HResource) null);
		this.clearAction = clearAction;
		setMessage("<html>Sigasi cache is utilizing " + cacheSizeMB
				+ "MB of disk space. Click on 'Clear' button to clear cache. <br/> "
				+ "To modify other Sigasi cache settings, go to Settings -> Text Editor -> Syntax Checking -> Cache Settings <br/> </html>");
		initButtons();
		getCancelButtonLabel().setText("Clear");
		getCancelButton().setResource(RDIResource.HdlLanguageServerProcessCacheSizeDialog_CLEAR);
		getOkButton().setText("OK");
		getOkButton().setResource(RDIResource.HdlLanguageServerProcessCacheSizeDialog_OK);
	}

	// the "Clear" button runs the clear action before closing
	@Override
	public void cancelPressed() {
		// Any exception from the clear action is swallowed and logged only when LSP tracing is on,
		// so the dialog still closes.
		try {
			clearAction.run();
		} catch (Exception e) {
			if (AppEnvironment.isLspTraceEnabled()) {
				AppEnvironment.debug(e);
			}
		}
		super.cancelPressed();
	}

	/**
	 * Returning false means no help button is offered.
	 */
	@Override
	public boolean hasHelpButton() {
		return false;
	}

}
