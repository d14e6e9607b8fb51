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

/** P9-4: NGC/NGO sources are refused for UltraScale parts, by language or by file suffix in any case. */
class NgcFileChecksTest {

  @Test
  void ngcSourcesAreRefusedForUltrascaleParts() {
    Dialogs.setSuppressed(true);
    EngineObject us = Engine.create("part", "xcku040-ffva1156-2-e", null).set("architecture", "kintexuplus-ultrascale");
    EngineObject old = Engine.create("part", "xc7k70tfbg676-1", null).set("architecture", "kintex7");
    EngineObject fs = Engine.create("fileset", "sources_1", null);
    DesignSource ngc = new DesignSource(Engine.create("file", "/src/core.ngc", fs).set("FILE_TYPE", "NGC").handle());
    DesignSource vhd = new DesignSource(Engine.create("file", "/src/top.vhd", fs).handle());

    assertTrue(NgcFileChecks.containsNgc(Arrays.asList(vhd, ngc)));
    assertTrue(NgcFileChecks.containsNgc(Collections.singletonList(new File("/x/NET.NGO"))));
    assertFalse(NgcFileChecks.containsNgc(Arrays.asList(vhd, "top.v")));

    assertFalse(NgcFileChecks.checkNgcFiles(null, "Add Sources", Arrays.asList(vhd, ngc), new Part(us.handle())));
    assertTrue(NgcFileChecks.checkNgcFiles(null, "Add Sources", Arrays.asList(vhd, ngc), new Part(old.handle())));
    assertTrue(NgcFileChecks.checkNgcFiles(null, "Add Sources", Collections.singletonList(vhd), new Part(us.handle())));
  }
}
