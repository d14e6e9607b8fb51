/*
 * Checks StringUtils3 helpers on sample inputs. These cover name ordering where runs of digits
 * compare as numbers, splitting that drops empty pieces, and the name and character checks. They
 * also cover wrapping to a width, truncation with dots in the middle, HTML escaping, and parsing
 * and grouping numbers.
 */
package ui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class StringUtils3Test {

  @Test
  void naturalOrderTakesDigitRunsAsNumbers() {
    List<String> names = new ArrayList<>(Arrays.asList("port10", "port2", "Port1", "port02b"));
    names.sort(StringUtils3.getNameComparator());
    // Port1 sorts first despite its capital P, so case does not split the order. The digit runs 2
    // and 02 have the same value, yet port02b still comes after port2. port10 is last because 10
    // is greater than 2.
    assertEquals(Arrays.asList("Port1", "port2", "port02b", "port10"), names);
  }

  @Test
  void splitDropsEmptyPiecesAndTrimsWhenAsked() {
    // The robot splits "a ; b ;  ; c" at " ; " and the p4 reader splits change lines at blanks.
    assertEquals(Arrays.asList("a", "b", "c"), StringUtils3.split("a ; b ;  ; c", " ; ", true));
    // Splitting at single spaces gives seven pieces: Change, the number, on, the date, the time,
    // by, and the user field.
    assertEquals(7, StringUtils3.split("Change 12 on 2021/01/02 10:11:12 by joe@ws", " ").size());
  }

  @Test
  void nameChecksOfTheBlockDesignDialogs() {
    assertTrue(StringUtils3.isValidName("axi_gpio_0", true));
    assertFalse(StringUtils3.isValidName("0axi", true));
    assertTrue(StringUtils3.hasValidCharacters("top/u0[3]"));
    assertFalse(StringUtils3.hasValidCharacters("a b"));
    assertFalse(StringUtils3.isTclSafe("cell$1"));
    assertFalse(StringUtils3.isLegalName("module", true));
  }

  @Test
  void wrapAndTruncateKeepWidths() {
    // Every line of the result is checked against the width of 10, and each failing line is used
    // as its own message.
    String wrapped = StringUtils3.wrap("one two three four five six", 10);
    for (String line : wrapped.split("\n")) {
      assertTrue(line.length() <= 10, line);
    }
    // With width 9 and true, the first 3 and last 3 characters surround three dots, so the result
    // is exactly 9 characters long.
    assertEquals("abc...xyz", StringUtils3.truncate("abcdefghijklmnopqrstuvwxyz", 9, true));
    assertEquals("<html>a &lt; b<br>c</html>", StringUtils3.formatText("a < b\nc", true));
  }

  @Test
  void numbersFromText() {
    assertEquals(Long.valueOf(4242), StringUtils3.parseNumber(" 4242 "));
    assertEquals(Double.valueOf(1.5), StringUtils3.parseNumber("1.5"));
    // Trailing letters make the whole string not a number, so the result is null rather than 12.
    assertEquals(null, StringUtils3.parseNumber("12ab"));
    assertEquals("12,345", StringUtils3.formatNumber(12345L));
  }
}
