package ui.session;

import ui.utils.AppEnvironment;
import ui.utils.timer.ActionTimer;

/**
 * Support for Sprite Test Mode, which exits after a preset interval and
 * reports any error encountered.
 */
public class SpriteTestLauncher {
	
	public static void startSpriteTestTimer()
	{
		// Outside sprite test mode no timer is created.
		if (!AppEnvironment.isSpriteTestMode()) { return; }
		
		new ActionTimer (10000, true, false, "Vitis Sprite Test Mode Timer")
		{
			@Override
			public void timerActionPerformed()
			{
				// Any recorded error ends the run with exit code -1. Otherwise the test mode
				// finishes normally.
				if (AppEnvironment.getErrorCount() != 0) {
					AppEnvironment.out("Error encountered in " + AppEnvironment.getErrorContext());
					AppEnvironment.exitWithMessage(-1, AppEnvironment.getErrorContext());
				} else {
					SpriteTestMode.finish(false);
				}
			}
		};
	}
}
