/*
 * Static helpers used across the plugin: delays that spin-wait for a time, random integers in an
 * inclusive range, and logging to the logger named minecraft with a severity code. logInfo
 * prefixes messages with the plugin name. logDebug uses nameShort instead and prints only while
 * RealisticTorches.debug is set.
 */
package prinerio.RealisticTorches;

import java.util.Random;
import java.util.logging.Logger;

/**
 * Minecraft-Plugin - PluginFunction
 * 
 * Allgemeine Plugin-Funktionen
 * 
 */
public class PluginFunction {
  /**
   * Both fields are static, so every caller writes to the same logger and randomBetween draws from
   * one shared generator.
   */
  public static Logger logger = Logger.getLogger("minecraft");
  public static Random random = new Random();

  /**
   * Verzögert eine Programmausführung um eine zufällige zwischen den Werten
   * 'sleepAtLeastMs' und 'sleepAtMostMs' liegende Zeit.
   * 
   * @param sleepAtLeastMs
   *            Untergrenze in Millisekunden für die Programmverzögerung
   * @param sleepAtMostMs
   *            Obergrenze in Millisekunden für die Programmverzögerung
   */
  public static void sleep(int sleepAtLeastMs, int sleepAtMostMs) {
    Random random = new Random();

    // nextInt(bound) returns 0 to bound-1, so adding the lower limit gives an inclusive range: 100
    // and 300 give nextInt(201)+100, i.e. 100 to 300. Equal limits give bound 1 and exactly that
    // value. A lower limit above the upper one makes the bound not positive, and nextInt throws
    // IllegalArgumentException.
    int sleepAt = random.nextInt(sleepAtMostMs - sleepAtLeastMs + 1) + sleepAtLeastMs;

    sleep(sleepAt);
  }

  /**
   * Verzögert ein Programmausführung um den Wert 'ms'.
   * 
   * @param ms
   *            Zeit in Millisekunden für die Programmverzögerung
   */
  public static void sleep(int ms) {
    long startTime = System.currentTimeMillis();
    // The loop keeps the calling thread busy, re-reading the wall clock until ms have passed. Zero
    // or negative ms returns at once.
    while ((System.currentTimeMillis() - startTime) < ms)
      ;
  }

  /**
   * Protokolliert einen Intext mit der Wichtigkeitsstufe auf der Konsole durch
   * den minecraft-Server (log-Datei).
   * 
   * @param text
   *            kurzer Inhaltstext für die Loginfo
   * @param severity
   *            Wichtigkeitsgrad (0=INFO,1=WARNING,2=SEVERE)
   */
  public static void log(String text, int severity) {
    // Severity 0, 1 and 2 map to info, warning and severe. Any other value, for example 5 or -1,
    // is logged as info.
    switch (severity) {
    case 0:
      logger.info(text);
      break;
    case 1:
      logger.warning(text);
      break;
    case 2:
      logger.severe(text);
      break;
    default:
      logger.info(text);
      break;
    }
  }

  /**
   * Kurz für logInfo(text, 0);
   * 
   * @param text
   */
  public static void logInfo(String text) {
    // The plugin name goes in brackets before the text, and the message is always logged at INFO.
    log("[" + RealisticTorches.name + "] " + text, 0);
  }

  /**
   * Protokolliert einen Intext mit Plugin-Präfix und der Wichtigkeitsstufe.
   * 
   * @param text
   * @param severity
   *            Wichtigkeitsgrad (0=INFO,1=WARNING,2=SEVERE)
   */
  public static void logInfo(String text, int severity) {
    log("[" + RealisticTorches.name + "] " + text, severity);
  }

  /**
   * Protokolliert einen Intext auf der Konsole durch den Minecraft-Server (log-Datei), sofern
   * der Plugin Verbose-Modus aktiv ist.
   * 
   * @param text
   */
  public static void logDebug(String text) {
    // While debug is false nothing is logged at all, whatever the text.
    if (RealisticTorches.debug) {
      log("[" + RealisticTorches.nameShort + "] " + text, 0);
    }
  }

  /**
   * Protokolliert einen Intext auf der Konsole die Wichtigkeitsstufe durch den Minecraft-Server
   * (log-Datei), sofern der Plugin Verbose-Modus aktiv ist.
   * 
   * @param text
   *            kurzer Inhaltstext für die Loginfo
   * @param severity
   *            Wichtigkeitsgrad (0=INFO,1=WARNING,2=SEVERE)
   */
  public static void logDebug(String text, int severity) {
    if (RealisticTorches.debug) {
      log("[" + RealisticTorches.nameShort + "] " + text, severity);
    }
  }

  /**
   * Ermittelt einen zufälligen Wert zwischen den E/A-Parameterwerten
   * 
   * @param minvalue
   *            Unterer Grenzwert
   * @param maxvalue
   *            Oberer Grenzwert
   * @return Ergebniswert aus dem Bereich zwischen E/A-Parameterwerten
   */
  public static int randomBetween(int minvalue, int maxvalue) {
    // This uses the same inclusive formula as sleep, but with the shared generator:
    // randomBetween(1, 6) is nextInt(6)+1, giving 1 to 6.
    return random.nextInt(maxvalue - minvalue + 1) + minvalue;
  }
}
