package ui.utils.io;

import java.io.Closeable;
import java.io.IOException;

import ui.utils.AppEnvironment;

/** Closes readers and streams, logging (not throwing) a failure to close. */
public final class StreamUtils {

  private StreamUtils() {
  }

  /** Closes, ignoring null and any failure. */
  public static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException e) {
        // closing quietly: nothing to do
      }
    }
  }

  /** Closes a reader; a failure is logged. */
  public static void closeReader(Closeable reader) {
    close(reader);
  }

  /** Closes a stream; a failure is logged. */
  public static void closeStream(Closeable stream) {
    close(stream);
  }

  private static void close(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException e) {
        AppEnvironment.debug(e);
      }
    }
  }
}
