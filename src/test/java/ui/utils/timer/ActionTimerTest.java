/*
 * Checks that the static setDisableAllTimers switch stops an ActionTimer from ticking, and that
 * ticks begin once the switch is cleared.
 */
package ui.utils.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ActionTimerTest {

  @Test
  void disabledTimersDoNotTick() throws Exception {
    AtomicInteger ticks = new AtomicInteger();
    ActionTimer.setDisableAllTimers(true);
    ActionTimer t = new ActionTimer(10, true, true, "test timer") {
      @Override
      public void timerActionPerformed() {
        ticks.incrementAndGet();
      }
    };
    try {
      Thread.sleep(200);
      assertEquals(0, ticks.get());
      ActionTimer.setDisableAllTimers(false);
      Thread.sleep(300);
      assertTrue(ticks.get() > 0);
    } finally {
      t.stop();
      // The switch is static and shared, so it is cleared here even when an assertion fails.
      ActionTimer.setDisableAllTimers(false);
    }
  }
}
