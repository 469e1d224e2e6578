/*
 * Groups other StructuredDescriptions into one, in insertion order, and starts with no keywords of
 * its own. Sub-descriptions can be added, removed or replaced in place, and listed whole or
 * filtered by keyword.
 */
package com.oblevia.toolbox.description;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class MultiDescription extends StructuredDescription
{
  private final Collection<StructuredDescription> descriptions = Lists.newArrayList();

  public MultiDescription(Iterable<? extends StructuredDescription> subDescriptions)
  {
    super(Collections.<String>emptyList());
    Iterables.addAll(descriptions, subDescriptions);
  }

  public Iterable<StructuredDescription> getSubDescriptions()
  {
    // The returned view cannot change the list but reflects later additions and removals.
    return Iterables.unmodifiableIterable(descriptions);
  }

  @Override
  public <T> T accept(Visitor<T> visitor)
  {
    return visitor.visitMultiDescription(this);
  }

  Iterable<StructuredDescription> getSatisfyingSubDescriptions(String keyword)
  {
    // Returns a lazy filtered view. A child matches when it holds the keyword, or when it has no
    // keywords and the keyword is empty.
    return Iterables.filter(descriptions, StructuredDescriptionUtils.satisfiesKeyword(keyword));
  }

  public void removeDescription(StructuredDescription description)
  {
    descriptions.remove(description);
  }

  public void addDescription(StructuredDescription description)
  {
    descriptions.add(description);
  }

  public void replaceDescription(StructuredDescription from, StructuredDescription to)
  {
    // The cast holds because the field is built as an ArrayList; every element equal to from is
    // replaced.
    Collections.replaceAll((List<StructuredDescription>) descriptions, from, to);
  }
}
