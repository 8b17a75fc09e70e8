/*
 * Holds a label, content and extra text as plain properties, each set and returned unchanged.
 */
package com.sylevo.lottery.model;

import com.sylevo.response.DateFormatter;

public final class ProjectSummary extends DateFormatter
{
  /**
   * All three fields stay null until their setters run.
   */
  String content;
  String extra;
  String label;

  public final String getContent()
  {
    return this.content;
  }

  public final String getExtra()
  {
    return this.extra;
  }

  public final String getLabel()
  {
    return this.label;
  }

  public final void setContent(String content)
  {
    this.content = content;
  }

  public final void setExtra(String extra)
  {
    this.extra = extra;
  }

  public final void setLabel(String label)
  {
    this.label = label;
  }
}
