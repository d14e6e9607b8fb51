package ui.data.experiment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.design.FileSet;
import ui.project.Project;

/**
 * Follows the log of a run (synthesis or implementation) or of a simulation set while it is
 * written, and hands each new piece of text to a printer. The log is the file named by the run's
 * (or set's) LOG_FILE property, else "run.log" in the run's directory (for a simulation set:
 * "&lt;set&gt;.log" in the project's folder). Reading can be suspended; a stopped runner reads no
 * more.
 */
public class ExperimentRunner {

  /** Receives the text added to the log (on the runner's thread). */
  public interface Printer {
    void print(String text);
  }

  /** What is followed. */
  public enum Mode {
    SYNTHESIS("Synthesis"), IMPLEMENTATION("Implementation"), SIMULATION("Simulation");

    private final String m_name;

    Mode(String name) {
      m_name = name;
    }

    public String getName() {
      return m_name;
    }
  }

  private static final long PERIOD_MS = 300;

  private final Design m_experiment;
  private final Mode m_mode;
  private final File m_log;
  private final Printer m_printer;
  private final boolean m_logAll;
  private final Timer m_timer;
  private long m_offset;
  private volatile boolean m_suspended;
  private volatile boolean m_stopped;

  /**
   * Follows a run.
   *
   * @param logFile the log to follow, or null for the run's own
   * @param logAll true to print the log from its start, false to print only what is added from now
   */
  public ExperimentRunner(Project project, ExperimentNode node, Design experiment, File logFile, Printer printer, boolean logAll) {
    this(experiment, experiment.isSynthesis() ? Mode.SYNTHESIS : Mode.IMPLEMENTATION,
        logFile != null ? logFile : logOf(experiment.getNativeHandle(), experiment.getDirectory(), "run.log"), printer, logAll);
  }

  /** Follows the simulation of a simulation set (from the start of its log). */
  public ExperimentRunner(Project project, FileSet simSet, Printer printer) {
    this(null, Mode.SIMULATION, logOf(simSet.nativeHandle(), project == null ? null : project.getDirectory(), simSet.getName() + ".log"),
        printer, true);
  }

  private ExperimentRunner(Design experiment, Mode mode, File log, Printer printer, boolean logAll) {
    m_experiment = experiment;
    m_mode = mode;
    m_log = log;
    m_printer = printer;
    m_logAll = logAll;
    m_offset = logAll || log == null || !log.isFile() ? 0 : log.length();
    m_timer = new Timer("Log monitor " + mode.getName(), true);
    m_timer.schedule(new TimerTask() {
      @Override
      public void run() {
        poll();
      }
    }, 0, PERIOD_MS);
  }

  /** The log of an engine object: its LOG_FILE, else the default name in the folder. */
  static File logOf(long handle, String directory, String defaultName) {
    EngineObject o = Engine.get(handle, EngineObject.class);
    Object v = o == null ? null : o.get("LOG_FILE");
    if (v != null && !v.toString().isEmpty()) {
      return new File(v.toString());
    }
    return directory == null || directory.isEmpty() ? null : new File(directory, defaultName);
  }

  /** Reads what was added to the log since the last read and prints it. */
  synchronized void poll() {
    if (m_stopped || m_suspended || m_log == null || !m_log.isFile()) {
      return;
    }
    long length = m_log.length();
    if (length < m_offset) {
      m_offset = 0; // the log was started again
    }
    if (length == m_offset) {
      return;
    }
    try (RandomAccessFile in = new RandomAccessFile(m_log, "r")) {
      in.seek(m_offset);
      byte[] buf = new byte[(int) Math.min(length - m_offset, 1 << 20)];
      in.readFully(buf);
      int n = completeLength(buf);
      m_offset += n;
      if (m_printer != null && n > 0) {
        m_printer.print(new String(buf, 0, n, StandardCharsets.UTF_8));
      }
    } catch (IOException e) {
      // the log is being replaced; read it on the next turn
    }
  }

  /** The length of buf without a UTF-8 character cut off at its end. */
  private static int completeLength(byte[] buf) {
    int i = buf.length - 1;
    int back = 0;
    while (i >= 0 && back < 3 && (buf[i] & 0xC0) == 0x80) {
      i--;
      back++;
    }
    if (i < 0) {
      return buf.length;
    }
    int b = buf[i] & 0xFF;
    int need = b >= 0xF8 ? 1 : b >= 0xF0 ? 4 : b >= 0xE0 ? 3 : b >= 0xC0 ? 2 : 1;
    return buf.length - i < need ? i : buf.length;
  }

  public Design getExperiment() {
    return m_experiment;
  }

  public Mode getMode() {
    return m_mode;
  }

  public File getLogFile() {
    return m_log;
  }

  /** Whether the log printed from its start. */
  public boolean isLogAll() {
    return m_logAll;
  }

  /** A log exists to be saved. */
  public boolean canSaveLog() {
    return m_log != null && m_log.isFile();
  }

  /** A run that is running or queued can be stopped (a simulation here cannot). */
  public boolean canAbort() {
    return !m_stopped && m_experiment != null && m_experiment.isRunning();
  }

  public void setSuspended(boolean suspended) {
    m_suspended = suspended;
  }

  /** Reads no more. */
  public void stop() {
    m_stopped = true;
    m_timer.cancel();
  }

  public void cleanup() {
    stop();
  }
}
