/*
 * Finds comment regions in a source file and pushes them as ParseInfo events to listeners
 * registered per file URI. scanComments looks up the listeners for the URI and resolves the file's
 * language to learn its line and block comment markers. It then reads the file line by line and
 * sends one ADD event for each run of comment lines and for each block comment whose closing
 * marker comes on a later line. addStartMarker and addEndMarker send START and END events around
 * such scans, and subclasses supply reset.
 */
package ui.texteditor.parse;

import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.files.FileNames;
import ui.views.editor.popup.BaseEditor;

public abstract class CommentNotifier {

  /**
   * Each URI maps to a list without duplicate listeners, and removeListener drops the entry once
   * its list empties, so a present key never holds an empty list.
   */
  private final Map<URI, List<ParseInfoListener>> listenersByUri = new HashMap<>();

  public List<ParseInfoListener> getListeners(URI uri) {
    // Never returns null: an unknown URI yields a fresh empty list that is not stored, so adding
    // to it registers nothing.
    return Optional.ofNullable(listenersByUri.get(uri)).orElse(new ArrayList<>());
  }

  public void addListener(URI uri, ParseInfoListener listener) {
    List<ParseInfoListener> listeners;
    if (listenersByUri.containsKey(uri)) {
      listeners = listenersByUri.get(uri);
    } else {
      listeners = new ArrayList<>();
      listenersByUri.put(uri, listeners);
    }

    // Duplicates are detected with equals, so registering the same listener twice for one URI
    // still notifies it once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(URI uri, ParseInfoListener listener) {
    if (listenersByUri.containsKey(uri)) {
      List<ParseInfoListener> listeners = listenersByUri.get(uri);
      if (listeners.contains(listener)) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
          listenersByUri.remove(uri);
        }
      }
    }
  }

  public void addStartMarker(URI uri) {
    List<ParseInfoListener> listeners = getListeners(uri);
    if (listeners != null) {
      // START carries lines -1 and -1 and, through the three-argument constructor, region CODE and
      // columns 0.
      notifyListeners(listeners, new ParseInfo(ParseInfo.Action2.START, -1, -1));
    }
  }

  public abstract void reset(URI uri);

  public void addEndMarker(URI uri) {
    List<ParseInfoListener> listeners = getListeners(uri);
    if (listeners != null) {
      notifyListeners(listeners, new ParseInfo(ParseInfo.Action2.END, -1, -1));
    }
  }

  public void notifyListeners(List<ParseInfoListener> listeners, ParseInfo parseInfo) {
    // Iterates by index over the live list held in the map, so each listener registered for the
    // URI gets the event in registration order.
    for (int i = 0; i < listeners.size(); i++) {
      ParseInfoListener listener = listeners.get(i);
      listener.onParseInfo(parseInfo);
    }
  }

  public void scanComments(URI uri) {
    List<ParseInfoListener> listeners = getListeners(uri);
    if (listeners == null) return;

    File file;
    try {
      // File(URI) rejects URIs it cannot turn into a file with IllegalArgumentException; those are
      // logged and the scan stops without events.
      file = new File(uri);
    } catch (IllegalArgumentException e) {
      AppEnvironment.logError("Malformed URI",
          StringUtils3.quote(uri.toASCIIString(), '\'') + " is malformed", false);
      return;
    }

    LanguageSpec langSpec = languageSpecOf(file);
    if (langSpec == null) return;

    String lineComment = langSpec.getLineComment();
    String blockCommentStart = langSpec.getBlockCommentStart();
    String blockCommentEnd = langSpec.getBlockCommentEnd();

    // Scanning needs either a line comment marker or both block markers; a language with neither
    // is skipped.
    if ((lineComment == null || lineComment.isEmpty())
        && (blockCommentStart == null || blockCommentStart.isEmpty() || blockCommentEnd == null
            || blockCommentEnd.isEmpty())) {
      return;
    }

    // The file is opened again from the URI path, which must pass the path check and be readable,
    // or no events are sent.
    String path = uri.getPath();
    if (!StringUtils3.isValidPath(path)) {
      return;
    }
    file = new File(path);
    if (!FileNames.canRead(file)) {
      return;
    }

    try (LineNumberReader reader = new LineNumberReader(new FileReader(file))) {
      String line;

      // start is shared by both comment kinds, which works because line runs are tracked only
      // outside block comments and block comments only outside line runs.
      boolean collectingLineComment = false;
      int start = 0;
      int blockCommentStartColumn = 0;
      boolean collectingBlockComment = false;
      // empty counts the blank lines after the last comment line of a run, so trailing blanks are
      // trimmed from the reported end.
      int empty = 0;

      while ((line = reader.readLine()) != null) {
        if (lineComment != null && !lineComment.isEmpty()) {
          String lineTrim = line.trim();
          if (!collectingBlockComment) {
            if (!collectingLineComment && lineTrim.startsWith(lineComment)) {
              collectingLineComment = true;
              empty = 0;
              // getLineNumber after readLine is the 1-based number of the line just read, so a run
              // opening on the third line has start 3.
              start = reader.getLineNumber();
            } else {
              if (collectingLineComment) {
                if (lineTrim.isEmpty()) {
                  empty++;
                } else if (lineTrim.startsWith(lineComment)) {
                  empty = 0;
                } else if (!lineTrim.startsWith(lineComment)) {
                  collectingLineComment = false;
                  int end = reader.getLineNumber() - 1 - empty;
                  empty = 0;
                  if (start < end)
                    notifyListeners(listeners,
                        new ParseInfo(ParseInfo.Action2.ADD, ParseInfo.Region.COMMENT, start,
                            end));
                }
              }
            }
          }
        }
        // Block handling is skipped while a line run is open, so a block opener inside a
        // line-comment run is ignored; the line that ends a run is still checked here for an
        // opener.
        if (blockCommentStart != null && blockCommentEnd != null && !collectingLineComment) {
          // line opens a block comment that does not close on the same line
          if (!collectingBlockComment && line.contains(blockCommentStart)
              && !line.contains(blockCommentEnd)) {
            collectingBlockComment = true;
            start = reader.getLineNumber() - 1;
            blockCommentStartColumn = line.indexOf(blockCommentStart) + blockCommentStart.length()
                + 1;
          } else if (collectingBlockComment) {
            if (line.contains(blockCommentEnd)) {
              collectingBlockComment = false;
              int end = reader.getLineNumber() - 1;
              int endColumn = line.indexOf(blockCommentEnd) + 1;
              notifyListeners(listeners, new ParseInfo(ParseInfo.Action2.ADD,
                  ParseInfo.Region.COMMENT, start, blockCommentStartColumn, end, endColumn));
            }
          }
        }
      }
      if (collectingLineComment) {
        int end = reader.getLineNumber() - empty;
        if (start < end)
          notifyListeners(listeners,
              new ParseInfo(ParseInfo.Action2.ADD, ParseInfo.Region.COMMENT, start, end));
      }
    } catch (IOException e) {
      // Read errors are only logged at debug level; events already sent are not withdrawn.
      AppEnvironment.debug(e);
    }
  }

  protected static LanguageSpec languageSpecOf(File file) {
    // A null spec for the language makes scanComments stop without events.
    String language = BaseEditor.getLanguage(file);
    return LanguageSpecManager.getInstance().getLanguageSpec(language);
  }
}
