/*
 * Stand-in for the waveform viewer's native interface (JNI class waveformi): only the constants
 * that the GUI reads when its enums load. Each is a distinct code: the key modifiers are bit flags
 * (they combine), the mouse cursors and match modes are small numbers.
 */
package ui.views.waveform;

public final class waveformi {

  private waveformi() {
  }

  public static int get_WVCommonDefs_KeyModifierShift() {
    return 1;
  }

  public static int get_WVCommonDefs_KeyModifierCtrl() {
    return 2;
  }

  public static int get_WVCommonDefs_KeyModifierAlt() {
    return 4;
  }

  public static int get_WVCommonDefs_MouseCursorArrow() {
    return 16;
  }

  public static int get_WVCommonDefs_MouseCursorOpenHand() {
    return 17;
  }

  public static int get_WVCommonDefs_MouseCursorClosedHand() {
    return 18;
  }

  public static int get_WVCommonDefs_MouseCursorSplitH() {
    return 19;
  }

  public static int get_WVExecutive_MatchExact() {
    return 0;
  }

  public static int get_WVExecutive_MatchBeginning() {
    return 1;
  }

  public static int get_WVExecutive_MatchEnd() {
    return 2;
  }
}
