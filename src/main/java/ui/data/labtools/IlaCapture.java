package ui.data.labtools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The data of one logic-analyzer capture: the names of its probes and, per sample, the value of
 * each probe (as the core reports it, e.g. hexadecimal digits). In files it is a table of comma
 * separated values whose first row names the columns: "Sample" and then the probes.
 */
public class IlaCapture {

  private final String m_name;
  private final List<String> m_probes;
  private final List<String[]> m_samples = new ArrayList<>();

  public IlaCapture(String name, List<String> probes) {
    m_name = name;
    m_probes = new ArrayList<>(probes);
  }

  public String getName() {
    return m_name;
  }

  public List<String> getProbes() {
    return Collections.unmodifiableList(m_probes);
  }

  /** Adds a sample: one value per probe. */
  public void addSample(String[] values) {
    if (values.length != m_probes.size()) {
      throw new IllegalArgumentException("a sample has " + m_probes.size() + " values, not " + values.length);
    }
    m_samples.add(values.clone());
  }

  public int getSampleCount() {
    return m_samples.size();
  }

  public String getValue(int sample, int probe) {
    return m_samples.get(sample)[probe];
  }

  /** Reads a capture file; the capture is named after the file. */
  public static IlaCapture read(File file) throws IOException {
    String name = file.getName().replaceFirst("\\.[^.]*$", "");
    try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
      String header = in.readLine();
      if (header == null || !header.trim().toLowerCase().startsWith("sample")) {
        throw new IOException(file.getName() + " is not a capture file: its first line must name the columns (Sample, probes...)");
      }
      String[] cols = header.split(",", -1);
      List<String> probes = new ArrayList<>();
      for (int i = 1; i < cols.length; i++) {
        probes.add(cols[i].trim());
      }
      if (probes.isEmpty()) {
        throw new IOException(file.getName() + " names no probe");
      }
      IlaCapture capture = new IlaCapture(name, probes);
      String line;
      int row = 1;
      while ((line = in.readLine()) != null) {
        row++;
        if (line.trim().isEmpty()) {
          continue;
        }
        String[] cells = line.split(",", -1);
        if (cells.length != cols.length) {
          throw new IOException(file.getName() + " line " + row + ": " + cells.length + " columns, the header has " + cols.length);
        }
        String[] values = new String[probes.size()];
        for (int i = 0; i < values.length; i++) {
          values[i] = cells[i + 1].trim();
        }
        capture.addSample(values);
      }
      return capture;
    }
  }

  /** Writes the capture as a table (see the class comment). */
  public void write(File file) throws IOException {
    try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))) {
      out.println("Sample," + String.join(",", m_probes));
      for (int s = 0; s < m_samples.size(); s++) {
        out.println(s + "," + String.join(",", m_samples.get(s)));
      }
      if (out.checkError()) {
        throw new IOException("could not write " + file.getName());
      }
    }
  }

  @Override
  public String toString() {
    return m_name + " (" + m_samples.size() + " samples)";
  }
}
