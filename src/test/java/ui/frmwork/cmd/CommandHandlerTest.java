/*
 * Drives execute and canExecute on a CommandHandler subclass whose fields set its enablement, its
 * interactivity and how run ends. Enablement gates every run. While a background task is counted
 * as running, only non-interactive handlers may run. A run that throws makes execute return false
 * and clears the running flag. It still adds one to the static usage count kept under the
 * handler's name.
 */
package ui.frmwork.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ui.utils.ActionException;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;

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
        String refusal;
        int runs;

        CountingHandler()
        {
            // No window is passed; the refusal test depends on the handler having none.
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
            // This name is the key under which usage counts are kept.
            return "CountingHandler";
        }

        @Override
        protected void run()
        {
            runs++;
            // This is an unchecked failure, unlike the ActionException refusal on the next line.
            if (fail) throw new IllegalStateException("run failed");
            if (refusal != null) throw new ActionException("Refused", refusal);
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
        // Marks a background task as started; the finally must end it, or later tests would find
        // interactive commands blocked.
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
        // Refresh after run is turned off, so the test sees only run and the bookkeeping around
        // it.
        handler.setRefreshAfterRun(false);
        // Usage counts are static and shared across tests, so the check compares against the count
        // read before the run, with 0 when the name is absent.
        int before = CommandHandler.getUsageCounts().getOrDefault("CountingHandler", 0);

        handler.fail = true;
        assertFalse(handler.execute());
        assertFalse(CommandHandler.getRunning());
        assertEquals(before + 1, CommandHandler.getUsageCounts().get("CountingHandler"));
    }

    @Test
    void aRefusedRunOfAHandlerWithoutWindowShowsItsMessage()
    {
        CountingHandler handler = new CountingHandler();
        handler.setRefreshAfterRun(false);
        handler.refusal = "Nothing to do";
        Dialogs.setSuppressed(true);

        assertFalse(handler.execute());
        assertFalse(CommandHandler.getRunning());
        // The message shown is the ActionException's second argument, not its title Refused.
        assertEquals("Nothing to do", Dialogs.getLastMessage());
    }
}
