/*
 * Registers a command handler for the project, import, settings, help-link, feedback and developer
 * menu items defined in PdmMenuItem, and does so only when the application runs in PDM mode. Each
 * handler is built around the same ViewContext2 and stored in it under its PdmMenuItem key through
 * registerHandler. Most help items share one OpenUrlHandler type, which differs only in the label
 * and web address it is given. The two developer items use anonymous PdmCommandHandler subclasses.
 */
package ui.pdm.menu;

import static ui.pdm.menu.PdmMenuItem.*;

import ui.pdm.gui.handlers.InternalCellsView;
import ui.pdm.gui.handlers.OpenUrlHandler;
import ui.pdm.gui.handlers.PdmCommandHandler;
import ui.pdm.gui.handlers.SettingsHandler;
import ui.pdm.gui.handlers.imports.ImportXpeFileHandler;
import ui.pdm.gui.handlers.project.CloseProjectHandler;
import ui.pdm.gui.handlers.project.NewProjectHandler;
import ui.pdm.gui.handlers.project.OpenProjectHandler;
import ui.pdm.gui.handlers.project.SaveAsProjectHandler;
import ui.pdm.gui.handlers.project.SaveProjectHandler;
import ui.utils.AppEnvironment;
import ui.views.ViewContext2;
import ui.views.container.ViewContainer;
import ui.views.dialogs.feedback.LeaveFeedbackHandler;

public class PdmMenuHandlers {

	public static void registerHandlers(ViewContext2 contxt) {

		// Outside PDM mode the method returns before any registration, so none of these items gets
		// a handler from here.
		if (!AppEnvironment.isPdmMode())
			return;
		
        // File menu
        contxt.registerHandler(NEW_PROJECT, new NewProjectHandler(contxt));
        contxt.registerHandler(OPEN_PROJECT, new OpenProjectHandler(contxt));
        contxt.registerHandler(SAVE_PROJECT, new SaveProjectHandler(contxt));
        contxt.registerHandler(SAVE_AS_PROJECT, new SaveAsProjectHandler(contxt));
        contxt.registerHandler(CLOSE_PROJECT, new CloseProjectHandler(contxt));
		contxt.registerHandler(IMPORT_XPE_FILE, new ImportXpeFileHandler(contxt));
		contxt.registerHandler(SETTINGS, new SettingsHandler(contxt));
        // Each help link takes its label from the same constant it is registered under, through
        // getLabel, which is the undecorated title. Renaming a title in PdmMenuItem therefore also
        // changes the label these handlers receive.
        contxt.registerHandler(DOCUMENTATION, new OpenUrlHandler(contxt, DOCUMENTATION.getLabel(), "https://www.vendor.example/member/som-ea-pdm.html"));
        contxt.registerHandler(PRODUCT_PAGE, new OpenUrlHandler(contxt, PRODUCT_PAGE.getLabel(), "https://www.vendor.example/pdm.html"));
        contxt.registerHandler(USER_GUIDE, new OpenUrlHandler(contxt, USER_GUIDE.getLabel(), "https://docs.vendor.example/r/en-US/ug1556-power-design-manager/Revision-History"));
        contxt.registerHandler(KNOWN_ISSUES, new OpenUrlHandler(contxt, KNOWN_ISSUES.getLabel(), "https://support.vendor.example/s/article/Power-Design-Manager?language=en_US"));
        contxt.registerHandler(REVISION_HISTORY, new OpenUrlHandler(contxt, REVISION_HISTORY.getLabel(), "https://partner.vendor.example/s/article/PDM-Rev-History"));
        contxt.registerHandler(QUICK_TAKE_VIDEOS, new OpenUrlHandler(contxt, QUICK_TAKE_VIDEOS.getLabel(), "https://www.vendor.example/products/technology/power.html#video"));
        contxt.registerHandler(POWER_SEQUENCING_DECOUPLING, new OpenUrlHandler(contxt, POWER_SEQUENCING_DECOUPLING.getLabel(),
        		"https://www.vendor.example/products/design-tools/power-design-manager.html#sequence"));
        contxt.registerHandler(THERMAL_DESIGN, new OpenUrlHandler(contxt, THERMAL_DESIGN.getLabel(), "https://www.vendor.example/products/technology/power.html#thermal"));
        contxt.registerHandler(SUPPORTED_PRODUCTS, new OpenUrlHandler(contxt, SUPPORTED_PRODUCTS.getLabel(), "https://www.vendor.example/products/technology/power/estimation.html"));
        contxt.registerHandler(KRIA_SOM_PRODUCT, new OpenUrlHandler(contxt, KRIA_SOM_PRODUCT.getLabel(), "https://www.vendor.example/products/som/kria.html"));
        contxt.registerHandler(VERSAL_PRODUCT, new OpenUrlHandler(contxt, VERSAL_PRODUCT.getLabel(), "https://www.vendor.example/products/silicon-devices/acap/versal.html"));
        // LeaveFeedbackHandler needs a ViewContainer, so the context is cast. The cast throws
        // ClassCastException if the ViewContext2 passed in does not also implement ViewContainer,
        // and any registrations made above it stay in place.
        contxt.registerHandler(LEAVE_FEEDBACK, new LeaveFeedbackHandler((ViewContainer) contxt));
		// Only the handler name is overridden here, so this item keeps whatever run behaviour
		// PdmCommandHandler itself provides.
		contxt.registerHandler(DUMP_PROTO_JSON, new PdmCommandHandler(contxt) {
			@Override
			public String getHandlerName() {
				return "PdmDumpProtoJsonHandler";
			}
		});
		contxt.registerHandler(SHOW_INTERNAL_CELLS, new PdmCommandHandler(contxt) {
			@Override
			public String getHandlerName() {
				return "PdmShowInternalCellsHandler";
			}

			// Each run builds a new InternalCellsView from the handler's inherited context. The
			// view is shown only when canShow reports true; otherwise the command silently does
			// nothing.
			@Override
			protected void run() {
				InternalCellsView icf = new InternalCellsView(context);
				if (icf.canShow())
					icf.show();
			}
		});
	}

}
