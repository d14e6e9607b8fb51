package ui.dlg.project;

import ui.dlg.project.example.ExampleProjectWizard;
import ui.dlg.project.wizard.ProjectWizard;
import ui.utils.gui.dialogs.DialogLauncher;
import ui.views.ViewContext;

/**
 * The command handlers that open the new-project wizards (ui.menu2.AppCommands names them by
 * class). Kept apart from ProjectDialogCommands so each set builds on its own.
 */
public final class ProjectWizardCommands {

    private ProjectWizardCommands() {
    }

    /** File > Project > New Project: the paged New Project wizard. */
    public static class NewProject extends ProjectDialogCommands.Base {
        public NewProject(ViewContext view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            return !view.isBusy();
        }

        @Override
        protected void run() {
            DialogLauncher.launch(new ProjectWizard(view.getParentComponent()));
        }
    }

    /** Open Example Project: the wizard over the example template catalogue. */
    public static class OpenExampleProject extends ProjectDialogCommands.Base {
        public OpenExampleProject(ViewContext view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            return !view.isBusy();
        }

        @Override
        protected void run() {
            DialogLauncher.launch(new ExampleProjectWizard());
        }
    }
}
