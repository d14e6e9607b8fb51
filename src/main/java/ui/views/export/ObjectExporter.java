package ui.views.export;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Iterator;

import ui.data.PblockMapper;

/** Writes found objects, one name a line, to a text destination (a file of exported names). */
public class ObjectExporter {

  private final PrintWriter out;
  private int count;

  public ObjectExporter(Writer writer) {
    this.out = new PrintWriter(writer);
  }

  /** Writes the name of each object of the iterator; returns how many were written. */
  public int export(PblockMapper data, Iterator<?> objects) {
    int n = 0;
    while (objects != null && objects.hasNext()) {
      Object o = objects.next();
      if (o != null) {
        out.println(o.toString());
        n++;
      }
    }
    out.flush();
    if (out.checkError()) {
      throw new UncheckedIOException(new IOException("Could not write the exported names"));
    }
    count += n;
    return n;
  }

  public int getCount() {
    return count;
  }

  public void close() throws IOException {
    out.close();
  }
}
