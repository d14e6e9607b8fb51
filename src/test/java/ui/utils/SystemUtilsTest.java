/*
 * Exercises SystemUtils on temporary folders. It covers the startup script that openProject
 * writes, CSV quoting, compiling a Java source at run time, and reading a process id from a pid
 * file. It also covers a Fibonacci-based search over a sorted list. Each test that touches disk
 * uses a JUnit @TempDir, which is removed after the test.
 */
package ui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.utils.files.FileNames;

/** The OS, process and file helpers that start other tools and write their inputs. */
class SystemUtilsTest {

  @Test
  void openProjectWritesTheStartupScriptOfANewInstance(@TempDir Path dir) throws Exception {
    File xpr = dir.resolve("demo.xpr").toFile();
    File script = SystemUtils.openProject(xpr, "pa35tcpg236-1");
    String text = FileNames.readText(script);
    // The whole script text is passed as the failure message, so a mismatch shows what was
    // actually written.
    assertTrue(text.startsWith("open_project " + xpr.getAbsolutePath()), text);
    assertTrue(text.contains("set_property part pa35tcpg236-1 [current_project]"), text);
  }

  @Test
  void csvLinesQuoteTextAndLeaveBooleansBare() throws Exception {
    StringWriter w = new StringWriter();
    SystemUtils.writeCsvLine(w, new String[] {"say \"hi\"", null, "true"});
    // The inner quotes are doubled and the field is wrapped in quotes. The null field writes
    // nothing between two commas, true stays unquoted, and the line ends with
    // StringUtils3.NEWLINE.
    assertEquals("\"say \"\"hi\"\"\",,true" + StringUtils3.NEWLINE, w.toString());
  }

  @Test
  void javaFilesAreCompiledAtRunTime(@TempDir Path dir) throws Exception {
    Path src = dir.resolve("Hello.java");
    Files.writeString(src, "public class Hello { public static String hi() { return \"hi\"; } }");
    // The class file is written to the folder given as the second argument, here the same folder
    // as the source.
    assertTrue(SystemUtils.compileJavaFile(src.toFile(), dir.toFile()));
    assertTrue(Files.exists(dir.resolve("Hello.class")));
  }

  @Test
  void aPidFileWithoutDigitsGivesNoPid(@TempDir Path dir) throws Exception {
    Path good = dir.resolve("good.pid");
    Files.writeString(good, "Process ID (PID): 4321\n");
    assertEquals(4321L, SystemUtils.parsePid(good.toString()));
    Path bad = dir.resolve("bad.pid");
    Files.writeString(bad, "Process ID (PID): 43x1\n");
    // One non-digit inside the number makes the id invalid, and a missing file also gives -1
    // instead of throwing.
    assertEquals(-1L, SystemUtils.parsePid(bad.toString()));
    assertEquals(-1L, SystemUtils.parsePid(dir.resolve("missing.pid").toString()));
  }

  @Test
  void fibonacciSearchGivesMinusOneForAMissingKey() {
    List<Integer> sorted = Arrays.asList(10, 20, 30, 40, 50, 60, 70, 80);
    ArrayList<Integer> fib = SystemUtils.fibonacciUpTo(sorted.size());
    // The last index of the Fibonacci list is passed as the starting position. 45 lies between 40
    // and 50, so the result is -1. 80 is the last element, at index 7, which shows the search
    // reaches the end of the list.
    assertEquals(-1, SystemUtils.binarySearchFib(sorted, 45, fib, fib.size() - 1));
    assertEquals(7, SystemUtils.binarySearchFib(sorted, 80, fib, fib.size() - 1));
  }
}
