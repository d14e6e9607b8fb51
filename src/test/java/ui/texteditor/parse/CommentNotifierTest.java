package ui.texteditor.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A Verilog file's comment runs (two lines or more) and open block comments are reported as regions. */
class CommentNotifierTest {

  @Test
  void lineRunsAndBlockCommentsBecomeRegions() throws Exception {
    assertEquals(List.of("START -1--1", "ADD 2-4", "ADD 6-7", "END -1--1"),
        scan("module m;\n// a\n// b\n// c\n\nwire w; // one\n/* block\n   more */\nendmodule\n", true));
  }

  @Test
  void aRunThatEndsTheFileIsReported() throws Exception {
    assertEquals(List.of("ADD 3-4"), scan("module m;\nendmodule\n// a\n// b\n", false));
  }

  /** The regions reported for a Verilog file of the given text, between start and end markers when asked. */
  private static List<String> scan(String text, boolean markers) throws Exception {
    File f = new File(Files.createTempDirectory("p10_cn").toFile(), "t.v");
    Files.writeString(f.toPath(), text);
    URI uri = f.toURI();
    CommentNotifier notifier = new CommentNotifier() {
      @Override
      public void reset(URI u) {
        getListeners(u).clear();
      }
    };
    List<String> seen = new ArrayList<>();
    notifier.addListener(uri, p -> seen.add(p.getType() + " " + p.getStartLine() + "-" + p.getEndLine()));
    if (markers) {
      notifier.addStartMarker(uri);
    }
    notifier.scanComments(uri);
    if (markers) {
      notifier.addEndMarker(uri);
    }
    return seen;
  }
}
