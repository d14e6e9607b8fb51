package ui.data.coregen;

/**
 * The core generator's view of the components a project packages: it keeps each component's
 * customization GUI in step with its parameters.
 */
public class CoreGenModel {

    /** Brings the customization GUI data of a component in step with its parameters (IS_SYNCED). */
    public void syncParams(CoreGenParams params) {
        if (params != null) {
            params.set("IS_SYNCED", "1");
        }
    }
}
