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
    File f = new File(Files.createTempDirectory("pa_set").toFile(), "sub/settings");
    AppSettings s = new AppSettings(f);
    List<Object> changed = new ArrayList<>();
    s.addListener(e -> changed.add(e.getObject()));
    s.setInt("NUM_RECENT_PROJECTS", 5);
    s.setListSetting("RECENT_PROJECTS", Arrays.asList("/a b/x.xpr", "/c.xpr"));
    s.setColor(AppSettings.ColorKey.LOG_BACKGROUND, new Color(1, 2, 3));
    s.setString("LAUNCH_NUM_JOBS", "many");
    assertTrue(s.save());

    AppSettings r = new AppSettings(f);
    assertEquals(5, r.getIntSetting("NUM_RECENT_PROJECTS", 10));
    assertEquals(Arrays.asList("/a b/x.xpr", "/c.xpr"), r.getListSetting("RECENT_PROJECTS", null));
    assertEquals(new Color(1, 2, 3), r.getColor(AppSettings.ColorKey.LOG_BACKGROUND));
    assertEquals(4, r.getInt("LAUNCH_NUM_JOBS", 4));
    assertEquals(AppSettings.ColorKey.WINDOW_BACKGROUND.getDefault(), r.getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
    assertEquals(Arrays.asList("NUM_RECENT_PROJECTS", "RECENT_PROJECTS", "COLOR_LOG_BACKGROUND", "LAUNCH_NUM_JOBS"), changed);
  }
}
