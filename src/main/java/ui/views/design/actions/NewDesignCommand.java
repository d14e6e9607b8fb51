package ui.views.design.actions;

import java.io.File;

import ui.AppController;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.DesignNode;

/**
 * Saves the open design of a run (a synthesized or implemented design) as a new design: a checkpoint
 * of the run's design in the project folder ("<design>.dcp"), which the run then uses. Built with
 * the parent window, the design node and its run configuration; execute() fails with the engine's
 * message (DesignCommands.saveDesign then falls back to the plain save).
 */
public class NewDesignCommand {

    public static class Builder {
        private final Object m_parent;
        private final DesignNode m_node;
        private final Object m_config;

        public Builder(Object parent, DesignNode node, Object config) {
            m_parent = parent;
            m_node = node;
            m_config = config;
        }

        public void execute() throws CommandFailedException {
            if (m_node == null || !m_node.isRunnable()) {
                throw new CommandFailedException("Only the design of a run can be saved as a new design");
            }
            String dir = m_node.getProject() == null ? "" : m_node.getProject().getDirectory();
            File f = new File(dir.isEmpty() ? "." : dir, m_node.getName() + ".dcp");
            AppController ac = AppController.getInstance();
            if (ac.execute("save_checkpoint -force {" + f.getAbsolutePath() + "}") != 0) {
                throw new CommandFailedException(ac.getResult());
            }
        }
    }
}
