/*
 * Checks that the experiment runner's log monitor streams appended log text to a callback without
 * splitting a multi-byte UTF-8 character. The log is written in two pieces with a pause between
 * them, so the monitor reads the first piece before the second exists.
 */
package ui.data.experiment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.design.FileSet;

/** The log monitor prints what is added to a log while it is written. */
class ExperimentRunnerTest {

    @Test
    void aCharacterWrittenInTwoPiecesIsPrintedWhole() throws Exception {
        File log = File.createTempFile("sim_split", ".log");
        byte[] text = "temp\u00e9rature\n".getBytes(StandardCharsets.UTF_8);
        // temp takes four bytes, so byte five is the first half of the two-byte letter.
        int cut = 5; // between the two bytes of the accented letter
        Files.write(log.toPath(), Arrays.copyOf(text, cut));
        EngineObject set = Engine.create("fileset", "sim_split", null);
        set.set("LOG_FILE", log.getPath());
        // StringBuffer is used because the monitor appends from its own thread while the test
        // reads it.
        StringBuffer out = new StringBuffer();
        ExperimentRunner runner = new ExperimentRunner(null, new FileSet(set.handle()), out::append);
        try {
            // Waits so the monitor sees the cut-off first piece and must hold back the lone lead
            // byte.
            Thread.sleep(700);
            Files.write(log.toPath(), Arrays.copyOfRange(text, cut, text.length), StandardOpenOption.APPEND);
            // Polls up to 50 times at 100 ms for the closing newline before comparing.
            for (int i = 0; i < 50 && out.indexOf("\n") < 0; i++) {
                Thread.sleep(100);
            }
            // An exact match proves that no replacement character was emitted for the split
            // letter.
            assertEquals("temp\u00e9rature\n", out.toString());
        } finally {
            runner.stop();
        }
    }
}
