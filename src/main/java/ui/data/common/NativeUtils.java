package ui.data.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Helpers for handing Java wrappers of engine objects to native calls. */
public final class NativeUtils {

  private NativeUtils() {
  }

  /**
   * The engine pointers of wrappers, in order: each object's getPointer() (else its getHandle();
   * a NativeInterface's handle). An object without either is passed as 0.
   */
  public static List<Long> toPointers(Collection<?> objects) {
    List<Long> out = new ArrayList<>(objects == null ? 0 : objects.size());
    if (objects == null) {
      return out;
    }
    for (Object o : objects) {
      out.add(pointerOf(o));
    }
    return out;
  }

  private static long pointerOf(Object o) {
    if (o == null) {
      return 0;
    }
    if (o instanceof NativeInterface) {
      return ((NativeInterface) o).getNativeHandle();
    }
    for (String name : new String[] {"getPointer", "getHandle"}) {
      try {
        Method m = o.getClass().getMethod(name);
        Object v = m.invoke(o);
        return v instanceof Number ? ((Number) v).longValue() : 0;
      } catch (ReflectiveOperationException e) {
        // try the next accessor
      }
    }
    return 0;
  }
}
