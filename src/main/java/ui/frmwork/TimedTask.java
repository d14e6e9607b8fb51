package ui.frmwork;

import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;
import ui.utils.SystemUtils;
import ui.utils.time.Clock;

/** Base class for background tasks that track the time spent processing */
public abstract class TimedTask extends BackgroundTask {
  
  /**
   * Set at construction, so the elapsed time includes any wait before the task actually runs.
   */
  private final long startTime;
  private long endTime;
  private HResource m_resource; // the resource being processed by the task
  
  private static final long SLOW_THRESHOLD_MS = 20000;
  
  public TimedTask() {
    startTime = Clock.now();
    endTime = 0;
  }
  
  public TimedTask(HResource resource) {
    startTime = Clock.now();
    endTime = 0;
    m_resource = resource;
  }
  
  @Override
  public boolean isCancellable() {
    return false;
  }
  
  /**
   * Until onFinished or logElapsedTime sets endTime, endTime is 0, so this returns a negative
   * value.
   */
  public long getElapsedTime() {
    return endTime - startTime;
  }
  
  public HResource getResource() {
    return m_resource;
  }
  
  @Override
  public String getTitle() {
    return "";
  }
  
  @Override
  public String getMessage() {
    return "";
  }
  
  @Override
  public void onFinished(int result) {
    endTime = Clock.now();
  }
  
  @Override
  public boolean isEnabled() {
    return true;
  }
  
  @Override
  public boolean isCancelled() {
    return false;
  }
  
  @Override
  public void cancel() {}
  
  public void setResource(HResource resource) {
    m_resource = resource;
  }
  
  /** log the elapsed time if needed due to slowness */
  public void logElapsedTime() {
    // Overwrites endTime, so calling this after onFinished measures up to now rather than up to
    // the finish.
    endTime = Clock.now();
    // log Elapsed Time for resources with long processing times
    if (getElapsedTime() > SLOW_THRESHOLD_MS) {
      if (m_resource != null) {
        AppEnvironment.log("Elapsed Time for: '" + m_resource.getEnumName() + "/" + SystemUtils.getClassName(getClass(), true) + "': " + Clock.formatDuration(getElapsedTime(), true));
      } else {
        AppEnvironment.log("Elapsed Time for: '" + SystemUtils.getClassName(getClass(), true) + "': " + Clock.formatDuration(getElapsedTime(), true));
      }
    }
  }
}
