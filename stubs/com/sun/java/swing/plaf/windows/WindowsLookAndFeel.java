// Stand-in for the JDK's Windows look and feel class (absent from JDKs off Windows): JIDE's styled label
// (served jide-oss) tests for it while painting; it is never installed.
package com.sun.java.swing.plaf.windows;
public class WindowsLookAndFeel extends javax.swing.plaf.basic.BasicLookAndFeel {
  public static boolean isMnemonicHidden() { return true; }
  public String getName() { return "Windows"; }
  public String getID() { return "Windows"; }
  public String getDescription() { return "Windows"; }
  public boolean isNativeLookAndFeel() { return false; }
  public boolean isSupportedLookAndFeel() { return false; }
}
