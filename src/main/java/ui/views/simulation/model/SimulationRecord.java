package ui.views.simulation.model;

import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * One simulation the simulator runs, named by its id (the handle of the engine's "simulation"
 * object), and static access to the simulations and their waveforms (children of kind
 * "waveform"). A record is disposed once its simulation closed.
 */
public class SimulationRecord {

    /** Fixed counts the simulator uses. */
    public enum Constant {
        /** The number of object-kind filters of a scope tree. */
        NumScopeFilters(6);

        public final int value;

        Constant(int value) {
            this.value = value;
        }
    }

    public static final String SIMULATION = "simulation";
    public static final String WAVEFORM = "waveform";

    public final long id;
    public boolean disposed;

    public SimulationRecord(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /** The name of the simulation, "" once it is gone. */
    public String getName() {
        EngineObject o = Engine.get(id, EngineObject.class);
        return o == null ? "" : o.name;
    }

    public void dispose() {
        disposed = true;
    }

    /** The number of simulations running. */
    public static int getCount() {
        return Engine.all(SIMULATION).size();
    }

    /** The id of the i-th simulation, 0 when there is none. */
    public static long getId(int index) {
        List<EngineObject> sims = Engine.all(SIMULATION);
        return index >= 0 && index < sims.size() ? sims.get(index).handle() : 0L;
    }

    /** The number of waveforms of a simulation. */
    public static int getWaveformCount(long simId) {
        EngineObject sim = Engine.get(simId, EngineObject.class);
        return sim == null ? 0 : sim.children(WAVEFORM).size();
    }

    /** The id of the j-th waveform of a simulation, 0 when there is none. */
    public static long getWaveformId(long simId, int index) {
        EngineObject sim = Engine.get(simId, EngineObject.class);
        if (sim == null) {
            return 0L;
        }
        List<EngineObject> wfs = sim.children(WAVEFORM);
        return index >= 0 && index < wfs.size() ? wfs.get(index).handle() : 0L;
    }
}
