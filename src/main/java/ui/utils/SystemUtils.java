/*
 * Gathers static helpers that the rest of the application calls for child processes, streams,
 * reflection, files, threads and desktop actions. Process helpers start a command with
 * Runtime.exec or ProcessBuilder, read its stdout or stderr line by line through an
 * InputStreamReader and a BufferedReader, and then release everything through the quiet close
 * helpers, which swallow close errors; closeProcess only closes a process's three pipes and leaves
 * the process running. Tool launchers build a command or a temporary script, start it in a working
 * folder, and can start a watcher thread that echoes output until a marker line appears, while
 * showProgressDialog shows a timed, cancellable task from createRepeatingTask. Reflection helpers
 * read private fields, call methods by name and load classes from JAR files. The Function2 and
 * Predicate2 interfaces feed filter, filterAndMap and convertCommon, and filter and filterAndMap
 * return insertion-ordered LinkedHashSets.
 */
package ui.utils;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.WatchService;
import java.security.CodeSource;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.reflect.MethodUtils;

import ui.PlanAhead;
import ui.data.common.Session;
import ui.data.device.card.DaughterCard;
import ui.dialog.TaskDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.BackgroundTask;
import ui.utils.collections.ListUtils;
import ui.utils.collections.tuples.Triple;
import ui.utils.debug.ErrorReporter;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.swing.SwingUtils;
import ui.utils.timer.ActionTimer;
import ui.utils.time.Clock;

/**
 * Static functions that are not specific to any object.
 */
public class SystemUtils
   {
   /**
    * Copies each line of the wrapped stream to AppEnvironment.out as the prefix, a space and the
    * line, until the stream ends. This suits draining a child process's output on a worker thread.
    * The stream is not closed here, and a read error is printed and ends the loop.
    */
   public static class PrefixedStreamRunnable implements Runnable
      {
      private InputStream input;
      private String prefix;

      public PrefixedStreamRunnable(InputStream inputStream, String aPrefix)
         {
         input = inputStream;
         prefix = aPrefix;
         }

      @Override
      public void run()
         {
         try
            {
            InputStreamReader isr = new InputStreamReader(input);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            // readLine strips the line terminator, so each printed line holds only the text; for
            // example, prefix "err" and line "x" print "err x".
            while ((line = br.readLine()) != null)
               AppEnvironment.out(String.format("%s %s", prefix, line));
            }
         catch (IOException ioe)
            {
            ioe.printStackTrace();
            }
         }
      }


   /**
    * Does the same line copying as PrefixedStreamRunnable, but as a Thread subclass that can be
    * started directly. The prefix is joined with '>' and no space, so prefix "out" and line "done"
    * print "out>done".
    */
   public static class PrefixedStreamThread extends Thread
      {
      private InputStream input;
      private String prefix;

      public PrefixedStreamThread(InputStream inputStream, String aPrefix)
         {
         this.input = inputStream;
         this.prefix = aPrefix;
         }

      @Override
      public void run()
         {
         try
            {
            InputStreamReader isr = new InputStreamReader(input);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null)
               AppEnvironment.out(prefix + ">" + line);
            }
         catch (IOException ioe)
            {
            ioe.printStackTrace();
            }
         }
      }

   /**
    * Label that parseBuildUser returns for any build name that does not carry a numeric build
    * user, and that isLocalBuildLabel tests for, ignoring case.
    */
   private static final String LOCAL = "Local";
   /**
    * Command names probed in this order with "which" by findDefaultBrowser, openUrl and
    * tryOpenUrl. The first one found wins, and when none is found openUrl and tryOpenUrl use the
    * whole list as the exception message.
    */
   private static final String[] BROWSERS =
      {"google-chrome", "firefox", "opera", "konqueror", "epiphany", "seamonkey", "galeon", "kazehakase", "mozilla"};
   /**
    * Text that parsePid searches for in a PID file; the number follows it on the same line.
    */
   private static final String PID_LABEL = "Process ID (PID): ";

   /**
    * Shared Runtime used by most launch helpers here. Methods that call Runtime.getRuntime()
    * themselves get this same single object.
    */
   public static final Runtime RUNTIME = Runtime.getRuntime();

   /**
    * Returns e after placing it so that it becomes the member at index, keeping the order of the
    * others. A LinkedHashSet cannot insert in the middle, so the members are copied, the set is
    * emptied and then refilled in order, with e added when the countdown reaches zero. For {a,b,c}
    * and index 1 the refill adds a, then e, then b and c. An index equal to the size just appends,
    * and anything outside 0..size throws.
    */
   public static <E> E insertAt(int index, E e, LinkedHashSet<E> set)
      {
      final int size = set.size();
      if ((index < 0) || (index > size))
         throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + set.size());

      // Appending needs no rebuild, because add keeps insertion order; a member that is already
      // present keeps its old place.
      if (index == size)
         {
         set.add(e);
         return e;
         }

      // The copy keeps the old order while set is cleared; removeAll with a set of the same
      // members empties it completely.
      LinkedHashSet<E> temp = new LinkedHashSet<E>(set);
      set.removeAll(temp);

      Iterator<E> iterator = temp.iterator();
      while (iterator.hasNext())
         {
         // At the insertion index, add e without advancing the iterator
         set.add(index == 0 ? e : iterator.next());
         // Counting down makes index 0 the step where e goes in without consuming the iterator;
         // after that index is negative and the rest of the copy follows.
         index--;
         }

      return e;
      }

   /**
    * Integer division truncates, so 3,221,225,472 bytes give 3 and 1,073,741,823 give 0. The
    * divisor 1024*1024*1024 is 1,073,741,824, which still fits in an int and is widened to long
    * for the division.
    */
   public static long bytesToGb(long bytes)
      {
      return bytes / (1024 * 1024 * 1024);
      }

   /**
    * Formats the truncated gigabyte count with StringUtils3.formatNumber and appends " GB" only
    * when withUnit is set, so 1.9 GB of bytes shows as 1.
    */
   public static String formatGb(long bytes, boolean withUnit)
      {
      return StringUtils3.formatNumber(bytesToGb(bytes)) + (withUnit ? " GB" : "");
      }

   /**
    * Truncating division, so 2047 bytes give 1 and 1023 give 0.
    */
   public static long bytesToKb(long bytes)
      {
      return bytes / 1024;
      }

   /**
    * Truncating division by 1,048,576, so 1,572,864 bytes (one and a half megabytes) give 1.
    */
   public static long bytesToMb(long bytes)
      {
      return bytes / (1024 * 1024);
      }

   /**
    * Formats the truncated megabyte count with StringUtils3.formatNumber and appends " MB" only
    * when withUnit is set.
    */
   public static String formatMb(long bytes, boolean withUnit)
      {
      return StringUtils3.formatNumber(bytesToMb(bytes)) + (withUnit ? " MB" : "");
      }

   /**
    * Builds a message naming the file's absolute path and the application name from
    * AppEnvironment, and passes it to AppEnvironment.printMessage along with useGui.
    */
   public static void showFileWriteError(File file, boolean useGui)
      {
      String product = AppEnvironment.getAppName();
      String msg = "Can't write to file: '" + FileNames.getAbsolutePath(file) + ".'\nPlease check that this directory has no "
            + "read/write restrictions and your hard disk is not full\nor close to full. It is recommended "
            + "that you exit " + product + " and fix the problem.";

      AppEnvironment.printMessage(msg, useGui);
      }

   /**
    * Returns a filtered collection of members that are instances of the given class.
    * @param collection the collection to filter
    * @param cls the class to filter on
    * @return a filtered collection of members that are instances of the given class.
    */
   @SuppressWarnings("unchecked")
   public static <U, T> Collection<U> filterByClass(Collection<T> collection, final Class<U> cls)
      {
      // Keeps members for which cls.isInstance is true, so subclasses and implementations count,
      // and then casts each one; null members fail isInstance and are dropped. The result is a
      // LinkedHashSet, so order is kept and equal members collapse into one.
      return filterAndMap(collection, new Function2<U, T>()
      {
         @Override
         public U apply(T arg)
            {
            return cls.cast(arg);
            }
      }, new Predicate2<T>()
      {
         @Override
         public Boolean test(T t)
            {
            return cls.isInstance(t);
            }
      });
      }

   /**
    * Compares arrays element by element, recursing into Object[] members, and falls back to equals
    * for anything else. Two nulls are equal, and a single null is not. Arrays of different element
    * types, such as int[] against long[], reach the equals fallback, which for arrays is identity.
    * Float and double elements are compared with !=, so NaN never matches NaN and 0.0 matches
    * -0.0.
    */
   public static boolean deepEquals(Object a, Object b)
      {
      if (a == null)
         return (b == null);

      if (b == null)
         return false;

      // Every array with a reference element type is an Object[] here, so String[][] against
      // Object[][] is compared member by member.
      if (a instanceof Object[] && b instanceof Object[])
         {
         Object[] a1 = (Object[]) a;
         Object[] a2 = (Object[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;
         for (int i = 0; i < length; i++)
            if (!deepEquals(a1[i], a2[i]))
               return false;
         return true;
         }
      // Each primitive kind needs its own branch and cast, because primitive arrays are not
      // Object[]. The lengths are compared first, so the loop never reads past the shorter array.
      if (a instanceof byte[] && b instanceof byte[])
         {
         byte[] a1 = (byte[]) a;
         byte[] a2 = (byte[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;

         for (int i = 0; i < length; i++)
            if (a1[i] != a2[i])
               return false;
         return true;
         }
      if (a instanceof short[] && b instanceof short[])
         {
         short[] a1 = (short[]) a;
         short[] a2 = (short[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;

         for (int i = 0; i < length; i++)
            if (a1[i] != a2[i])
               return false;
         return true;
         }
      if (a instanceof int[] && b instanceof int[])
         {
         int[] a1 = (int[]) a;
         int[] a2 = (int[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;

         for (int i = 0; i < length; i++)
            if (a1[i] != a2[i])
               return false;
         return true;
         }
      if (a instanceof long[] && b instanceof long[])
         {
         long[] a1 = (long[]) a;
         long[] a2 = (long[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;

         for (int i = 0; i < length; i++)
            if (a1[i] != a2[i])
               return false;
         return true;
         }
      if (a instanceof float[] && b instanceof float[])
         {
         float[] a1 = (float[]) a;
         float[] a2 = (float[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;

         for (int i = 0; i < length; i++)
            if (a1[i] != a2[i])
               return false;
         return true;
         }
      if (a instanceof double[] && b instanceof double[])
         {
         double[] a1 = (double[]) a;
         double[] a2 = (double[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;

         for (int i = 0; i < length; i++)
            if (a1[i] != a2[i])
               return false;
         return true;
         }
      if (a instanceof char[] && b instanceof char[])
         {
         char[] a1 = (char[]) a;
         char[] a2 = (char[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;

         for (int i = 0; i < length; i++)
            if (a1[i] != a2[i])
               return false;
         return true;
         }
      if (a instanceof boolean[] && b instanceof boolean[])
         {
         boolean[] a1 = (boolean[]) a;
         boolean[] a2 = (boolean[]) b;

         int length = a1.length;
         if (length != a2.length)
            return false;

         for (int i = 0; i < length; i++)
            if (a1[i] != a2[i])
               return false;
         return true;
         }

      // Non-arrays and mixed array kinds end here; for arrays, equals means reference identity.
      return a.equals(b);
      }

   /**
    * Compiles one source file into outputDir with the system Java compiler, after
    * ensureJavaCompiler has had a chance to point java.home at a JDK. Returns false when no
    * compiler is available, and otherwise the result of the compilation task, which is true only
    * if compilation succeeded. Diagnostics go to System.err, because no writer or listener is
    * given.
    */
   public static boolean compileJavaFile(File file, File outputDir)
      {
      ensureJavaCompiler();
      JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
      if (compiler == null)
         return false;

      // A null diagnostic listener and a null charset take the defaults, and Locale.ENGLISH fixes
      // the language of the compiler's messages.
      StandardJavaFileManager sjfm = compiler.getStandardFileManager(null, Locale.ENGLISH, null);
      Iterable<? extends JavaFileObject> compilationUnits =
            sjfm.getJavaFileObjectsFromFiles(Arrays.asList(new File[] {file}));
      // Only the -d option is passed, so class files are written under outputDir in folders that
      // follow their packages.
      JavaCompiler.CompilationTask task = compiler.getTask(null, sjfm, null,
         Arrays.asList(new String[] {"-d", outputDir.getAbsolutePath()}), null, compilationUnits);

      try
         {
         return task.call();
         }
      finally
         {
         // Closing the file manager releases its open files; a failure while closing does not
         // change the result already being returned.
         try
            {
            sjfm.close();
            }
         catch (IOException aE)
            {
            // Never mind.
            }
         }
      }

   /**
    * Does the same compilation as compileJavaFile for many files, except that ensureJavaCompiler
    * is not called, so without a system compiler this returns false at once.
    */
   public static boolean compileJavaFiles(Iterable<File> files, File outputDir)
      {
      JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
      if (compiler == null)
         return false;

      StandardJavaFileManager sjfm = compiler.getStandardFileManager(null, Locale.ENGLISH, null);
      Iterable<? extends JavaFileObject> compilationUnits = sjfm.getJavaFileObjectsFromFiles(files);
      JavaCompiler.CompilationTask task = compiler.getTask(null, sjfm, null,
         Arrays.asList(new String[] {"-d", outputDir.getAbsolutePath()}), null, compilationUnits);

      try
         {
         return task.call();
         }
      finally
         {
         try
            {
            sjfm.close();
            }
         catch (IOException aE)
            {
            // Never mind.
            }
         }
      }

   /**
    * True when findByClass finds a member whose runtime class is exactly cls. Subclass instances
    * do not count, and a null list gives false.
    */
   public static boolean containsClass(ArrayList<Object> list, Class cls)
      {
      return (findByClass(list, cls) != null);
      }

   /**
    * Places s on the system clipboard as a StringSelection with no ownership listener. The AWT
    * Toolkit throws HeadlessException where no display exists.
    */
   public static void copyToClipboard(String s)
      {
      StringSelection sel = new StringSelection(s);
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
      }

   /**
    * Returns a cancellable, indeterminate background task whose only work is sleeping for one
    * second at a time, for the given number of seconds; 40 means up to forty one-second sleeps.
    * This gives a progress dialog something to run for a fixed span. Zero or negative seconds make
    * it finish at once.
    */
   public static BackgroundTask createRepeatingTask(final String title, final String msg, final int seconds)
      {
      return new BackgroundTask()
      {
         // Marked volatile because cancel is called from a different thread than execute. The loop
         // reads the flag before each one-second sleep, so cancelling takes effect within about a
         // second.
         private volatile boolean cancelled = false;

         @Override
         public boolean isCancellable()
            {
            return true;
            }

         @Override
         public void cancel()
            {
            cancelled = true;
            }

         @Override
         public String getMessage()
            {
            return msg;
            }

         @Override
         public String getTitle()
            {
            return title;
            }

         @Override
         public boolean isIndeterminate()
            {
            return true;
            }

         @Override
         public void execute()
            {
            for (int i = 0; i < seconds; i++)
               {
               if (cancelled)
                  break;

               sleepMillis(1000);
               }
            }

         @Override
         public boolean runsInBackground()
            {
            return true;
            }
      };
      }

   /**
    * Writes a temporary script that opens the given project and returns its file, or null when
    * writing fails. The script holds an open_project line, then a set_property part line when
    * projectPart has text, and then the startup commands when verbose mode has any.
    */
   public static File openProject(File aProjectFile, String projectPart)
      {
      String fullProjectFilePath = FileNames.getAbsolutePath(aProjectFile);
      StringBuilder command = new StringBuilder(100);
      command.append("open_project " + fullProjectFilePath);

      // Lines are joined with FileNames.LINE_SEPARATOR, so each command sits on its own script
      // line.
      if (StringUtils3.hasText(projectPart))
         {
         command.append(FileNames.LINE_SEPARATOR);
         command.append("set_property part " + projectPart + " [current_project]");
         }

      if (AppEnvironment.isVerbose() && AppEnvironment.hasStartupCommands())
         AppEnvironment.appendStartupCommands(command);

      try
         {
         return FileNames.writeTempScript(command.toString(), true);
         }
      catch (Exception aE)
         {
         // Never mind. The caller will deal with the null reference.
         }
      return null;
      }

   /**
    * Truncates, so 119,999 ms on Clock give 1 minute.
    */
   public static long getElapsedMinutes()
      {
      long elapsed = Clock.getElapsedMillis();
      return TimeUnit.MILLISECONDS.toMinutes(elapsed);
      }

   /**
    * Truncates, so 2,999 ms give 2 seconds; waitForPause measures its timeout with this.
    */
   public static long getElapsedSeconds()
      {
      long elapsed = Clock.getElapsedMillis();
      return TimeUnit.MILLISECONDS.toSeconds(elapsed);
      }

   /**
    * Renders arrays as [a, b], with nested arrays expanded recursively, and other objects as {
    * name = value, ... } over every declared field of the class and each superclass, static fields
    * included. Fields are made accessible, so private values show, and a null field value prints
    * nothing after " = ". value and any array entries must not be null, because their classes are
    * read.
    */
   public static String toDebugString(Object value)
      {
      StringBuilder sb = new StringBuilder();
      Class<?> cls = value.getClass();
      if (cls.isArray())
         {
         sb.append("[");
         for (int idx = 0; idx < Array.getLength(value); idx++)
            {
            if (idx > 0)
               sb.append(", ");

            Object entry = Array.get(value, idx);
            sb.append(entry.getClass().isArray() ? toDebugString(entry) : entry);
            }
         sb.append("]");
         }
      else
         {
         sb.append("{ ");
         while (cls != null)
            {
            for (Field f : cls.getDeclaredFields())
               {
               // The builder holds just "{ " (length 2) before the first field, so separators
               // start with the second field, even when that field comes from a superclass.
               if (sb.length() > 2)
                  sb.append(", ");
               f.setAccessible(true);
               sb.append(f.getName());
               sb.append(" = ");
               try
                  {
                  Object fv = f.get(value);
                  if (fv != null)
                     sb.append(fv.getClass().isArray() ? toDebugString(fv) : fv);
                  }
               catch (IllegalAccessException e)
                  {
                  // N/A: we called setAccessible
                  }
               }
            // The walk goes up to Object, whose getSuperclass is null and ends the loop; Object
            // declares no fields, so it adds nothing.
            cls = cls.getSuperclass();
            }
         sb.append(" }");
         }
      return sb.toString();
      }

   /**
    * Runs the Windows tasklist command through cmd /c and prints each output line with
    * AppEnvironment.out. Any failure, including running on a system without cmd, just stops the
    * listing, and the finally block releases the reader chain and the process pipes in every case.
    */
   public static void listTasks()
      {
      InputStream is = null;
      InputStreamReader isr = null;
      BufferedReader br = null;
      Process process = null;

      try
         {
         process = Runtime.getRuntime().exec(new String[] {"cmd", "/c", "tasklist"});
         is = process.getInputStream();
         isr = new InputStreamReader(is);
         br = new BufferedReader(isr);

         String line = null;
         while ((line = br.readLine()) != null)
            AppEnvironment.out(line);
         }
      catch (Exception e)
         {
         // Not critical. Just return.
         }
      finally
         {
         closeBufferedReader(br);
         closeInputStreamReader(isr);
         closeStream(is);
         closeProcess(process);
         }
      }

   /**
    * Prints a count line, then one key = value line per entry in the table's own iteration order.
    * When includeEmpty is false, only values that are empty Strings are skipped; values of any
    * other type are always printed.
    */
   public static void printHashtable(Hashtable ht, boolean includeEmpty)
      {
      AppEnvironment.out("Hashtable contains " + ht.size() + " key value pairs.");
      Set keySet = ht.keySet();
      for (Iterator itKey = keySet.iterator(); itKey.hasNext();)
         {
         Object key = itKey.next();
         Object value = ht.get(key);

         // Is this key value pair empty and the caller does not want to print it
         if (!includeEmpty && (value instanceof String) && ((String) value).isEmpty())
            continue;
         AppEnvironment.out(key + " = " + value);
         }
      }

   /**
    * Prints the same output as printHashtable for any Map, following the map's own key order. A
    * null value prints as "null", and only empty String values are skipped when includeEmptyValues
    * is false.
    */
   public static void printMap(Map map, boolean includeEmptyValues)
      {
      AppEnvironment.out("Map contains " + map.size() + " key value pairs.");

      for (Iterator i = map.keySet().iterator(); i.hasNext();)
         {
         Object key = i.next();
         Object value = map.get(key);

         // Is this key value pair empty and the caller does not want to print it
         if (!includeEmptyValues && (value instanceof String) && ((String) value).isEmpty())
            continue;

         AppEnvironment.out(key + " = " + value);
         }
      }

   /**
    * Runs the version-control change listing for a date range inside a terminal program, waits for
    * that program to exit, and redirects the listing into changeFile. Each end of the range is
    * written as year/month/day:hour with the month raised by one, because Calendar.MONTH counts
    * from zero; month index 0 is written as 1. Returns true whenever the launch and the wait
    * succeed, whatever the exit status of the command.
    */
   public static boolean runPerforceChanges(final Calendar startDate, final Calendar endDate, File changeFile)
      {
      String cmd = "/tools/batonroot/rodin/devkits/lnx24/perforce-2013.1/bin/p4" + " changes -Lt "
            + "//Rodin/HEAD/...@"
            + startDate.get(Calendar.YEAR)
            + "/"
            + (startDate.get(Calendar.MONTH) + 1)
            + "/"
            + startDate.get(Calendar.DAY_OF_MONTH)
            + ":"
            + startDate.get(Calendar.HOUR_OF_DAY)
            + ","
            + endDate.get(Calendar.YEAR) + "/"
            + (endDate.get(Calendar.MONTH) + 1) + "/" + endDate.get(Calendar.DAY_OF_MONTH) + ":"
            + endDate.get(Calendar.HOUR_OF_DAY) + " > " + FileNames.getAbsolutePath(changeFile);

      // The whole command, including the redirection, is passed as the single argument after -e.
      String[] cmdArray = new String[] {"xterm", "-e", cmd};

      Process process = null;
      try
         {
         if (AppEnvironment.isDebugEnabled())
            AppEnvironment.out(cmd);

         process = Runtime.getRuntime().exec(cmdArray);
         process.waitFor();
         return true;
         }
      catch (Exception aE)
         {
         aE.printStackTrace();
         return false;
         }
      finally
         {
         closeProcess(process);
         }
      }

   /**
    * Produces a file holding the change listing for the last three days up to now, or null when no
    * temporary name can be made or the listing fails. Both ends of the range come from the same
    * Date, so the range runs exactly three calendar days back from the current hour.
    */
   public static File fetchChangesFile(boolean createOutputFile)
      {
      final Date endDate = new Date();
      Calendar startDate = new GregorianCalendar();
      startDate.setTime(endDate);
      int subtractDays;

      subtractDays = -3;
      startDate.add(Calendar.DATE, subtractDays);

      Calendar endDateCal = new GregorianCalendar();
      endDateCal.setTime(endDate);

      File changeFile;
      try
         {
         // Only the unique temporary name is used: the file is removed again so that the listing's
         // redirection creates it afresh.
         changeFile = FileNames.createTempFile(createOutputFile);
         changeFile.delete();
         }
      catch (Exception ex)
         {
         return null;
         }

      if (!runPerforceChanges(startDate, endDateCal, changeFile))
         {
         changeFile.delete();
         return null;
         }

      return changeFile;
      }

   /**
    * Prints one line for each frame of a new Throwable's stack, so the first line names
    * printCallerStack itself and the second its caller. Line numbers can be negative and file
    * names null when a class lacks that debug information.
    */
   public static void printCallerStack()
      {
      StackTraceElement[] elems = new Throwable().getStackTrace();
      for (StackTraceElement elem : elems)
         {
         AppEnvironment.out("Method name: '" + elem.getMethodName() + "' in class '" + elem.getClassName() +
                            "' [on line number " + elem.getLineNumber() + " of file '" + elem.getFileName() + "']");
         }
      }

   /**
    * Prints each line through printMessage with GUI display off, then an empty line through out to
    * separate the block.
    */
   public static void printLines(String[] lines)
      {
      for (String line : lines)
         AppEnvironment.printMessage(line, false);
      AppEnvironment.out("");
      }

   /**
    * Gives the same results as nullSafeEquals: two nulls are equal, while a null on only one side
    * gives false, either from the null check on a or from equals receiving a null argument.
    */
   public static boolean safeEquals(Object a, Object b)
      {
      // Perform the equality test without checking for null.
      if (a == b)
         return true;
      // For all other cases, check left operand for null
      return (a != null) ? a.equals(b) : false;
      }

   /**
    * Wraps the stream in a BufferedInputStream unless it already is one, in which case the same
    * object is returned; null stays null.
    */
   public static BufferedInputStream toBufferedInput(InputStream is)
      {
      if (is == null)
         return null;
      return (is instanceof BufferedInputStream) ? (BufferedInputStream) is : new BufferedInputStream(is);
      }

   /**
    * Wraps the stream in a BufferedOutputStream unless it already is one, in which case the same
    * object is returned; null stays null.
    */
   public static BufferedOutputStream toBufferedOutput(OutputStream os)
      {
      if (os == null)
         return null;
      return (os instanceof BufferedOutputStream) ? (BufferedOutputStream) os : new BufferedOutputStream(os);
      }

   /**
    * Exceptions thrown from the close method are swallowed.
    */
   public static void closeStream(InputStream aStream)
      {
      if (aStream == null)
         return;

      try
         {
         aStream.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Closes the stream and swallows any failure; for buffered streams close also flushes, so a
    * failed final write is swallowed as well. null is ignored.
    */
   public static void closeOutputStream(OutputStream aStream)
      {
      if (aStream == null)
         return;

      try
         {
         aStream.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Exceptions thrown from the close method are swallowed.
    */
   public static void closeScanner(Scanner aScanner)
      {
      if (aScanner == null)
         return;

      try
         {
         aScanner.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Exceptions thrown from the close method are swallowed.
    */
   public static void closeJavaStream(Stream aStream)
      {
      if (aStream == null)
         return;

      try
         {
         aStream.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Exceptions thrown from the close method are swallowed.
    */
   public static void closeReader(Reader aReader)
      {
      if (aReader == null)
         return;

      try
         {
         aReader.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Exceptions thrown from the close method are swallowed.
    */
   public static void closeChannel(SocketChannel aChannel)
      {
      if (aChannel == null)
         return;

      try
         {
         aChannel.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Exceptions thrown from the close method are swallowed.
    */
   public static void closeBufferedReader(BufferedReader aReader)
      {
      if (aReader == null)
         return;

      try
         {
         aReader.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Exceptions thrown from the close method are swallowed.
    */
   public static void closeInputStreamReader(InputStreamReader aReader)
      {
      if (aReader == null)
         return;

      try
         {
         aReader.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Reads the stream to its end through a buffered wrapper, closes it, and returns all the bytes,
    * or null for a null stream. An empty stream gives an empty array, and a read error propagates
    * before the close is reached.
    */
   public static byte[] readAllBytes(InputStream is) throws IOException
      {
      if (is == null)
         return null;

      is = toBufferedInput(is);
      if (is == null)
         return null;

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      copyStream(is, baos);
      is.close();
      return baos.toByteArray();
      }

   /**
    * Copies in 2048-byte chunks until the end of the stream. Neither stream is closed or flushed,
    * so the caller owns both.
    */
   public static void copyStream(InputStream is, OutputStream os) throws IOException
      {
      final int BYTE_BUFFER_SIZE = 2048;
      copyStreamBuffered(is, os, BYTE_BUFFER_SIZE);
      }

   /**
    * Copies everything from is to os through a buffer of bufferSize bytes; a null stream on either
    * side makes this a no-op. Each write takes only the count just read, so a short final read of
    * 500 bytes into a 2048-byte buffer writes 500 bytes. bufferSize must be positive.
    */
   public static void copyStreamBuffered(InputStream is, OutputStream os, int bufferSize) throws IOException
      {
      if (is == null || os == null)
         return;

      byte[] buffer = new byte[bufferSize];
      int read;

      while ((read = is.read(buffer, 0, buffer.length)) != -1)
         os.write(buffer, 0, read);
      }

   /**
    * Closes the process's stdout, stdin and stderr pipes and swallows errors. It neither waits for
    * nor destroys the process, which keeps running. Closing an already closed pipe has no effect,
    * so callers can reach this from several cleanup paths.
    */
   public static void closeProcess(Process aProcess)
      {
      if (aProcess == null)
         return;

      try
         {
         SystemUtils.closeStream(aProcess.getInputStream());
         SystemUtils.closeOutputStream(aProcess.getOutputStream());
         SystemUtils.closeStream(aProcess.getErrorStream());
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   public static void closeWatchService(WatchService aWatchService)
      {
      if (aWatchService == null)
         return;

      try
         {
         aWatchService.close();
         }
      catch (Exception aE)
         {
         // Never mind.
         }
      }

   /**
    * Returns a String read from aStream or null if aStream is null, empty or if an IO error occurs.
    */
   public static String readString(InputStream is)
      {
      if (is == null)
         return null;

      is = toBufferedInput(is);
      if (is == null)
         return null;

      // Characters are decoded with the platform default charset and collected in 2048-character
      // chunks. A read error keeps what was read before it, so partial text can still be returned,
      // and the stream is closed in every case.
      InputStreamReader isr = new InputStreamReader(is);
      StringBuffer sb = new StringBuffer();
      final int BUFFER_LEN = 2048;
      char[] cbuffer = new char[BUFFER_LEN];
      int read = 0;

      try
         {
         while ((read = isr.read(cbuffer)) != -1)
            sb.append(cbuffer, 0, read);
         }
      catch (IOException aE)
         {
         // No need to alert user
         SystemUtils.closeStream(is);
         }
      finally
         {
         SystemUtils.closeStream(is);
         }

      if (sb.length() == 0)
         return null;
      return sb.toString();
      }

   /**
    * Reads the whole PID file, finds PID_LABEL, and returns the number written after it on the
    * same line. The line is cut at the first CR after the label or, if there is none, at the first
    * LF, so the text "Process ID (PID): 4321\r\n" yields 4321. Returns -1 when the file cannot be
    * read, when the label or a line break after it is missing, or when the trimmed text fails
    * StringUtils3.isDigits.
    */
   public static long parsePid(String pidFileName)
      {
      String wholeFileStr = null;
      try
         {
         wholeFileStr = FileNames.readFileToString(pidFileName);
         }
      catch (Exception e)
         {
         return -1;
         }

      if (wholeFileStr == null)
         return -1;

      // Now look for the PID label in the text
      int pidIdx = wholeFileStr.indexOf(SystemUtils.PID_LABEL);
      if (pidIdx == -1)
         return -1;

      wholeFileStr = wholeFileStr.substring(pidIdx + SystemUtils.PID_LABEL.length());
      int index = wholeFileStr.indexOf((char) 0xD);
      if (index == -1) // else try alternate EOL
         index = wholeFileStr.indexOf((char) 0xA);
      if (index == -1)
         return -1;

      String pidString = wholeFileStr.substring(0, index).trim();
      if (!StringUtils3.isDigits(pidString))
         return -1;

      return Long.parseLong(pidString);
      }

   /**
    * Fibonacci search for {@code aKey} in {@code aSortedList}, using the offsets in {@code aFibSequence}.
    * Returns the index of the key or -1 if it is not found.
    */
   public static int binarySearchFib(List<Integer> aSortedList, int aKey, ArrayList<Integer> aFibSequence, int aFibIndex)
      {
      // The list must be sorted ascending and not empty, and aFibSequence is meant to come from
      // fibonacciUpTo. Each call probes position aFibSequence[aFibIndex]. A smaller key recurses
      // into the prefix up to the probe with the next lower Fibonacci index, and a larger key
      // recurses into the part after the probe with the index two lower. This loop first lowers
      // aFibIndex until it is below the list size.
      while (aFibIndex >= aSortedList.size())
         aFibIndex--;

      // Keys below the first value or above the last one fail at once, before any probe.
      if ((aKey > aSortedList.get(aSortedList.size() - 1)) || (aKey < aSortedList.get(0)))
         return -1;

      // A single element is settled by one comparison, which also ends the recursion on one-item
      // sublists.
      if (aSortedList.size() == 1)
         return (aSortedList.get(0) == aKey) ? 0 : -1;

      if (aFibIndex < 0)
         return -1;

      // aKey is an int, so == unboxes the element and compares values, not references.
      if (aSortedList.get(aFibSequence.get(aFibIndex)) == aKey)
         return aFibSequence.get(aFibIndex);

      if (aKey < aSortedList.get(aFibSequence.get(aFibIndex)))
         {
         List<Integer> sub = aSortedList.subList(0, aFibSequence.get(aFibIndex) + 1);
         return binarySearchFib(sub, aKey, aFibSequence, aFibIndex - 1);
         }
      else
         {
         // Sublists are views over the caller's list, so no elements are copied. addition turns an
         // index in the view back into one in the caller's list; a hit at 2 in a view that starts
         // at 4 returns 6.
         List<Integer> sub = aSortedList.subList(aFibSequence.get(aFibIndex) + 1, aSortedList.size());
         int addition = aFibSequence.get(aFibIndex) + 1;
         int found = binarySearchFib(sub, aKey, aFibSequence, aFibIndex - 2);
         return (found == -1) ? -1 : addition + found;
         }
      }

   /**
    * Returns the Fibonacci numbers below max, starting 0, 1, 1; for max 10 the list grows to
    * 0,1,1,2,3,5,8,13 and the 13 is dropped. The loop always overshoots by one member, which the
    * final removal takes away. For max 1 or less the loop never runs and only [0] remains.
    */
   public static ArrayList<Integer> fibonacciUpTo(int max)
      {
      ArrayList<Integer> sequence = new ArrayList<Integer>();

      // Start with 0 and 1
      sequence.add(0);
      sequence.add(1);

      // Then add the last two elements in the sequence to make the next element
      while (sequence.get(sequence.size() - 1) < max)
         {
         int tempSize = sequence.size();
         // Add the previous element
         int nextNum = sequence.get(tempSize - 1);
         // Add the second previous element
         nextNum += sequence.get(tempSize - 2);
         sequence.add(nextNum);
         }

      // Remove the last sequence member, which is not below the max
      sequence.remove(sequence.size() - 1);

      return sequence;
      }

   /**
    * Keeps members for which test returns TRUE. The result of test is unboxed, so a null Boolean
    * throws. The LinkedHashSet result keeps first-seen order and drops duplicates, so a List input
    * with repeated members comes back shorter.
    */
   public static <T> Collection<T> filter(Collection<T> collection, Predicate2<T> test)
      {
      Collection<T> result = new LinkedHashSet<T>();
      for (T t : collection)
         {
         if (test.test(t))
            result.add(t);
         }

      return result;
      }

   /**
    * No-argument producer; like Function2 and BinaryFunction, it extends the empty Marker
    * interface.
    */
   public interface Supplier<Result> extends Marker
      {
      public Result get();
      }

   /**
    * Empty interface extended by Supplier, Function2 and BinaryFunction; it declares no methods.
    */
   public interface Marker
      {
      }

   /**
    * Returns the first member whose runtime class is exactly classNeeded, or null when there is
    * none or the list is null. Because getClass() is compared instead of calling isInstance, a
    * subclass instance does not match, unlike in filterByClass.
    */
   public static Object findByClass(ArrayList<Object> list, Class classNeeded)
      {
      if (list == null)
         return null;

      for (Object object : list)
         {
         if (object.getClass() == classNeeded)
            return object;
         }
      return null;
      }

   /**
    * Attempts to find the tools.jar file in the basic install locations.
    * This method assumes that "java.home" points to the install directory of the JVM.
    *
    * @return the path of tools.jar or null if it's not found
    */
   public static File findToolsJar()
      {
      String javaHome = System.getProperty("java.home");
      File javaHomeFile = new File(javaHome);
      File toolsJar = new File(javaHomeFile, "lib" + FileNames.SEPARATOR + "tools.jar");
      // A home such as /x/jdk/jre is first tried as /x/jdk/jre/lib/tools.jar and then as
      // /x/jdk/lib/tools.jar. ensureJavaCompiler can change java.home, which changes where this
      // looks.
      if (!toolsJar.exists() && javaHomeFile.getAbsolutePath().endsWith(FileNames.SEPARATOR + "jre"))
         {
         File jdkJavaHome = javaHomeFile.getParentFile();
         toolsJar = new File(jdkJavaHome, "lib" + FileNames.SEPARATOR + "tools.jar");
         }
      return toolsJar.exists() ? toolsJar : null;
      }

   /**
    * Builds the command that runs the tool on a script. On Windows it uses the command path
    * configured in AppEnvironment, falling back to the batch-file name when none is set; elsewhere
    * it uses the bare command name, which exec looks up on the PATH. The script's absolute path
    * follows, with forward slashes.
    */
   public static String vivadoCommand(File anAbsoluteScriptFile)
      {
      String vivadoPath = "vivado";
      if (AppEnvironment.isWindows())
         {
         vivadoPath = AppEnvironment.getVivadoCommandPath();
         // Fall back to the batch file
         if (!StringUtils3.hasText(vivadoPath))
            vivadoPath = "vivado.bat";
         }

      return vivadoPath + " " + FileNames.toForwardSlashes(FileNames.getAbsolutePath(anAbsoluteScriptFile));
      }

   /**
    * Builds exactly the same string as vivadoCommand.
    */
   public static String vivadoCommandForFile(File anAbsoluteScriptFile)
      {
      String vivadoPath = "vivado";
      if (AppEnvironment.isWindows())
         {
         vivadoPath = AppEnvironment.getVivadoCommandPath();
         // Fall back to the batch file
         if (!StringUtils3.hasText(vivadoPath))
            vivadoPath = "vivado.bat";
         }

      return vivadoPath + " " + FileNames.toForwardSlashes(FileNames.getAbsolutePath(anAbsoluteScriptFile));
      }

   /**
    * Writes an open-project script for anAbsoluteScriptFile, passing dotXpr as the part setting,
    * and returns the script's path together with a command line that sources that script in the
    * tool.
    */
   public static String[] vivadoSourceCommands(File anAbsoluteScriptFile, String dotXpr)
      {
      String xprName = FileNames.getAbsolutePath(openProject(anAbsoluteScriptFile, dotXpr));
      return (new String[] {xprName, "vivado -source " + xprName
      });
      }

   /**
    * Walks the iterator index steps, so the cost grows with index; index 2 calls next twice and
    * returns the member from the third call. Valid indexes run from 0 to size-1.
    */
   public static <E> E getAt(int index, LinkedHashSet<E> set)
      {
      if ((index < 0) || (index >= set.size()))
         throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + set.size());

      Iterator<E> iterator = set.iterator();
      while (index-- > 0)
         iterator.next();

      return iterator.next();
      }

   /**
    * Finds a field declared on clazz itself, not an inherited one, and makes it accessible so
    * private values can be read or written. A missing field throws NoSuchFieldException.
    */
   public static Field getDeclaredFieldAccessible(Class<?> clazz, String fieldName) throws NoSuchFieldException
      {
      Field field = clazz.getDeclaredField(fieldName);
      field.setAccessible(true);
      return field;
      }

   /**
    * Returns the process listing for the current user or
    * an empty list if no processes found or unsupported.
    */
   public static List<String> listUserProcesses()
      {
      List<String> result = new ArrayList<String>();
      if (!AppEnvironment.isLinux())
         return new ArrayList<String>();

      InputStream is = null;
      InputStreamReader isr = null;
      BufferedReader br = null;
      Process process = null;

      try
         {
         // The header line that ps prints comes back as the first entry. A failure part way
         // through leaves the lines read so far in the result.
         String cmd = "ps -fU " + AppEnvironment.getUserName();
         process = Runtime.getRuntime().exec(cmd);
         is = process.getInputStream();
         isr = new InputStreamReader(is);
         br = new BufferedReader(isr);

         String line = null;
         while ((line = br.readLine()) != null)
            result.add(line);
         }
      catch (Exception e)
         {
         // Okay to fail. Just return result as is.
         }
      finally
         {
         closeBufferedReader(br);
         closeStream(is);
         closeStream(is);
         closeProcess(process);
         }
      return result;
      }

   /**
    * Returns all the processes matching the current user and containing text in their path.
    *
    * @param text the text to search for
    * @return all the processes matching the current user and containing text in their path.
    */
   public static List<String> findProcessesContaining(String text)
      {
      // Filters the listUserProcesses output by plain substring, so text is matched literally
      // anywhere in the line, user and command columns included, and the ps header can match too.
      // Blank text or a non-Linux system gives an empty list.
      List<String> matchingLines = new ArrayList<String>();
      if (!AppEnvironment.isLinux() || !StringUtils3.hasText(text))
         return new ArrayList<String>();

      List<String> userProcesses = listUserProcesses();
      if (!ListUtils.isNotEmpty(userProcesses))
         return matchingLines;

      // Parse processes and find the ones including text
      for (String line : userProcesses)
         if (line.contains(text))
            matchingLines.add(line);

      return matchingLines;
      }

   /**
    * Reads the private loadedLibraryNames field of ClassLoader for the system class loader and
    * returns each name passed through FileNames.normalize. Returns null when that list is empty,
    * or when the field cannot be found, read or cast, in which case the exception goes to
    * AppEnvironment.debug.
    */
   public static String[] loadedLibraryNames()
      {
      try
         {
         Field libNames = ClassLoader.class.getDeclaredField("loadedLibraryNames");
         libNames.setAccessible(true);

         // Libraries loaded by the system class loader
         final ClassLoader loader = ClassLoader.getSystemClassLoader();
         @SuppressWarnings("unchecked")
         Vector<String> libs = (Vector<String>) libNames.get(loader);
         if (libs.isEmpty())
            return null;

         String[] libNamesArray = new String[libs.size()];
         for (int i = 0; i < libs.size(); i++)
            libNamesArray[i] = FileNames.normalize(libs.get(i));
         return libNamesArray;
         }
      catch (Exception aE)
         {
         AppEnvironment.debug(aE);
         return null;
         }
      }

   /**
    * Returns a list of list of changes where each sub list contains the following data:
    * [Change Number, Date/Time, User, Description]
    */
   public static List<List<String>> getPerforceChanges()
      {
      // Gives the same result as parseChanges over DepotPaths.DEFAULT_PATHS, including null when
      // the listing cannot be produced or is empty.
      return parseChanges(DepotPaths.DEFAULT_PATHS);
      }

   /**
    * Fetches the last three days of changes into a temporary file, keeps each line that starts
    * with "Change " and contains a path of interest followed by '@', and deletes the file before
    * returning. A kept line must split on spaces into exactly seven tokens, read as word, number,
    * word, date, time, word and user; the description comes from the line two below. Lines with
    * another token count or a non-numeric change number are skipped. Returns null when no file or
    * no lines were obtained.
    */
   public static List<List<String>> parseChanges(String[] pathsOfInterest)
      {
      File changeFile = fetchChangesFile(true);
      if (changeFile == null)
         return null;

      List<String> changeLines = FileNames.readLines(changeFile);
      if (!ListUtils.isNotEmpty(changeLines))
         {
         changeFile.delete();
         return null;
         }

      List<List<String>> changesList = new ArrayList<List<String>>(30);
      String[] changes = new String[changeLines.size()];
      changeLines.toArray(changes);

      // Parse the perforce output
      for (int idx = 0; idx < changes.length; idx++)
         {
         String line = changes[idx];
         if (line.startsWith("Change ") && !ListUtils.isEmpty(pathsOfInterest))
            {
            // If the change applies to one of the paths of interest, then parse it
            boolean foundChange = false;
            for (String pathOfInterest : pathsOfInterest)
               {
               if (line.contains(pathOfInterest + "@"))
                  {
                  foundChange = true;
                  break;
                  }
               }

            if (foundChange)
               {
               List<String> fields = StringUtils3.split(line, " ");
               if (!ListUtils.isNotEmpty(fields) || fields.size() != 7)
                  continue;

               // change list continues on, so get the remaining important values
               String changeNumber = fields.get(1).trim();
               String dateTime = fields.get(3).trim() + " " + fields.get(4).trim();
               String user = fields.get(6).trim();
               String desc = changes[idx + 2].trim();

               // Is this a valid change number?
               if (!StringUtils3.isLong(changeNumber))
                  continue;

               // Remove any '@' in the user field
               int atSignIdx = user.indexOf('@');
               // Only the text before the first '@' in the user token is kept, so "dev@box"
               // becomes "dev".
               if (atSignIdx != -1)
                  user = user.substring(0, atSignIdx);

               List<String> changeEntry = new ArrayList<String>(4);
               changeEntry.add(changeNumber);
               changeEntry.add(dateTime);
               changeEntry.add(user);
               changeEntry.add(desc);
               changesList.add(changeEntry);
               }
            }
         }

      changeFile.delete();
      return changesList;
      }

   /**
    * Enumerates the threads of the root group and all its subgroups into a 64-slot array, then
    * returns a copy trimmed to the number filled. enumerate fills no more slots than the array
    * has, so at most 64 threads are returned.
    */
   public static Thread[] getAllThreads()
      {
      final ThreadGroup root = getRootThreadGroup();
      Thread[] threads = new Thread[64];
      int count = root.enumerate(threads, true);
      Thread[] result = new Thread[count];
      System.arraycopy(threads, 0, result, 0, count);
      return result;
      }

   /**
    * Runs "ps -few" and keeps a line when it passes two tests: with currentUserOnly it must
    * contain the user name, and when searchText has text it must contain a match of that text
    * compiled as a regular expression. An invalid pattern throws inside the try and yields an
    * empty list, as does a non-Linux system.
    */
   public static ArrayList<String> listProcesses(boolean currentUserOnly, String searchText)
      {
      if (!AppEnvironment.isLinux())
         return new ArrayList<String>();

      ArrayList<String> result = new ArrayList<String>();
      String cmd = "ps -few";
      InputStream is = null;
      InputStreamReader isr = null;
      BufferedReader br = null;
      Process process = null;

      try
         {
         process = RUNTIME.exec(cmd);
         is = process.getInputStream();
         isr = new InputStreamReader(is);
         br = new BufferedReader(isr);

         Pattern searchPattern = null;
         String line = null;
         String username = AppEnvironment.getUserName();
         if (StringUtils3.hasText(searchText))
            searchPattern = Pattern.compile(searchText);

         // The user check is a plain substring test, so a line that names the user only in its
         // command arguments also passes.
         while ((line = br.readLine()) != null)
            {
            // Is this the current user's processes?
            if (currentUserOnly && !line.contains(username))
               continue;

            if (!currentUserOnly)
               {
               // If there was a search pattern specified, then does it match the current line
               if (searchPattern != null)
                  {
                  if (searchPattern.matcher(line).find())
                     result.add(line);
                  }
               else
                  {
                  // ...no pattern specified, so collect whatever we read
                  result.add(line);
                  }
               }
            else
            // ...looking at current user's processes
            if (currentUserOnly)
               {
               if (searchPattern != null)
                  {
                  // If there was a search pattern specified, then does it match the current line
                  if (searchPattern.matcher(line).find())
                     result.add(line);
                  }
               else
                  {
                  // ...no pattern specified, so collect whatever we read
                  result.add(line);
                  }
               }
            }

         closeStream(is);
         closeInputStreamReader(isr);
         closeBufferedReader(br);
         closeProcess(process);
         }
      catch (Exception e)
         {
         // Not critical. Just return what we have.
         closeStream(is);
         closeInputStreamReader(isr);
         closeBufferedReader(br);
         closeProcess(process);
         }
      finally
         {
         closeStream(is);
         closeInputStreamReader(isr);
         closeBufferedReader(br);
         closeProcess(process);
         }
      closeProcess(process);

      return result;
      }

   /**
    * Returns a display name chosen first from AppEnvironment's mode checks in the order shown and
    * then from the frame title, with every other case getting the default name. aFrame may be
    * null.
    */
   public static String getProductName(Frame aFrame)
      {
      if (AppEnvironment.isVitisAnalyzer())
         return "Vitis Analyzer";

      if (AppEnvironment.isPowerDesignManager())
         return "Power Design Manager";

      if (AppEnvironment.isVivado())
         return "Vivado";

      if (aFrame != null && aFrame.getTitle() != null)
         {
         String lowerCaseTitle = aFrame.getTitle().toLowerCase();
         if (lowerCaseTitle.contains("vivado"))
            return "Vivado";
         }

      return "Vivado";
      }

   /**
    * Reads a field declared on v's runtime class itself; fields inherited from a superclass are
    * not found and raise NoSuchFieldException. Accessibility is switched on only when it is off,
    * and it is left on afterwards.
    */
   public static Object getFieldValue(Object v, String fieldName) throws IllegalAccessException, NoSuchFieldException
      {
      Field field = v.getClass().getDeclaredField(fieldName);
      if (!field.isAccessible())
         field.setAccessible(true);

      return field.get(v);
      }

   /**
    * Reports the usable bytes on the file store of the first root directory the default file
    * system lists, or -1 when there is no root or the store cannot be read. Only that first root
    * is measured, for example a single drive on Windows.
    */
   public static long getUsableDiskSpace()
      {
      Iterable<Path> rootFolders = FileSystems.getDefault().getRootDirectories();
      if (!rootFolders.iterator().hasNext())
         return -1;
      Path rootPath = rootFolders.iterator().next();
      try
         {
         FileStore rootPathStore = Files.getFileStore(rootPath);
         long freeSpace = rootPathStore.getUsableSpace();
         return freeSpace;
         }
      catch (IOException aE)
         {
         return -1;
         }
      }

   /**
    * Derives the install folder, with a trailing separator, from where cls was loaded. A JAR or
    * zip location yields its folder, a class folder is used as it is, and when that gives no text
    * the class loader's root resource is tried. A final lib or bin folder is then dropped, and so
    * is a trailing build/classes pair, so /a/app/lib/x.jar gives /a/app/lib, then /a/app, then
    * /a/app/.
    */
   public static String getInstallDir(Class<?> cls)
      {
      String installDir = "";
      @SuppressWarnings("unused")
      int slashIndex;

      try
         {
         // toURI().getPath() decodes escapes such as %20 in the location before the path is
         // examined.
         File f = new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
         if (f.isFile() || f.getPath().endsWith(".jar") || f.getPath().endsWith(".zip"))
            installDir = f.getParent();
         else
            installDir = f.getPath();
         }
      catch (URISyntaxException e)
         {
         }

      if (!StringUtils3.hasText(installDir))
         {
         try
            {
            installDir = new File(cls.getClassLoader().getResource("").toURI().getPath()).getAbsolutePath();
            }
         catch (Exception ex)
            {
            }
         }

      // If installDir still references a lib or bin folder, strip it off
      if (installDir.endsWith(FileNames.SEPARATOR + "lib") || installDir.endsWith(FileNames.SEPARATOR + "bin") ||
         installDir.endsWith("bin" + FileNames.SEPARATOR) ||
         installDir.endsWith("lib" + FileNames.SEPARATOR))
         {
         // Four characters cover the separator plus the three-letter folder name, whichever side
         // the separator is on.
         installDir = installDir.substring(0, installDir.length() - 4);
         }

      // If installDir still references the /build/classes folder then strip it off
      if (installDir.endsWith(FileNames.SEPARATOR + "build" + FileNames.SEPARATOR + "classes"))
         {
         // "/build/classes" is 14 characters
         installDir = installDir.substring(0, installDir.length() - 14);
         }

      // Make sure there is a slash at the end
      if (!installDir.endsWith(FileNames.SEPARATOR))
         installDir += FileNames.SEPARATOR;
      return installDir;
      }

   /**
    * Opens readers on a process' input stream, or returns null if that fails.
    * When you're done, be sure to close all three of them.
    */
   public static Triple<BufferedReader, InputStreamReader, InputStream> openProcessReaders(Process aProcess)
      {
      if (aProcess == null)
         return null;

      InputStream is = null;
      InputStreamReader isr = null;
      BufferedReader br = null;

      // Connect to the process' input
      try
         {
         is = aProcess.getInputStream();
         if (is == null)
            return null;
         isr = new InputStreamReader(is);
         br = new BufferedReader(isr);

         // Closing the BufferedReader also closes the reader and stream beneath it; the triple
         // lets callers close each one explicitly as well.
         return new Triple<>(br, isr, is);
         }
      catch (Exception e)
         {
         // If something failed in opening these streams, then close what we have
         SystemUtils.closeBufferedReader(br);
         SystemUtils.closeInputStreamReader(isr);
         SystemUtils.closeStream(is);
         return null;
         }
      }

   /**
    * Wraps the process's stdin in a BufferedWriter with the platform charset. Nothing reaches the
    * process until the writer is flushed or closed.
    */
   public static BufferedWriter processWriter(Process aProcess)
      {
      if (aProcess == null)
         return null;

      OutputStream os = aProcess.getOutputStream();
      if (os == null)
         return null;

      return new BufferedWriter(new OutputStreamWriter(os));
      }

   /**
    * Returns the last dotted segment of obj's canonical class name, so a nested class
    * p.Outer.Inner gives Inner; a null obj gives null.
    */
   public static String getSimpleClassName(Object obj)
      {
      List<String> classNameStrings = splitClassName(obj);
      if (!ListUtils.isNotEmpty(classNameStrings))
         return null;
      return classNameStrings.get(classNameStrings.size() - 1);
      }

   /**
    * Returns the text after the last dot, so "a.b.C" gives "C"; text with no dot, and blank text,
    * come back unchanged.
    */
   public static String lastDotSegment(String aFullyQualifiedClassName)
      {
      if (!StringUtils3.hasText(aFullyQualifiedClassName) || !aFullyQualifiedClassName.contains("."))
         return aFullyQualifiedClassName;
      List<String> parts = StringUtils3.split(aFullyQualifiedClassName, ".");
      if (!ListUtils.isNotEmpty(parts))
         return aFullyQualifiedClassName;
      return parts.get(parts.size() - 1);
      }

   /**
    * Returns the absolute path of the JAR or folder from which the {@code aClass} was loaded.
    * The JAR filename or folder name is returned if a JAR file or a folder could not be determined.
    */
   public static String getClassLocation(Class aClass)
      {
      CodeSource codeSource = aClass.getProtectionDomain().getCodeSource();
      if (codeSource != null)
         return urlToPath(codeSource.getLocation());

      // Without a code source the class file's own URL is used. For a URL like
      // jar:file:/d/app.jar!/p/C.class, the part before '!' is the JAR's URL; for a plain folder,
      // the package path p/C.class is cut off the end below.
      URL resourceURL = aClass.getResource(aClass.getSimpleName() + ".class");
      if ("jar".equals(resourceURL.getProtocol()))
         {
         String path = resourceURL.getPath();
         try
            {
            return urlToPath(new URL(path.substring(0, path.lastIndexOf('!'))));
            }
         catch (MalformedURLException aE)
            {
            /* ignore */
            }
         }
      String location = urlToPath(resourceURL);
      // The suffix mirrors the package as folders, so class p.q.C gives /p/q/C.class.
      String suffix = FileNames.SEPARATOR + aClass.getName().replace(".", FileNames.SEPARATOR) + ".class";
      if (location.endsWith(suffix))
         location = location.substring(0, location.length() - suffix.length());
      return location;
      }

   /**
    * Turns a file URL into an absolute file path, decoding escapes through toURI, and returns any
    * other URL as its text. A URL that cannot become a URI gives null.
    */
   private static String urlToPath(URL aUrl)
      {
      try
         {
         if ("file".equals(aUrl.getProtocol()))
            return new File(aUrl.toURI()).getAbsolutePath();
         return aUrl.toString();
         }
      catch (Exception aE)
         {
         return null;
         }
      }

   /**
    * Returns the sun.java.command property, which on JVMs that set it holds the main class or JAR
    * followed by the program arguments, and is null otherwise.
    */
   public static String getJavaCommand()
      {
      return System.getProperty("sun.java.command");
      }

   public static String getDefaultDeviceId()
      {
      return DaughterCard.getDeviceId("");
      }

   public static String getDeviceId(String aDeviceIdPrefix)
      {
      return DaughterCard.getDeviceId(aDeviceIdPrefix);
      }

   /**
    * Returns the element shared by every member by passing an identity mapping to convertCommon. A
    * mismatch is reported, but the first element is still returned.
    */
   @SuppressWarnings("unused")
   public static <T> T getCommonElement(Collection<T> aCollection)
      {
      return SystemUtils.convertCommon(aCollection, new Function2<T, T>()
      {
         @Override
         public T apply(T arg)
            {
            return arg;
            }
      });
      }

   /**
    * Maps the first member, then maps every member, the first one included, and compares each
    * result with equals, with two nulls counting as equal. Each mismatch calls
    * ErrorReporter.reportError, so three distinct values report twice, yet the first mapped value
    * is still returned. A null or empty collection gives null, and the assert on aFunction fires
    * only when assertions are enabled.
    */
   public static <T, U> T convertCommon(Collection<U> aCollection, Function2<T, U> aFunction)
      {
      assert aFunction != null : "converter function must not be null";
      T commonElem = null;
      if (aCollection != null && !aCollection.isEmpty())
         {
         commonElem = aFunction.apply(aCollection.iterator().next());
         for (U u : aCollection)
            {
            T nextElem = aFunction.apply(u);
            if (commonElem == null ? nextElem != null : !commonElem.equals(nextElem))
               {
               ErrorReporter.reportError("found an uncommon element", true);
               }
            }
         }
      return commonElem;
      }

   /**
    * On Windows, queries the registry's command for opening http links and returns the
    * executable's base name from the first line that has one. Elsewhere, returns the first
    * BROWSERS command for which which exits with 0. Returns null when nothing is found or a
    * command fails.
    */
   public static String findDefaultBrowser()
      {
      Process process = null;
      Scanner in = null;
      try
         {
         if (AppEnvironment.isWindows())
            {
            process = Runtime.getRuntime().exec("REG QUERY HKEY_CLASSES_ROOT\\http\\shell\\open\\command");
            in = new Scanner(process.getInputStream());
            while (in.hasNextLine())
               {
               String line = in.nextLine().replaceAll("\\\\", "/").trim();
               // After backslashes become slashes, the pattern anchors on the last '/' in the
               // line, since no '/' may follow it, and captures the shortest text up to the next
               // dot; "C:/Apps/browser.exe" -url "%1" yields browser.
               Pattern p = Pattern.compile("/(?=[^/]*$)(.+?)[.]");
               Matcher m = p.matcher(line);
               if (m.find())
                  {
                  in.close();
                  return m.group(1);
                  }
               }
            }
         else
            {
            for (String browser : BROWSERS)
               {
               // Each probe waits for which to finish; an exit code of 0 means the command was
               // found on the PATH.
               boolean found = Runtime.getRuntime().exec(new String[] {"which", browser}).waitFor() == 0;

               if (found)
                  return browser;
               }
            }
         }
      catch (Exception e)
         {
         // One or both objects may not be initialized.

         // In case it is Scanner, close it here
         closeScanner(in);
         // In case it is Process, close it here
         closeProcess(process);

         AppEnvironment.debug(e);
         }
      finally
         {
         closeScanner(in);
         closeProcess(process);
         }
      closeProcess(process);
      return null;
      }

   public static Charset getDefaultCharset()
      {
      // Reads the encoding an OutputStreamWriter picks when given no charset, which is the
      // platform default, and turns that historical name back into a Charset.
      OutputStreamWriter writer = new OutputStreamWriter(new ByteArrayOutputStream());
      return Charset.forName(writer.getEncoding());
      }

   /**
    * Runs "set" on Windows and "env" elsewhere. Each non-blank line is split at its first '=',
    * and the two pieces are kept, trimmed, as key and value.
    */
   public static Map readEnvironment() throws IOException, InterruptedException
      {
      Map map = new HashMap();
      final boolean isOnWindows = AppEnvironment.isWindows();
      // Execute the appropriate command
      InputStream is = execShellStreaming(isOnWindows ? "set" : "env", null, false, false);

      // execShellStreaming, with waiting and echoing off, returns an in-memory copy of the whole
      // output, so the loop below reads after the command's pipes are already closed.
      InputStreamReader isr = null;
      BufferedReader br = null;

      try
         {
         isr = new InputStreamReader(is);
         br = new BufferedReader(isr);

         // Read the process output
         String line;
         while ((line = br.readLine()) != null)
            {
            line = line.trim();
            if (line.equals(""))
               continue;

            String[] parts = line.split("=", 2);
            // A later line with the same key replaces the earlier value in the HashMap.
            map.put(parts[0].trim(), parts[1].trim());
            }
         }
      catch (Exception e)
         {
         // In case the reading failed for whatever reason, try to close the readers
         closeBufferedReader(br);
         closeInputStreamReader(isr);
         throw e;
         }
      finally
         {
         closeBufferedReader(br);
         closeInputStreamReader(isr);
         }

      // Now return the resulting map
      return map;
      }

   /**
    * Wraps the process's stderr in a line reader with the platform charset, or returns null for a
    * null process or stream; the caller must close the reader.
    */
   public static BufferedReader getErrorReader(Process aProcess)
      {
      if (aProcess == null)
         return null;

      InputStream is = aProcess.getErrorStream();
      if (is == null)
         return null;

      return new BufferedReader(new InputStreamReader(is));
      }

   /**
    * Looks for the JAR under lib/classes of the install folder that AppEnvironment reports, then
    * under lib/classes one level above the executable's folder. Returns the first path that
    * exists, normalized and with forward slashes, or null when the install folder is blank or
    * neither exists.
    */
   public static String getFrankJarPath()
      {
      String installPath = AppEnvironment.getVitisAnalyzerDir();
      if (!StringUtils3.hasText(installPath))
         return null;
      String absJarPath = installPath + "/lib/classes/frank.jar";
      String forwardSlashJarPath = FileNames.toForwardSlashes(FileNames.normalize(absJarPath));

      // Check the JAR path exists or else try a path relative to the executable
      if (!FileNames.exists(forwardSlashJarPath))
         {
         String relJarPath = AppEnvironment.getExecutableDir() + "/../lib/classes/frank.jar";
         forwardSlashJarPath = FileNames.toForwardSlashes(FileNames.normalize(relJarPath));
         if (!FileNames.exists(forwardSlashJarPath))
            return null;
         }

      return forwardSlashJarPath;
      }

   /**
    * Uses the same two-step lookup as getFrankJarPath, for pdm.jar under the folder from
    * AppEnvironment.getPdmDir.
    */
   public static String getPdmJarPath()
      {
      String installPath = AppEnvironment.getPdmDir();
      if (!StringUtils3.hasText(installPath))
         return null;
      String absJarPath = installPath + "/lib/classes/pdm.jar";
      String forwardSlashJarPath = FileNames.toForwardSlashes(FileNames.normalize(absJarPath));

      // Check the JAR path exists or else try a path relative to the executable
      if (!FileNames.exists(forwardSlashJarPath))
         {
         String relJarPath = AppEnvironment.getExecutableDir() + "/../lib/classes/pdm.jar";
         forwardSlashJarPath = FileNames.toForwardSlashes(FileNames.normalize(relJarPath));
         if (!FileNames.exists(forwardSlashJarPath))
            return null;
         }

      return forwardSlashJarPath;
      }

   /**
    * Returns the <code>InputStream</code> or <code>null</code> either because of an invalid URL or IO exception.
    */
   public static InputStream openUrlInputStream(String aUrl)
      {
      // Opens a connection for reading with caching off, so each call fetches fresh data, and the
      // caller must close the returned stream. Failures are logged through AppEnvironment.debug.
      try
         {
         URL url = new URL(aUrl);
         URLConnection urlConn = url.openConnection();
         urlConn.setDoInput(true);
         urlConn.setUseCaches(false);
         return urlConn.getInputStream();
         }
      catch (Exception aE)
         {
         AppEnvironment.debug(aE);
         }
      return null;
      }

   /**
    * Returns the value of the given <code>fieldName</code>, making the field accessible first.
    */
   public static Object getFieldForce(Object v, String fieldName) throws IllegalAccessException, NoSuchFieldException
      {
      // Unlike getFieldValue, this always calls setAccessible; both look only at fields declared
      // on v's own class.
      Field field = v.getClass().getDeclaredField(fieldName);
      field.setAccessible(true);

      return field.get(v);
      }

   /**
    * Returns path for the parent JAR file or folder of <code>aClass</code> or <code>null</code> in case path could not be resolved.
    */
   public static String getClassJarPath(Class aClass)
      {
      try
         {
         File jarFile;
         CodeSource codeSource = aClass.getProtectionDomain().getCodeSource();
         // A class without a code source throws inside the try, and that path yields null.
         if (codeSource.getLocation() != null)
            jarFile = new File(codeSource.getLocation().toURI());
         else
            {
            // This branch is used when the code source has no location. For a resource path like
            // file:/d/my%20app.jar!/p/C.class, the text between the first ':' and '!' is
            // /d/my%20app.jar, which decoding turns into /d/my app.jar.
            String path = aClass.getResource(aClass.getSimpleName() + ".class").getPath();
            String jarFilePath = path.substring(path.indexOf(":") + 1, path.indexOf("!"));
            jarFilePath = URLDecoder.decode(jarFilePath, "UTF-8");
            jarFile = new File(jarFilePath);
            }
         return FileNames.getAbsolutePath(jarFile);
         }
      catch (Exception e)
         {
         return null;
         }
      }

   /**
    * Points at bin/java, or bin/java.exe on Windows, under java.home, which ensureJavaCompiler may
    * have changed.
    */
   public static String getJavaExecutable()
      {
      String separator = FileNames.SEPARATOR;
      if (AppEnvironment.isWindows())
         return FileNames.normalize(System.getProperties().getProperty("java.home") + separator + "bin" + separator +
            "java.exe");
      return FileNames.normalize(System.getProperties().getProperty("java.home") + separator + "bin" + separator + "java");
      }

   /**
    * Reads lines from <code>aReader</code> until reaching the last line and returns it.
    */
   public static String readLastLine(BufferedReader aReader)
      {
      String line = null;
      if (aReader == null)
         return line;

      try
         {
         String lastLine = null;
         // Each line replaces the previous one, so an empty reader gives null, and a read error
         // stops early and returns the last line read before it. The reader is left open.
         while ((lastLine = aReader.readLine()) != null)
            line = lastLine;
         }
      catch (Exception aE)
         {
         }

      return line;
      }

   /**
    * Chooses the JAR lookup from AppEnvironment's mode checks: isPowerDesignManager first, then
    * isVitisAnalyzer, and otherwise getPlanAheadJarPath.
    */
   public static String getPlatformJarPath()
      {
      if (AppEnvironment.isPowerDesignManager())
         return getPdmJarPath();
      return AppEnvironment.isVitisAnalyzer() ? SystemUtils.getFrankJarPath() : SystemUtils.getPlanAheadJarPath();
      }

   /**
    * Maps each of the eight primitive types to its wrapper and returns reference types unchanged,
    * so int.class gives Integer.class. void.class is primitive but not listed, so it reaches the
    * unexpected-case report and gives null.
    */
   public static Class<?> wrapperClass(Class<?> c)
      {
      if (!c.isPrimitive())
         return c;

      if (c == int.class)
         return Integer.class;

      if (c == boolean.class)
         return Boolean.class;

      if (c == byte.class)
         return Byte.class;

      if (c == char.class)
         return Character.class;

      if (c == double.class)
         return Double.class;

      if (c == float.class)
         return Float.class;

      if (c == long.class)
         return Long.class;

      if (c == short.class)
         return Short.class;

      ErrorReporter.reportUnexpected(true);
      return null;
      }

   /**
    * Returns the <code>OutputStream</code> or <code>null</code> either because of an invalid URL or IO exception.
    */
   public static OutputStream openUrlOutputStream(String aUrl)
      {
      try
         {
         URL url = new URL(aUrl);
         URLConnection urlConn = url.openConnection();
         urlConn.setDoInput(false);
         urlConn.setUseCaches(false);
         return urlConn.getOutputStream();
         }
      catch (Exception aE)
         {
         AppEnvironment.debug(aE);
         }
      return null;
      }

   /**
    * The runtime bean's name usually has the form pid@host, so the text before the first '@' is
    * parsed, and 4321@box gives 4321. Any other form gives -1 instead of throwing, unlike
    * getCurrentPid.
    */
   public static long getProcessId()
      {
      String processId = ManagementFactory.getRuntimeMXBean().getName();
      if (!StringUtils3.hasText(processId))
         return -1;

      String pidString = processId.split("@")[0];
      if (StringUtils3.hasText(pidString) && StringUtils3.isLong(pidString))
         return (Long) StringUtils3.parseNumber(pidString);
      return -1;
      }

   /**
    * Reads the private pid field by reflection, only on Linux and only when aProcess's class is
    * named java.lang.UNIXProcess. Every other case, including any reflection failure, gives -1.
    * Accessibility is switched back off after the read.
    */
   public static long getProcessPid(Process aProcess)
      {
      if (!AppEnvironment.isLinux())
         return -1;

      long pid = -1;
      try
         {
         // pid field is UNIX-specific. We do this only if the JVM is UNIX
         if (aProcess.getClass().getName().equals("java.lang.UNIXProcess"))
            {
            Field field = aProcess.getClass().getDeclaredField("pid");
            field.setAccessible(true);
            pid = field.getLong(aProcess);
            field.setAccessible(false);
            }
         }
      catch (Exception e)
         {
         pid = -1;
         }
      return pid;
      }

   /**
    * Locates the JAR by trying, in order, a path derived from where the main frame's class was
    * loaded, a fixed nightly-build path, the folder named by an environment variable, and the work
    * folder. Returns the canonical path of the first one that exists. When all of them fail, the
    * last path tried is reported and null is returned; with noFallback only the first is tried and
    * nothing is reported.
    */
   public static String findPlanAheadJar(boolean noFallback)
      {
      // Try to derive the location of planAhead.jar from the tool's path
      String fullyQualifiedPath = AppEnvironment.locateClass(AppEnvironment.getMainFrame().getClass());
      // Drop everything up to the first slash
      String tempPath = fullyQualifiedPath.substring(fullyQualifiedPath.indexOf("/") + 1);
      // Keep the path up to and including the branch name
      String absJarPath = tempPath.substring(0, tempPath.indexOf("HEAD") + 4) + "/prep/rdi/vivado/lib/classes/planAhead.jar";
      // On Linux, shave off the [machinename] at the start of the path
      if (AppEnvironment.isLinux())
         {
         // Now trim off the 'machine name:'
         if (absJarPath.contains(":"))
            absJarPath = absJarPath.substring(absJarPath.lastIndexOf(":") + 1);
         // Add the / path root
         if (!absJarPath.startsWith("/"))
            absJarPath = "/" + absJarPath;
         }
      // Now open the jar file and return it
      File jar = new File(absJarPath);
      // A class location such as h:/w/HEAD/src/x becomes w/HEAD after the cuts at the first slash
      // and after HEAD, then gets the fixed JAR suffix, and on Linux a leading '/'.
      if (noFallback)
         {
         if (jar.exists())
            return FileNames.getCanonicalPath(jar);

         return null;
         }

      // If the JAR file wasn't found, then try to use the nightly build
      if (!jar.exists())
         jar = new File("/proj/rdi/builds/HEAD/nightly/RUNNING_BUILD/prep/rdi/vivado/lib/classes/planAhead.jar");

      // If the nightly build version of planAhead.jar doesn't exist, then use a jar dir set in the environment
      if (!jar.exists())
         {
         // Get the environment's value for planAhead.jar's dir
         String jarDir = AppEnvironment.getEnv("PLANAHEADJAR");
         // ...if set, then try to access the planAhead.jar in that location
         if (StringUtils3.hasText(jarDir))
            {
            // The environment variable names a folder, and the JAR's file name is appended to it.
            String envJarPath = jarDir + "/planAhead.jar";
            jar = new File(envJarPath);
            }
         // If the jar file in the environment doesn't exist, then default to the work jar file
         if (!jar.exists())
            {
            // Default to a 'work' location
            String defaultPath = AppEnvironment.getWorkDir() + "/planAhead.jar";
            jar = new File(defaultPath);
            if (!jar.exists())
               {
               // Can't find the jar at all, so just give up
               AppEnvironment.report("Can't locate planAhead.jar: " + jar.getAbsolutePath(), false, AppEnvironment.isVerbose());
               return null;
               }
            }
         }
      return FileNames.getCanonicalPath(jar);
      }

   /**
    * Uses the same lookup as getPdmJarPath, first under the install folder from
    * AppEnvironment.getVivadoDir and then relative to the executable.
    */
   public static String getPlanAheadJarPath()
      {
      String installPath = AppEnvironment.getVivadoDir();
      if (!StringUtils3.hasText(installPath))
         return null;
      String absJarPath = installPath + "/lib/classes/planAhead.jar";
      String forwardSlashJarPath = FileNames.toForwardSlashes(FileNames.normalize(absJarPath));

      // If the jar doesn't reside in the install directory, then search for it using a path that is
      // relative to the executable's own path.
      if (!FileNames.exists(forwardSlashJarPath))
         {
         String relJarPath = AppEnvironment.getExecutableDir() + "/../lib/classes/planAhead.jar";
         forwardSlashJarPath = FileNames.toForwardSlashes(FileNames.normalize(relJarPath));
         if (!FileNames.exists(forwardSlashJarPath))
            return null;
         }

      return forwardSlashJarPath;
      }

   /**
    * Climbs the parent links from the current thread's group; the last non-null group reached is
    * the root.
    */
   public static ThreadGroup getRootThreadGroup()
      {
      ThreadGroup rootThreadGroup = null;

      for (ThreadGroup tg = Thread.currentThread().getThreadGroup(); tg != null; tg = tg.getParent())
         rootThreadGroup = tg;
      return rootThreadGroup;
      }

   /**
    * Does the inverse of wrapperClass: wrappers map to their primitive types and primitives come
    * back unchanged, so Long.class gives long.class. Any other class, such as String, is reported
    * as unexpected and gives null.
    */
   public static Class<?> primitiveOf(Class<?> c)
      {
      if (c.isPrimitive())
         return c;

      if (c == Integer.class)
         return int.class;

      if (c == Boolean.class)
         return boolean.class;

      if (c == Byte.class)
         return byte.class;

      if (c == Character.class)
         return char.class;

      if (c == Double.class)
         return double.class;

      if (c == Float.class)
         return float.class;

      if (c == Long.class)
         return long.class;

      if (c == Short.class)
         return short.class;

      ErrorReporter.reportUnexpected(true);
      return null;
      }

   /**
    * Returns a StringBuilder that contains data read from <code>aProcess</code> error <code>InputStream</code>.
    */
   public static StringBuilder readErrorOutput(Process aProcess)
      {
      if (aProcess == null)
         return null;

      // Blocks until the process closes stderr. No output gives an empty builder, and a read error
      // keeps what was read before it.
      InputStream is = aProcess.getErrorStream();
      if (is == null)
         return null;

      InputStreamReader isr = new InputStreamReader(is);
      BufferedReader bwr = new BufferedReader(isr);
      StringBuilder result = new StringBuilder();

      String line = null;
      try
         {
         while ((line = bwr.readLine()) != null)
            {
            result.append(line);
            // Lines from readLine carry no terminator, so each one is followed by
            // System.lineSeparator; stderr "a\nb" gives "a", a separator, "b" and another
            // separator.
            if (!line.endsWith(System.lineSeparator()))
               result.append(System.lineSeparator());
            }
         }
      catch (Exception aE)
         {
         }
      finally
         {
         closeBufferedReader(bwr);
         closeInputStreamReader(isr);
         }
      return result;
      }

   /**
    * Returns the process id as text. If the part before '@' is not a number, Long.parseLong throws
    * NumberFormatException, whereas getProcessId returns -1.
    */
   public static String getCurrentPid()
      {
      // Obtain the name of the running JVM, which has the form "pid@hostname"
      String jvmName = ManagementFactory.getRuntimeMXBean().getName();
      // ...the pid is the part before the "@" symbol.
      long pid = Long.parseLong(jvmName.split("@")[0]);
      return String.valueOf(pid);
      }

   /**
    * Returns a StringBuilder that contains data read from <code>aProcess</code> <code>InputStream</code>.
    */
   public static StringBuilder readOutput(Process aProcess)
      {
      if (aProcess == null)
         return null;

      InputStream is = aProcess.getInputStream();
      if (is == null)
         return null;

      InputStreamReader isr = new InputStreamReader(is);
      BufferedReader bwr = new BufferedReader(isr);
      StringBuilder result = new StringBuilder();

      String line = null;
      try
         {
         while ((line = bwr.readLine()) != null)
            {
            // Applies the same line handling as readErrorOutput to stdout; the call blocks until
            // the process closes its output.
            result.append(line);
            if (!line.endsWith(System.lineSeparator()))
               result.append(System.lineSeparator());
            }
         }
      catch (Exception aE)
         {
         }
      finally
         {
         closeBufferedReader(bwr);
         closeInputStreamReader(isr);
         }

      return result;
      }

   /**
    * Returns the primary screen size or {@code null}.
    */
   public static Dimension getScreenSize()
      {
      try
         {
         return Toolkit.getDefaultToolkit().getScreenSize();
         }
      catch (Exception aE)
         {
         // Only on Linux is the display tested. checkDisplay with willLaunchBatch false prints the
         // display error and calls AppEnvironment.exitWithMessage before returning false. In every
         // other case a fixed 1366 by 768 size is returned.
         if (AppEnvironment.isLinux() && !checkDisplay(null, false))
            return null;
         return new Dimension(1366, 768);
         }
      }

   /**
    * For member classes with includeParentName set, joins the simple names of all enclosing
    * classes outermost first, so Inner inside Middle inside Outer gives Outer.Middle.Inner.
    * Top-level, local and anonymous classes return getSimpleName, which is empty for an anonymous
    * class.
    */
   public static String getClassName(Class<?> c, boolean includeParentName)
      {
      String className = c.getSimpleName();

      // Just return it
      if (!includeParentName || !c.isMemberClass())
         return className;

      // Parse the hierarchy, adding parent class names
      ArrayList<String> list = new ArrayList<String>();
      list.add(className);
      while (c.getEnclosingClass() != null)
         {
         c = c.getEnclosingClass();
         list.add(c.getSimpleName());
         }

      // Assemble the nested class names
      StringBuilder sb = new StringBuilder();
      // The list was built innermost first, so it is walked backwards; the trailing dot is removed
      // afterwards.
      for (int i = list.size() - 1; i >= 0; i--)
         {
         sb.append(list.get(i));
         sb.append(".");
         }

      // Strip off the last '.'
      sb.delete(sb.length() - 1, sb.length());

      // Use this string instead
      className = sb.toString();
      return className;
      }

   public static String identityString(Object o)
      {
      return (o == null) ? null : ('@' + Integer.toHexString(System.identityHashCode(o)));
      }

   /**
    * Invokes a method that might throw an exception.
    */
   public static Object invokeMethod(Object object, String methodName, @SuppressWarnings("rawtypes") Class[] types)
      throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
      {
      return MethodUtils.invokeMethod(object, methodName, types);
      }

   /**
    * Invokes a method, returning null if it throws an exception.
    */
   public static Object invokeMethodQuietly(Object object, String methodName, @SuppressWarnings("rawtypes") Class[] types)
      {
      try
         {
         return MethodUtils.invokeMethod(object, methodName, types);
         }
      catch (Exception ex)
         {
         return null;
         }
      }

   /**
    * Takes the text after the first " on " in a build name and parses it as a date. Blank text or
    * "today" gives the current time; otherwise three patterns are tried in order: with a time
    * zone, without one, and month first. A name without " on ", or text that no pattern accepts,
    * gives null. SimpleDateFormat uses the default locale, so day and month names must be in that
    * locale.
    */
   public static Date parseDate(String buildName)
      {
      Date createdOnDate;
      if (StringUtils3.hasText(buildName) && buildName.contains(" on "))
         {
         String dateString = buildName.substring(buildName.indexOf(" on ") + 4).trim();
         if (!StringUtils3.hasText(dateString) || dateString.equals("today"))
            createdOnDate = new Date();
         else
            {
               {
               DateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zz yyyy");
               DateFormat dateFormatNoTimezone = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy");
               DateFormat backupDateFormat = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");

               try
                  {
                  createdOnDate = dateFormat.parse(dateString);
                  }
               catch (Exception e)
                  {
                  try
                     {
                     createdOnDate = dateFormatNoTimezone.parse(dateString);
                     }
                  catch (Exception ex)
                     {
                     try
                        {
                        createdOnDate = backupDateFormat.parse(dateString);
                        }
                     catch (Exception e1)
                        {
                        createdOnDate = null;
                        }
                     }
                  }
               }
            }

         return createdOnDate;
         }
      else
         {
         return null;
         }
      }

   /**
    * Returns null for a blank name. A name that starts with "SW Build", contains " on " and has no
    * "(by " yields the text between the prefix and " on " when that text is a number, so "SW Build
    * 12345 on ..." gives "12345". A non-numeric text there, or any other name, gives LOCAL.
    */
   public static String parseBuildUser(String buildName)
      {
      String user;
      if (!StringUtils3.hasText(buildName))
         user = null;
      else if (buildName.startsWith("SW Build") && buildName.contains(" on ") && !buildName.contains("(by "))
         {
         // Starting at 8 keeps the space after "SW Build", which trim then removes; any other
         // character after "SW Build" is skipped by starting at 9.
         user = buildName.substring(buildName.startsWith("SW Build ") ? 8 : 9, buildName.indexOf(" on ")).trim();
         if (StringUtils3.isLong(user))
            return user;
         return LOCAL;
         }
      else
         {
         return LOCAL;
         }

      return user;
      }

   /**
    * Reads every character in 2048-character chunks and returns them as one string, closing the
    * reader in every case, even when a read fails. A null reader gives an empty string.
    */
   public static String readAll(Reader aReader) throws IOException
      {
      if (aReader == null)
         return "";
      try
         {
         final int BYTE_BUFFER_SIZE = 2048;
         char[] buffer = new char[BYTE_BUFFER_SIZE];
         StringBuilder out = new StringBuilder();

         for (int read = aReader.read(buffer, 0, buffer.length); read != -1;)
            {
            out.append(buffer, 0, read);
            read = aReader.read(buffer, 0, buffer.length);
            }

         return out.toString();
         }
      finally
         {
         SystemUtils.closeReader(aReader);
         }
      }

   /**
    * Returns the clipboard's plain-text content, or null when the clipboard is empty or holds no
    * string, such as when it holds an image.
    */
   public static String getClipboardText()
      {
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      Transferable contents = clipboard.getContents(null);
      if (contents == null)
         return null;

      try
         {
         return (String) contents.getTransferData(DataFlavor.stringFlavor);
         }
      catch (Exception ex)
         {
         return null;
         }
      }

   /**
    * Lists every live thread known to getAllStackTraces as "name" in group "g":STATE, leaving out
    * the group for threads of the root group or with no group, and sorts the lines with
    * StringUtils3's comparator. Only names, groups and states are kept; the stack traces are
    * discarded.
    */
   public static List<String> getThreadDumpLines()
      {
      List<String> threadNameList = new ArrayList<String>();
      java.util.Set<Thread> threadList = Thread.getAllStackTraces().keySet();

      // Loop over all threads
      for (Thread t : threadList)
         {
         ThreadGroup threadGroup = t.getThreadGroup();
         // Append the thread's group name unless it is the root group
         String groupText = (threadGroup != null && threadGroup.getParent() != null)
               ? " in group \"" + threadGroup.getName() + "\"" : "";
         threadNameList.add("\"" + t.getName() + "\"" + groupText + ":" + t.getState());
         }

      threadNameList.sort(StringUtils3.getStringComparator());

      return threadNameList;
      }

   /**
    * Uses the same first-root lookup as getUsableDiskSpace and returns the store's total size in
    * bytes, or -1.
    */
   public static long getTotalDiskSpace()
      {
      Iterable<Path> rootFolders = FileSystems.getDefault().getRootDirectories();
      if (!rootFolders.iterator().hasNext())
         return -1;
      Path rootPath = rootFolders.iterator().next();
      try
         {
         FileStore rootPathStore = Files.getFileStore(rootPath);
         long diskSpace = rootPathStore.getTotalSpace();
         return diskSpace;
         }
      catch (IOException aE)
         {
         return -1;
         }
      }

   /**
    * Runs "id -u <user>" and parses its output after dropping every CR and LF byte, so "1000\n"
    * gives 1000. Returns -1 on Windows, on a launch or read error, or when the text is not a
    * number.
    */
   public static long getUserId()
      {
      // If this is Windows, then return an invalid value
      if (AppEnvironment.isWindows())
         return -1;

      // Use "id -u [username]" to output the user id.

      InputStream is = null;
      Process p = null;
      try
         {
         // Execute the id command
         String cmd = "id -u " + AppEnvironment.getUserName();
         p = RUNTIME.exec(cmd);

         // Obtain stdout from the command for reading
         is = p.getInputStream();

         int byteRead = 0;
         StringBuilder userIdString = new StringBuilder();
         while ((byteRead = is.read()) != -1)
            {
            switch (byteRead)
               {
               case 0xA:
               case 0xD:
                  // skip line breaks
                  break;
               default:
                  userIdString.append((char) byteRead);
               }
            }

         // Make sure we close the stream used to read from stdout
         closeStream(is);
         // If the id string is a valid number, then return it
         if (StringUtils3.isLong(userIdString.toString()))
            return (Long) StringUtils3.parseNumber(userIdString.toString());
         // Didn't return nicely, so close the process
         closeProcess(p);
         }
      catch (IOException exception)
         {
         // Make sure we close the stream used to read from stdout
         closeStream(is);
         // Didn't return nicely, so close the process
         closeProcess(p);
         }
      closeStream(is);
      closeProcess(p);
      // Couldn't get it, so return -1
      return -1;
      }

   /**
    * Runs the Windows SYSTEMINFO command piped through FINDSTR, which keeps lines that begin with
    * query taken as a literal string, and returns the first such line. No match gives null from
    * readLine, and an IO failure is logged and gives an empty string.
    */
   public static String querySystemInfo(String query)
      {
      InputStreamReader isr = null;
      BufferedReader input = null;
      Process p = null;

      try
         {
         p = RUNTIME.exec("CMD /C SYSTEMINFO | FINDSTR /B /C:\"" + query + "\"");
         isr = new InputStreamReader(p.getInputStream());
         input = new BufferedReader(isr);
         String line = input.readLine();
         closeInputStreamReader(isr);
         closeBufferedReader(input);
         closeProcess(p);
         return line;
         }
      catch (IOException aE)
         {
         closeInputStreamReader(isr);
         closeBufferedReader(input);
         closeProcess(p);
         AppEnvironment.debug(aE);
         }
      finally
         {
         closeInputStreamReader(isr);
         closeBufferedReader(input);
         closeProcess(p);
         }
      closeProcess(p);
      return "";
      }

   /**
    * Calls ensureJavaCompiler first, so a true result may come from java.home having just been
    * pointed at a JDK, a change that lasts for the whole JVM.
    */
   public static boolean isJavaCompilerAvailable()
      {
      ensureJavaCompiler();
      JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
      return (compiler != null);
      }

   /**
    * Matches AppEnvironment's user name exactly, including case, against each entry; the list must
    * not be null.
    */
   public static boolean isCurrentUserIn(String[] validUserlist)
      {
      String currentUser = AppEnvironment.getUserName();
      for (String validUser : validUserlist)
         if (validUser.equals(currentUser))
            return true;
      return false;
      }

   /**
    * Returns the first index at which smallerArray occurs inside outterArray, or -1. For [1,2,3,4]
    * and [3,4], both bytes match at i=2, found turns true on the last k, the outer loop still
    * raises i to 3 and stops, and i-1 gives 2. An empty outer array gives -1, and so does an empty
    * smaller array, because found is set only inside the inner loop.
    */
   public static int indexOfBytes(byte[] outterArray, byte[] smallerArray)
      {
      // Bad parameter values return -1
      if (outterArray == null || outterArray.length == 0)
         return -1;

      // This is the common failure case outside of erroneous data. So default to this.
      int result = -1;

      // The outter array has to be bigger than the smaller array
      if (outterArray.length >= smallerArray.length)
         {
         boolean found = false;
         int i;
         // Loop over all bytes with index from the outter array
         for (i = 0; (i <= outterArray.length - smallerArray.length) && (found == false); i++)
            {
            boolean match = true;
            // ...find matches between both outter array's i index and smaller array by
            // using k as the index in to the smaller array
            for (int k = 0; (k < smallerArray.length) && (match == true); k++)
               {
               match = (outterArray[i + k] == smallerArray[k]);
               // This is the successful exit
               found = (k == smallerArray.length - 1) && (match == true);
               }
            }
         result = found ? i - 1 : -1;
         }

      return result;
      }

   /**
    * Starts the JavaFX toolkit through JavaFxToolkit.start and returns a JFXPanel, or null when
    * the start reports false or creating the panel throws; timings and failure details are traced.
    * Constructing a JFXPanel initializes the JavaFX runtime, and setImplicitExit(false) keeps that
    * runtime alive after its last window closes, so panels can be created again later.
    */
   public static JFXPanel initJavaFx()
      {
      // JavaFX initialization.
      AppEnvironment.trace("JavaFX intialization before: " + Clock.getElapsedMillis(), true);

      JFXPanel jfxPanel = null;
      if (!ui.utils.swing.html.fx.JavaFxToolkit.start())
         return jfxPanel;
      try
         {
         jfxPanel = new JFXPanel();
         Platform.setImplicitExit(false);
         }
      catch (Exception e)
         {
         AppEnvironment.trace("This feature is currently unsupported on '" + AppEnvironment.getOsName() + "'", true);
         AppEnvironment.trace(StringUtils3.stackTraceOf(e, 1), true);
         return jfxPanel;
         }

      AppEnvironment.trace("JavaFX initialization after: " + Clock.getElapsedMillis(), true);

      return jfxPanel;
      }

   /**
    * Does nothing for a null or finished thread, or for one whose interrupt flag is already set;
    * otherwise it sets the flag and swallows any exception, such as a SecurityException.
    */
   public static void interruptThread(Thread aThreadToInterrupt)
      {
      if (aThreadToInterrupt == null || !aThreadToInterrupt.isAlive() || aThreadToInterrupt.isInterrupted())
         return;
      try
         {
         aThreadToInterrupt.interrupt();
         }
      catch (Exception aE)
         {
         }
      }

   /**
    * Calls Thread.stop on a live thread and swallows any exception it throws; a null or finished
    * thread is skipped.
    */
   public static void stopThread(Thread aThreadToStop)
      {
      if (aThreadToStop == null || !aThreadToStop.isAlive())
         return;
      try
         {
         aThreadToStop.stop();
         }
      catch (Exception aE)
         {
         }
      }

   /**
    * Loads the class by name, finds a method declared on that class itself with exactly argTypes,
    * and calls it; the receiver passed to invoke is ignored for static methods. Inherited methods
    * are not found, and a non-public method is not made accessible, so IllegalAccessException can
    * result.
    */
   public static Object invokeStatic(String aClassName, String aMethodName, Class[] argTypes, Object... aArgs)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
      {
      Class cls = Class.forName(aClassName);
      Method method = cls.getDeclaredMethod(aMethodName, argTypes);
      return method.invoke(cls, aArgs);
      }

   /**
    * Uses each argument's runtime class as the parameter type, so a method declared with a
    * primitive or a supertype parameter is not found: passing 5 looks for (Integer), not (int),
    * and raises NoSuchMethodException. Every argument must be non-null.
    */
   public static Object invokeStaticInferred(String aClassName, String aMethodName, Object... aArgs)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
      {
      int i = 0;
      Class[] argTypes = new Class[aArgs.length];
      for (Object arg : aArgs)
         argTypes[i++] = arg.getClass();

      return invokeStatic(aClassName, aMethodName, argTypes, aArgs);
      }

   /**
    * True when the CODE_EDITOR setting exists with any text, even empty; launchEditorCommand
    * removes that setting after a failed launch.
    */
   public static boolean isCodeEditorSet()
      {
      // Is an external code editor configured?
      AppSettings settings = AppSettings.getInstance();
      String CODE_EDITOR = "CODE_EDITOR";
      String editorCommand = settings.getString(CODE_EDITOR, null);
      boolean isSet = (editorCommand != null);
      return isSet;
      }

   /**
    * Lists the process with tasklist on Windows or ps elsewhere, and returns true if any output
    * line contains the id with a space on each side, as in "  123 pts/0 java" for pid 123. The
    * spaces keep 123 from matching 1234, and an id at the very start or end of a line is not
    * matched. Any failure gives false.
    */
   public static boolean isProcessRunning(long aPid)
      {
      String processName = Long.toString(aPid);
      String command;
      if (AppEnvironment.isWindows())
         command = "cmd /c tasklist /FI \"PID eq " + processName + "\"";
      else
         // Otherwise use the 'ps' command
         command = "ps -p " + processName;

      InputStreamReader input = null;
      BufferedReader procReader = null;
      Process pid = null;

      try
         {
         pid = Runtime.getRuntime().exec(command);
         input = new InputStreamReader(pid.getInputStream());
         procReader = new BufferedReader(input);

         String line = null;
         while ((line = procReader.readLine()) != null)
            {
            if (line.contains(" " + aPid + " "))
               return true;
            }
         }
      catch (Exception ex)
         {
         }
      finally
         {
         closeBufferedReader(procReader);
         closeInputStreamReader(input);
         closeProcess(pid);
         }
      closeProcess(pid);
      return false;
      }

   /**
    * Returns {@code true} if the given Process instance {@code aProcess} has no exit value yet,
    * i.e. it is still running.
    */
   public static boolean isProcessDead(Process aProcess)
      {
      if (aProcess == null)
         return false;

      // exitValue throws IllegalThreadStateException while the process runs, which the catch turns
      // into true; a finished process returns its code and gives false, as does a null process.
      try
         {
         aProcess.exitValue();
         return false;
         }
      catch (Exception e)
         {
         return true;
         }
      }

   /**
    * True when the session's build name is a local build label according to isLocalBuildLabel;
    * with no session the result is false.
    */
   public static boolean isLocalBuild()
      {
      Session session = AppEnvironment.session;
      String buildName = (session != null) ? session.getBuildName() : "";
      return (StringUtils3.hasText(buildName) && isLocalBuildLabel(buildName));
      }

   /**
    * parseBuildUser yields LOCAL for every non-blank name that is not an "SW Build" name with a
    * numeric user, so all such names count as local.
    */
   public static boolean isLocalBuildLabel(String buildName)
      {
      if (!StringUtils3.hasText(buildName))
         return false;
      String user = SystemUtils.parseBuildUser(buildName);
      return (StringUtils3.hasText(user) && user.equalsIgnoreCase(LOCAL));
      }

   public static boolean isValidUrl(String urlStr)
      {
      try
         {
         return (urlStr != null) && (new URL(urlStr) != null);
         }
      catch (MalformedURLException e)
         {
         return false;
         }
      }

   /**
    * Wraps the iterator in a sequential, ordered stream of unknown size. Consuming the stream
    * advances the same iterator, so it can be consumed only once.
    */
   public static <T> Stream<T> streamOf(Iterator<? extends T> iterator)
      {
      return StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, Spliterator.IMMUTABLE |
            Spliterator.ORDERED), false);
      }

   /**
    * Returns an iterator over the given array, or an empty iterator if the array is null.
    */
   @SuppressWarnings("unchecked")
   public static <F> Iterator<F> iteratorOf(Object[] array)
      {
      if (array != null)
         return (Iterator<F>) (Iterator<?>) Iterators.forArray(array);

      // The empty iterator reports no elements, and its next returns null instead of throwing.
      return new UnmodifiableIterator<F>()
      {
         @Override
         public boolean hasNext()
            {
            return false;
            }

         @Override
         public F next()
            {
            return null;
            }
      };
      }

   public static int killCurrentProcess() throws IOException, InterruptedException
      {
      return killProcess(AppEnvironment.getPid());
      }

   /**
    * Runs kill -9 on the id and returns kill's exit code once it finishes; 0 means the signal was
    * sent. On a system without kill, exec throws IOException.
    */
   public static int killProcess(long aPid) throws IOException, InterruptedException
      {
      Runtime runTime = Runtime.getRuntime();
      StringBuilder command = new StringBuilder("kill -9 ");
      command.append(aPid);
      Process process = runTime.exec(command.toString());
      return process.waitFor();
      }

   /**
    * Loads the class named after the JAR file through a new URLClassLoader and creates it with its
    * public no-argument constructor, so loading runs that constructor's side effects. A missing
    * JAR is reported and AppEnvironment.exitApplication is called with -1; a path or loading
    * failure is reported and gives false.
    */
   public static boolean loadJarClass(String jar)
      {
      Thread.yield();

      jar = FileNames.expandPath(jar);

      File jarFile = new File(jar);
      String path = null;
      try
         {
         path = jarFile.getCanonicalPath();
         path = FileNames.toUrlPath(path);
         }
      catch (Exception e)
         {
         AppEnvironment.debug(e);
         return false;
         }

      // Let the user know what's going on
      AppEnvironment.report("\nLoading JAR: " + path, false, true);

      // Check for JAR file's existence
      if (!jarFile.exists())
         {
         AppEnvironment.report("Error: Can't find JAR file: " + path, false, true);
         AppEnvironment.exitApplication(-1, true, false, false);
         return false;
         }

      URLClassLoader classLoader = null;
      String cname = null;
      try
         {
         final String jarFilename = "file:///" + path;

         final URL urls[] = new URL[] {new URL(jarFilename)};
         classLoader = URLClassLoader.newInstance(urls);

         // convert jar name to class name
         cname = FileNames.getBaseName(path);
         cname = FileNames.toClassName(cname);
         Class<?> loadedClass = classLoader.loadClass(cname);
         Constructor<?> ctor = loadedClass.getConstructor();
         ctor.newInstance();
         }
      catch (Exception aE)
         {
         AppEnvironment.report("Error: Can't load jar file '" + path, false, true);
         AppEnvironment.report("Error: Can't load class '" + cname + " (" + classLoader + ")'", false, true);
         return false;
         }
      return true;
      }

   /**
    * Loads the attach API's VirtualMachine class from tools.jar through a new URLClassLoader whose
    * parent is the thread's context loader, so classes already visible stay visible. Returns null
    * when tools.jar cannot be found or loading fails.
    */
   public static Class<?> findVirtualMachineClass()
      {
      try
         {
         ClassLoader currentThreadClassLoader = Thread.currentThread().getContextClassLoader();
         final String VIRTUAL_MACHINE_CLS = "com.sun.tools.attach.VirtualMachine";

         File toolsJar = findToolsJar();
         if (toolsJar == null)
            return null;

         // Load the VirtualMachine class from tools.jar
         URL url = toolsJar.toURI().toURL();
         ClassLoader classLoader = new URLClassLoader(new URL[] {url}, currentThreadClassLoader);

         Class<?> cls = classLoader.loadClass(VIRTUAL_MACHINE_CLS);

         return cls;
         }
      catch (Exception aE)
         {
         AppEnvironment.debug(aE);
         return null;
         }
      }

   /**
    * Multiplying by 1024L widens to long before the product is formed, so 4096 MB gives
    * 4,294,967,296 instead of overflowing an int.
    */
   public static long megabytesToBytes(int megabytes)
      {
      return megabytes * 1024L * 1024L;
      }

   /**
    * asSubclass is called only as a check: it throws ClassCastException when className is not a
    * subtype of base, before anything is created. Creation needs an accessible no-argument
    * constructor.
    */
   public static <T> T newInstanceOf(Class<? extends T> base, String className)
      throws ClassNotFoundException, IllegalAccessException, InstantiationException
      {
      // Build a class object for the class name
      Class<?> genericClass = Class.forName(className);
      genericClass.asSubclass(base);
      return base.cast(genericClass.newInstance());
      }

   /**
    * Asks the desktop to open path with its associated application later, on the event dispatch
    * thread, so the call returns at once and failures only reach AppEnvironment.debug.
    */
   public static void openFile(final String path)
      {
      javax.swing.SwingUtilities.invokeLater(() -> {
         try
            {
            Desktop.getDesktop().open(new File(path));
            }
         catch (Exception e)
            {
            AppEnvironment.debug(e);
            }
      });
      }

   /**
    * On the event dispatch thread, shows the project file's location in Windows Explorer, or
    * elsewhere in a file manager command, and shows an error dialog if the launch throws.
    */
   public static void openInExplorer(final Component parent, final File projectFile)
      {
      javax.swing.SwingUtilities.invokeLater(() -> {
         if (AppEnvironment.isWindows())
            {
            try
               {
               Runtime.getRuntime().exec("explorer.exe " + FileNames.toWindowsPath(FileNames.getAbsolutePath(projectFile)));
               }
            catch (Exception e)
               {
               // Display error using joptionpane
               ui.utils.swing.Dialogs.showMessage(parent, "Unable to launch the Windows Explorer",
                     "Unable to launch the Windows Explorer", JOptionPane.ERROR_MESSAGE);
               }
            }
         else
            {
            try
               {
               Runtime.getRuntime().exec(new String[] {"nautilus", FileNames.getAbsolutePath(projectFile)});
               }
            catch (Exception e)
               {
               // Display error using joptionpane
               ui.utils.swing.Dialogs.showMessage(parent, "Unable to launch the File Browser", "Unable to launch the File Browser",
                     JOptionPane.ERROR_MESSAGE);
               }
            }
      });
      }

   public static void editFile(final String path)
      {
      openInDefaultEditor(path);
      }

   /**
    * Uses the canonical path of source in the editor command.
    */
   public static boolean launchEditor(Component aParent, File source, Integer line)
      {
      return launchEditorCommand(aParent, FileNames.getCanonicalPath(source), line);
      }

   /**
    * Fills the user's editor template with the file and line, runs the result, and returns true
    * once the launch succeeds. On Windows the path is wrapped in double quotes first. On failure
    * the CODE_EDITOR setting is dropped, a command starting with wordpad.exe on Windows is retried
    * with the program's full path, and otherwise an error dialog shows the command cut to 120
    * characters plus "...". The finally block closes only the pipes to the launched editor, which
    * keeps running.
    */
   public static boolean launchEditorCommand(Component aParent, final String sourceName, Integer lineNumber)
      {
      // Replace the tokens with actual data
     final String line = AppEnvironment.isWindows() ? getEditorCommand("\"" + sourceName + "\"", lineNumber) :
               getEditorCommand(sourceName, lineNumber);

      // Is the user's command a valid command?
      if (!StringUtils3.hasText(line))
         return false;

      // Debug
      AppEnvironment.log("Launch External Editor: '" + line + "'");

      // Try to launch the external text editor
      Process process = null;
      try
         {
         // A 'uedit' editor on Windows is started through 'cmd /c start'
         if (line.startsWith("uedit") && AppEnvironment.isWindows())
            process = RUNTIME.exec("cmd /c start " + line.replaceAll("\\/", "\\\\"));
         else
            {
            process = RUNTIME.exec(line);
            }
         return true;
         }
      catch (Exception aE)
         {
         // Forget the configured editor
         AppSettings settings = AppSettings.getInstance();
         settings.remove("CODE_EDITOR");

         // Make sure process resources are released
         closeProcess(process);

         // On Windows, retry WordPad using its full path
         if (AppEnvironment.isWindows())
            {
            if (line.startsWith("wordpad.exe"))
               {
               try
                  {
                  String path = "\"c:\\Program Files\\Windows NT\\Accessories\\wordpad.exe\"";
                  // Everything from the first space of the failed command onwards, that is its
                  // arguments, is appended to the full program path.
                  int index = line.indexOf(" ");
                  path += line.substring(index);
                  process = RUNTIME.exec(path);
                  // We succeeded, so return now
                  return true;
                  }
               catch (Exception ex)
                  {
                  closeProcess(process);
                  }
               finally
                  {
                  closeProcess(process);
                  }
               }
            }
         }

      finally
         {
         closeProcess(process);
         }

      // Show at most the first 120 characters of a long command
      final int CUTDOWN_SIZE = 120;
      String cutdownLine = line;
      if (line.length() > CUTDOWN_SIZE)
         cutdownLine = line.substring(0, CUTDOWN_SIZE) + "...";

      ui.utils.swing.Dialogs.showMessage(aParent,
            "<html>Unable to launch external text editor using the following arguments:<br><br>"
                  + " '"
                  + cutdownLine
                  + "'<br><br>Please verify that the editor is installed on your system, specified in your PATH,"
                  + "<br>and the path contains no double quotes (e.g., \"[path to editor]\").",
            "External Text Editor", JOptionPane.ERROR_MESSAGE);
      return false;
      }

   /**
    * Assembles an external text editor specific command from a template using the path and a line number of the source code.
    *
    * @param aPath the full system dependent path to the source code
    * @param lineNumber the line number within the source code
    * @return the editor command
    */
   private static String getEditorCommand(String aPath, Integer lineNumber)
      {
      // Replaces the "[file name]" and "[line number]" tokens in the CODE_EDITOR_ARGUMENTS
      // template, so "ed +[line number] [file name]" with /a/b.txt and 7 gives "ed +7 /a/b.txt".
      // No template gives null. lineNumber is unboxed, so it must not be null.
      AppSettings settings = AppSettings.getInstance();
      final String CODE_EDITOR_ARGUMENTS = "CODE_EDITOR_ARGUMENTS";
      String template = settings.getString(CODE_EDITOR_ARGUMENTS, null);
      if (!StringUtils3.hasText(template))
         return null;

      // If the template itself is quoted, the quotes in the path must be escaped
      if (StringUtils3.hasText(aPath))
         if (template.startsWith("\"") && template.endsWith("\""))
            aPath = StringUtils3.escapeQuotes(aPath);

      return StringUtils3.replace(StringUtils3.replace(template, "[file name]", aPath), "[line number]",
         Integer.toString(lineNumber));
      }

   /**
    * Starts a terminal in path, or in this process's working folder when path is blank, since exec
    * with a null folder inherits it. Launch failures are ignored.
    */
   public static void openTerminal(String path)
      {
      String program = AppEnvironment.isWindows() ? "cmd /c start cmd.exe" : "/usr/bin/gnome-terminal";
      try
         {
         File f = StringUtils3.hasText(path) ? new File(path) : null;
         RUNTIME.exec(program, null, f);
         }
      catch (IOException e)
         {
         }
      }

   /**
    * Opens the given file in a web browser, showing an error dialog if that fails.
    */
   public static void openBrowser(Window parent, File file)
      {
      File htmlPath = file;

      try
         {
         // The file becomes a file URL string, so /a/r.html becomes file:/a/r.html, before openUrl
         // handles it. openUrl shows its own dialog when the launch fails, so this catch only sees
         // URL conversion errors.
         openUrl(parent, htmlPath.toURI().toURL().toExternalForm());
         }
      catch (Exception e)
         {
         ui.utils.swing.Dialogs.showMessage(parent, "Error attempting to launch web browser" + ": " + e.toString(),
               "Web Browser", JOptionPane.ERROR_MESSAGE);
         }
      }

   /**
    * Converts the file as openBrowser does, but returns the result of tryOpenUrl instead of
    * showing a dialog.
    */
   public static boolean openFileInBrowser(File file)
      {
      File htmlPath = file;
      try
         {
         return tryOpenUrl(htmlPath.toURI().toURL().toExternalForm());
         }
      catch (Exception e)
         {
         return false;
         }
      }

   /**
    * Opens f with the desktop's associated application on the calling thread, unlike openFile,
    * which defers to the event dispatch thread; failures go to AppEnvironment.debug.
    */
   public static void openFileDesktop(File f)
      {
      try
         {
         Desktop d = Desktop.getDesktop();
         d.open(f);
         }
      catch (Exception e)
         {
         AppEnvironment.debug(e);
         }
      }

   /**
    * Launches Vitis HLS with the specified project file.
    *
    * @param aHlsProject The Vitis HLS project file.
    * @param waitForGui If true, echoes the tool's output until its GUI has started.
    * @param showProgress If true, shows a progress dialog while the GUI is launching.
    */
   public static Process launchVitisHls(File aHlsProject, File aHlsDir, boolean waitForGui, boolean showProgress, String aTitle, String aMessage)
      {
      // The command is the tool name, with .bat added on Windows, then -p and the project path
      // with forward slashes. With aHlsDir null, the tool inherits this process's working folder.
      String command = "vitis_hls";
      if (AppEnvironment.isWindows())
         command += ".bat";

      command += " -p ";
      command += FileNames.toForwardSlashes(FileNames.getAbsolutePath(aHlsProject));

      // Launch Vitis HLS and get the Process object reference
      Process process = null;
      try
         {
         if (aHlsDir == null)
            process = Runtime.getRuntime().exec(command);
         else
            process = Runtime.getRuntime().exec(command, null, aHlsDir);
         }
      catch (IOException e)
         {
         closeProcess(process);
         AppEnvironment.logError(aTitle, "Vitis HLS not found. Please ensure that it's included in your path.", false);
         return null;
         }

      // Wait for the Vitis HLS GUI to start
      if (waitForGui)
         {
         final Process vitisProcess = process;
         // The watcher echoes non-blank output, with spaces collapsed, until a line contains the
         // GUI marker text. After that it keeps reading silently to the end, so the tool never
         // blocks on a full output pipe, and finally it closes the readers and pipes.
         final Thread vitisHlsLauncher = new Thread(new Runnable()
            {
            @Override
            public void run()
               {
               Triple<BufferedReader, InputStreamReader, InputStream> processReaders = openProcessReaders(vitisProcess);
               if (processReaders == null)
                  return;

               String vitisOutputLine = null;
               boolean moveOn = false;
               try
                  {
                  while ((vitisOutputLine = processReaders.getFirst().readLine()) != null)
                     {
                     if (!moveOn && StringUtils3.hasText(vitisOutputLine))
                        {
                        // Strip multiple spaces in to a single space
                        vitisOutputLine = StringUtils3.collapseSpaces(vitisOutputLine);
                        AppEnvironment.out(vitisOutputLine);

                        // If we see "Vivado HLS GUI" in the output then we consider it loaded
                        if (StringUtils3.containsIgnoreCase(vitisOutputLine, "Vivado HLS GUI"))
                           moveOn = true;
                        }
                     }
                  }
               catch (Exception aE)
                  {
                  closeStream(processReaders.getThird());
                  closeInputStreamReader(processReaders.getSecond());
                  closeBufferedReader(processReaders.getFirst());
                  closeProcess(vitisProcess);
                  }
               // Close all resources associated with the process stdout.
               closeBufferedReader(processReaders.getFirst());
               closeInputStreamReader(processReaders.getSecond());
               closeStream(processReaders.getThird());
               closeProcess(vitisProcess);
               }
            });

         // Activate the watcher thread
         vitisHlsLauncher.start();
         }

      // The progress dialog runs for 40 seconds unless it is cancelled, independently of the
      // watcher thread.
      if (showProgress)
         SystemUtils.showProgressDialog(aTitle, aMessage, 40);

      return process;
      }

   /**
    * Opens a PDF file in the utility viewer.
    */
   public static void showPdf(File file)
      {
      // The PDF check runs only when assertions are enabled; otherwise any file is passed to the
      // document viewer by its canonical path.
      assert FileChecks.isPdf(file) : "This is not a valid PDF file: " + FileNames.describe(file);

      AppEnvironment.getDocumentViewer().openPdf(null, FileNames.getCanonicalPath(file));
      }

   /**
    * On the event dispatch thread, opens path in Notepad on Windows or in a desktop text editor
    * command elsewhere, falling back to Desktop.edit when the launch throws. Every failure is
    * swallowed.
    */
   public static void openInEditor(final String path)
      {
      javax.swing.SwingUtilities.invokeLater(() ->
         {
         if (AppEnvironment.isWindows())
            {
            try
               {
               Runtime.getRuntime().exec("notepad.exe " + path);
               }
            catch (Exception ex)
               {
               try
                  {
                  Desktop.getDesktop().edit(new File(path));
                  }
               catch (Exception exx)
                  {
                  }
               }
            }
         else
            {
            try
               {
               Runtime.getRuntime().exec(new String[] {"gedit", path});
               }
            catch (Exception ex)
               {
               try
                  {
                  Desktop.getDesktop().edit(new File(path));
                  }
               catch (Exception exx)
                  {
                  }
               }
            }
         });
      }

   /**
    * Works like openInEditor, except that the Linux editor gets "+lineNumber" before the path so
    * it opens at that line; on Windows the line number is not used.
    */
   public static void openInEditorAtLine(final String path, final int lineNumber)
      {
      javax.swing.SwingUtilities.invokeLater(() ->
         {
         if (AppEnvironment.isWindows())
            {
            try
               {
               Runtime.getRuntime().exec("notepad.exe " + path);
               }
            catch (Exception ex)
               {
               try
                  {
                  Desktop.getDesktop().edit(new File(path));
                  }
               catch (Exception exx)
                  {
                  }
               }
            }
         else
            {
            try
               {
               Runtime.getRuntime().exec(new String[] {"gedit", "+" + lineNumber, path});
               }
            catch (Exception ex)
               {
               try
                  {
                  Desktop.getDesktop().edit(new File(path));
                  }
               catch (Exception exx)
                  {
                  }
               }
            }
         });
      }

   /**
    * Hands path to the application's document viewer with no parent component.
    */
   public static void openInDefaultEditor(final String path)
      {
      AppEnvironment.getDocumentViewer().openFile(null, path);
      }

   /**
    * Opens the path in the default editor and shows a progress dialog titled with {@code command}.
    */
   public static void showAndOpen(final String command, final String path)
      {
      SystemUtils.openInDefaultEditor(path);
      if (!StringUtils3.hasText(command))
         return;

      // waitForStart true means that only the deferred dialog on the event dispatch thread is
      // shown, and it runs for 8 seconds.
      SystemUtils.showProgressDialogAsync(command, command, 8, true);
      }

   /**
    * Tries java.awt.Desktop.browse through reflection. If that throws, it runs the Windows URL
    * handler through rundll32, or on other systems the first BROWSERS command that which finds,
    * and shows an error dialog when all of that fails. In keep-on-top mode, a 5000 ms ActionTimer
    * then brings the main frame back to the front and clears the opening-URL flag.
    */
   public static void openUrl(Window parent, String url)
      {
      Process process = null;
      try
         {
         Class<?> desktop = Class.forName("java.awt.Desktop");
         Method getDesktop = desktop.getDeclaredMethod("getDesktop");
         // browse is looked up with a URI parameter, and URI.create throws
         // IllegalArgumentException for text that is not a valid URI, which also sends control to
         // the fallback.
         Method browse = desktop.getDeclaredMethod("browse", URI.class);
         browse.invoke(getDesktop.invoke(null), URI.create(url));
         }
      catch (Exception e)
         {
         try
            {
            if (AppEnvironment.isWindows())
               {
               process = RUNTIME.exec("rundll32 url.dll,FileProtocolHandler " + url);
               if (AppEnvironment.isKeepOnTop())
                  {
                  AppEnvironment.setOpeningUrl(true);
                  new ActionTimer(5000, true, "open url timer")
                        {
                        @Override public void timerActionPerformed()
                           {
                           stop();
                           SwingUtils.bringToFront(AppEnvironment.getMainFrame(), true, false);
                           AppEnvironment.setOpeningUrl(false);
                           }
                        };
                  }
               }
            else
               { // try some major linux alternate browsers.
               boolean found = false;
               String foundBrowser = null;
               for (String browser : BROWSERS)
                  {
                  // Each which call is waited for, and exit code 0 marks the first installed
                  // browser.
                  found = Runtime.getRuntime().exec(new String[] {"which", browser}).waitFor() == 0;

                  if (found)
                     {
                     foundBrowser = browser;
                     break;
                     }
                  }
               // When no browser is found, the exception thrown below carries every name tried,
               // and the dialog shows it.
               if (found)
                  {
                  process = RUNTIME.exec(new String[] {foundBrowser, url});
                  if (AppEnvironment.isKeepOnTop())
                     {
                     AppEnvironment.setOpeningUrl(true);
                     new ActionTimer(5000, true, "open url timer")
                           {
                           @Override public void timerActionPerformed()
                              {
                              stop();
                              SwingUtils.bringToFront(AppEnvironment.getMainFrame(), true, false);
                              AppEnvironment.setOpeningUrl(false);
                              }
                           };
                     }
                  }
               else
                  throw new Exception(Arrays.toString(BROWSERS));
               }
            }
         catch (Exception ex)
            {
            closeProcess(process);
            ui.utils.swing.Dialogs.showMessage(parent, "Error attempting to launch web browser" + ": " + ex.toString(),
                  "Web Browser", JOptionPane.ERROR_MESSAGE);
            }

         finally
            {
            // Only the pipes of the launched process are closed; the browser keeps running.
            closeProcess(process);
            }
         }
      }

   /**
    * Follows the same launch sequence as openUrl, but returns true when Desktop.browse or a
    * fallback launch succeeds and false where openUrl would show a dialog.
    */
   public static boolean tryOpenUrl(String url)
      {
      Process process = null;
      try
         {
         Class<?> desktop = Class.forName("java.awt.Desktop");
         Method getDesktop = desktop.getDeclaredMethod("getDesktop");
         Method browse = desktop.getDeclaredMethod("browse", URI.class);
         browse.invoke(getDesktop.invoke(null), URI.create(url));
         return true;
         }
      catch (Exception e)
         {
         try
            {
            if (AppEnvironment.isWindows())
               {
               process = RUNTIME.exec("rundll32 url.dll,FileProtocolHandler " + url);
               if (AppEnvironment.isKeepOnTop())
                  {
                  AppEnvironment.setOpeningUrl(true);
                  new ActionTimer(5000, true, "open url timer")
                        {
                        @Override public void timerActionPerformed()
                           {
                           stop();
                           SwingUtils.bringToFront(AppEnvironment.getMainFrame(), true, false);
                           AppEnvironment.setOpeningUrl(false);
                           }
                        };
                  }
               }
            else
               { // try some major Linux alternate browsers.
               boolean found = false;
               String foundBrowser = null;
               for (String browser : BROWSERS)
                  {
                  found = Runtime.getRuntime().exec(new String[] {"which", browser}).waitFor() == 0;

                  if (found)
                     {
                     foundBrowser = browser;
                     break;
                     }
                  }
               if (found)
                  {
                  process = RUNTIME.exec(new String[] {foundBrowser, url});
                  if (AppEnvironment.isKeepOnTop())
                     {
                     AppEnvironment.setOpeningUrl(true);
                     new ActionTimer(5000, true, "open url timer")
                           {
                           @Override public void timerActionPerformed()
                              {
                              stop();
                              SwingUtils.bringToFront(AppEnvironment.getMainFrame(), true, false);
                              AppEnvironment.setOpeningUrl(false);
                              }
                           };
                     }
                  }
               else
                  throw new Exception(Arrays.toString(BROWSERS));
               }
            return true;
            }
         catch (Exception ex)
            {
            closeProcess(process);
            return false;
            }

         finally
            {
            closeProcess(process);
            }
         }
      }

   /**
    * Runs the tool's executable on the argument file's path, with forward slashes, in workDir; a
    * null workDir makes exec use this process's working folder.
    */
   public static Process runVivado(File argsFile, File workDir) throws IOException
      {
      String command = (AppEnvironment.isWindows() ? "vivado.exe" : "vivado") + " " + FileNames.toForwardSlashes(FileNames.getAbsolutePath(argsFile));
      return RUNTIME.exec(command, null, workDir);
      }

   /**
    * Launches vivado in the given folder.
    *
    * @param argsFile The argument file required by Vivado.
    * @param workDir The work directory in which Vivado is launched.
    */
   public static Process runVivadoIn(File argsFile, File workDir) throws IOException
      {
      // Unlike runVivado, Windows uses the batch file here. A null workDir goes to the
      // one-argument exec, which has the same effect as passing null.
      String command = (AppEnvironment.isWindows() ? "vivado.bat" : "vivado") + " " + FileNames.toForwardSlashes(FileNames.getAbsolutePath(argsFile));
      if (workDir == null)
         return RUNTIME.exec(command);
      return RUNTIME.exec(command, null, workDir);
      }

   /**
    * Writes one CSV record: the texts "true" and "false" go out bare, null fields stay empty, and
    * every other field is quoted with its inner quotes doubled. The fields {a"b, null, true} give
    * "a""b",,true followed by StringUtils3.NEWLINE.
    */
   public static void writeCsvLine(Writer writer, String[] dataFields) throws IOException
      {
      final char COMMA = ',';
      final char QUOTE = '"';
      for (int index = 0; index < dataFields.length; ++index)
         {
         String field = dataFields[index];
         if (field != null)
            {
            if (field.equals(Boolean.toString(true)) ||
               field.equals(Boolean.toString(false)))
               writer.write(field);
            else
               {
               writer.write(QUOTE);
               writeCsvField(writer, field);
               writer.write(QUOTE);
               }
            }
         // Add a comma if we are not on the last field
         if ((index + 1) != dataFields.length)
            writer.write(COMMA);
         }

      // Write the end of line
      writer.write(StringUtils3.NEWLINE);
      }

   /**
    * Writes the field as it is, except that each double quote is written twice; the caller adds
    * the surrounding quotes.
    */
   public static void writeCsvField(Writer writer, String dataField) throws IOException
      {
      final char QUOTE = '"';
      for (int charIndex = 0; charIndex < dataField.length(); ++charIndex)
         {
         char c = dataField.charAt(charIndex);
         writer.write(c);

         // Embedded quotes?
         if (c == QUOTE)
            {
            // For embedded double quotes, we need to double up the quote
            writer.write(c);
            }
         }
      }

   /**
    * Plays the file on a new thread so the caller does not wait. The file is loaded fully into a
    * Clip, so the streams can close right after open, and the listener closes the line when
    * playback stops. Any failure goes to AppEnvironment.debug.
    */
   public static void playSound(final File soundFile)
      {
      new Thread(new Runnable()
      {
         @Override public void run()
            {
            try
               {
               Clip clip = AudioSystem.getClip();
               clip.addLineListener(new LineListener()
               {
                  @Override public void update(LineEvent evt)
                     {
                     if (evt.getType() == LineEvent.Type.STOP)
                        evt.getLine().close();
                     }
               });
               try (FileInputStream fileInputStream = new FileInputStream(soundFile);
                  AudioInputStream audioStream = AudioSystem.getAudioInputStream(new BufferedInputStream(fileInputStream)))
                  {
                  clip.open(audioStream);
                  }
               clip.start();
               }
            catch (Exception exc)
               {
               AppEnvironment.debug(exc);
               }
            }
      }).start();
      }

   /**
    * Prints every line that has text, closes the reader afterwards even after a read error, and
    * ignores all exceptions; aReader must not be null.
    */
   public static void printLinesFrom(BufferedReader aReader)
      {
      try
         {
         String line = null;
         while ((line = aReader.readLine()) != null)
            {
            // Print non-empty lines only
            if (!StringUtils3.hasText(line))
               continue;

            AppEnvironment.out(line);
            }
         }
      catch (Exception aE)
         {
         // Swallow the exception and continue
         }
      try
         {
         aReader.close();
         }
      catch (Exception aE)
         {
         // Swallow this one too
         }
      }

   /**
    * Prints the process's non-blank stdout lines until its output ends. printLinesFrom closes the
    * BufferedReader, which also closes the stream beneath it.
    */
   public static void printProcessOutput(Process aProcess)
      {
      Triple<BufferedReader, InputStreamReader, InputStream> streams = openProcessReaders(aProcess);
      @SuppressWarnings("resource")
      BufferedReader br = streams.getLeft();
      printLinesFrom(br);
      }

   /**
    * Runs cmd through cmd /c on Windows or sh -c elsewhere, so pipes and redirection work, and
    * returns its whole stdout. The output is read to the end before the optional wait, which keeps
    * a command with much output from blocking on a full pipe.
    */
   public static String execShell(String cmd, File workingDirectory, boolean wait) throws IOException,
      InterruptedException
      {
      Process process;
      if (AppEnvironment.isWindows())
         process = RUNTIME.exec("cmd /c " + cmd, null, workingDirectory);
      else
         process = RUNTIME.exec(new String[] {"sh", "-c", cmd}, null, workingDirectory);

      String text = FileNames.readString(process.getInputStream(), true);
      if (wait)
         process.waitFor();
      closeProcess(process);
      return text;
      }

   /**
    * Runs cmd through the platform shell and returns an in-memory copy of its stdout after closing
    * the process pipes. With wait, the process is awaited before any reading starts. With
    * writeOutput, the output is echoed character by character after a "cmd: " prefix, which reads
    * the stream to its end, so the returned copy then holds no bytes.
    */
   public static InputStream execShellStreaming(String cmd, File workingDirectory, boolean wait, boolean writeOutput)
      throws IOException, InterruptedException
      {
      Process process;
      if (AppEnvironment.isWindows())
         process = RUNTIME.exec("cmd /c " + cmd, null, workingDirectory);
      else
         process = RUNTIME.exec(new String[] {"sh", "-c", cmd}, null, workingDirectory);

      InputStream processOutput = process.getInputStream();
      if (wait)
         process.waitFor();
      if (writeOutput)
         {
         AppEnvironment.printInline(cmd + ": ", false, false);
         int ch;
         while ((ch = processOutput.read()) != -1)
            System.out.print((char) ch);
         }

      byte[] remaining = readAllBytes(processOutput);
      closeProcess(process);
      return new ByteArrayInputStream(remaining);
      }

   /**
    * Returns false and does nothing unless the CODE_EDITOR setting exists; otherwise it returns
    * the result of launchEditor.
    */
   public static boolean openInEditorIfEnabled(Component parent, File source, int line)
      {
      if (!isCodeEditorSet())
         {
         // Editor not set by the user.
         return false;
         }

      return SystemUtils.launchEditor(parent, source, line);
      }

   /**
    * Restarts the application: a shutdown hook launches a new JVM and the current JVM exits.
    *
    * @param frame The caller's frame used for error messages.
    * @param terminate Not used; the current JVM always exits.
    * @param postRestartRunner An optional Runnable to execute just before the current JVM exits.
    */
   public static void restartApplication(JFrame frame, boolean terminate, final Runnable postRestartRunner)
      {
      try
         {
         // The new command starts with the quoted java binary and this JVM's own arguments,
         // leaving out any that contain -agentlib, followed by the launch target. A code location
         // ending in .exe or .jar is launched with -jar; otherwise the class path and the recorded
         // main class and arguments are used.
         String javaBin = System.getProperty("java.home") + "/bin/java";

         List<String> vmArguments = ManagementFactory.getRuntimeMXBean().getInputArguments();

         StringBuffer vmArgsOneLine = new StringBuffer();
         for (String arg : vmArguments)
            {
            // Leave out agent arguments
            if (!arg.contains("-agentlib"))
               {
               vmArgsOneLine.append(arg);
               vmArgsOneLine.append(" ");
               }
            }

         final StringBuffer command = new StringBuffer("\"" + javaBin + "\" " + vmArgsOneLine);

         // The main class (or jar) followed by the main arguments
         String[] mainArgs = System.getProperty("sun.java.command").split(" ");

         // The code location is URL-encoded, so escapes such as %20 are decoded with UTF-8 before
         // the suffix checks.
         String encodedPath = PlanAhead.class.getProtectionDomain().getCodeSource().getLocation().getPath();
         String path = URLDecoder.decode(encodedPath, "UTF-8");

         if (path.endsWith(".exe"))
            command.append("-jar \"" + new File(path) + "\"");
         else if (mainArgs != null && !mainArgs[0].isEmpty())
            {
            if (path.endsWith(".jar"))
               {
               command.append("-jar \"" + new File(path) + "\"");
               }
            else
               {
               command.append("-cp \"" + System.getProperty("java.class.path") + "\" " + mainArgs[0]);
               for (int i = 1; i < mainArgs.length; i++)
                  command.append(" " + mainArgs[i]);
               }
            }
         else
            command.append("-jar \"" + new File(path) + "\"");

         // The new JVM is started from a shutdown hook, so it launches only once System.exit has
         // begun; postRestartRunner runs before that, on the calling thread.
         Runtime.getRuntime().addShutdownHook(new Thread()
         {
            @Override public void run()
               {
               try
                  {
                  Runtime.getRuntime().exec(command.toString());
                  }
               catch (IOException e)
                  {
                  }
               }
         });
         if (postRestartRunner != null)
            postRestartRunner.run();
         System.exit(0);
         }
      catch (Exception e)
         {
         ui.utils.swing.Dialogs.showMessage(frame, "Error while trying to restart " + AppEnvironment.getAppName() + " " + e.getMessage(),
               "Restart " + AppEnvironment.getAppName(), JOptionPane.ERROR_MESSAGE);
         }
      }

   /**
    * Runs command through sh -c on Linux or cmd /C elsewhere, with the given environment and
    * folder, waits for it, and throws IOException naming the exit value when that value is not 0.
    * An interrupt while waiting becomes a RuntimeException.
    */
   public static void execCommand(String command, String[] envp, File dir) throws IOException
      {
      String[] cmdarray;
      if (AppEnvironment.isLinux())
         cmdarray = new String[] {"sh", "-c", command};
      else
         cmdarray = new String[] {"cmd", "/C", command};

      final Runtime runtime = Runtime.getRuntime();
      Process process = runtime.exec(cmdarray, envp, dir);
      try
         {
         process.waitFor();
         }
      catch (InterruptedException e)
         {
         closeProcess(process);
         throw new RuntimeException("interrupted", e);
         }
      finally
         {
         closeProcess(process);
         }

      if (process.exitValue() != 0)
         {
         closeProcess(process);
         throw new IOException("exitValue is " + process.exitValue());
         }
      closeProcess(process);
      }

   /**
    * Starts commandTokens in workingDirectory with stderr merged into stdout, prints each line as
    * it arrives, and returns when the output ends; failures go to AppEnvironment.debug. A null
    * workingDirectory means this process's folder.
    */
   public static void runProcessOutput(String[] commandTokens, File workingDirectory)
      {
      ProcessBuilder pb = new ProcessBuilder(commandTokens);
      pb.directory(workingDirectory);
      // Use the same stream for both stdout and stderr
      pb.redirectErrorStream(true);
      Process process = null;
      try
         {
         process = pb.start();
         InputStreamReader isr = new InputStreamReader(process.getInputStream());
         BufferedReader br = new BufferedReader(isr);

         // Read the process output
         String line = "";
         try
            {
            while ((line = br.readLine()) != null)
               AppEnvironment.out(line);
            }
         catch (IOException e)
            {
            closeProcess(process);
            AppEnvironment.debug(e);
            }
         }
      catch (IOException e)
         {
         closeProcess(process);
         AppEnvironment.debug(e);
         }
      finally
         {
         closeProcess(process);
         }
      }

   /**
    * Runs the task at once when already on the event dispatch thread; otherwise it waits for the
    * task there with invokeAndWait. An exception thrown by the task arrives wrapped in
    * InvocationTargetException and is only printed, so callers never see it.
    */
   public static void invokeOnEdt(Runnable runnable)
      {
      if (javax.swing.SwingUtilities.isEventDispatchThread())
         runnable.run();
      else
         try
            {
            javax.swing.SwingUtilities.invokeAndWait(runnable);
            }
         catch (InterruptedException e)
            {
            e.printStackTrace();
            }
         catch (InvocationTargetException e)
            {
            e.printStackTrace();
            }
      }

   /**
    * Gives the same results as safeEquals: two nulls are equal, a single null is not, and
    * otherwise o1.equals decides.
    */
   public static boolean nullSafeEquals(Object o1, Object o2)
      {
      if (o1 == null && o2 == null)
         return true;
      if (o1 == null || o2 == null)
         return false;
      return o1.equals(o2);
      }

   /**
    * Changes this JVM's view of the environment by writing into two private static maps of
    * java.lang.ProcessEnvironment through reflection: the unmodifiable one through
    * ListUtils.putIntoMap, and the other with a plain put. Any reflection failure propagates to
    * the caller.
    */
   @SuppressWarnings({"unchecked", "unused"})
   public static void setEnvVar(String name, String value) throws ClassNotFoundException, IllegalAccessException,
      NoSuchFieldException
      {
      Class clazz;
      Field field;

      // Set the variable in the unmodifiable environment
      clazz = Class.forName("java.lang.ProcessEnvironment");
      field = getDeclaredFieldAccessible(clazz, "theUnmodifiableEnvironment");
      ListUtils.putIntoMap(name, value, field.get(null));

      // Set the variable in the plain environment
      field = getDeclaredFieldAccessible(clazz, "theEnvironment");
      final Map env = (Map<String, String>) field.get(null);
      env.put(name, value);
      }

   /**
    * Creates a repeating background task with the given {@code title} and {@code msg} that runs for {@code runTime}
    * seconds, and shows it in a task dialog. Returns null when the application is paused.
    *
    * @param title The title of the task.
    * @param msg The message to describe the task.
    * @param runTime The number of seconds this task should run.
    */
   public static TaskDialog showProgressDialog(String title, String msg, int runTime)
      {
      if (AppEnvironment.isPaused())
         return null;

      // The task only sleeps, for runTime seconds, one second at a time, and checks for
      // cancellation between sleeps.
      final BackgroundTask task = createRepeatingTask(title, msg, runTime);
      TaskDialog taskDialog = new TaskDialog(AppEnvironment.getMainFrame(), task, false, false);
      taskDialog.display();
      return taskDialog;
      }

   /**
    * Shows a progress dialog on the event dispatch thread; if {@code waitForStart} is false,
    * one is also shown right away.
    *
    * @param title The title of the task.
    * @param msg The message to describe the task.
    * @param runTime The number of seconds this task should run.
    * @param waitForStart if {@code false}, a dialog is also shown immediately.
    */
   public static void showProgressDialogAsync(final String title, final String msg, final int runTime, boolean waitForStart)
      {
      if (!waitForStart)
         showProgressDialog(title, msg, runTime);

      // invokeLater returns at once, and the dialog is created when the event dispatch thread
      // reaches this task.
      SwingUtilities.invokeLater(() -> showProgressDialog(title, msg, runTime));
      }

   /**
    * Shuffles arr in place by swapping each position with a random position anywhere in the array,
    * and returns the same array; an empty array is returned unchanged.
    */
   public static Object[] shuffleArray(Object[] arr)
      {
      Random rgen = new Random();
      for (int i = 0; i < arr.length; i++)
         {
         int randomPosition = rgen.nextInt(arr.length);
         Object temp = arr[i];
         arr[i] = arr[randomPosition];
         arr[randomPosition] = temp;
         }
      return arr;
      }

   /**
    * Yields before and after sleeping. An interrupt ends the sleep early and is swallowed, and
    * because throwing InterruptedException clears the flag, the thread is left not interrupted.
    */
   public static void sleepMillis(int aMilliseconds)
      {
      try
         {
         Thread.yield();
         Thread.sleep(aMilliseconds);
         Thread.yield();
         }
      catch (InterruptedException aE)
         {
         }
      }

   /**
    * Launches Vivado running the given Tcl script.
    *
    * @param script The Tcl script file to run inside Vivado.
    * @param workDir In what directory (working directory for Vivado) Vivado should be launched.
    * @param withNoJournal specifies whether to pass the -nojournal and -nolog option to Vivado.
    * @return The Process instance to use to track the external Vivado instance.
    */
   public static Process startVivado(String script, File workDir, boolean withNoJournal) throws IOException
      {
      // Normalize the script name to what applies for the respective environment.
      String command = (AppEnvironment.isWindows() ? "vivado.bat" : "vivado") + " -source " + FileNames.toForwardSlashes(FileNames.normalize(script));

      // The flags are appended after -source and the script path; the trailing space does no harm,
      // because exec splits the command on whitespace.
      if (withNoJournal)
         command += " -nojournal -nolog ";
      // Conditionally, print the Vivado command string for debugging
      if (AppEnvironment.isDebugEnabled())
         AppEnvironment.out(command);

      if (workDir == null)
         return RUNTIME.exec(command);
      else
         return RUNTIME.exec(command, null, workDir);
      }

   /**
    * Launches Vivado running the given Tcl script.
    * If {@code waitForGui} is true, a thread echoes Vivado's output until start_gui is seen.
    *
    * @param script The Tcl script file to run inside Vivado.
    * @param workDir In what directory (working directory for Vivado) Vivado should be launched.
    * @param waitForGui If true, echoes Vivado's output until its GUI starts.
    * @param showProgress If true, shows a progress dialog while the GUI is launching.
    * @param withNoJournal specifies whether to pass the -nojournal and -nolog option to Vivado.
    * @return The Process instance to use to track the external Vivado instance. Process is null if failed.
    */
   public static Process startVivadoProcess(final String script, File workDir, boolean waitForGui, boolean showProgress,
      String aTitle, String aMessage, boolean withNoJournal)
      {
      Process process = null;
      try
         {
         process = SystemUtils.startVivado(script, workDir, withNoJournal);
         }
      catch (IOException e)
         {
         closeProcess(process);
         AppEnvironment.logError(aTitle, AppEnvironment.getAppName() +
            " not found. Please ensure that it's included in your path.", false);
         return null;
         }

      // Wait for the Vivado GUI to start
      if (waitForGui)
         {
         final Process vivadoProcess = process;
         // Unlike the watcher in launchVitisHls, this loop also stops when the process is no
         // longer alive, and its thread is given a name.
         final Thread vivadoLauncher = new Thread(new Runnable()
            {
            @Override
            public void run()
               {
               Triple<BufferedReader, InputStreamReader, InputStream> processReaders = openProcessReaders(vivadoProcess);
               if (processReaders == null)
                  return;

               String vivadoOutputLine = null;
               boolean moveOn = false;
               try
                  {
                  // Keep reading until the Vivado process terminates or its output ends
                  while (vivadoProcess.isAlive() &&
                     (vivadoOutputLine = processReaders.getFirst().readLine()) != null)
                     {
                     // Until the GUI is up, echo non-empty lines with multiple spaces reduced to one
                     if (!moveOn && StringUtils3.hasText(vivadoOutputLine))
                        {
                        vivadoOutputLine = StringUtils3.collapseSpaces(vivadoOutputLine);
                        AppEnvironment.out(vivadoOutputLine);

                        // If we see "start_gui" command's name in the output then we consider it loaded and keep
                        // reading the already launched Vivado process' stdout so that it doesn't lock up.
                        if (StringUtils3.containsIgnoreCase(vivadoOutputLine, "start_gui"))
                           moveOn = true;
                        }
                     }
                  }
               catch (Exception aE)
                  {
                  // An end of stream or some IOError occurred while reading process stdout. We close the resources then finish up.
                  }
               // Close all resources associated with the process stdout.
               closeBufferedReader(processReaders.getFirst());
               closeInputStreamReader(processReaders.getSecond());
               closeStream(processReaders.getThird());
               closeProcess(vivadoProcess);
               }
            });

         // Name the thread as a standard output thread
         vivadoLauncher.setName("Stdout reader");
         // Activate the watcher thread
         vivadoLauncher.start();
         }

      // The progress dialog runs for 35 seconds, separately from the watcher thread.
      if (showProgress)
         SystemUtils.showProgressDialog(aTitle, aMessage, 35);

      return process;
      }

   /**
    * Prints the full trace, causes included, into a string and splits it at LF or CRLF, so the
    * lines come out without terminators whatever the platform separator is.
    */
   public static String[] getStackTraceLines(Throwable e)
      {
      StringWriter aStringWriter = new StringWriter();
      e.printStackTrace(new PrintWriter(aStringWriter));
      return aStringWriter.toString().split("\\r?\\n");
      }

   /**
    * Returns a copy of the bytes of {@code outterArray} from {@code from} up to {@code to}, where {@code to}
    * is clamped to the array length. Returns an empty array if the range is empty.
    *
    * @param outterArray The root array
    * @param from from where to start.
    * @param to up to what index.
    */
   public static byte[] subArray(byte[] outterArray, int from, int to)
      {
      if (outterArray == null)
         return null;

      // Sanity checks to the benefit of the caller
      if (to > outterArray.length)
         to = outterArray.length;

      // With length 5, from 2 and to 9, to becomes 5 and bytes 2, 3 and 4 are copied. from must
      // not be negative, since arraycopy throws for a negative start.
      int newSize = to - from;
      if (newSize <= 0)
         return new byte[0];

      byte[] subarray = new byte[newSize];
      System.arraycopy(outterArray, from, subarray, 0, newSize);

      return subarray;
      }

   /**
    * Returns false in headless mode or when touching the Swing defaults and the AWT toolkit throws
    * anything, and true otherwise. Throwable is caught, so errors raised while loading the native
    * toolkit also give false.
    */
   public static boolean testDisplay()
      {
      try
         {
         if (GraphicsEnvironment.isHeadless())
            return false;
         else
            {
            try
               {
               UIManager.getDefaults();
               Toolkit.getDefaultToolkit();
               return true;
               }
            catch (InternalError ex)
               {
               return false;
               }
            }
         }
      catch (HeadlessException ex)
         {
         return false;
         }
      catch (Throwable ex)
         {
         return false;
         }
      }

   /**
    * When no display works, prints a message naming aToolName, or the default tool name when it is
    * blank, together with the DISPLAY value or the fact that it is unset. Without willLaunchBatch
    * it then calls AppEnvironment.exitWithMessage with -1; with it, the message says that the GUI
    * stops and tcl mode follows. Returns false in both cases, and true when a display works.
    */
   public static boolean checkDisplay(String aToolName, boolean willLaunchBatch)
      {
      String name = StringUtils3.hasText(aToolName) ? aToolName : "Vivado";
      if (!testDisplay())
         {
         String err;
         String DISPLAY = AppEnvironment.getDisplay();
         String msg = StringUtils3.hasText(DISPLAY) ? "\n" + name + " Error: Unable to connect to a display: '"
               + DISPLAY + "'. " : "\n" + name + " Error: Your 'DISPLAY' is not set. ";
         if (!willLaunchBatch)
            {
            err = msg + "Please make sure your DISPLAY environment variable is set to a valid display, or else "
                  + "invoke " + name + " with the '-mode batch' option. You must exit " + name
                  + " before setting your DISPLAY environment variable. Exiting " + name + "...\n";

            System.err.println(err);
            AppEnvironment.exitWithMessage(-1, name);
            }
         else
            {
            err = msg + "Please make sure your DISPLAY environment variable is set to a valid display, or else "
                  + "invoke " + name + " with the '-mode batch' option. You must exit " + name
                  + " before setting your DISPLAY environment variable. Stopping GUI (entering tcl mode).\n";
            System.err.println(err);
            }

         return false;
         }

      return true;
      }

   /**
    * Starts a non-blocking connection to the vendor web server on port 80 and closes it right
    * away. On a non-blocking channel, connect returns before the connection completes, so true
    * means the name resolved and the attempt started, not that a connection was made. An
    * unresolvable name or any other failure gives false.
    */
   public static boolean canReachVendorSite()
      {
      SocketChannel sock = null;
      try
         {
         // Attempt a non-blocking connection to the vendor's web server
         InetSocketAddress vendorAddress = new InetSocketAddress("www.vendor.example", 80);
         sock = SocketChannel.open();
         sock.configureBlocking(false);
         sock.connect(vendorAddress);
         }
      catch (Exception aE)
         {
         SystemUtils.closeChannel(sock);
         return false;
         }
      finally
         {
         SystemUtils.closeChannel(sock);
         }
      return true;
      }

   /**
    * Converts values with commons-lang BooleanUtils. Numbers are true when nonzero after
    * truncation to int, so BigDecimal 0.5 gives false, and Strings are true for yes, on or true in
    * any case. null and every other type, Long included, give false.
    */
   public static boolean toBooleanValue(Object obj)
      {
      if (obj == null)
         return false;
      if (obj instanceof Boolean)
         return (Boolean) obj;
      else if (obj instanceof Integer)
         return BooleanUtils.toBoolean(((Integer) obj).intValue());
      else if (obj instanceof String)
         return BooleanUtils.toBoolean((String) obj);
      else if (obj instanceof BigDecimal)
         return BooleanUtils.toBoolean(((BigDecimal) obj).intValue());
      else if (obj instanceof Short)
         return BooleanUtils.toBoolean(((Short) obj).intValue());
      // Any other type is false
      return false;
      }

   /**
    * Splits obj's canonical class name at the dots, so java.util.ArrayList gives java, util and
    * ArrayList; a null obj gives null.
    */
   public static List<String> splitClassName(Object obj)
      {
      // Check the sanity of the args
      if (obj == null)
         return null;

      return StringUtils3.split(obj.getClass().getCanonicalName(), ".");
      }

   /**
    * Joins the lines without any separator, so "a\nb" becomes "ab", and closes the reader, which
    * also closes in. A read error keeps the text read so far.
    */
   public static String readStreamToString(InputStream in)
      {
      StringBuilder result = new StringBuilder();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      try
         {
         String line;
         while ((line = reader.readLine()) != null)
            {
            result.append(line);
            }
         }
      catch (Exception e)
         {
         closeBufferedReader(reader);
         }
      finally
         {
         closeBufferedReader(reader);
         }
      return result.toString();
      }

   /**
    * One-argument function used by filterAndMap, convertCommon and filterByClass; its Result type
    * parameter comes first.
    */
   public interface Function2<Result, Arg> extends Marker
      {
      public Result apply(Arg arg);
      }

   /**
    * Boolean test that extends the raw Function2, with apply forwarding to test, so a predicate
    * can also be passed where a function is expected. test returns a boxed Boolean, which callers
    * unbox.
    */
   public interface Predicate2<T> extends Function2
      {
      public Boolean test(T t);

      @Override
      @SuppressWarnings("unchecked")
      default Object apply(Object t)
         {
         return test((T) t);
         }
      }

   /**
    * Tests each member first and maps only those that pass, collecting the results in a
    * LinkedHashSet, so order is kept and equal mapped values collapse into one; mapping "a" and
    * "A" to lower case gives a single entry.
    */
   public static <U, T> Collection<U> filterAndMap(Collection<T> collection,
               Function2<U, T> mapper,
               Predicate2<T> test)
      {
      Collection<U> result = new LinkedHashSet<U>();

      for (T t : collection)
         {
         if (test.test(t))
            {
            result.add(mapper.apply(t));
            }
         }

      return result;
      }

   /**
    * Wraps a predicate and returns the opposite answer, and apply returns the same Boolean as
    * test. A null result from the wrapped predicate throws when it is negated.
    */
   public static class NegatedPredicate<T> implements Predicate2
      {
      private Predicate2<T> predicate;

      public NegatedPredicate(Predicate2<T> predicate)
         {
         this.predicate = predicate;
         }

      @Override
      public Boolean test(Object t)
         {
         return !predicate.test((T) t);
         }

      @Override
      public Object apply(Object t)
         {
         return test((T) t);
         }
      }

   /**
    * Two-argument counterpart of Function2, with its Result type parameter last.
    */
   public interface BinaryFunction<Arg1, Arg2, Result> extends Marker
      {
      public Result apply(Arg1 arg1, Arg2 arg2);
      }

   /**
    * Returns the first line of /usr/bin/uptime output, or an empty string if it is not available.
    */
   public static String getUptime()
      {
      Triple<BufferedReader, InputStreamReader, InputStream> processReaders = null;
      Process process = null;
      try
         {
         // Execute the uptime command in /usr/bin/uptime
         if (new File("/usr/bin/uptime").exists())
            {
            // When the uptime program is missing, control skips straight to the empty-string
            // return without starting any process.
            process = Runtime.getRuntime().exec("/usr/bin/uptime");
            processReaders = openProcessReaders(process);
            if (processReaders == null)
               {
               closeProcess(process);
               return "";
               }

            // Returning here still runs the finally block, which closes the process pipes,
            // including the stream beneath this reader.
            return processReaders.getFirst().readLine();
            }
         }
      catch (Exception ex)
         {
         // Nothing to be done.
         closeProcess(process);
         }
      finally
         {
         closeProcess(process);
         }

      if (processReaders != null)
         {
         closeBufferedReader(processReaders.getFirst());
         closeInputStreamReader(processReaders.getSecond());
         closeStream(processReaders.getThird());
         }
      closeProcess(process);
      return "";
      }

   /**
    * Returns false (unsuccessful) if the timeout has expired, otherwise true.
    */
   public static boolean waitForPause(int timeout)
      {
      // Polls the pause flag every 500 ms and compares whole elapsed seconds; with timeout 2 and a
      // start at second 10, false is returned once the clock shows 13.
      long start = SystemUtils.getElapsedSeconds();

      while (AppEnvironment.isPaused())
         {
         // Wait some time and see if the pause flag goes away

         SystemUtils.sleepMillis(500);

         long now = SystemUtils.getElapsedSeconds();
         if ((now - start) > timeout)
            {
            return false;
            }
         }

      return true;
      }

   /**
    * Returns the first line printed by "which" for the given program, or null if that fails.
    */
   public static String findExecutable(String program)
      {
      Triple<BufferedReader, InputStreamReader, InputStream> processReaders = null;
      Process process = null;
      try
         {
         process = Runtime.getRuntime().exec("which " + program);
         // Whatever which prints is read after at most 3 seconds of waiting; a program it cannot
         // find prints no line, which gives null.
         process.waitFor(3000L, TimeUnit.MILLISECONDS);
         processReaders = openProcessReaders(process);
         if (processReaders == null)
            return null;

         String path = processReaders.getFirst().readLine();
         closeProcess(process);
         return path;
         }
      catch (Exception ex)
         {
         return null;
         }
      finally
         {
         if (processReaders != null)
            {
            closeBufferedReader(processReaders.getFirst());
            closeInputStreamReader(processReaders.getSecond());
            closeStream(processReaders.getThird());
            }
         closeProcess(process);
         }
      }

   /**
    * Points "java.home" at a known JDK so that the system Java compiler can be found.
    */
   private static void ensureJavaCompiler()
      {
      if (ToolProvider.getSystemJavaCompiler() != null)
         return;

      // Only without a system compiler is java.home pointed at a JDK that exists. The change
      // applies to the whole JVM and to every later reader of java.home.
      if (AppEnvironment.isLinux() && new File("/tools/batonroot/rodin/devkits/lnx32/jdk1.7.0_07").exists())
         System.setProperty("java.home", "/tools/batonroot/rodin/devkits/lnx32/jdk1.7.0_07/jre");
      else if (new File("c:/cygwin/tools/batonroot/rodin/devkits/win32/jdk1.7.0_07").exists())
         System.setProperty("java.home", "c:/cygwin/tools/batonroot/rodin/devkits/win32/jdk1.7.0_07/jre");
      else if (new File("c:/cygwin/tools/batonroot/rodin/devkits/win64/jdk1.7.0_07").exists())
         System.setProperty("java.home", "c:/cygwin/tools/batonroot/rodin/devkits/win64/jdk1.7.0_07/jre");
      }

   public static void yieldThread()
      {
      Thread.yield();
      }

   /** True when the text starts with a URL scheme ("http:", "file:", "mailto:" ...). */
   public static boolean hasProtocol(String url)
   {
      // A Windows drive path matches too, so "C:\temp" counts as having the scheme C.
      return url != null && url.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*");
   }
}
