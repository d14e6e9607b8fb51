package ui.data.design;

/** The values of a sub-design's synthesis checkpoint mode (SYNTH_CHECKPOINT_MODE). */
public final class CheckpointModes {

  /** No checkpoint: the sub-design is synthesized with the top (global). */
  public static final int NONE = 0;
  /** A synthesis checkpoint of its own (out-of-context per IP). */
  public static final int SYNTH_CHECKPOINT = 1;
  /** A checkpoint kept for implementation too. */
  public static final int IMPL_CHECKPOINT = 2;

  private CheckpointModes() {
  }
}
