package ui.frmwork;

/** An object that holds listeners or native data to release when it is dropped. */
public interface Cleanable {
  void cleanup();
}
