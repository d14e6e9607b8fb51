/*
 * Stand-in for the native project-base interface (JNI class projectbasei): the project manager as
 * seen through its base interface (IMgr). It walks the same engine projects as ui.project.projecti,
 * and its iterators are projecti's.
 */
package ui.projectbase;

import ui.project.projecti;

public final class projectbasei {

  private projectbasei() {
  }

  public static long IMgr_createIProjectIter(long mgr) {
    return projecti.ProjectMgr_createProjectIter(mgr);
  }

  public static int IMgr_projectCount(long mgr) {
    return projecti.ProjectMgr_projectCount(mgr);
  }

  public static long IMgr_getCurrentIProject(long mgr) {
    return projecti.ProjectMgr_getCurrProject(mgr);
  }
}
