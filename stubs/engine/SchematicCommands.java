/*
 * Stand-in for the design engine: write_schematic ?-force? FILE saves the objects and attributes of
 * the schematic shown last (ui.views.schematic.SchematicCanvas.getCurrent()) as renderer commands,
 * one a line (an existing file needs -force); read_schematic FILE shows the objects such a file holds
 * in that schematic.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ui.views.schematic.SchematicCanvas;

final class SchematicCommands {

  private SchematicCommands() {
  }

  static void register() {
    Engine.command("write_schematic", args -> {
      boolean force = args.contains("-force");
      String path = null;
      for (String a : args) {
        if (!a.equals("-force")) {
          path = a;
        }
      }
      SchematicCanvas canvas = SchematicCanvas.getCurrent();
      if (path == null) {
        throw new TclError("write_schematic: missing file name");
      }
      if (canvas == null) {
        throw new TclError("write_schematic: no schematic is open");
      }
      File file = new File(path);
      if (file.exists() && !force) {
        throw new TclError("write_schematic: file '" + path + "' exists, use -force to overwrite it");
      }
      try {
        Files.write(file.toPath(), canvas.getModelCommands(), StandardCharsets.UTF_8);
      } catch (IOException e) {
        throw new TclError("write_schematic: " + e.getMessage());
      }
      return "";
    });
    Engine.command("read_schematic", args -> {
      SchematicCanvas canvas = SchematicCanvas.getCurrent();
      if (args.size() != 1) {
        throw new TclError("read_schematic: usage: read_schematic FILE");
      }
      if (canvas == null) {
        throw new TclError("read_schematic: no schematic is open");
      }
      List<String> lines;
      try {
        lines = Files.readAllLines(new File(args.get(0)).toPath(), StandardCharsets.UTF_8);
      } catch (IOException e) {
        throw new TclError("read_schematic: cannot read '" + args.get(0) + "'");
      }
      canvas.executeCommand("clear");
      for (String line : lines) {
        if (!line.trim().isEmpty()) {
          canvas.executeCommand(line);
        }
      }
      canvas.runCommand("show");
      return "";
    });
  }
}
