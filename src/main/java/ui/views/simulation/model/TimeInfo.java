package ui.views.simulation.model;

/**
 * The time of a simulation: the current simulation time and its unit (as the simulator reports
 * them). Waveforms of the simulation show their time axis in it.
 */
public class TimeInfo {

    private final long currentTime;
    private final String unit;

    public TimeInfo(long currentTime, String unit) {
        this.currentTime = currentTime;
        this.unit = unit == null || unit.isEmpty() ? "ns" : unit;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return currentTime + " " + unit;
    }
}
