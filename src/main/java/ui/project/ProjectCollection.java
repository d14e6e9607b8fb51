/*
 * Wraps a native project manager pointer and sends every count, iteration and current-project call
 * to one of two native APIs, chosen once by the constructor flag. getProjects sizes its list from
 * the count, then fills it by walking a fresh iterator.
 */
package ui.project;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.ProjectHolder;
import ui.projectbase.projectbasei;

public class ProjectCollection extends ProjectHolder
{
    /**
     * True selects the projectbasei IMgr_* calls and false the projecti ProjectMgr_* calls; it is
     * fixed after construction.
     */
    private boolean useIMgr = false;

    public ProjectCollection(long nativePtr, boolean bUseIMgr)
    {
        super(nativePtr);

        useIMgr = bUseIMgr;
    }

    public ProjectIterator createIterator()
    {
        if (useIMgr)
            return new ProjectIterator(projectbasei.IMgr_createIProjectIter(nativePtr));

        return new ProjectIterator(projecti.ProjectMgr_createProjectIter(nativePtr));
    }

    public int getProjectCount()
    {
        if (useIMgr)
            return projectbasei.IMgr_projectCount(nativePtr);
        
        return projecti.ProjectMgr_projectCount(nativePtr);
    }

    public void setCurrentProject(Project project)
    {
        // In IMgr mode this does nothing, so getCurrentProject there is not changed by this call.
        if (useIMgr)
            return;

        projecti.ProjectMgr_setCurrProject(nativePtr, project.getCPtr());
    }
    
    public long getCurrentProject()
    {
        if (useIMgr)
            return projectbasei.IMgr_getCurrentIProject(nativePtr);
        
        return projecti.ProjectMgr_getCurrProject(nativePtr);
    }

    /**
     * Get all projects.
     *
     * @return a list of all projects.
     */
    public List<Project> getProjects()
    {
        // The count only presizes the list; the iterator decides how many projects are added.
        int count = getProjectCount();
        List<Project> projectList = new ArrayList<Project>(count);

        ProjectIterator iter = createIterator();
        while (iter.hasNext())
            projectList.add(iter.nextProject());

        return projectList;
    }

    /**
     * Are there projects?
     *
     * @return <code>true</code> if there are projects open, or <code>false</code>
     *   if there are no projects.
     */
    public boolean hasProjects()
    {
        return getProjectCount() > 0;
    }
}
