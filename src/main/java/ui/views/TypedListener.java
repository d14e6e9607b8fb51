package ui.views;

import java.util.List;

import ui.data.device.database.DeviceUtils;
import ui.data.signal.Signal;

/**
 * A listener that processes lists of items of a given type.
 *
 * @param <T>
 *       the type of items being processed.
 */
public interface TypedListener<T> {
  /**
   * Processes the given items.
   *
   * @param objects
   *       the List of elements to be processed.
   * @param context
   *       the view context to use.
   */
  void accept(List<T> objects, ViewContext context);
  
  /**
   * The interface SignalListener
   */
  interface SignalListener extends TypedListener<Signal> { }
  
  /**
   * The interface DeviceListener
   */
  interface DeviceListener extends TypedListener<DeviceUtils> { }
}
