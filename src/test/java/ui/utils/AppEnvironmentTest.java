/*
 * Checks the static queries of AppEnvironment in three groups. The first is the mode flags read
 * from the app.mode system property. The second is the start and finish calls behind
 * isBackgroundTask and isBusy, and the third is the predicates registered with addActivePredicate.
 * All of these are global state, so each test puts back what it changed: the property in finally,
 * and the predicate through removeActivePredicate.
 */
package ui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

class AppEnvironmentTest {

  @Test
  void modeSwitchesComeFromTheCommandLine() {
    // The property may be unset before the test. In that case null is remembered, and the property
    // is restored by clearing it rather than by setting a value.
    String old = System.getProperty("app.mode");
    try {
      System.setProperty("app.mode", "waveform");
      // The waveform viewer runs inside the hardware manager, which is part of the IDE.
      assertTrue(AppEnvironment.isWaveformMode());
      assertTrue(AppEnvironment.isHardwareManagerMode());
      assertTrue(AppEnvironment.isVivado());
      assertFalse(AppEnvironment.isPdmMode());
      System.setProperty("app.mode", "pdm");
      assertTrue(AppEnvironment.isVitisOrPdm2());
      assertFalse(AppEnvironment.ipi());
    } finally {
      if (old == null) {
        System.clearProperty("app.mode");
      } else {
        System.setProperty("app.mode", old);
      }
    }
  }

  @Test
  void busyWhileATaskRunsOrAnActivePredicateHolds() {
    assertFalse(AppEnvironment.isBackgroundTask());
    AppEnvironment.backgroundTaskStarted();
    assertTrue(AppEnvironment.isBackgroundTask());
    assertTrue(AppEnvironment.isBusy());
    AppEnvironment.backgroundTaskFinished();
    // Finish is called once more than start, and isBackgroundTask is still false afterwards, so an
    // unmatched finish does not leave a task reported.
    AppEnvironment.backgroundTaskFinished();
    assertFalse(AppEnvironment.isBackgroundTask());

    AtomicBoolean loading = new AtomicBoolean(true);
    // The predicate ignores its argument and reports the flag, so setting loading to false makes
    // it inactive without removing it.
    Predicate<Object> p = o -> loading.get();
    AppEnvironment.addActivePredicate(p);
    try {
      assertSame(p, AppEnvironment.findActivePredicate());
      assertTrue(AppEnvironment.isTimerActive());
      loading.set(false);
      // Once the only registered predicate reports false, findActivePredicate finds none and
      // getBusyStateText is the empty string.
      assertNull(AppEnvironment.findActivePredicate());
      assertEquals("", AppEnvironment.getBusyStateText());
    } finally {
      AppEnvironment.removeActivePredicate(p);
    }
  }
}
