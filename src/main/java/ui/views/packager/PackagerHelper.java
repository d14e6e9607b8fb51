package ui.views.packager;

import ui.data.coregen.CoreGenParams;

/** Rules of the Review page about the packaged component's upgrade information. */
final class PackagerHelper {

    private PackagerHelper() {
    }

    /**
     * The component still carries upgrade information (UPGRADES_FROM, the VLNV it upgrades from)
     * that names its own VLNV: the information is stale and packaging resets it.
     */
    static boolean requiresUpgradeReset(CoreGenParams params) {
        String from = engineProperty(params, "UPGRADES_FROM");
        return !from.isEmpty() && from.equals(params.getVLNV().getKey());
    }

    private static String engineProperty(CoreGenParams params, String key) {
        engine.EngineObject o = params == null ? null : engine.Engine.get(params.getHandle(), engine.EngineObject.class);
        return o == null ? "" : o.getString(key, "");
    }
}
