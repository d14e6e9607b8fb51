// Stand-in for JIDE's com.jidesoft.editor.language.LanguageSpec (the commercial JIDE Code Editor is
// not served): the comment syntax of a language, by name.
package com.jidesoft.editor.language;

public class LanguageSpec
{
  private final String name;
  private final String lineComment;
  private final String blockCommentStart;
  private final String blockCommentEnd;

  /**
   * @param lineComment the start of a line comment, or null
   * @param blockCommentStart the start of a block comment, or null
   * @param blockCommentEnd the end of a block comment, or null
   */
  public LanguageSpec(String name, String lineComment, String blockCommentStart, String blockCommentEnd)
  {
    this.name = name;
    this.lineComment = lineComment;
    this.blockCommentStart = blockCommentStart;
    this.blockCommentEnd = blockCommentEnd;
  }

  public String getName()
  {
    return name;
  }

  public String getLineComment()
  {
    return lineComment;
  }

  public String getBlockCommentStart()
  {
    return blockCommentStart;
  }

  public String getBlockCommentEnd()
  {
    return blockCommentEnd;
  }
}
