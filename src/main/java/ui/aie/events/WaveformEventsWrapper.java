package ui.aie.events;

import ui.core.reports.framework.wrapper.PanelWrapper;

/**
 * A custom panel wrapper for Waveform views.
 */
public class WaveformEventsWrapper extends PanelWrapper {

    public WaveformEventsWrapper(AieTraceReport report) {
        super(report, new WaveformEventsPanel(report));
        // Tooltip shows the report subtitle.
        this.setToolTipText(report.getSubtitle());
    }
}
