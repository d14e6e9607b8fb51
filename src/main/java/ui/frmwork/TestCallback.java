package ui.frmwork;

/** Callback for running a test */
public interface TestCallback {
  
  /** main work method of test callback */
  void runTest();
  
  /**
   * called when the test ends
   * @param success the result of the test
   */
  void endTest(boolean success);
}
