// Stand-in for JCEF's org.cef.CefSettings (JCEF is not served): the settings the GUI sets before starting the
// embedded browser; the stand-in browser (JavaFX WebView) reads none of them.
package org.cef;

public class CefSettings {

    public enum LogSeverity {
        LOGSEVERITY_DEFAULT, LOGSEVERITY_VERBOSE, LOGSEVERITY_INFO, LOGSEVERITY_WARNING, LOGSEVERITY_ERROR, LOGSEVERITY_DISABLE
    }

    public LogSeverity log_severity = LogSeverity.LOGSEVERITY_DEFAULT;
    public boolean windowless_rendering_enabled = true;
}
