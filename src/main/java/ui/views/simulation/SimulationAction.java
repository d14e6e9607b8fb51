package ui.views.simulation;

import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;

/**
 * A command of a simulation's window. The Scope window command shows the simulation's scopes view;
 * any other command runs its handler in the simulation's context when it can run.
 */
public class SimulationAction {

    private final GuiCommand command;
    private final SimulationComponent simulation;

    SimulationAction(GuiCommand command, SimulationComponent simulation) {
        this.command = command;
        this.simulation = simulation;
    }

    public GuiCommand getCommand() {
        return command;
    }

    /** Runs the command; false when it could not run. */
    public boolean perform() {
        if (command == GuiCommand.SIMULATION_SCOPE_WINDOW) {
            simulation.showScopes();
            return true;
        }
        CommandHandler handler = simulation.getCommand(command);
        return handler != null && handler.canExecute() && handler.execute();
    }
}
