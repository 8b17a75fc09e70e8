/*
 * Groups ProjectInfo items under a code, title and sequence, with a selected flag that callers set
 * directly.
 */
package com.sylevo.lottery.model;

import com.sylevo.response.DateFormatter;

import java.util.ArrayList;

public final class ProjectGroup extends DateFormatter
{
  String code;
  ArrayList projects;
  public boolean selected;
  int sequence;
  String title;

  /**
   * Creates the list on first use, so every accessor works on a new group without a null check.
   */
  private ArrayList getProjects()
  {
    if (this.projects == null)
      this.projects = new ArrayList();
    return this.projects;
  }

  public final void addProject(ProjectInfo project)
  {
    getProjects().add(project);
  }

  public final String getCode()
  {
    return this.code;
  }

  /**
   * Throws IndexOutOfBoundsException when index is outside 0 to getProjectCount() minus one.
   */
  public final ProjectInfo getProject(int index)
  {
    return (ProjectInfo)getProjects().get(index);
  }

  public final int getProjectCount()
  {
    return getProjects().size();
  }

  public final int getSequence()
  {
    return this.sequence;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final void setCode(String code)
  {
    this.code = code;
  }

  public final void setSequence(int sequence)
  {
    this.sequence = sequence;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }
}
