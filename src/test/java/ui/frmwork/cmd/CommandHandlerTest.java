package ui.frmwork.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ui.utils.AppEnvironment;

class CommandHandlerTest
{
    /**
     * A handler whose enablement and interactivity the test sets; it counts its runs.
     */
    private static class CountingHandler extends CommandHandler
    {
        boolean enabled = true;
        boolean interactive = true;
        boolean fail;
        int runs;

        CountingHandler()
        {
            super(null);
        }

        @Override
        protected boolean checkEnabled()
        {
            return enabled;
        }

        @Override
        public boolean isInteractive()
        {
            return interactive;
        }

        @Override
        public String getHandlerName()
        {
            return "CountingHandler";
        }

        @Override
        protected void run()
        {
            runs++;
            if (fail) throw new IllegalStateException("run failed");
        }
    }

    @Test
    void disabledOrBlockedCommandsCannotExecute()
    {
        CountingHandler handler = new CountingHandler();
        assertTrue(handler.canExecute());

        handler.enabled = false;
        assertFalse(handler.canExecute());

        handler.enabled = true;
        AppEnvironment.backgroundTaskStarted();
        try
        {
            assertFalse(handler.canExecute(), "interactive commands wait for the background task");
            handler.interactive = false;
            assertTrue(handler.canExecute());
        }
        finally
        {
            AppEnvironment.backgroundTaskFinished();
        }
    }

    @Test
    void aFailingRunIsReportedAndStillCounted()
    {
        CountingHandler handler = new CountingHandler();
        handler.setRefreshAfterRun(false);
        int before = CommandHandler.getUsageCounts().getOrDefault("CountingHandler", 0);

        handler.fail = true;
        assertFalse(handler.execute());
        assertFalse(CommandHandler.getRunning());
        assertEquals(before + 1, CommandHandler.getUsageCounts().get("CountingHandler"));
    }
}
