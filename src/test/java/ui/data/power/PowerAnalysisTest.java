/*
 * Checks that a power analysis built over an engine design with one 2.0 W clock-power cell takes
 * its environment settings and derives the thermal figures from them. Settings are stored by the
 * integer values of the EnvironmentSetting enum. A value that is not a plain number raises
 * NumberFormatException and leaves the old setting in place.
 */
package ui.data.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.data.Design;
import ui.project.Project;

/** Power analysis: environment settings reach the analysis and drive the thermal figures. */
class PowerAnalysisTest {

    @Test
    void environmentSettingsDriveJunctionTemperatureAndMargin() throws Exception {
        File dir = Files.createTempDirectory("p8_power").toFile();
        assertEquals(0, AppController.getInstance().execute("create_project pwr {" + dir + "}; link_design -name top"));
        EngineObject d = engine.DesignCommands.current();
        // The power is stored as an engine property whose name is POWER. followed by the CLOCK
        // component's value, which is how the analysis reads it.
        Engine.create("cell", "u_clk", d).set("POWER." + PowerAnalysis.PowerComponent.CLOCK.getValue(), "2.0");
        Project project = new Project(ProjectCommands.current().handle());
        Design design = new Design(project, d.handle());
        PowerAnalysis power = new PowerAnalysis(design);

        // A null argument gives the total over the whole design, here just the one clock cell.
        assertEquals(2.0f, power.getTotalOnChipPower(null), 1e-6);
        int ambient = PowerAnalysis.EnvironmentSetting.AMBIENT_TEMP.getValue();
        int thetaJa = PowerAnalysis.EnvironmentSetting.THETA_JA.getValue();
        power.addEnvironmentSetting(project, design, ambient, "40");
        power.addEnvironmentSetting(project, design, thetaJa, "10");
        assertEquals(40f, power.getEnvironmentValue(ambient, false), 1e-3);
        // junction = ambient + theta JA * on-chip power; commercial parts allow 85 C
        assertEquals(60f, power.getJunctionTemp(false), 1e-3);
        assertEquals(25f, power.getThermalMargin(), 1e-3);

        power.addEnvironmentSetting(project, design, thetaJa, "30");
        // Theta JA of 30 gives 40 + 30 * 2.0 = 100 C, past the 85 C limit, so the margin is -15.
        assertTrue(power.getThermalMargin() < 0);
        // an airflow that is not a plain number is refused and changes nothing
        int airflow = PowerAnalysis.EnvironmentSetting.AIRFLOW.getValue();
        assertThrows(NumberFormatException.class, () -> power.addEnvironmentSetting(project, design, airflow, "250 lfm"));
        // The refused text leaves the airflow at the 250 it held before.
        assertEquals(250, power.getAirflow(false));
        assertFalse(power.getEnvironmentText(airflow, false).isEmpty());
    }
}
