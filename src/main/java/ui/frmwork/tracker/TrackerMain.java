/*
 * Entry points that build a TrackerView from one or more database root directories. main parses
 * "-root a,b" plus an optional "-xls file" pair. runTrackerArgs parses the text after "-tracker".
 * openPath and startWithFile wrap a single root. Only main builds the view on the calling thread
 * and can pass an output file. The other entry points go through runInBackground, which builds the
 * view on a new thread with a null output file.
 */
package ui.frmwork.tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.lnf.LookAndFeelSetup;

public class TrackerMain {

    public static void main(String[] args) {
        LookAndFeelSetup.initialize(null);
        // Exits with -1 unless the first argument is exactly "-root" and a value follows it.
        if (args.length < 2 || !args[0].equals("-root")) {
            AppEnvironment.out("Usage: tracker -root <regression results paths> -xls <filename>");
            System.exit(-1);
        }

        ArrayList<File> dbRoots = new ArrayList<File>();
        // Comma-separated roots become several Files. StringTokenizer skips empty tokens, so
        // "a,,b" yields two roots.
        if (args[1].contains(",")) {
            for (StringTokenizer st = new StringTokenizer(args[1], ","); st.hasMoreTokens();) {
                dbRoots.add(new File(st.nextToken()));
            }
        } else {
            dbRoots.add(new File(args[1]));
        }

        File outputFile = null;
        // "-xls" is read only at position 2, with its value at position 3. Otherwise outputFile
        // stays null and main passes null to TrackerView.
        if (args.length > 3 && args[2].equals("-xls")) {
            outputFile = new File(args[3]);
        }
        new TrackerView(dbRoots, outputFile);

    }

    /**
     * Opens a view of the GUI test database for the given database root path.
     * 
     * @param databasePath, specifies database root
     *            
     */
    public static void openPath(String databasePath) {

        // When hasText is false, startWithFile receives null and the view starts with a null root
        // list.
        if (StringUtils3.hasText(databasePath)) {
            startWithFile(new File(databasePath));
        } else {
            startWithFile(null);
        }

    }

    /**
     * Runs the tracker from an argument string containing '-tracker' followed by one or more comma separated
     * root paths.
     * 
     * @param argString
     */
    public static void runTrackerArgs(String argString) {

        if (!argString.contains("-tracker")) {
            AppEnvironment.out("Usage: tracker -root <regression results paths> -xls <filename>");
            System.exit(-1);
        }

        AppEnvironment.out("");
        AppEnvironment.out("******************************************************************");
        AppEnvironment.out("Running: '" + argString + "'");
        AppEnvironment.out("******************************************************************");
        AppEnvironment.out("");

        int index = argString.indexOf("-tracker");
        // 8 is the length of "-tracker", so the trimmed rest is the root list. For example, "x
        // -tracker /a,/b" gives "/a,/b".
        int endIndex = index + 8;
        String substring = argString.substring(endIndex).trim();

        if (substring.contains(",")) {
            ArrayList<File> dbRoots = new ArrayList<File>();
            for (StringTokenizer st = new StringTokenizer(substring, ","); st.hasMoreTokens();) {
                dbRoots.add(new File(st.nextToken()));
            }
            runInBackground(dbRoots, null);
        } else {
            // Recomputes the same trimmed text as substring and opens it as a single root through
            // openPath.
            String path = argString.substring(index + 8).trim();
            openPath(path);
        }

    }

    public static void startWithFile(File rootPathFile) {

        // A null file becomes a null list, not an empty one.
        if (rootPathFile == null) {
            runInBackground(null, null);
        } else {
            runInBackground(Arrays.asList(rootPathFile), null);
        }

    }

    public static void runInBackground(final List<File> files, final File outputFile) {

        // The view is constructed off the calling thread. No reference to the thread is kept, so
        // callers cannot wait for it.
        new Thread() {
            @Override
            public void run() {
                new TrackerView(files, outputFile);
            }

        }.start();

    }

}
