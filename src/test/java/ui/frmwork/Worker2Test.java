package ui.frmwork;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class Worker2Test {

  /** get() on a worker whose thread was never started returns at once instead of spinning. */
  @Test
  void getOnUnstartedWorkerReturns() {
    Worker2 worker = new Worker2("Unstarted") {
      @Override
      public Object doInBackground() {
        return "done";
      }
    };
    assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertNull(worker.get()));
  }
}
