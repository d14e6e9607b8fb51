/*
 * Checks the NGC helper against two parts: one whose isUltrascale is overridden to return true,
 * and one built from a plain part with an architecture property. containsNgc is fed mixed lists of
 * DesignSource, File and String items. checkNgcFiles is expected to return false only when a list
 * holding an NGC source meets the newer part.
 */
package ui.dlg.project;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Part;
import ui.data.design.DesignSource;
import ui.utils.swing.Dialogs;

/** NGC/NGO sources are refused for parts of the newer architecture, by language or by file suffix in any case. */
class NgcFileChecksTest {

  @Test
  void ngcSourcesAreRefusedForNewArchitectureParts() {
    Dialogs.setSuppressed(true);
    Part newer = new Part(Engine.create("part", "demo-part-b", null).handle()) {
      @Override
      public boolean isUltrascale() {
        return true;
      }
    };
    Part older = new Part(Engine.create("part", "demo-part-a", null).set("architecture", "demofam").handle());
    EngineObject fs = Engine.create("fileset", "sources_1", null);
    DesignSource ngc = new DesignSource(Engine.create("file", "/src/core.ngc", fs).set("FILE_TYPE", "NGC").handle());
    DesignSource vhd = new DesignSource(Engine.create("file", "/src/top.vhd", fs).handle());

    // The .ngc source carries FILE_TYPE NGC and the File below has an upper-case .NGO suffix, so
    // both forms are covered.
    assertTrue(NgcFileChecks.containsNgc(Arrays.asList(vhd, ngc)));
    assertTrue(NgcFileChecks.containsNgc(Collections.singletonList(new File("/x/NET.NGO"))));
    // A VHDL source plus a plain String path ending in .v hold no NGC.
    assertFalse(NgcFileChecks.containsNgc(Arrays.asList(vhd, "top.v")));

    // The parent is null; messages are suppressed above, so the refusal needs no window.
    assertFalse(NgcFileChecks.checkNgcFiles(null, "Add Sources", Arrays.asList(vhd, ngc), newer));
    assertTrue(NgcFileChecks.checkNgcFiles(null, "Add Sources", Arrays.asList(vhd, ngc), older));
    assertTrue(NgcFileChecks.checkNgcFiles(null, "Add Sources", Collections.singletonList(vhd), newer));
  }
}
