package ui.profile.tables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Table values are rounded to three decimals whatever the decimal separator of the default locale. */
class SummaryUtilsTest {

    @Test
    void formatRoundsUnderACommaLocale() {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(Float.valueOf(1.235f), SummaryUtils.format(1.23456f));
        } finally {
            Locale.setDefault(old);
        }
    }
}
