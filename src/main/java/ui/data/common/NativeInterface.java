package ui.data.common;

import engine.Engine;

/**
 * A Java wrapper of a native (engine) object, reached through its handle. When the wrapper owns
 * the object, {@link #release()} frees it. Subclasses free their object in whichever hook of the
 * chain they override: dispose() calls delete(), which calls deleteNative(), which calls
 * deleteCObject(), which releases the handle in the engine.
 */
public class NativeInterface {

  /** The handle of the native object (the same value under the names the subclasses use). */
  protected long nativeHandle;
  protected long nativePointer;
  protected long handle;

  /** Whether this wrapper owns (and so frees) the native object. */
  protected final boolean controlHandle;

  private boolean released;

  /** A wrapper that owns the native object. */
  public NativeInterface(long nativeHandle) {
    this(nativeHandle, true);
  }

  public NativeInterface(long nativeHandle, boolean controlHandle) {
    this.nativeHandle = nativeHandle;
    this.nativePointer = nativeHandle;
    this.handle = nativeHandle;
    this.controlHandle = controlHandle;
    DataStats.wrapperCreated(getClass());
  }

  public long getHandle() {
    return handle;
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  /** The handle as the native calls take it (0 once a subclass has freed its object). */
  public long getPointer() {
    return nativePointer;
  }

  /** Frees the native object once, when this wrapper owns it; the handle is 0 afterwards. */
  public void release() {
    synchronized (this) {
      if (released) {
        return;
      }
      released = true;
    }
    if (controlHandle && nativeHandle != 0) {
      dispose();
    }
    DataStats.wrapperReleased(getClass());
    nativeHandle = 0;
    nativePointer = 0;
    handle = 0;
  }

  public void dispose() {
    delete();
  }

  public void delete() {
    deleteNative();
  }

  public void deleteNative() {
    deleteCObject();
  }

  /** Releases the handle in the engine. */
  public void deleteCObject() {
    Engine.release(nativeHandle);
  }
}
