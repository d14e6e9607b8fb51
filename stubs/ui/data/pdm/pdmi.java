/*
 * Stand-in for the power design manager's native interface (JNI class pdmi): one in-memory PDM
 * GUI object per handle. It holds the open PDM project (name, folder, file; create_project makes a
 * new one while a GUI object exists), the current design,
 * the part-selection drop-downs (architecture and device lists, their values and current choices)
 * and answers the PdmModel handshake: the GUI passes a serialized request and its length, the
 * stand-in builds the reply and gives its size, then copies the reply bytes into the GUI's buffer.
 * The drop-down values are a small made-up catalogue, not a real part list. File > Import > XPE File
 * reads a plain power estimate into the project (see importEstimate); File > Close forgets the project.
 */
package ui.data.pdm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.google.protobuf.InvalidProtocolBufferException;

import engine.Engine;
import engine.TclError;
import ui.generic.model.ComponentSpec;
import ui.pdm.model.data.PdmModel;
import ui.pdm.model.data.Severity;
import ui.pdm.protocol.model.DialogInfo;
import ui.pdm.protocol.model.PacketType;

public final class pdmi {

  /** The state of one PDM GUI object. */
  static final class Gui {
    String projectName = "";
    String projectPath = "";
    String projectFile = "";
    String designName = "";
    /** Drop-down name to its values; the current choice by drop-down index. */
    final Map<String, List<String>> architecture = new LinkedHashMap<>();
    final int[] architectureChoice;
    final Map<String, List<String>> device = new LinkedHashMap<>();
    final int[] deviceChoice;
    /** The part the design uses (set by apply_part), "" before. */
    String appliedPart = "";
    int calculations;
    /** The ambient temperature of the thermal settings (C). */
    double ambient = 25.0;
    /** The dynamic power (W) of each consumer of an imported power estimate, in the file's order. */
    final Map<String, Double> consumers = new LinkedHashMap<>();
    /** Whether the project is saved since its last change. */
    boolean saved = true;
    byte[] reply = new byte[0];

    Gui() {
      architecture.put("Family", Arrays.asList("Family A", "Family B"));
      architecture.put("Series", Arrays.asList("Low Power", "High Performance"));
      architectureChoice = new int[] {0, 0};
      device.put("Device", Arrays.asList("dev10", "dev20", "dev40"));
      device.put("Package", Arrays.asList("pkg256", "pkg484"));
      device.put("Speed Grade", Arrays.asList("-1", "-2", "-3"));
      device.put("Temperature Grade", Arrays.asList("Commercial", "Industrial"));
      deviceChoice = new int[] {0, 0, 0, 0};
    }

    String selectedDevice() {
      List<List<String>> lists = new ArrayList<>(device.values());
      return lists.get(0).get(deviceChoice[0]) + lists.get(1).get(deviceChoice[1]) + lists.get(2).get(deviceChoice[2]);
    }

    /** The device, package and speed choices whose part (as selectedDevice names it) is the name; null when none is. */
    int[] choicesOf(String part) {
      List<List<String>> lists = new ArrayList<>(device.values());
      for (int d = 0; d < lists.get(0).size(); d++)
        for (int p = 0; p < lists.get(1).size(); p++)
          for (int s = 0; s < lists.get(2).size(); s++)
            if (part.equals(lists.get(0).get(d) + lists.get(1).get(p) + lists.get(2).get(s)))
              return new int[] {d, p, s};
      return null;
    }
  }

  private pdmi() {
  }

  private static Gui gui(long handle) {
    Gui g = Engine.get(handle, Gui.class);
    if (g == null) {
      throw new IllegalStateException("no PDM GUI object under handle " + handle);
    }
    return g;
  }

  /** The PDM engine's session: its create_project makes a new, unsaved PDM project (no folder is written). */
  public static long new_PDMEGuiInterface() {
    Gui g = new Gui();
    Engine.command("create_project", args -> newProject(g, args));
    return Engine.register(g);
  }

  private static String newProject(Gui g, List<String> args) throws TclError {
    List<String> names = new ArrayList<>();
    for (String a : args) {
      if (!a.startsWith("-")) {
        names.add(a);
      }
    }
    if (names.size() != 1 || !names.get(0).matches("[A-Za-z0-9_.\\-]+")) {
      throw new TclError("ERROR: [Common 17-165] create_project needs one project name: create_project name");
    }
    synchronized (g) {
      g.projectName = names.get(0);
      g.projectPath = "";
      g.projectFile = "";
      g.designName = g.projectName + "_design";
      g.appliedPart = "";
      g.calculations = 0;
      g.ambient = 25.0;
      g.consumers.clear();
      Arrays.fill(g.deviceChoice, 0);
      g.saved = false;
    }
    return g.projectName;
  }

  public static void delete_PDMEGuiInterface(long handle) {
    Engine.release(handle);
  }

  // ---- project -----------------------------------------------------------------------------------

  /** Opens a PDM project in the GUI object (what the engine does on open/new project). */
  public static void PDMEGuiInterface_setProject(long handle, String name, String path, String file) {
    Gui g = gui(handle);
    synchronized (g) {
      g.projectName = name == null ? "" : name;
      g.projectPath = path == null ? "" : path;
      g.projectFile = file == null ? "" : file;
      g.designName = g.projectName.isEmpty() ? "" : g.projectName + "_design";
    }
  }

  public static String PDMEGuiInterface_getProjectName(long handle) {
    return gui(handle).projectName;
  }

  public static String PDMEGuiInterface_getProjectPath(long handle) {
    return gui(handle).projectPath;
  }

  public static String PDMEGuiInterface_getProjectFileName(long handle) {
    return gui(handle).projectFile;
  }

  public static String PDMEGuiInterface_getCurrentDesignName(long handle) {
    return gui(handle).designName;
  }

  // ---- part selection ----------------------------------------------------------------------------

  public static String PDMEGuiInterface_getSelectedDeviceName(long handle) {
    Gui g = gui(handle);
    synchronized (g) {
      return g.selectedDevice();
    }
  }

  public static String PDMEGuiInterface_getSelectedDeviceToolTip(long handle) {
    Gui g = gui(handle);
    synchronized (g) {
      StringBuilder sb = new StringBuilder();
      int i = 0;
      for (Map.Entry<String, List<String>> e : g.device.entrySet()) {
        sb.append(i == 0 ? "" : ", ").append(e.getKey()).append(": ").append(e.getValue().get(g.deviceChoice[i]));
        i++;
      }
      return sb.toString();
    }
  }

  public static void PDMEGuiInterface_resetDeviceSelectionDropDowns(long handle) {
    Gui g = gui(handle);
    synchronized (g) {
      Arrays.fill(g.deviceChoice, 0);
    }
  }

  public static void PDMEGuiInterface_getDeviceSelectionDropDownsList(long handle, long listHandle) {
    Gui g = gui(handle);
    fill(listHandle, new ArrayList<>(g.device.keySet()));
  }

  /** Writes the values of a device drop-down into a list; returns the current choice (-1: none). */
  public static int PDMEGuiInterface_getDeviceSelectionDropDownValues(long handle, int index, long listHandle) {
    Gui g = gui(handle);
    synchronized (g) {
      List<List<String>> lists = new ArrayList<>(g.device.values());
      if (index < 0 || index >= lists.size()) {
        fill(listHandle, new ArrayList<>());
        return -1;
      }
      fill(listHandle, lists.get(index));
      return g.deviceChoice[index];
    }
  }

  public static void PDMEGuiInterface_setDeviceSelectionDropDownCurrentValue(long handle, int index, String value) {
    Gui g = gui(handle);
    synchronized (g) {
      List<List<String>> lists = new ArrayList<>(g.device.values());
      if (index >= 0 && index < lists.size() && lists.get(index).contains(value)) {
        g.deviceChoice[index] = lists.get(index).indexOf(value);
      }
    }
  }

  public static void PDMEGuiInterface_getArchitectureDropDownsList(long handle, long listHandle) {
    fill(listHandle, new ArrayList<>(gui(handle).architecture.keySet()));
  }

  public static int PDMEGuiInterface_getArchitectureDropDownValues(long handle, int index, long listHandle) {
    Gui g = gui(handle);
    synchronized (g) {
      List<List<String>> lists = new ArrayList<>(g.architecture.values());
      if (index < 0 || index >= lists.size()) {
        fill(listHandle, new ArrayList<>());
        return -1;
      }
      fill(listHandle, lists.get(index));
      return g.architectureChoice[index];
    }
  }

  /** A new architecture choice; the device choices start again from the first values. */
  public static void PDMEGuiInterface_setArchitectureDropDownCurrentValue(long handle, int index, String value) {
    Gui g = gui(handle);
    synchronized (g) {
      List<List<String>> lists = new ArrayList<>(g.architecture.values());
      if (index >= 0 && index < lists.size() && lists.get(index).contains(value)) {
        g.architectureChoice[index] = lists.get(index).indexOf(value);
        Arrays.fill(g.deviceChoice, 0);
      }
    }
  }

  /** Every architecture choice of the catalogue has parts. */
  public static boolean PDMEGuiInterface_hasPartForSelectedArchitecture(long handle) {
    Gui g = gui(handle);
    return !g.device.isEmpty();
  }

  @SuppressWarnings("unchecked")
  private static void fill(long listHandle, List<String> values) {
    List<String> l = Engine.get(listHandle, List.class);
    if (l != null) {
      l.clear();
      l.addAll(values);
    }
  }

  // ---- handshake ---------------------------------------------------------------------------------

  /**
   * Reads the request (the first length bytes of data), builds the reply and returns its size (0
   * when the request cannot be read). The flags (retry, debug, tracking, and one unused) are kept
   * for the engine's log only.
   */
  public static long PDMEGuiInterface_getPdmHandshakeDataSize(long handle, byte[] data, int length, boolean retry,
      boolean debug, boolean tracking, boolean unused) {
    Gui g = gui(handle);
    PdmModel request;
    try {
      request = PdmModel.parseFrom(Arrays.copyOf(data, Math.min(length, data.length)));
    } catch (InvalidProtocolBufferException e) {
      synchronized (g) {
        g.reply = new byte[0];
      }
      return 0;
    }
    PdmModel reply = answer(g, request);
    synchronized (g) {
      g.reply = reply.toByteArray();
      return g.reply.length;
    }
  }

  /** Copies the reply built by the last size call into the first length bytes of data. */
  public static void PDMEGuiInterface_getPdmHandshakeDataByteArray(long handle, byte[] data, int length) {
    Gui g = gui(handle);
    synchronized (g) {
      System.arraycopy(g.reply, 0, data, 0, Math.min(length, Math.min(g.reply.length, data.length)));
    }
  }

  /** The engine's reply to one request. */
  static PdmModel answer(Gui g, PdmModel request) {
    PacketType.Kind kind = request.getHeader().getKind();
    PdmModel.Builder reply = PdmModel.newBuilder();
    switch (kind) {
      case DIALOG_PACKET: {
        ComponentSpec.ActionSpec action = request.getBody().getRequest().getRequest().getAction();
        String key = action.getActionKey();
        if (key.equals("incremental_calculate")) {
          synchronized (g) {
            g.calculations++;
          }
          reply.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
          reply.getStatusBuilder().setLabelMessage("Power calculation complete").setSecondaryMessage(
              "Calculation " + g.calculations + (g.appliedPart.isEmpty() ? "" : " for " + g.appliedPart)).setSaveFlag(true)
              .setSavedFlag(false);
          reply.getRefreshBuilder().setAll(true);
          synchronized (g) {
            g.saved = false;
            PdmReport.addTo(reply, g);
          }
        } else if (key.equals("apply_part")) {
          String part = action.getParameter();
          if (part.isEmpty()) {
            return message(reply, Severity.ERROR, "Apply Part", "No part is selected.");
          }
          synchronized (g) {
            g.appliedPart = part;
            g.calculations++;
          }
          reply.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
          reply.getStatusBuilder().setLabelMessage("Part changed to " + part).setSecondaryMessage("Power recalculated")
              .setSaveFlag(true).setSavedFlag(false);
          reply.getRefreshBuilder().setAll(true);
          synchronized (g) {
            g.saved = false;
            PdmReport.addTo(reply, g);
          }
        } else if (key.equals("pdm_settings")) {
          reply.getHeaderBuilder().setKind(PacketType.Kind.DIALOG_PACKET);
          synchronized (g) {
            reply.getDialogBuilder().setPacket(PdmReport.settingsDialog(g));
          }
        } else if (key.equals(PdmReport.AMBIENT_KEY)) {
          double value;
          try {
            value = Double.parseDouble(action.getParameter().trim());
          } catch (NumberFormatException e) {
            return message(reply, Severity.ERROR, "Settings", "'" + action.getParameter() + "' is not a temperature.");
          }
          if (value < -40 || value > 125) {
            return message(reply, Severity.ERROR, "Settings", "The ambient temperature must be between -40 and 125 C.");
          }
          synchronized (g) {
            g.ambient = value;
            reply.getResultBuilder().setResponse(PdmReport.settingsDialog(g));
          }
        } else if (key.equals(PdmReport.SETTINGS_APPLY_KEY)) {
          reply.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
          reply.getStatusBuilder().setLabelMessage("Settings applied").setSavedFlag(false);
          reply.getRefreshBuilder().setAll(true);
          synchronized (g) {
            g.saved = false;
            PdmReport.addTo(reply, g);
          }
        } else if (key.equals("open_project")) {
          return openProject(g, reply, action.getParameter());
        } else if (key.equals("save_project")) {
          return saveProject(g, reply, action.getParameter());
        } else if (key.equals("pdm_import_xpe_file")) {
          return importEstimate(g, reply, action.getParameter());
        } else if (key.equals("pdm_close_project")) {
          synchronized (g) {
            setProjectState(g, "", new File(""));
            g.designName = "";
            g.appliedPart = "";
            g.calculations = 0;
            g.ambient = 25.0;
            g.consumers.clear();
            g.saved = true;
          }
          reply.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
          status(reply, g);
        } else {
          return message(reply, Severity.WARNING, "PDM", "The action '" + key + "' is not known.");
        }
        break;
      }
      case REFRESH_PACKET:
        reply.getHeaderBuilder().setKind(PacketType.Kind.REFRESH_PACKET);
        reply.getRefreshBuilder().setAll(true);
        synchronized (g) {
          PdmReport.addTo(reply, g);
        }
        status(reply, g);
        break;
      default:
        reply.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
        status(reply, g);
        break;
    }
    return reply.build();
  }

  /** The status line of the open project: its name (or "No project"), its folder and whether it is saved. */
  private static void status(PdmModel.Builder reply, Gui g) {
    reply.getStatusBuilder().setLabelMessage(g.projectName.isEmpty() ? "No project" : g.projectName).setSavedFlag(g.saved);
    if (!g.projectName.isEmpty()) {
      reply.getStatusBuilder().setSecondaryMessage(g.projectPath.isEmpty() ? "not saved yet" : g.projectPath);
    }
  }

  /**
   * Opens a .pdm project file (a properties file the stand-in writes on save: name, device drop-downs' choices,
   * applied part, calculations, ambient temperature, the imported consumers' power) and replies with its report; a missing or unreadable file is an
   * error message.
   */
  private static PdmModel openProject(Gui g, PdmModel.Builder reply, String path) {
    File file = new File(path).getAbsoluteFile();
    if (!file.getName().endsWith(".pdm")) {
      return message(reply, Severity.ERROR, "Open Project", "'" + file.getName() + "' is not a PDM project file (.pdm).");
    }
    Properties p = new Properties();
    if (file.isFile()) {
      try (InputStream in = Files.newInputStream(file.toPath())) {
        p.load(in);
      } catch (IOException | IllegalArgumentException e) {
        return message(reply, Severity.ERROR, "Open Project", "Can't read project file '" + file + "': " + e.getMessage());
      }
    } else {
      return message(reply, Severity.ERROR, "Open Project", "Project file '" + file + "' does not exist.");
    }
    String name = p.getProperty("name", file.getName().substring(0, file.getName().length() - 4));
    synchronized (g) {
      setProjectState(g, name, file);
      g.appliedPart = p.getProperty("part", "");
      g.calculations = parse(p.getProperty("calculations"), 0);
      g.ambient = p.getProperty("ambient", "").matches("-?\\d+(\\.\\d*)?") ? Double.parseDouble(p.getProperty("ambient")) : 25.0;
      g.consumers.clear();
      p.stringPropertyNames().stream().filter(k -> k.startsWith("power.")).sorted()
          .forEach(k -> g.consumers.put(k.substring(6), Double.valueOf(p.getProperty(k).matches("\\d+(\\.\\d*)?(E-?\\d+)?") ? p.getProperty(k) : "0")));
      String[] saved = p.getProperty("device", "").trim().split("\\s+"); // the drop-downs' choices, device first
      List<List<String>> lists = new ArrayList<>(g.device.values());
      for (int i = 0; i < g.deviceChoice.length; i++) {
        g.deviceChoice[i] = Math.max(0, Math.min(parse(i < saved.length ? saved[i] : null, 0), lists.get(i).size() - 1));
      }
      g.saved = true;
      reply.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
      reply.getStatusBuilder().setLabelMessage("Project " + name + " opened").setSecondaryMessage(file.getPath())
          .setSavedFlag(true).setOpeningFlag(false);
      reply.getRefreshBuilder().setAll(true);
      PdmReport.addTo(reply, g);
    }
    return reply.build();
  }

  /**
   * Imports a power estimate file into the open project, one record a line ('#' starts a comment):
   * "part NAME" (the part applied, one of the device lists' parts), "ambient C" (the ambient temperature) and "power NAME WATTS"
   * (a consumer's dynamic power; the imported consumers replace those imported before). A bad line
   * is an error naming it, and nothing is imported.
   */
  private static PdmModel importEstimate(Gui g, PdmModel.Builder reply, String path) {
    File file = new File(path).getAbsoluteFile();
    List<String> lines;
    try {
      lines = Files.readAllLines(file.toPath());
    } catch (IOException e) {
      return message(reply, Severity.ERROR, "Import XPE File", "Can't read '" + file + "'.");
    }
    Map<String, Double> consumers = new LinkedHashMap<>();
    String part = null;
    int[] partChoices = null;
    Double ambient = null;
    for (int n = 0; n < lines.size(); n++) {
      String[] w = lines.get(n).replaceFirst("#.*", "").trim().split("\\s+");
      try {
        if (w.length == 2 && w[0].equals("part")) {
          part = w[1];
          synchronized (g) {
            partChoices = g.choicesOf(part);
          }
          if (partChoices == null) {
            return message(reply, Severity.ERROR, "Import XPE File", file.getName() + ", line " + (n + 1)
                + ": the device lists hold no part '" + part + "'.");
          }
        } else if (w.length == 2 && w[0].equals("ambient")) {
          ambient = Double.parseDouble(w[1]);
          if (ambient < -40 || ambient > 125) {
            throw new NumberFormatException(); // the range of the settings' ambient temperature
          }
        } else if (w.length == 3 && w[0].equals("power") && Double.parseDouble(w[2]) >= 0) {
          consumers.put(w[1], Double.parseDouble(w[2]));
        } else if (!w[0].isEmpty()) {
          throw new NumberFormatException();
        }
      } catch (NumberFormatException e) {
        return message(reply, Severity.ERROR, "Import XPE File", file.getName() + ", line " + (n + 1)
            + ": expected 'part NAME', 'ambient C' or 'power NAME WATTS', found '" + lines.get(n).trim() + "'.");
      }
    }
    synchronized (g) {
      if (g.projectName.isEmpty()) {
        return message(reply, Severity.ERROR, "Import XPE File", "No project is open.");
      }
      g.consumers.clear();
      g.consumers.putAll(consumers);
      g.appliedPart = part != null ? part : g.appliedPart;
      if (partChoices != null) {
        System.arraycopy(partChoices, 0, g.deviceChoice, 0, partChoices.length);
      }
      g.ambient = ambient != null ? ambient : g.ambient;
      g.saved = false;
      reply.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
      reply.getStatusBuilder().setLabelMessage("Imported " + file.getName()).setSecondaryMessage(consumers.size()
          + " consumers").setSaveFlag(true).setSavedFlag(false);
      reply.getRefreshBuilder().setAll(true);
      PdmReport.addTo(reply, g);
    }
    return reply.build();
  }

  /** Saves the open project to the file (the project's own file for an empty path). */
  private static PdmModel saveProject(Gui g, PdmModel.Builder reply, String path) {
    synchronized (g) {
      if (g.projectName.isEmpty()) {
        return message(reply, Severity.ERROR, "Save Project", "No project is open.");
      }
      if ((path == null || path.isEmpty()) && g.projectFile.isEmpty()) {
        return message(reply, Severity.ERROR, "Save Project", "Project '" + g.projectName + "' has no file yet: use Save As.");
      }
      File file = path == null || path.isEmpty() ? new File(g.projectPath, g.projectFile) : new File(path).getAbsoluteFile();
      // Saved under another file (Save As), the project takes the file's name.
      String name = path == null || path.isEmpty() ? g.projectName : file.getName().replaceFirst("\\.pdm$", "");
      Properties p = new Properties();
      p.setProperty("name", name);
      p.setProperty("part", g.appliedPart);
      p.setProperty("calculations", Integer.toString(g.calculations));
      p.setProperty("device", Arrays.toString(g.deviceChoice).replaceAll("[\\[\\],]", ""));
      g.consumers.forEach((c, w) -> p.setProperty("power." + c, Double.toString(w)));
      p.setProperty("ambient", Double.toString(g.ambient));
      try (OutputStream out = Files.newOutputStream(file.toPath())) {
        p.store(out, "PDM project");
      } catch (IOException e) {
        return message(reply, Severity.ERROR, "Save Project", "Can't write '" + file + "': " + e.getMessage());
      }
      setProjectState(g, name, file);
      g.saved = true;
      reply.getHeaderBuilder().setKind(PacketType.Kind.STATUS_PACKET);
      reply.getStatusBuilder().setLabelMessage("Project saved").setSecondaryMessage(file.getPath()).setSavedFlag(true)
          .setSaveFlag(false);
    }
    return reply.build();
  }

  private static void setProjectState(Gui g, String name, File file) {
    g.projectName = name;
    g.projectPath = file.getParent() == null ? "" : file.getParent();
    g.projectFile = file.getName();
    g.designName = name + "_design";
  }

  private static int parse(String s, int dflt) {
    try {
      return s == null ? dflt : Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  private static PdmModel message(PdmModel.Builder reply, Severity severity, String title, String text) {
    reply.getHeaderBuilder().setKind(PacketType.Kind.MESSAGE_PACKET);
    reply.setMessage(DialogInfo.newBuilder().setSeverity(severity).setTitle(title).setDescription(text)
        .setOptionType(DialogInfo.OptionType.DEFAULT_OPTION));
    return reply.build();
  }
}
