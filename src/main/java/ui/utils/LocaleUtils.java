package ui.utils;

import java.util.Locale;

/** The locale of the user interface texts: -Dapp.locale (e.g. "ja"), else the JVM's. */
public final class LocaleUtils {

  private LocaleUtils() {
  }

  /** Sets AppEnvironment.locale from -Dapp.locale, or leaves the default. */
  public static void initLocale() {
    String l = System.getProperty("app.locale");
    if (l != null && !l.isEmpty()) {
      AppEnvironment.locale = Locale.forLanguageTag(l.replace('_', '-'));
    }
  }

  /** The language of the texts, the suffix of the locale's property files ("en", "ja"). */
  public static String getLocaleSuffix() {
    String lang = AppEnvironment.locale == null ? "" : AppEnvironment.locale.getLanguage();
    return lang.isEmpty() ? "en" : lang;
  }
}
