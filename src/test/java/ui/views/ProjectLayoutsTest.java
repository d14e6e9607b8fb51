package ui.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The layout names and their files, and the view types. */
class ProjectLayoutsTest {

  @Test
  void layoutsMapNamesToFiles() {
    ProjectLayouts layouts = ProjectLayouts.getInstance();
    assertSame(layouts, ProjectLayouts.getInstance());
    assertEquals(7, layouts.getLayoutVersion());
    // 22 entries; "Default Layout" is listed once (DEFAULT_LAYOUT_ALT) and loads the I/O planning file,
    // "Default Layout " (trailing space) is a name of its own.
    assertEquals(22, layouts.getLayoutNames().size());
    assertEquals("ioplanning.layout", layouts.getLayoutFile(ProjectLayouts.DEFAULT_LAYOUT));
    assertEquals("hardwaremanager.layout", layouts.getLayoutFile(ProjectLayouts.DEFAULT_LAYOUT_TRAILING));
    assertEquals("rtl.layout", layouts.getLayoutFile(ProjectLayouts.RTL_LAYOUT));
    assertTrue(layouts.hasLayout("Pdm"));
    assertNull(layouts.getLayoutFile("No Such Layout"));
  }

  @Test
  void viewTypesAreFoundByDisplayNameAndParsedByConstantName() {
    assertSame(ViewType.PROPERTIES, ViewType.findByName("Properties"));
    assertNull(ViewType.findByName("PROPERTIES"));
    assertSame(ViewType.HTML_VIEW, ViewType.parse("HTML_VIEW"));
    assertThrows(IllegalArgumentException.class, () -> ViewType.parse("Properties"));
    assertEquals("Property Editor", ViewType.PROPERTY_EDITOR.getCaption());
  }
}
