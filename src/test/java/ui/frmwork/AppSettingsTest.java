/*
 * Round-trips AppSettings through a file. One test saves an int, a list, a color and a non-numeric
 * string while recording the keys a listener hears, then reloads them into a new instance. The
 * other saves a view definition twice and reads it back by name.
 */
package ui.frmwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Settings survive a save and reload; listeners hear the changed key; a bad number gives the default. */
class AppSettingsTest {

  @Test
  void savedSettingsAreReadBack() throws Exception {
    // The sub folder does not exist yet; save must still return true.
    File f = new File(Files.createTempDirectory("pa_set").toFile(), "sub/settings");
    AppSettings s = new AppSettings(f);
    List<Object> changed = new ArrayList<>();
    s.addListener(e -> changed.add(e.getObject()));
    s.setInt("NUM_RECENT_PROJECTS", 5);
    // A path containing a space checks that list entries come back whole after save and reload.
    s.setListSetting("RECENT_PROJECTS", Arrays.asList("/a b/x.xpr", "/c.xpr"));
    s.setColor(AppSettings.ColorKey.LOG_BACKGROUND, new Color(1, 2, 3));
    // "many" is not a number, so reading it back with getInt gives the default 4.
    s.setString("LAUNCH_NUM_JOBS", "many");
    assertTrue(s.save());

    AppSettings r = new AppSettings(f);
    assertEquals(5, r.getIntSetting("NUM_RECENT_PROJECTS", 10));
    assertEquals(Arrays.asList("/a b/x.xpr", "/c.xpr"), r.getListSetting("RECENT_PROJECTS", null));
    assertEquals(new Color(1, 2, 3), r.getColor(AppSettings.ColorKey.LOG_BACKGROUND));
    assertEquals(4, r.getInt("LAUNCH_NUM_JOBS", 4));
    // A color key that was never set reads back as its ColorKey default.
    assertEquals(AppSettings.ColorKey.WINDOW_BACKGROUND.getDefault(), r.getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
    // The listener hears each set in call order. The color key is reported with a COLOR_ prefix,
    // as COLOR_LOG_BACKGROUND.
    assertEquals(Arrays.asList("NUM_RECENT_PROJECTS", "RECENT_PROJECTS", "COLOR_LOG_BACKGROUND", "LAUNCH_NUM_JOBS"), changed);
  }

  @Test
  void savedViewIsReadBackWithItsDefaults() throws Exception {
    File f = new File(Files.createTempDirectory("pa_view").toFile(), "settings");
    AppSettings s = new AppSettings(f);
    java.util.HashMap<String, Boolean> bools = new java.util.LinkedHashMap<>();
    bools.put("RSB_AVOID_LOOPS", true);
    java.util.HashMap<AppSettings.ColorKey, Color> colors = new java.util.LinkedHashMap<>();
    colors.put(AppSettings.ColorKey.RSB_NET, new Color(0x10, 0x22, 0x35));
    // Each settings object takes values, then defaults. Strings have Nets=true and empty defaults,
    // while booleans and colors use copies of the same map for both, so their defaults survive the
    // reload.
    AppSettings.ViewDefinition v = new AppSettings.ViewDefinition("No Loops",
        new AppSettings.StringSettings(new java.util.HashMap<>(java.util.Map.of("Nets", "true")), new java.util.HashMap<>()),
        new AppSettings.BooleanSettings(bools, new java.util.LinkedHashMap<>(bools)),
        new AppSettings.ColorSettings(colors, new java.util.LinkedHashMap<>(colors)),
        new AppSettings.ObjectSettings(new java.util.HashMap<>(), new java.util.HashMap<>()));
    // Saved twice under one name, yet only one entry comes back in the saved view names.
    s.saveView("No Loops", v);
    s.saveView("No Loops", v);
    assertTrue(s.save());

    AppSettings r = new AppSettings(f);
    assertEquals(Arrays.asList("No Loops"), new ArrayList<>(r.getSavedViewNames()));
    AppSettings.ViewDefinition back = r.getView("No Loops");
    assertEquals("true", back.getStringSettings().getValues().get("Nets"));
    assertTrue(back.getStringSettings().getDefaults().isEmpty());
    assertEquals(true, back.getBooleanSettings().getDefaults().get("RSB_AVOID_LOOPS"));
    assertEquals(new Color(0x10, 0x22, 0x35), back.getColorSettings().getValues().get(AppSettings.ColorKey.RSB_NET));
    // A name that was never saved gives null.
    assertEquals(null, r.getView("Default View"));
  }
}
