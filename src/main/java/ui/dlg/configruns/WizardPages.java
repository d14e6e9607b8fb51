package ui.dlg.configruns;

/** The pages of the Dynamic Function eXchange wizard, in their order. */
public final class WizardPages {

    private WizardPages() {
    }

    public enum Page {
        MODULES_PAGE("Edit Reconfigurable Modules"),
        CONFIGS_PAGE("Edit Configurations"),
        RUNS_PAGE("Edit Configuration Runs");

        private final String title;

        Page(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
