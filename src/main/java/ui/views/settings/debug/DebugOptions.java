package ui.views.settings.debug;

import ui.data.common.BuildInfo;

/** The developer options of the program: whether it runs in debug mode (set by the build). */
public final class DebugOptions {

    private DebugOptions() {
    }

    public static boolean isDebugMode() {
        return BuildInfo.isDebugMode();
    }
}
