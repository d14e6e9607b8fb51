package ui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The Tcl shell of the console: runs commands typed or sent by the GUI test robot through the
 * engine and keeps the transcript (each command, then its result or error) that the console
 * shows.
 */
public class TclShell {

  private static final TclShell INSTANCE = new TclShell();

  private final List<String> m_transcript = new ArrayList<>();
  private final List<String> m_history = new ArrayList<>();
  private final List<Consumer<String>> m_outputListeners = new CopyOnWriteArrayList<>();

  protected TclShell() {
  }

  public static TclShell getInstance() {
    return INSTANCE;
  }

  /**
   * Runs a command: echoes it, runs it through the application controller and adds the result
   * (or the error, prefixed "ERROR: " when it has no prefix) to the transcript.
   *
   * @return 0 on success, 1 on error
   */
  public int eval(String command) {
    String cmd = command == null ? "" : command.trim();
    if (cmd.isEmpty()) {
      return 0;
    }
    synchronized (this) {
      m_history.add(cmd);
    }
    print("% " + cmd);
    AppController ac = AppController.getInstance();
    int rc = ac.execute(cmd);
    String result = ac.getResult();
    if (rc != 0 && !result.startsWith("ERROR")) {
      result = "ERROR: " + result;
    }
    if (!result.isEmpty()) {
      print(result);
    }
    return rc;
  }

  /** The result of the last command. */
  public String getResult() {
    return AppController.getInstance().getResult();
  }

  private void print(String line) {
    synchronized (this) {
      m_transcript.add(line);
    }
    for (Consumer<String> l : m_outputListeners) {
      l.accept(line);
    }
  }

  /** The lines shown so far. */
  public synchronized List<String> getTranscript() {
    return new ArrayList<>(m_transcript);
  }

  /** The commands run so far, oldest first. */
  public synchronized List<String> getHistory() {
    return new ArrayList<>(m_history);
  }

  /** Adds a receiver of each transcript line (the console view). */
  public void addOutputListener(Consumer<String> listener) {
    m_outputListeners.add(listener);
  }

  public void removeOutputListener(Consumer<String> listener) {
    m_outputListeners.remove(listener);
  }
}
