package ui.texteditor.parse;

/**
 * Told of the regions (comments) found in a file, one ParseInfo at a time, framed by START and END.
 */
public interface ParseInfoListener {

  void onParseInfo(ParseInfo parseInfo);
}
