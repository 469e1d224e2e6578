/*
 * Keeps an ordered, mutable list of steps plus keywords, and exposes the steps as a read-only
 * view.
 */
package com.oblevia.toolbox.description;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

public final class MultiStepDescription extends StructuredDescription
{
  private final List<IStepDescription> steps = Lists.newArrayList();

  public MultiStepDescription(Iterable<IStepDescription> steps, Iterable<String> keywords)
  {
    super(keywords);
    Iterables.addAll(this.steps, steps);
  }

  public Iterable<IStepDescription> getSteps()
  {
    return Iterables.unmodifiableIterable(steps);
  }

  public void add(IStepDescription newStep)
  {
    steps.add(newStep);
  }

  public void remove(IStepDescription stepDescription)
  {
    // Only the first equal step is removed.
    steps.remove(stepDescription);
  }

  public void insertAt(IStepDescription newStep, int index)
  {
    // index must lie between 0 and the current step count, inclusive, or List.add throws
    // IndexOutOfBoundsException.
    steps.add(index, newStep);
  }

  @Override
  public <T> T accept(Visitor<T> visitor)
  {
    return visitor.visitMultiStepDescription(this);
  }
}
