package ui.frmwork.shortcut;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/** The Alt+key shortcut of a menu mnemonic. */
public class MnemonicShortcut {

  private final int m_keyCode;

  /**
   * @param keyCode the mnemonic's key (a letter or digit key code)
   * @throws IllegalArgumentException for a key code that is not a letter or digit
   */
  public MnemonicShortcut(int keyCode) {
    boolean letter = keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z;
    boolean digit = keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9;
    if (!letter && !digit) {
      throw new IllegalArgumentException("Not a mnemonic key: " + KeyEvent.getKeyText(keyCode) + " (" + keyCode + ")");
    }
    m_keyCode = keyCode;
  }

  public int getKeyCode() {
    return m_keyCode;
  }

  /** Alt plus the key. */
  public KeyStroke getKeyStroke() {
    return KeyStroke.getKeyStroke(m_keyCode, InputEvent.ALT_DOWN_MASK);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof MnemonicShortcut && ((MnemonicShortcut) o).m_keyCode == m_keyCode;
  }

  @Override
  public int hashCode() {
    return m_keyCode;
  }

  @Override
  public String toString() {
    return "Alt+" + KeyEvent.getKeyText(m_keyCode);
  }
}
