/*
 * Stand-in for the design engine's hardware-container writer: the Tcl command write_hwx. It packs
 * the files given with -bit/-msk/-ll/-bin/-ltx/-rbt/-nky/-mcs into one container file (a zip with
 * one entry per file, named by its option and file name) and refuses to overwrite an existing
 * container without -force. What the engine adds beyond the files is not modelled.
 */
package ui.dlg.project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import engine.Engine;
import engine.TclError;

public final class HwxWriter {

  private static boolean registered;

  private HwxWriter() {
  }

  public static synchronized void ensureRegistered() {
    if (!registered) {
      registered = true;
      Engine.command("write_hwx", HwxWriter::writeHwx);
    }
  }

  private static String writeHwx(List<String> args) throws TclError {
    boolean force = false;
    String out = null;
    java.util.LinkedHashMap<String, File> files = new java.util.LinkedHashMap<>();
    for (int i = 0; i < args.size(); i++) {
      String a = args.get(i);
      if (a.equals("-force")) {
        force = true;
      } else if (a.startsWith("-")) {
        if (i + 1 >= args.size()) {
          throw new TclError("ERROR: missing value for option '" + a + "'");
        }
        File f = new File(args.get(++i));
        if (!f.isFile()) {
          throw new TclError("ERROR: [Hwx] file '" + f.getPath() + "' does not exist");
        }
        files.put(a.substring(1) + "/" + f.getName(), f);
      } else {
        out = a;
      }
    }
    if (out == null) {
      throw new TclError("ERROR: write_hwx: no output file given");
    }
    File target = new File(out);
    if (target.exists() && !force) {
      throw new TclError("ERROR: [Hwx] file '" + out + "' already exists; use -force to overwrite");
    }
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
      for (java.util.Map.Entry<String, File> e : files.entrySet()) {
        zip.putNextEntry(new ZipEntry(e.getKey()));
        zip.write(Files.readAllBytes(e.getValue().toPath()));
        zip.closeEntry();
      }
    } catch (IOException e) {
      throw new TclError("ERROR: [Hwx] cannot write '" + out + "': " + e.getMessage());
    }
    return "";
  }
}
