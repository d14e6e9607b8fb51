package ui.frmwork.str.robot;

import com.jidesoft.swing.CheckBoxList;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import ui.frmwork.AppSettings;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.TestCallback;
import ui.resource.PAResourceOtoP;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;
import ui.utils.files.FileNames;
import ui.utils.time.Clock;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ComponentFinder;
import ui.views.ViewFrame;
import ui.views.base.DiagramViewBase;
import ui.views.BaseView;
import ui.views.messages.panel.MessageSelector;

/**
 * Test robot that drives the GUI through {@link java.awt.Robot}.
 */

public class HRobot implements Runnable, EventListener2, EventHandler2, TestCallback, ErrorReporter.Listener {

   /**
    * Every mouse and key helper below calls this robot directly, so it must be set before any of
    * them runs.
    */
   protected Robot m_awtRobot;

   /**
    * Event type
    */
   public static enum EventType
   {
      ALT_KEY                ("ALT_KEY"),
      ALT_SHIFT_KEYS         ("ALT_SHIFT_KEYS"),
      CTRL_ALT_KEYS          ("CTRL_ALT_KEYS"),
      CTRL_KEY               ("CTRL_KEY"),
      CTRL_SHIFT_KEYS        ("CTRL_SHIFT_KEYS"),
      DOUBLE_CLICK           ("DOUBLE_CLICK"),
      POPUP_TRIGGER_CLICK    ("POPUP_TRIGGER_CLICK"),
      SHIFT_KEY              ("SHIFT_KEY")
      ;

      private String eventName;

      EventType(String name) {
         eventName = name;
      }

      /**
       * Looks up by constant name through Enum.valueOf, not by eventName, so each eventName must
       * stay equal to its constant name. An unknown name throws IllegalArgumentException, and null
       * throws NullPointerException.
       */
      public static EventType fromName(String name) {
         return EventType.valueOf(EventType.class, name);
      }

      @Override
      public String toString() {
         // The added prefix means this text cannot be passed back to fromName.
         return "EventType." + eventName;
      }
   }

   protected long m_lastScreenCaptureTimestamp = 0L;

   protected void keyPress(int keyCode) {
      m_awtRobot.keyPress(keyCode);
   }

   protected void keyRelease(int keyCode) {
      m_awtRobot.keyRelease(keyCode);
   }

   /**
    * Presses the left mouse button and, if {@code pop} is true, releases it again.
    */

   protected void leftMouseClick(boolean pop) {
      // With pop false the button is left down; the caller is responsible for releasing it.
      mousePress(InputEvent.BUTTON1_MASK);
      if (pop) mouseRelease(InputEvent.BUTTON1_MASK);
   }

   /**
    * This method maximizes a specified frame using the resource or name reference. If the frame is found and not yet
    * maximized, it maximizes the frame and returns true.
    *
    * @param resource           Application frame resource
    * @param name               Application frame name, used in the log message when no resource is given.
    * @return                   True if frame successfully maximized; false otherwise.
    */

   protected boolean maximizeFrame( HResource resource, String name ) {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // The lookup uses only the resource; the name feeds only the log message.
      ViewFrame frame = (ViewFrame)findComponent(ViewFrame.class, resource, null, false);
      // An already maximized frame gives false, so false does not mean the frame is missing.
      if ((frame != null) && frame.isMaximized()==false) {
         RobotCommands.log("Maximize Frame (maximizeFrame): " + (resource != null ? resource.getEnumName() : name));
         frame.setMaximized(true);
         _updateGui();
         return true;
      }

      return false;
   }

   /**
    * The method finds the frame of interest by name. If found and not yet maximized, it maximizes the frame and returns
    * true.
    *
    * @param name               The name that identifies the specified frame.
    * @return                   True if frame successfully maximized; false otherwise.
    */

   protected boolean maximizeFrame( String name ) {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // As with the resource variant, a frame that is already maximized returns false.
      ViewFrame frame = (ViewFrame)findComponent(ViewFrame.class, null, name, false);
      if ((frame != null) && frame.isMaximized()==false) {
         RobotCommands.log("Maximize Frame (maximizeFrame): " + name);
         frame.setMaximized(true);
         _updateGui();
         return true;
      }

      return false;
   }

   /**
    * This method maximizes a specified view using the resource or name reference. If the view is found, it maximizes
    * the view's internal frame and returns true.
    *
    * @param resource           Application view resource
    * @param name               Application view name, used in the log message when no resource is given.
    * @return                   True if view successfully maximized; false otherwise
    */

   protected boolean maximizeView( HResource resource, String name )
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // There is no maximized check here: a view that is found is always maximized again and
      // reported as true.
      BaseView key = (BaseView)findComponent(BaseView.class, resource, null, false);
      if (key == null)
         return false;

      RobotCommands.log("Maximize View InternalFrame (maximizeView): " + (resource != null ? resource.getEnumName() : name));
      key.getViewPanel().getFrame().setMaximized(true);
      _updateGui();
      return true;
   }

   protected boolean maximizeView( String name )
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      BaseView key = (BaseView)findComponent(BaseView.class, null, name, false);
      if (key == null)
         return false;

      RobotCommands.log("Maximize View InternalFrame (maximizeView): " + name);
      key.getViewPanel().getFrame().setMaximized(true);
      _updateGui();
      return true;
   }

   /**
    * This method cross probes a specified item in the messages tree panel that holds the given tree.
    *
    * @param resource           Application tree resource
    * @param item               The item of interest
    */

   protected boolean messagesViewCrossProbe( HResource resource, String item )
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      JTree key = _getTree(resource, null);
      if (key == null)
         return false;

      JPanel panel = SwingUtils.getParentPanel(key);
      if ((panel == null) || !(panel instanceof ui.views.messages.panel.MessagesTreePanel)) {
         RobotCommands.logError("Error encountered: can't find MessagesTreePanel (" + resource.getEnumName() + "). Exiting Robot...", true);
         return false;
      }

      RobotCommands.log("Messages View Cross Probe: " + resource.getEnumName() + ", " + item);
      // The GUI is brought to idle before and after the selection, so the selection starts from a
      // settled tree and the next step sees its result.
      _waitForIdle();
      MessageSelector.select(((ui.views.messages.panel.MessagesTreePanel)panel).getMessagesTree(), item, false, true);
      _waitForIdle();

      return true;
   }

   protected boolean messagesViewCrossProbe(String filePath, String item)
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // The file path serves as the name of the tree to look up.
      JTree tree = _getTree((HResource)null, filePath);
      if (tree == null)
         return false;

      JPanel panel = SwingUtils.getParentPanel(tree);
      if ((panel == null) || !(panel instanceof ui.views.messages.panel.MessagesTreePanel)) {
         RobotCommands.logError("Error encountered: can't find MessagesTreePanel (" + filePath + "). Exiting Robot...", true);
         return false;
      }

      RobotCommands.log("Messages View Cross Probe: " + filePath + ", " + item);
      _waitForIdle();
      MessageSelector.select(((ui.views.messages.panel.MessagesTreePanel)panel).getMessagesTree(), item, false, true);
      _waitForIdle();

      return true;
   }

   /**
    * This method minimizes a specified frame using the resource or name reference. If the frame is found, it
    * minimizes the frame and returns true.
    *
    * @param resource           Application frame resource
    * @param name               Application frame name, used in the log message when no resource is given.
    * @return                   True if frame successfully minimized; false otherwise.
    */

   protected boolean minimizeFrame( HResource resource, String name ) {
      dismissUnexpectedDialogs(true, true, true, true, true);

      // Unlike maximizeFrame, a frame that is found is minimized whatever its current state.
      ViewFrame frame = (ViewFrame)findComponent(ViewFrame.class, resource, null, false);
      if (frame == null)
         return false;

      RobotCommands.log("Minimize Frame (minimizeFrame): " + (resource != null ? resource.getEnumName() : name));
      frame.setMinimized(true);
      _updateGui();
      return true;
   }

   /**
    * This method finds the frame of interest by name. If found, it minimizes the frame and returns true.
    *
    * @param name               Application frame name
    * @return                   True if frame successfully minimized; false otherwise.
    */
   protected boolean minimizeFrame( String name ) {
      dismissUnexpectedDialogs(true, true, true, true, true);

      ViewFrame frame = (ViewFrame)findComponent(ViewFrame.class, null, name, false);
      if (frame == null)
         return false;

      RobotCommands.log("Minimize Frame (minimizeFrame): " + name);
      frame.setMinimized(true);
      _updateGui();
      return true;
   }

   /**
    * This method performs a generic mouse click, equivalent to left, right, or double-click.
    *
    * @param shift              True if shift-key depressed.
    * @param ctrl               True if ctrl-key depressed.
    * @param alt                True if alt-key depressed.
    * @param popup              True if a popup-trigger mouse click.
    * @param dclick             True if a double-click
    * @param pop                True to release the left button after a left click.
    */

   protected void mouseClick(boolean shift, boolean ctrl, boolean alt, boolean popup, boolean dclick, boolean pop)
   {
      // Modifiers go down before the click and come up after it in the same order, so they are
      // held for the whole click, whatever its kind.
      if (shift)
         typeShiftKey(true);
      if (ctrl)
         typeControlKey(true);
      if (alt)
         typeAltKey(true);

      if (popup)
      {
         // Any open popup menu is closed, and the GUI is updated and allowed to settle, before the
         // right click.
         closePopupMenu();
         _updateGui();
         _waitForIdle(1000);
         rightMouseClick();
         _waitForIdle();
      }
      else if (dclick)
      {
         _updateGui();
         doubleClick();
         _waitForIdle(1000);
         _updateGui();
      }
      else
         leftMouseClick(pop);

      if (shift)
         typeShiftKey(false);
      if (ctrl)
         typeControlKey(false);
      if (alt)
         typeAltKey(false);

      _waitForIdle();
   }

   protected void mouseMove( int x, int y ) {
      m_awtRobot.mouseMove(x, y);
   }

   /**
    * This method moves the mouse to the specified X,Y coordinate and then performs a left mouse button press and
    * release.
    *
    * @param x                  Absolute x position of mouse
    * @param y                  Absolute y position of mouse
    */

   protected void mouseMoveAndClick(int x, int y) {
      mouseMove(x, y);
      mousePress(InputEvent.BUTTON1_MASK);
      mouseRelease(InputEvent.BUTTON1_MASK);
   }

   /**
    * The method moves the mouse to the specified X,Y coordinate and then performs a specified mouse or key event.
    * If no event type is given the default is a left-button click.
    *
    * @param x                  Absolute x position of mouse
    * @param y                  Absolute y position of mouse
    * @param eventType          The mouse or key event type
    */

   protected void mouseMoveAndClick(int x, int y, EventType eventType)
   {
      // A null event type means a plain left press and release.
      if (eventType == null) {
         mouseMoveAndClick(x, y);
         return;
      }
      mouseMove(x, y);

      // Execute mouse/keyboard event
      //------------------------------
      switch (eventType) {
         case ALT_KEY:
            typeAltKey(true);
            break;
         case CTRL_KEY:
            typeControlKey(true);
            break;
         case DOUBLE_CLICK:
            doubleClick();
            break;
         case POPUP_TRIGGER_CLICK:
            rightMouseClick();
            break;
         case SHIFT_KEY:
            typeShiftKey(true);
            break;

         default:
            break;
      }
   }

   protected void mousePress(int event) {
      m_awtRobot.mousePress(event);
   }

   protected void mouseRelease(int event) {
      m_awtRobot.mouseRelease(event);
   }

   protected void mouseWheel(int wheelAmt) {
      m_awtRobot.mouseWheel(wheelAmt);
   }

   protected void out( String str) {
      ui.utils.AppEnvironment.out(str);
   }

   // ****************************************************************************************
   // Filename Routines
   //
    /**
     * Converts a regression file path into a file path that can be used on this system.
     *
     * @param filePath  The file path from the test case.
     * @return Returns the local file system path of the requested file.
     */
	protected String processFilePath( String filePath ) {
	    // Paths with no "regression/gui", or with it more than once, are returned as given; only a
	    // single occurrence is rewritten. The count is taken on the path as given, while the index
	    // below is taken after backslashes become forward slashes.
	    int iCount = StringUtils3.countOccurrences(filePath, "regression/gui");
	    if( iCount > 1 || iCount == 0 ) {
	        RobotCommands.log("File Path: " + filePath);
	        return filePath;
	    }

	    int nIndex = FileNames.toForwardSlashes(filePath).indexOf("regression/gui");
	    if( nIndex == -1 ) {
	        RobotCommands.log("File Path: " + filePath);
	        return filePath;
	    }

	    // The tail keeps its leading slash so it can be appended straight to the regression GUI
	    // directory. Example: "/w/t/regression/gui/ed/a.txt" gives "/ed/a.txt".
	    String strClean = filePath.substring(nIndex+"regression/gui".length());

	    File fActual;

	    // Create the absolute file path
	    String strActual = FileNames.normalizePath(AppEnvironment.getRegressionGuiDir() + strClean);

	    String strWorkingDir = AppEnvironment.getWorkingDir();
	    String strSpecDir = AppEnvironment.getRdiRegrWorkDir();
	    String strSubFile = null;
	    fActual = null;

	    // Lookup order: tails under the spec directory, then the TEST_WORK parent walk, then tails
	    // under the working directory, then the spec directory itself, then the rebuilt path. The
	    // spec directory counts here only when it holds a ROBOT.jar that is a valid file.
	    if (StringUtils3.hasText(strSpecDir))
	       fActual = new File(strSpecDir + "/ROBOT.jar");

	    if (fActual != null)
	    {
		    if (FileNames.isValidFile(fActual)) {
		    	// processSubstituteFile returns null when no tail exists, and that result goes
		    	// straight into FileNames.exists.
		    	strSubFile = processSubstituteFile(filePath, strSpecDir);
			    if( FileNames.exists(strSubFile) ) {
			        RobotCommands.log("Substituting file: '" + filePath + "' with '" + strSubFile + "'");
			        return strSubFile;
			    }
		    }
	    }

		// Look for the path under a TEST_WORK directory of one of its parents
		if(FileNames.exists(strWorkingDir + "/ROBOT.jar") && (strWorkingDir.contains("TEST_WORK_internal_gui_lnx64") || strWorkingDir.contains("TEST_WORK_lnx64"))) {
			// Reached only when the working directory holds ROBOT.jar and its path names one of
			// the two TEST_WORK roots. The internal GUI root is checked first, so it wins when
			// both names appear.
			String[] strPathComps = FileNames.splitPath(strActual);
			String strRoot = "";

			// Get directory root
			if(strWorkingDir.contains("TEST_WORK_internal_gui_lnx64"))
				strRoot = "TEST_WORK_internal_gui_lnx64";
			else strRoot = "TEST_WORK_lnx64";

			File fBuild = new File(strActual);

			int i = 0;
			int n = strPathComps.length;
			// i starts one past the last component and each pass decrements it first, so the first
			// tail tried is just the last component. Example with six components: tails of 1, 2,
			// 3, 4 and 5 components are tried, then n - i is 5 and the loop stops.
			i = n;

			String strCompPath = "";

			// Walk up the parents, each time trying a longer tail of the path
			while(fBuild.getParentFile() != null) {
				--i;

				strCompPath = "";

				for(int j = i; j < n; ++j) {
					strCompPath += strPathComps[j];

					if((j + 1) < n)
						strCompPath += "/";
				}

				// Generate local path
				fBuild = fBuild.getParentFile();
				// Each pass moves fBuild up one level while the tail grows by one component, so
				// the candidate is always ancestor/root/tail. Example: for ".../ed/a.txt" the
				// first candidate is ".../ed/<root>/a.txt" and the next is ".../<root>/ed/a.txt".
				File fTest = new File(FileNames.getPath(fBuild) + "/" + strRoot + "/" + strCompPath);

				if(fTest.exists()) {
					strActual = FileNames.getPath(fTest);
					break;
				}

				// Give up after five parents
				if((n - i) > 4)
					break;
			}

			// Return created path
			RobotCommands.log("Substituting file: '" + filePath + "' with '" + strActual + "'");
			// This branch returns even when no candidate existed, handing back the rebuilt
			// regression path. Whenever this branch is taken, the working-directory and
			// spec-directory lookups below are never tried.
			return strActual;
		}

		// Try the jar file in the working directory
		if(FileNames.exists(strWorkingDir + "/ROBOT.jar")) {
			fActual = new File(strWorkingDir + "/ROBOT.jar");

			if(FileNames.isValidFile(fActual)) {
				strSubFile = processSubstituteFile(filePath, strWorkingDir);

				if(FileNames.exists(strSubFile)) {
			        RobotCommands.log("Substituting file: '" + filePath + "' with '" + strSubFile + "'");
					return strSubFile;
				}
			}
		}

		// Return spec directory if spec directory and jar file exist
		if(StringUtils3.hasText(strSpecDir)) {
			if(FileNames.exists(strSpecDir + "/ROBOT.jar")) {
		        RobotCommands.log("Substituting file: '" + filePath + "' with '" + strSpecDir + "'");
				// Returns the spec directory itself, not a file inside it.
				return strSpecDir;
			}
		}

		// Return resource file as fallback
		return strActual;
   }

   /**
    * This method converts a regression file path into a file path that can be used on this system.
    *
    * @param filePath  String The file path from the test case
    *
    * @return          String The local file system path of the requested file
    */
   protected String processRegressionFilePath(String filePath)
   {
      int nIndex = FileNames.toForwardSlashes(filePath).indexOf("regression/gui");
      // A string without the regression directory is returned unchanged and, unlike in
      // processFilePath, nothing is logged.
      if (nIndex == -1)
         return filePath;
      // Text before the match may hold other words ahead of the path; only the part after the last
      // whitespace goes through processFilePath. Example: "-f /u/regression/gui/a.txt" keeps "-f "
      // and rewrites "/u/regression/gui/a.txt".
      StringBuilder sGuiOrRobotPathAsSpecified = new StringBuilder(filePath.substring(0, nIndex));
      int i = 0;

      // Find the last whitespace character before the regression directory; the path starts right after it.
      for (i=sGuiOrRobotPathAsSpecified.length()-1; i>=0; i--)
      {
         if (StringUtils3.isWhitespace(sGuiOrRobotPathAsSpecified.charAt(i)))
         {
            // Step past the whitespace so that it stays in the kept prefix.
            i++;
            break;
         }
      }
      // With no whitespace the loop leaves i at -1; clamping it to 0 sends the whole string to
      // processFilePath.
      i = Math.max(0, i);

      // The root filepath is everything up to and including the whitespace character
      filePath = filePath.substring(0, i) + processFilePath(filePath.substring(i));
      return filePath;
   }


   /**
    * This method writes the robot commands out as ROBOT.java source.
    */
   public void processRobotRespin() {
      String strFilename = ComponentRegistry.getRobotFilePath();

      // ROBOT.java is written into the same directory as the robot command file.
      StringBuilder src = RobotCommands.loadCommandFile(strFilename, true);
      try
      {
      	FileNames.writeFile(src.toString(), new File(FileNames.getParentDir(strFilename) + "/ROBOT.java"));
      }
      catch(Exception e)
      {
      	// A failed write is only printed and is not rethrown, so callers cannot tell that it
      	// failed.
      	e.printStackTrace();
      }
   }

   /**
    * This method takes a screen capture unless one was taken recently.
    */
   protected void processScreenCapture()
   {
      // Ignore requests that come too soon after the previous capture.
      if (Clock.elapsed(m_lastScreenCaptureTimestamp) < 10.0f)
         return;

      // The timestamp moves only when a capture is actually taken, so skipped requests do not
      // extend the quiet period.
      if (ui.utils.AppEnvironment.isGuiOrRobot() && (ui.utils.AppEnvironment.getActiveWindow2() != null)) {
         SwingUtils.captureScreen();
         m_lastScreenCaptureTimestamp = Clock.now();
         return;
      }
   }

   // ****************************************************************************************
   /**
    * Looks for an existing file in the given folder, trying ever longer tails of the given path.
    *
    * @param filePath The file path whose tails are tried
    * @param recentFolder The folder in which to look for filePath.
    *
    * @return The first existing path, or null if none was found
    */

	protected String processSubstituteFile(String filePath, String recentFolder) {
		// A start of 0 lets the last try use the whole path.
		int nStart = 0;
		String[] strTokens = FileNames.splitPath(filePath);

		// Loop through path and generate new path
		for(int i = strTokens.length - 1; i >= nStart; --i) {

			String strPath = "";

			for(int j = i; j < strTokens.length; ++j) {
				strPath += strTokens[j];

				if((j + 1) < strTokens.length)
					strPath += "/";
			}

			String strCheckFile = recentFolder + "/" + strPath;

			if(FileNames.exists(strCheckFile))
				return strCheckFile;
		}

		// Also reached at once when the path splits into no components.
		return null;
	}

   // ****************************************************************************************

   protected void resetAutoDelay() {
      // Restores RobotDefaults.autoDelay as the pause java.awt.Robot takes after each event it
      // generates.
      m_awtRobot.setAutoDelay(RobotDefaults.autoDelay);
   }

   /**
    * This method performs a right mouse-click.
    */
   protected void rightMouseClick() {
      mousePress(InputEvent.BUTTON3_MASK);
      mouseRelease(InputEvent.BUTTON3_MASK);
   }

   @Override
   public void run() {
   }

   /**
    * This method opens the specified filename in the web browser.
    *
    * @param filename     The file to open.
    */
	protected void openHTML( final String filename) {
		_waitForIdle();
		// The browser call is queued on the Swing event thread rather than made on the robot
		// thread.
		SwingUtilities.invokeLater(() -> {AppSettings.getInstance().openInBrowser(null, filename);});
		_waitForIdle();
	}

	/**
	 * This method opens a specific filename in a text file editor.
	 *
	 * @param filepath     This is the filepath which should be opened.
	 */
	protected void openSourceFile( String filepath, int line, String extraData ) {

		_waitForIdle();
		// The path is resolved on the calling thread before the task is queued, so the queued task
		// only opens the file.
		final File file = new File(processFilePath(filepath));
		SwingUtilities.invokeLater(() -> {
			if(ui.utils.AppEnvironment.isVitisAnalyzer()) {
				ui.core.editor.AppContext.openSourceFile(null, file, line, extraData);
			}
			else {
				// Text files are forced into the text editor.
				boolean forceTextEdit = FileNames.isTextFile(file);
				DiagramViewBase view = getRootView();
				// With no root view the request is dropped without any message.
				if(view == null)
					return;
				view.openFile(file, true, forceTextEdit, false, extraData, null, line, true);
			}
		});
		_waitForIdle();
	}

   /**
    * This method runs the given command.
    *
    * @param cmdstr       A string that represents the command that must be executed
    */
   protected void runCommand(String cmdstr) {
      _runCommand(cmdstr);
   }

   @Override
   public void runTest() {
   }

   /**
    * This method finds a specified button and clicks it.
    *
    * @param resource           Application button resource
    * @param name               The name of the button as it appears on the GUI interface to the user
    */

   protected boolean selectButton( HResource resource, String name ) {
      return selectButton(resource, name, false);
   }

	protected boolean selectButton(HResource resource, String name, boolean searchParents) {
		if(!validateResource(resource, name))
			return false;

		// The part chooser's Parts and Boards buttons are driven as tabs at index 0 and 1.
		if(resource == PAResourceOtoP.PartChooser_PARTS)
			return selectTab((HResource)null, (HResource)null, "Parts", 0);
		else if(resource == PAResourceOtoP.PartChooser_BOARDS)
			return selectTab((HResource)null, (HResource)null, "Boards", 1);

		HResource resolvedResource = null;
		String resolvedName = null;

		resolvedResource = RobotResourceMapper.mapResource(this, resource);
		// The name is mapped against the already mapped resource, so the two mappings must stay in
		// this order.
		resolvedName = RobotResourceMapper.mapName(this, resolvedResource, name);

		// A searchParents call skips the mapper's own handling and always goes through a real
		// button lookup.
		if(!searchParents && RobotResourceMapper.tryHandle(this, resolvedResource, resolvedName, null))
			return true;

		AbstractButton key = _getAbstractButton(resolvedResource, resolvedName, true, true, false);

		if(key == null)
			return false;

		return selectButton2(key, resolvedResource, resolvedName);
	}

   /**
    * This method finds a specified button by model name or display name and clicks it.
    *
    * @param modelname          Reference name used by the developer when the component was defined.
    * @param name               The name of the button as it appears on the GUI interface to the user
    */
   protected boolean selectButton(String modelname, String name) {
   		// With neither name given there is nothing to look for.
   		if( !StringUtils3.hasText(modelname) && !StringUtils3.hasText(name) )
   			return false;

    	modelname = RobotResourceMapper.mapName(this, null, modelname);
    	name = RobotResourceMapper.mapName(this, null, name);

       if(RobotResourceMapper.tryHandle(this, null, name, null))
    	   return true;

    	// In task mode, a "TaskBanner" model name picks the first matching button that lies inside
    	// a TaskBannerPanel; in every other case only the display name is used.
    	if(RobotCommands.isTaskMode()) {
			if(StringUtils3.hasText(modelname) && modelname.equals("TaskBanner")) {
				for(AbstractButton key : ComponentFinder.findButtons(name, true, new ArrayList<Component>())) {
					if(ComponentFinder.findAncestor((Component)key, ui.views.banner.TaskBannerPanel.class) != null)
						return selectButton2(key, null, name);
				}
			}
    		return selectButton((HResource)null, name);
    	}

		if(StringUtils3.hasText(modelname)) {
			// Try to get button with model name
			AbstractButton key = _getAbstractButton(null, modelname, !StringUtils3.hasText(name), false, true);

			// If button found and a name is given, decide which button to click
			if(key != null && StringUtils3.hasText(name)) {
				// If the model-name button already carries the requested name, that button is
				// clicked. Otherwise a separate button with that name wins, and the model-name
				// button is the last resort.
				if(SwingUtils.getDisplayText(key).equalsIgnoreCase(name) || SwingUtils.getComponentName(key).equalsIgnoreCase(name))
					return selectButton((HResource)null, modelname);

				// If specified name found in another button, click that button, else click model name button
				if(_getAbstractButton(null, name, false, false, true) != null)
					return selectButton((HResource)null, name);

				return selectButton((HResource)null, modelname);
			}
		}

		return selectButton((HResource)null, name);
   }


   /**
    * This method closes an open button dialog.
    */
   protected boolean selectCancelButton() {
      return dismissCancelDialog(true);
   }

   /**
    * This method finds a specified check box and clicks it.
    *
    * @param resource           Application resource for the check box to be invoked.
    * @param name               name of button to select
    */

   protected boolean selectCheckBox(HResource resource, String name) {
		dismissOptionPane();

    	HResource mappedResource = RobotResourceMapper.mapResource(this, resource);
    	String mappedName = RobotResourceMapper.mapName(this, mappedResource, name);

		// selectButton runs first; the box is then looked up again and clicked at its center.
		if(!selectButton(mappedResource, mappedName))
			return false;

    	AbstractButton key = _getAbstractButton(mappedResource, mappedName, true, true, false);

    	if (key == null)
    		return false;
  		checkSameComponent(key);

    		clickComponentCenter(key);

    		return true;
   }

	protected boolean selectCheckBox(HResource resource, String name, boolean select) {
		dismissOptionPane();

		HResource mappedResource = RobotResourceMapper.mapResource(this, resource);
		String mappedName = RobotResourceMapper.mapName(this, mappedResource, name);

		if(!selectButton(mappedResource, mappedName))
			return false;

		AbstractButton key = _getAbstractButton(mappedResource, mappedName, true, true, false);

		if(key == null)
			return false;
		checkSameComponent(key);

		// The state is read after selectButton has run, and the box is clicked only when that
		// state differs from select.
		if(select && !key.isSelected())
			clickComponentCenter(key);
		else if(!select && key.isSelected())
			clickComponentCenter(key);

		return true;
	}

   protected boolean selectCheckBox(HResource resource, String name, boolean on, boolean off) {
		dismissOptionPane();

		HResource mappedResource = RobotResourceMapper.mapResource(this, resource);
		String mappedName = RobotResourceMapper.mapName(this, mappedResource, name);

		if(!selectButton(mappedResource, mappedName))
			return false;

		AbstractButton checkbox = _getAbstractButton(mappedResource, mappedName, true, true, false);

		if(checkbox == null)
			return false;
		checkSameComponent(checkbox);

		// on is applied before off, and off reads the state that on left. With neither flag set,
		// no extra click happens.
		if(on || off) {
			if(on && !checkbox.isSelected())
				clickComponentCenter(checkbox);

			if(off && checkbox.isSelected())
				clickComponentCenter(checkbox);
		}

		return true;
   }

   /**
    * This method performs two different operations, depending upon the value of the select parameter. If select is
    * true, the method checks a specified checkbox. if select is false, the method unchecks a specified checkbox.
    *
    * @param label              The name of the check box to be invoked.
    * @param select             The select state of the checkbox.  True, then check a checkbox; false then uncheck it.
    */

   protected boolean selectCheckBox(String modelname, String name, String label, boolean select) {
		dismissOptionPane();

		HResource resource = RobotResourceMapper.mapResource(this, null);
		String fieldName = RobotResourceMapper.mapName(this, resource, label);

		// Passing searchParents as true skips the mapper's own handling of the label.
		if(!selectButton(resource, fieldName, true))
			return false;

    	AbstractButton key = _getAbstractButton(resource, fieldName, true, true, false);

    	if (key == null)
    		return false;
  		checkSameComponent(key);

    	if (select == true)
    		if (key.isSelected() == false)
    			clickComponentCenter(key);
    				else;
    	else
    		if (key.isSelected() == true)
    			clickComponentCenter(key);
    				else;
      return true;
   }

   /**
    * This method finds a check box list and selects an item in it.
    *
    * @param resource         The defined resource that identifies the list.
    * @param item             The name of an item belonging to the list
    * @param select           true to select item
    * @param shift            true if shift-key depressed
    * @param ctrl             true if ctrl-key depressed
    */
   protected boolean selectCheckBoxList(HResource resource, String item, int occurance) {
      return selectCheckBoxList(resource, item, occurance, false, false, false, false, false);
   }

   protected boolean selectCheckBoxList(HResource resource, String item, int occurance, boolean select, boolean shift, boolean ctrl, boolean pop, boolean dblk)
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      CheckBoxList key = (CheckBoxList)findComponent(CheckBoxList.class, resource, null, true);
      if (key == null)
         return false;

      RobotCommands.log("Select CheckBoxList (selectCheckBoxList): " + (resource != null ? resource.getEnumName() : "") +
                " " + item + " (" + select + ", " + shift + ", " + ctrl + ", " + pop + ", " + dblk + ")");
      selectCheckBoxListItem(key, item, occurance, select, shift, ctrl, pop, dblk);

      return true;
   }

   /**
    * This method finds a check box tree and selects an item in it.
    *
    * @param resource         The defined resource that identifies the tree.
    * @param objectName       The objectName of a node item belonging to the tree
    * @param occurance        int value that indicates the occurance of the name
    * @param checked          true check the tree item checkbox; false - to uncheck it
    */
   protected boolean selectCheckBoxTree(HResource resource, String objectName, int occurance, boolean visible, boolean checked, ui.utils.tree.checkbox.ExpandPolicy expand) {
      return selectCheckBoxTree(resource, objectName, occurance, visible, checked, expand, false, false, false, false, false);
   }

   protected boolean selectCheckBoxTree(HResource resource, String objectName, int occurance, boolean visible, boolean checked, ui.utils.tree.checkbox.ExpandPolicy expand, boolean select, boolean shift, boolean ctrl, boolean pop, boolean dblk)
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      JTree tree = _getTree(resource, null);
      if (tree == null)
         return false;

      RobotCommands.log("Select CheckBoxTree (selectCheckBoxTree): " + (resource != null ? resource.getEnumName() : "") +
                " " + objectName + " (" + select + ", " + shift + ", " + ctrl + ", " + pop + ", " + dblk + ")");
      selectTreeNode(tree, objectName, occurance, select, shift, ctrl, pop, dblk, false, checked);

      return true;
   }

   protected boolean selectCheckBoxTree(String modelName, String objectName, int occurance,  boolean visible, boolean checked, ui.utils.tree.checkbox.ExpandPolicy expand) {
      return selectCheckBoxTree(modelName, objectName, occurance, visible, checked, expand, false, false, false, false, false);
   }

   protected boolean selectCheckBoxTree(String modelName, String objectName, int occurance, boolean visible, boolean checked, ui.utils.tree.checkbox.ExpandPolicy expand, boolean select, boolean shift, boolean ctrl, boolean pop, boolean dblk)
   {
      dismissUnexpectedDialogs(true, true, true, true, true);

      JTree tree = _getTree((HResource)null, modelName);
      if (tree == null)
         return false;

      RobotCommands.log("Select CheckBoxTree (selectCheckBoxTree): " + modelName +
                " " + objectName + " (" + select + ", " + shift + ", " + ctrl + ", " + pop + ", " + dblk + ")");
      selectTreeNode(tree, objectName, occurance, select, shift, ctrl, pop, dblk, false, checked);

      return true;
   }

   /**
    * This method scrolls the code editor to the specified line number and column position.
    *
    * @param resource           Application frame reference name
    * @param line               Line number to scroll within editor
    * @param col                Column number to scroll within editor
    */

   protected boolean selectCodeEditor( HResource resource, int line, int col )
   {
      return _selectCodeEditor(resource, null, line, col, false, false, false, false, false);
   }

   protected boolean selectCodeEditor( HResource resource, int line, int col, boolean shift, boolean ctrl, boolean alt, boolean select, boolean pop )
   {
      return _selectCodeEditor(resource, null, line, col, shift, ctrl, alt, select, pop);
   }

   /**
    * This method scrolls the code editor to the specified line number and column position.
    *
    * @param filename           filename assigned to this editor view
    * @param line               Line number to scroll within editor
    * @param col                Column number to scroll within editor
    */

   protected boolean selectCodeEditor(String filename, int line, int col) {
      return _selectCodeEditor(null, filename, line, col, false, false, false, false, false);
   }

   protected boolean selectCodeEditor( String filename, int line, int col, boolean shift, boolean ctrl, boolean alt, boolean select, boolean pop )
   {
      return _selectCodeEditor(null, filename, line, col, shift, ctrl, alt, select, pop);
   }

   /**
    * This method selects an item within a combobox.
    *
    * @param resource            Application combobox resource
    * @param item                Name of item to select within a ComboBox dropdown list menu
    * @param index               Index of item to select among items in a ComboBox dropdown list menu with the same name
    */

   protected boolean selectComboBox(HResource resource, String item, int index) {
      resource = RobotResourceMapper.mapResource(this, resource);
      item = RobotResourceMapper.mapName(this, resource, item);

      // Mapping and the mapper's own handling happen before any dialog is dismissed. The dismissal
      // below passes false as its third flag, unlike most methods in this class.
      if(RobotResourceMapper.tryHandle(this, resource, item, null))
    	  return true;

    	dismissUnexpectedDialogs(true, true, false, true, true);
    	JComboBox<?> key = (JComboBox<?>)findComponent(JComboBox.class, resource, null, true);
    	if(key == null)
    		return false;

    	RobotCommands.log("Select ComboBox: " + (resource != null ? resource.getEnumName() : "") +
    			" " + item);
    	return selectComboBoxItem(key, item, index);
    }

   /**
    * This method selects an item within a combobox found by name.
    *
    * @param name                Name of the combobox
    * @param item                Name of item to select
    * @param index               Index of item to select among items with the same name
    */
   protected boolean selectComboBox(String name, String item, int index) {
      // This overload does no resource or name mapping and passes false as the fifth dismissal
      // flag instead of the third.
      dismissUnexpectedDialogs(true, true, true, true, false);

      JComboBox<?> key = (JComboBox<?>)findComponent(JComboBox.class, null, name, true);

      return (key == null) ? false : selectComboBoxItem(key, item, index);
   }

	/**
	 * This method performs a mouse selection on the specified graphical view.
	 *
	 * @param resource           Application frame resource
	 */
	protected boolean selectGraphicalView(HResource resource, int xOffset, int yOffset) {
		return selectGraphicalView(resource, xOffset, yOffset, false, false, false, false, false);
	}

}
