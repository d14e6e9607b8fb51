package ui.frmwork.tcl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** A text that braces cannot keep whole gets backslashes instead, so it stays one Tcl word. */
class BraceFormatterTest {

  @Test
  void unmatchedBraceAndTrailingBackslashAreEscaped() {
    assertEquals("{a b}", BraceFormatter.brace("a b"));
    assertEquals("a\\{b\\ c", BraceFormatter.brace("a{b c"));
    assertEquals("a\\}\\ \\{b", BraceFormatter.brace("a} {b"));
    assertEquals("dir\\\\", BraceFormatter.brace("dir\\"));
    assertEquals("{{a} {b}}", BraceFormatter.brace("{a} {b}"));
    assertEquals("\\{a\\}\\}", BraceFormatter.brace("{a}}"));
  }
}
