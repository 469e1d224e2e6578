/*
 * Base of the description tree. It keeps a keyword list without blank entries, a lazily created
 * prerequisite list, and a Visitor with one method per concrete subclass, which each subclass's
 * accept calls.
 */
package com.oblevia.toolbox.description;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang.StringUtils;

public abstract class StructuredDescription
{
	public final static String COMMENT_KEYWORD = "TestDescription";
  private Collection<String> keywords = Lists.newArrayList();
  private Collection<Prerequisite> prerequisites;

  protected StructuredDescription(Iterable<String> keywords)
  {
    for (String k : keywords)
    {
      // Blank keywords, such as "" or "  ", are dropped here.
      if (!StringUtils.isBlank(k))
      {
        this.keywords.add(k);
      }
    }
  }

  public Iterable<String> getKeywords()
  {
    if (keywords == null)
    {
      return Collections.emptyList();
    }
    return Iterables.unmodifiableIterable(keywords);
  }

  public void setKeywords(Iterable<String> keywords)
  {
    // When the field is null, every element is copied as given; otherwise the list is refilled
    // with only the non-blank elements.
    if (this.keywords == null)
    {
      this.keywords = Lists.newArrayList(keywords);
    } else
    {
      this.keywords.clear();
      for (String k : keywords)
      {
        if (!StringUtils.isBlank(k))
        {
          this.keywords.add(k);
        }
      }
    }
  }
  
  public void addPrerequisite(Prerequisite prerequisite) {
    // An empty list is replaced as well as a null one, because getPrerequisites may have stored
    // the immutable empty list, which rejects add.
    if(prerequisites == null || prerequisites.isEmpty()) {
      prerequisites = Lists.newArrayList();
    } 
    prerequisites.add(prerequisite);
  }

  public void removePrerequisite(Prerequisite prerequisite) {
    if (prerequisites != null) {
      prerequisites.remove(prerequisite);
    }
  }
  
  public void addPrerequisites(Collection<Prerequisite> prerequisites) {
    if(this.prerequisites == null || this.prerequisites.isEmpty()) {
      this.prerequisites = Lists.newArrayList();
    }
    this.prerequisites.addAll(prerequisites);
  }

  public Iterable<Prerequisite> getPrerequisites()
  {
    if (prerequisites == null)
    {
      // The immutable empty list stored here is the one the add methods replace before adding.
      prerequisites = Collections.emptyList();
    }
    return Iterables.unmodifiableIterable(prerequisites);
  }


  public abstract <T> T accept(Visitor<T> visitor);

  /**
   * Adding a subclass needs a new visit method here and in every visitor, such as the one in
   * StructuredDescriptionUtils.gatherDescriptions.
   */
  public interface Visitor<T>
  {
    T visitMultiDescription(MultiDescription description);
    T visitMultiStepDescription(MultiStepDescription description);
    T visitSimpleDescription(SimpleDescription description);
    T visitTabularDescription(TabularDescription description);
  }
}
