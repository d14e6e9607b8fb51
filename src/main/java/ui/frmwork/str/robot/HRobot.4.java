package ui.frmwork.str.robot;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import ui.dlg.common.chooser.impl.FileChooserIds;
import ui.dlg.common.chooser.impl.FolderChooserIds;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.resource.HResource;
import ui.frmwork.TestCallback;
import ui.resource.RDIResource;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;
import ui.utils.files.FileNames;
import ui.utils.time.Clock;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.geometry.Rectangles;
import ui.utils.swing.spinner.NumberSpinner;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.TextButton;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.ToggleButton;
import ui.views.FrameView;
import ui.views.BaseView;

public class HRobot implements Runnable, EventListener2, EventHandler2,
        TestCallback, ErrorReporter.Listener {

    /**
     * Static: the instance setter changes this for every HRobot in the JVM.
     */
    protected static boolean ms_isAllowTclErrors = false;
    protected Robot m_awtRobot;
    protected boolean m_isEnableStepRunSupport = false;
    protected boolean m_isWaitForIdle = true;
    /**
     * Suffix for the message shown each time an unexpected dialog is dismissed.
     */
    protected int m_numUnexpectedDismissedDialogs;
    /**
     * Captured at construction; validateTestDuration measures elapsed time from here.
     */
    protected long m_robotTestStartTime = Clock.now();
  
    public enum EventType  {

        ALT_KEY("ALT_KEY"),
        ALT_SHIFT_KEYS("ALT_SHIFT_KEYS"),
        CTRL_ALT_KEYS("CTRL_ALT_KEYS"),
        CTRL_KEY("CTRL_KEY"),
        CTRL_SHIFT_KEYS("CTRL_SHIFT_KEYS"),
        DOUBLE_CLICK("DOUBLE_CLICK"),
        POPUP_TRIGGER_CLICK("POPUP_TRIGGER_CLICK"),
        SHIFT_KEY("SHIFT_KEY");
        private String eventName;

        /**
         * Name must match a constant exactly, case-sensitive. An unknown name throws
         * IllegalArgumentException and null throws NullPointerException.
         */
        public static EventType fromName(String sEventName) {
           return Enum.valueOf(EventType.class, sEventName);
        }

        EventType(String eventName) {
            this.eventName=eventName;
        }
        @Override
        public String toString() {
            return "EventType." + eventName;
        }

    }

  /**
   * Only acts when an OK button is showing, is a DialogButton, and its resource enum name contains
   * "cmdmsgdialog_ok" in any case. Any other OK dialog is left alone and false is returned.
   */
  private boolean dismissUnexpectedCmdMsgDialog() {
    AbstractButton button = ComponentFinder.findButtonFor(null, null, "OK",
            true, true);
    if (button == null) { // Dialog not showing
      return false;
    }
    if (!(button instanceof DialogButton)) {
      return false;
    }
    HResource res = ((DialogButton) button).getResource();
    if (res == null) {
      // TODO: ERROR - don't know what this dialog is
      return false;
    }
    if (!res.getEnumName().toLowerCase().contains("cmdmsgdialog_ok")) {
      return false;
    }

    RobotCommands.logNote("Dismissed an unexpected 'CmdMsgDialog'.");
    // The counter is read before it is incremented, so the first dismissal is named with suffix
    // _0, the next with _1, and so on.
    showMessageDialog("RobotDismissedUnexpectedCmdMsgDialog_"
            + m_numUnexpectedDismissedDialogs);
    ++m_numUnexpectedDismissedDialogs;
    delay(100);
    // Clicks 8 pixels right and 8 pixels down from the button's corner, after a 100 ms pause.
    moveAndClick(button, 8, 8);
    _waitForIdle();
    return true;
  }

  protected boolean selectView(HResource res, String viewName, int x, int y,
                               int xTolerance, int yTolerance,
                               boolean doubleClick,
                               boolean altDown, boolean ctrlDown, boolean shiftDown, boolean popupTrigger) {
    // Dialogs are cleared before the search so they cannot hide the view or catch the click. If no
    // view is found, false is returned and nothing is clicked.
    dismissUnexpectedDialogs(true, true, true, true, true);
    BaseView view = (BaseView) findComponent(BaseView.class, res, null, false);
    if (view == null) {
      return false;
    }
    RobotCommands.logAction("Select View InternalFrame (selectView): "
            + (res != null ? res.getEnumName() : "") + " " + viewName);
    clickPanelAt(view, x, y, xTolerance, yTolerance, doubleClick,
            altDown, ctrlDown, shiftDown, popupTrigger);
    return true;
  }

  protected boolean selectView(String viewClass, String viewName, int x, int y,
          int xTolerance, int yTolerance) {
    return selectView(viewClass, viewName,x, y, xTolerance, yTolerance, false,
                  false, false, false, false);
  }

  protected boolean selectView(String viewClass, String viewName, int x, int y,
                               int xTolerance, int yTolerance,
                               boolean doubleClick,
                               boolean altDown, boolean ctrlDown, boolean shiftDown, boolean popupTrigger) {

    dismissUnexpectedDialogs(true, true, true, true, true);
    // Looks the view up by class name only, with no resource.
    BaseView view = (BaseView) findComponent(BaseView.class, (HResource)null,
                                             viewClass, false);

    if (view == null) {
      return false;
    }

    RobotCommands.logAction("Select View InternalFrame (selectView): "
            + viewClass + " " + viewName);

    clickPanelAt(view, x, y, xTolerance, yTolerance, doubleClick,
            altDown, ctrlDown, shiftDown, popupTrigger);
    return true;
  }

  protected void setAllowTclErrors(boolean allow) {
    ms_isAllowTclErrors = allow;
  }

  /**
   * The value is kept in the static RobotConstants.autoDelay, so it is shared by everything that
   * reads that field.
   */
  protected void setAutoDelay(int millis) {
    RobotConstants.autoDelay = millis;
    m_awtRobot.setAutoDelay(RobotConstants.autoDelay);
  }

    protected void setEnableStepRunSupport(boolean isEnableStepRunSupport) {
        this.m_isEnableStepRunSupport = isEnableStepRunSupport;
    }

    protected void setFileChooser(String snowBallPath) {
        dismissUnexpectedDialogs(true, true, true, true, true);
        isFileChooserShowing();
        _updateGui();
        snowBallPath = processFilePath(snowBallPath);
        enterPath(FileChooserIds.chooserPathField, snowBallPath, false);
        _waitForIdle();
        clickComponentCenter(FileChooserIds.getOkButton());

        _updateGui();
    }

    /**
     * Each path is normalized, wrapped in double quotes and joined with single spaces. For
     * example, {"a", "b c"} becomes "a" "b c", which keeps a path containing a space as one entry.
     * An empty array enters an empty string.
     */
    protected void setFileChooser(String[] snowBallPaths) {
        dismissUnexpectedDialogs(true, true, true, true, true);
        isFileChooserShowing();
        _updateGui();
        ArrayList<String> snowBallPathList = new ArrayList<String>(snowBallPaths.length);
        for (String snowBallPath : snowBallPaths) {
            snowBallPathList.add(processFilePath(snowBallPath));
        }
        // Quote each path and separate them by spaces
        String multiSnowBallPath = "";
        for (int i = 0; i < snowBallPathList.size(); i++) {
            multiSnowBallPath += "\"" + snowBallPathList.get(i) + "\"";
            if (i + 1 < snowBallPathList.size()) {
                multiSnowBallPath += " ";
            }
        }
        enterPath(FileChooserIds.chooserPathField, multiSnowBallPath, false);
        _waitForIdle();
        clickComponentCenter(FileChooserIds.getOkButton());

        _updateGui();
        resetAutoDelay();
    }

    protected void setFolderChooser(String snowBallPath) {
            dismissUnexpectedDialogs(true, true, true, true, true);
            isFolderChooserShowing();
            // A trailing "/" is appended unless the path already names a directory, so "proj" is
            // entered as "proj/".
            if (!FileNames.isDirectoryPath(snowBallPath)) {
                snowBallPath = snowBallPath + "/";
            }
            clickComponentCenter(FolderChooserIds.chooserPathField);
            enterPath(FolderChooserIds.chooserPathField, snowBallPath,false);
            _waitForIdle();
            clickComponentCenter(FolderChooserIds.getOkButton());
            _updateGui();
    }

  public void setRobotRunningMode(boolean mode) {
    _setRobotRunningMode(mode);
  }

  protected boolean setSpinner(HResource res, String modelText) {
    return setSpinner(res, modelText, false);
  }

  protected boolean setSpinner(HResource res, String modelText,
                               boolean doValidate) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    // The found JSpinner must be a NumberSpinner, otherwise the cast throws ClassCastException.
    NumberSpinner spinner = (NumberSpinner) findComponent(JSpinner.class, res,
            null, true);
    if (spinner == null) {
      return false;
    }

    RobotCommands.logAction("Set Spinner: "
            + (res != null ? res.getEnumName() : "") + " " + modelText);
    return setSpinnerValue(spinner, modelText, doValidate);
  }

 protected boolean setSpinner(String spinnerTitle, String modelText) {
   return setSpinner(spinnerTitle, modelText, false);
 }

 protected boolean setSpinner(String spinnerTitle, String modelText,
                              boolean doValidate) {

    dismissUnexpectedDialogs(true, true, true, true, true);
    NumberSpinner spinner = (NumberSpinner) findComponent(JSpinner.class,
                                                          null, spinnerTitle, true);
    if (spinner == null) {
      return false;
    }
    return setSpinnerValue(spinner, modelText, doValidate);
  }

  /**
   * When several NumberSpinners match, the first whose label component's name equals
   * labelComponentName is chosen. Otherwise the spinner returned by the search is kept.
   * labelComponentName must be non-null in the multi-match case, since equals is called on it.
   * Validation is always off here.
   */
  protected boolean setSpinner(String spinnerTitle, String labelComponentTitle,
          String labelComponentName, String modelText) {

    dismissUnexpectedDialogs(true, true, true, true, true);
    ArrayList matches = new ArrayList();
    NumberSpinner spinner = (NumberSpinner) findComponentInList(NumberSpinner.class,
            null, null, true, matches);

    if (matches.size() > 1) {
      // Several spinners found: pick the one whose label component has the given name
      for (Iterator it = matches.iterator(); it.hasNext();) {
        Component _spinner = (Component) it.next();
        if (_spinner instanceof NumberSpinner) {
          NumberSpinner numberSpinner = (NumberSpinner) _spinner;
          Component labelComponent = numberSpinner.getLabelComponent();
          if ((labelComponent != null)
                  && labelComponentName.equals(labelComponent.getName())) {
            spinner = numberSpinner;
            break;
          }
        }
      }
    }

    if (spinner != null) {
      return setSpinnerValue(spinner, modelText, false);
    }
    return false;
  }

  protected boolean setText(HResource resource, String text) {
    return setText(resource, text, false);
  }

  protected boolean setText(HResource resource, String text, boolean doValidate) {
    // The Tcl command field lives on the "Tcl Console" tab, so that tab is selected first. The 300
    // ms waits on either side let the tab switch finish before the search.
    if (resource == RDIResource.CommandsInput_TYPE_TCL_COMMAND_HERE) {
      _waitForIdle(300);
      selectTab((HResource) null, (HResource) null, "Tcl Console", 0);
      _waitForIdle(300);
    }

    // Returns false without logging when no text component matches.
    JTextComponent text_component = (JTextComponent) findComponent(
            JTextComponent.class, resource, null, true);
    if (text_component == null) {
      return false;
    }
    RobotCommands.logAction("Set Text (setText): "
            + (resource != null ? resource.getEnumName() : "") + " " + text);
    setTextValue(text_component, text, doValidate);
    return true;
  }

  protected boolean setText(String componentName, String text) {
    return setText(componentName, text, false);
  }

    protected boolean setText(String componentName, String text,
           boolean doValidate) {

    // Both the component name and the text go through resource substitution. If a mapped target
    // accepts the text, the method returns true without any text component lookup.
    String targetText = RobotResourceMapper.substituteText(this, null, componentName);
    String validationText = RobotResourceMapper.substituteText(this, null, text);

    boolean isSelected = RobotResourceMapper.selectMappedTarget(this, null, targetText, validationText);
    if (isSelected) {
      return true;
    }

    JTextComponent text_component = (JTextComponent) findComponent(
            JTextComponent.class, null, targetText, true);

    if (text_component == null) {
      return false;
    }
    setTextValue(text_component, validationText, doValidate);
    return true;
  }

  protected void setWaitForIdle(boolean isWaitForIdle) {
    m_isWaitForIdle = isWaitForIdle;
  }

  /**
   * Blocks the calling thread for 50 × 50,000 ms = 2,500 s, about 42 minutes.
   */
  protected void snooze() {
    RobotCommands.logMessage("Snoozing... (" + Clock.elapsedText() + ")", true);
    for (int i = 0; i < 50; i++) {
      delay(50000);
    }
  }

  protected void takeScreenCapture(String filename) {
    SwingUtils.saveScreenCapture(filename);
  }

  protected boolean type(HResource resource, String componentName, String text) {
    // Without resource and component name the current focus component is used
    final JComponent targetComp = (resource == null) && !StringUtils3.hasText(componentName)
            ? null
            : ComponentFinder.findComponentFor(null, resource, componentName, true, true);

    if ((targetComp != null) && !SwingUtils.isShowingOnScreen(targetComp, true)) {
      try {
        // invokeAndWait runs requestFocus on the event dispatch thread and blocks until it
        // returns. Failures are ignored and typing goes ahead.
        SwingUtilities.invokeAndWait(new Runnable() {
          @Override
          public void run() {
            targetComp.requestFocus();
          }
        });
      } catch (Exception ex) {
      }
    }
    typeText(text);
    return true;
  }

  protected void type(int... vkKeyNums) {
    type(vkKeyNums, 0, vkKeyNums.length);
  }

  /**
   * Recursion presses the keys in the given order and releases them in reverse, so earlier keys
   * act as held modifiers. For example, type(VK_SHIFT, VK_A) gives press SHIFT, press A, release
   * A, release SHIFT. A length of 0 sends nothing, so an empty varargs call is a no-op.
   */
  protected void type(int[] vkKeyNums, int start, int len) {
    if (len == 0) {
      return;
    }
    keyPress(vkKeyNums[start]);
    type(vkKeyNums, start + 1, len - 1);
    keyRelease(vkKeyNums[start]);
  }

  protected void typeAltKey(boolean pressed) {
    if (pressed) {
      keyPress(KeyEvent.VK_ALT);
    } else {
      keyRelease(KeyEvent.VK_ALT);
    }
  }

  /**
   * Maps one character to a key sequence using the US keyboard layout, for example '@' is Shift
   * plus VK_2. Uppercase letters and shifted symbols are sent as VK_SHIFT plus the base key. Any
   * character not listed here, including '\r' and non-ASCII, throws IllegalArgumentException.
   */
  protected void typeChar(char ch) {
    switch (ch) {
      case 'a':
        type(KeyEvent.VK_A);
        return;
      case 'b':
        type(KeyEvent.VK_B);
        return;
      case 'c':
        type(KeyEvent.VK_C);
        return;
      case 'd':
        type(KeyEvent.VK_D);
        return;
      case 'e':
        type(KeyEvent.VK_E);
        return;
      case 'f':
        type(KeyEvent.VK_F);
        return;
      case 'g':
        type(KeyEvent.VK_G);
        return;
      case 'h':
        type(KeyEvent.VK_H);
        return;
      case 'i':
        type(KeyEvent.VK_I);
        return;
      case 'j':
        type(KeyEvent.VK_J);
        return;
      case 'k':
        type(KeyEvent.VK_K);
        return;
      case 'l':
        type(KeyEvent.VK_L);
        return;
      case 'm':
        type(KeyEvent.VK_M);
        return;
      case 'n':
        type(KeyEvent.VK_N);
        return;
      case 'o':
        type(KeyEvent.VK_O);
        return;
      case 'p':
        type(KeyEvent.VK_P);
        return;
      case 'q':
        type(KeyEvent.VK_Q);
        return;
      case 'r':
        type(KeyEvent.VK_R);
        return;
      case 's':
        type(KeyEvent.VK_S);
        return;
      case 't':
        type(KeyEvent.VK_T);
        return;
      case 'u':
        type(KeyEvent.VK_U);
        return;
      case 'v':
        type(KeyEvent.VK_V);
        return;
      case 'w':
        type(KeyEvent.VK_W);
        return;
      case 'x':
        type(KeyEvent.VK_X);
        return;
      case 'y':
        type(KeyEvent.VK_Y);
        return;
      case 'z':
        type(KeyEvent.VK_Z);
        return;
      case 'A':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_A);
        return;
      case 'B':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_B);
        return;
      case 'C':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_C);
        return;
      case 'D':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_D);
        return;
      case 'E':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_E);
        return;
      case 'F':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_F);
        return;
      case 'G':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_G);
        return;
      case 'H':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_H);
        return;
      case 'I':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_I);
        return;
      case 'J':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_J);
        return;
      case 'K':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_K);
        return;
      case 'L':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_L);
        return;
      case 'M':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_M);
        return;
      case 'N':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_N);
        return;
      case 'O':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_O);
        return;
      case 'P':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_P);
        return;
      case 'Q':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_Q);
        return;
      case 'R':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_R);
        return;
      case 'S':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_S);
        return;
      case 'T':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_T);
        return;
      case 'U':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_U);
        return;
      case 'V':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_V);
        return;
      case 'W':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_W);
        return;
      case 'X':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_X);
        return;
      case 'Y':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_Y);
        return;
      case 'Z':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_Z);
        return;
      case '`':
        type(KeyEvent.VK_BACK_QUOTE);
        return;
      case '0':
        type(KeyEvent.VK_0);
        return;
      case '1':
        type(KeyEvent.VK_1);
        return;
      case '2':
        type(KeyEvent.VK_2);
        return;
      case '3':
        type(KeyEvent.VK_3);
        return;
      case '4':
        type(KeyEvent.VK_4);
        return;
      case '5':
        type(KeyEvent.VK_5);
        return;
      case '6':
        type(KeyEvent.VK_6);
        return;
      case '7':
        type(KeyEvent.VK_7);
        return;
      case '8':
        type(KeyEvent.VK_8);
        return;
      case '9':
        type(KeyEvent.VK_9);
        return;
      case '-':
        type(KeyEvent.VK_MINUS);
        return;
      case '=':
        type(KeyEvent.VK_EQUALS);
        return;
      case '~':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_QUOTE);
        return;
      case '!':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_1);
        return;
      case '@':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_2);
        return;
      case '#':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_3);
        return;
      case '$':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_4);
        return;
      case '%':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_5);
        return;
      case '^':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_6);
        return;
      case '&':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_7);
        return;
      case '*':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_8);
        return;
      case '(':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_9);
        return;
      case ')':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_0);
        return;
      case '_':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_MINUS);
        return;
      case '+':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_EQUALS);
        return;
      case '\t':
        type(KeyEvent.VK_TAB);
        return;
      case '\n':
        type(KeyEvent.VK_ENTER);
        return;
      case '[':
        type(KeyEvent.VK_OPEN_BRACKET);
        return;
      case ']':
        type(KeyEvent.VK_CLOSE_BRACKET);
        return;
      case '\\':
        type(KeyEvent.VK_BACK_SLASH);
        return;
      case '{':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_OPEN_BRACKET);
        return;
      case '}':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_CLOSE_BRACKET);
        return;
      case '|':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_BACK_SLASH);
        return;
      case ';':
        type(KeyEvent.VK_SEMICOLON);
        return;
      case ':':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_SEMICOLON);
        return;
      case '\'':
        type(KeyEvent.VK_QUOTE);
        return;
      case '"':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_QUOTE);
        return;
      case ',':
        type(KeyEvent.VK_COMMA);
        return;
      case '<':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_COMMA);
        return;
      case '.':
        type(KeyEvent.VK_PERIOD);
        return;
      case '>':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_PERIOD);
        return;
      case '/':
        type(KeyEvent.VK_SLASH);
        return;
      case '?':
        type(KeyEvent.VK_SHIFT, KeyEvent.VK_SLASH);
        return;
      case ' ':
        type(KeyEvent.VK_SPACE);
        return;
      default:
        throw new IllegalArgumentException("Can't type character " + ch);
    }
  }

  protected void typeControlKey(boolean pressed) {
    if (pressed) {
      keyPress(KeyEvent.VK_CONTROL);
    } else {
      keyRelease(KeyEvent.VK_CONTROL);
    }
  }

  /**
   * Ctrl is held across typeChar, so a shifted character adds Shift as well. For example,
   * controlChar 'A' gives Ctrl+Shift+A and 'a' gives Ctrl+A.
   */
  protected boolean typeControlKey(HResource resource, String componentName,
          char controlChar) {
    // Without resource and component name the current focus component is used
    final JComponent targetComp = (resource == null) && !StringUtils3.hasText(componentName)
            ? null
            : ComponentFinder.findComponentFor(null, resource, componentName, true, true);

    // Focus is only requested when the target is not showing on screen. Exceptions from
    // invokeAndWait are ignored and typing continues.
    if ((targetComp != null) && !SwingUtils.isShowingOnScreen(targetComp, true)) {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          @Override
          public void run() {
            targetComp.requestFocus();
          }
        });
      } catch (Exception ex) {
      }
      // Gives the focus change 100 ms to settle before Ctrl is pressed.
      delay(100);
    }
    typeControlKey(true);
    typeChar(controlChar);
    typeControlKey(false);
    _waitForIdle();
    return true;
  }

  protected boolean typeControlKey(String componentName, String inputText,
          char controlChar) {
    return typeControlKey((HResource) null, inputText, controlChar);
  }

  protected void typeEnter() {
    type(KeyEvent.VK_ENTER);
  }

  protected void typeEscape() {
    type(KeyEvent.VK_ESCAPE);
  }

  protected void typeShiftKey(boolean pressed) {
    if (pressed) {
      keyPress(KeyEvent.VK_SHIFT);
    } else {
      keyRelease(KeyEvent.VK_SHIFT);
    }
  }

  /**
   * Typing uses RobotConstants.typeDelay between events. resetAutoDelay runs only after every
   * character has been typed.
   */
  protected void typeText(String text) {
    m_awtRobot.setAutoDelay(RobotConstants.typeDelay);
    char[] chars = text.toCharArray();
    for (char ch : chars) {
      typeChar(ch);
    }
    resetAutoDelay();
  }

  protected boolean unMaximizeFrame(HResource res, String frameName) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    FrameView frame = (FrameView) findComponent(FrameView.class, res, null,
            false);
    if (frame != null && frame.isMaximized()) {
      RobotCommands.logAction("UnMaximize Frame (unMaximizeFrame): "
              + (res != null ? res.getEnumName() : frameName));
      frame.setMaximized(true);
      _updateGui();
      return true;
    }
    return false;
  }

  protected boolean unMaximizeFrame(String frameName) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    FrameView frame = (FrameView) findComponent(FrameView.class, null,
            frameName, false);
    if (frame != null && frame.isMaximized()) {
      RobotCommands.logAction("UnMaximize Frame (unMaximizeFrame): "
              + frameName);
      frame.setMaximized(true);
      _updateGui();
      return true;
    }
    return false;
  }

  protected boolean unmaximizeView(HResource res, String viewClass) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    BaseView view = (BaseView) findComponent(BaseView.class, res, null, false);
    if (view == null) {
      return false;
    }
    RobotCommands.logAction("Unmaximize View InternalFrame (unmaximizeView): "
            + (res != null ? res.getEnumName() : viewClass));
    view.getInternalFrame().getMaximizer().setMaximized(true);
    _updateGui();
    return true;
  }

  protected boolean unmaximizeView(String viewClass) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    BaseView view = (BaseView) findComponent(BaseView.class, null, viewClass,
            false);
    if (view == null) {
      return false;
    }
    RobotCommands.logAction("Unmaximize View InternalFrame (unmaximizeView): "
            + viewClass);
    view.getInternalFrame().getMaximizer().setMaximized(true);
    _updateGui();
    return true;
  }

  protected boolean unMinimizeFrame(HResource res, String frameName) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    FrameView frame = (FrameView) findComponent(FrameView.class, res, null,
            false);
    if (frame == null) {
      return false;
    }
    RobotCommands.logAction("UnMinimize Frame (unMinimizeFrame): "
            + (res != null ? res.getEnumName() : frameName));
    frame.setMinimized(true);
    _updateGui();
    return true;
  }

  protected boolean unMinimizeFrame(String frameName) {
    dismissUnexpectedDialogs(true, true, true, true, true);
    FrameView frame = (FrameView) findComponent(FrameView.class, null,
            frameName, false);

    if (frame == null) {
      return false;
    }
    RobotCommands.logAction("UnMinimize Frame (unMinimizeFrame): "
            + frameName);
    frame.setMinimized(true);
    _updateGui();
    return true;
  }

    protected boolean validateDisabled(HResource resource, String resourceName) {
        ArrayList matches = ComponentFinder.findComponents(null, resource, resourceName, false, true);
        if (matches.isEmpty()) {
          RobotCommands.reportMissing(resource, resourceName, true);
        }
        AbstractButton button = (AbstractButton) matches.get(0);
        return verifyButtonDisabled(button, resource, resourceName);
    }

    protected boolean validateEnabled(HResource resource, String resourceName) {
        ArrayList matches = ComponentFinder.findComponents(null, resource, resourceName, false, true);
        if (matches.isEmpty()) {
          RobotCommands.reportMissing(resource, resourceName, true);
        }
        AbstractButton button = (AbstractButton) matches.get(0);
        return verifyButtonEnabled(button, resource, resourceName);
    }

  /**
   * Elapsed time since construction is compared against targetSeconds. Exceeding it dumps timing
   * info and reports the run as sluggish.
   */
  protected boolean validateTestDuration(int targetSeconds) {
    if (Clock.elapsedSince(m_robotTestStartTime) > targetSeconds) {
      dumpElapsedTimeInfo();
      ErrorReporter.reportSluggish(
              "Test Exceeded Maximum Acceptable Duration of '" + targetSeconds
              + "' seconds");

    }
    return false;
  }

  /**
   * Waits for the robot and the toolkit, then polls the system event queue. It gives up after six
   * 50 ms delays, about 300 ms, even if events are still pending.
   */
  protected void yieldToEvents() {
    Thread.yield();
    m_awtRobot.waitForIdle();
    Toolkit.getDefaultToolkit().sync();
    EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    int count = 0;
    while (queue.peekEvent() != null) {
      delay(50);
      count++;
      if (count > 5) {
        break;
      }
    }
    Thread.yield();
    m_awtRobot.waitForIdle();
  }
  
   private Rectangle expandRectangle(Rectangle rect) {
    // A null rectangle passes through as null.
    return rect == null? null : Rectangles.expand(rect, 0, 20);
  }
  
  /**
   * If the component is missing or not valid, the lookup is retried up to 3 times, one second
   * apart. If the result is not a text component, Enter is typed into whatever has focus.
   */
  private boolean submitTextInput(HResource res, String title) {
    JComponent component = ComponentFinder.findComponentFor(null, res, title,
            true, true);
    if ((component == null) || !component.isValid()) {
      for (int i = 0; i < 3; i++) {
        _waitForIdle(1000);
        component = ComponentFinder.findComponentFor(null, res, null, true,
                true);
        if (component != null) {
          break;
        }
      }
    }

    if ((component != null) && (component instanceof JTextComponent)) {
      JTextComponent tc = (JTextComponent) component;
      submitTextField(tc);
    } else {
      _waitForIdle();
      typeEnter();
    }

    _updateGui();
    return true;
  }

  /**
   * Clicking the field first makes sure the Enter key goes to this field rather than to the
   * current focus owner.
   */
  private void submitTextField(JTextComponent textField) {
    _waitForIdle();
    if (!textField.hasFocus()) {
      clickComponentCenter(textField);
      _waitForIdle();
    }

    typeEnter();
    _waitForIdle();
  }
    
  /**
   * Escape is always typed. The component is only clicked into focus when it is a text component.
   */
  private boolean cancelTextInput(HResource res, String title) {
    JComponent component = ComponentFinder.findComponentFor(null, res, title,
            true, true);
    if ((component == null) || !component.isValid()) {
      for (int i = 0; i < 3; i++) {
        _waitForIdle(1000);
        component = ComponentFinder.findComponentFor(null, res, null, true,
                true);
        if (component != null) {
          break;
        }
      }
    }

    if ((component != null) && (component instanceof JTextComponent)) {
      clickComponentCenter(component);
    }

    _waitForIdle();
    typeEscape();

    _updateGui();
    return true;
  }
  
  /**
   * The first matching button type wins. Buttons of any other type keep their last action event.
   */
  private void clearButtonActionEvent(AbstractButton button) {
    if (button instanceof ResourceToggleButton) {
      ((ResourceToggleButton) button).clearLastActionEvent();
    } else if (button instanceof DialogButton) {
      ((DialogButton) button).clearLastActionEvent();
    } else if (button instanceof TextButton) {
      ((TextButton) button).clearLastActionEvent();
    } else if (button instanceof ToolbarButton) {
      ((ToolbarButton) button).clearLastActionEvent();
    } else if (button instanceof ToggleButton) {
      ((ToggleButton) button).clearLastActionEvent();
    }
  }
  
  /**
   * Logs the exception, pauses one second, then exits the robot with status -1.
   */
  protected void _debug(Exception ex) {
    AppEnvironment.debug(ex);
    delay(1000);
    exitRobot(-1);
  }
  
  /**
   * Each flag enables one kind of dismissal. Every caller in this class passes all true.
   */
  private void dismissUnexpectedDialogs(boolean optionPanes, boolean cmdMsgs,
      boolean dontShowThisDialogs, boolean floatingTopDialogs,
      boolean popupMenus) {

    // The whole sweep runs twice, so a dialog that is still present or newly shown after the first
    // pass gets handled in the second.
    for (int i = 0; i < 2; i++) {
      if (optionPanes) {
        dismissOptionPane();
      }
      if (cmdMsgs) {
        dismissUnexpectedCmdMsgDialog();
      }
      if (dontShowThisDialogs) {
        dismissDontShowThisDialog();
      }
      if (floatingTopDialogs) {
        dismissFloatingTopDialog();
      }
      if (popupMenus) {
        closePopupMenu();
      }
    }
    _updateGui();
  }

}
