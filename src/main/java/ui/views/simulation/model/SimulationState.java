package ui.views.simulation.model;

import engine.Engine;
import engine.EngineObject;

/**
 * What a simulation is at: its time (engine properties TIME and TIME_UNIT of the simulation) and
 * the source location the simulator last stopped at.
 */
public class SimulationState {

    private final SimulationRecord record;
    private String sourceFile;
    private int sourceLine;

    public SimulationState(SimulationRecord record) {
        this.record = record;
    }

    /** The current time of the simulation (0 before it ran). */
    public TimeInfo getTimeInfo() {
        EngineObject sim = Engine.get(record.getId(), EngineObject.class);
        long time = 0;
        String unit = null;
        if (sim != null) {
            try {
                time = Long.parseLong(sim.getString("TIME", "0").trim());
            } catch (NumberFormatException e) {
                time = 0;
            }
            unit = sim.getString("TIME_UNIT", null);
        }
        return new TimeInfo(time, unit);
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public int getSourceLine() {
        return sourceLine;
    }

    public void setSource(String file, int line) {
        sourceFile = file;
        sourceLine = line;
    }
}
