/*
 * Static helpers for querying description trees: they recognize a string as serialized XML, find
 * and collect descriptions by predicate or by class, and build keyword predicates. The
 * predicate-based findIn and gatherDescriptions look only at a MultiDescription's direct children,
 * or at the description itself when it is not a MultiDescription. The class-based
 * gatherDescriptions walks nested MultiDescriptions through a Visitor.
 */
package com.oblevia.toolbox.description;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.oblevia.toolbox.collection.CollectionUtils;
import com.oblevia.toolbox.predicate.StringPredicate;

import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public final class StructuredDescriptionUtils
{
	/**
	 * This is the full XML declaration line, not an encoding name.
	 */
	public final static String ENCODING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	public final static String DEFAULT_LITERAL_DESCRIPTION_TYPE = "Default";

	private StructuredDescriptionUtils()
	{
	}

	public static boolean isStructured(String description)
	{

		// The tags match the root aliases set in DescriptionCodec; a root tag with attributes, or
		// with leading whitespace before it, is not recognized.
		return description.startsWith(ENCODING)
				|| description.startsWith("<simple>")
				|| description.startsWith("<multiplesteps>")
				|| description.startsWith("<tabular>")
				|| description.startsWith("<multiple>");
	}

	public static boolean existsSame(StructuredDescription description, final Iterable<String> keywords)
	{
		// Matches only a description whose keyword set equals the non-blank keywords given, as
		// withKeywords defines it.
		return findIn(description, withKeywords(keywords)) != null;
	}

	public static StructuredDescription findIn(StructuredDescription description, Predicate<StructuredDescription> filter)
	{
		if (description instanceof MultiDescription)
		{
			// The MultiDescription itself is never tested, only its direct children.
			for (StructuredDescription subDescription : ((MultiDescription) description).getSubDescriptions())
				if (filter.apply(subDescription))
					return subDescription;
			return null;
		} else
		{
			if (filter.apply(description))
				return description;
			else
				return null;
		}
	}

	public static Iterable<StructuredDescription> gatherDescriptions(StructuredDescription description, Predicate<StructuredDescription> filter)
	{
		final Collection<StructuredDescription> gathered = Lists.newArrayList();
		if (description instanceof MultiDescription)
		{
			for (StructuredDescription subDescription : ((MultiDescription) description).getSubDescriptions())
				if (filter.apply(subDescription))
					gathered.add(subDescription);
			return gathered;
		} else
		{
			if (filter.apply(description))
				gathered.add(description);
			return gathered;
		}
	}

  public static Collection<String> gatherSimpleDescriptionKeywords(StructuredDescription description) {
    Collection<String> result = Sets.newHashSet();
    // Keywords are gathered into a set, so descriptions sharing a first keyword add it once; only
    // non-blank keywords reach CollectionUtils.head.
    for (SimpleDescription simpleDescription : gatherDescriptions(description, SimpleDescription.class)) {
      if (!Iterables.isEmpty(simpleDescription.getKeywords())) {
        result.add(CollectionUtils.head(Iterables.filter(simpleDescription.getKeywords(), Predicates.not(StringPredicate.isBlank()))));
      }
    }
    return result;
  }

	public static <T extends StructuredDescription> Iterable<T> gatherDescriptions(StructuredDescription description, final Class<T> type)
	{
		// For Multi[Simple A, Multi[Simple B, Tabular C]] and SimpleDescription.class, the result
		// is A then B. A MultiDescription never appears in the result itself, even when type would
		// match it.
		return description.accept(new StructuredDescription.Visitor<Iterable<T>>()
		{
			@Override public Iterable<T> visitMultiDescription(MultiDescription description)
			{
				final Collection<T> subDescriptions = Lists.newArrayList();
				for (StructuredDescription subDescription : description.getSubDescriptions())
					Iterables.addAll(subDescriptions, StructuredDescriptionUtils.gatherDescriptions(subDescription, type));
				return subDescriptions;
			}

			@Override public Iterable<T> visitMultiStepDescription(MultiStepDescription description)
			{
				return Iterables.filter(Arrays.asList(description), type);
			}

			@Override public Iterable<T> visitSimpleDescription(SimpleDescription description)
			{
				return Iterables.filter(Arrays.asList(description), type);
			}

			@Override public Iterable<T> visitTabularDescription(TabularDescription description)
			{
				return Iterables.filter(Arrays.asList(description), type);
			}
		});
	}

	public static Predicate<String> isAcceptableKeyword()
	{
		return new Predicate<String>()
		{
			@Override
			public boolean apply(String candidate)
			{
				return isAcceptableKeyword(candidate);
			}
		};
	}

	public static boolean isAcceptableKeyword(String candidate)
	{
		// Letters, digits, underscore and hyphen are allowed, and the star admits the empty
		// string: "my-key_1" and "" pass, while "a b" does not.
		return candidate.matches("[a-zA-Z0-9_\\-]*");
	}

	public static Predicate<StructuredDescription> withKeywords(final Iterable<String> keywords)
	{
		return new Predicate<StructuredDescription>()
		{
			@Override
			public boolean apply(StructuredDescription input)
			{
				// Each non-blank requested keyword must remove one entry, and the test passes only
				// when nothing is left. With keywords {a, b}, the request [a, b] passes, [a]
				// leaves b and fails, and [a, a, b] fails on the second a.
				final Collection<String> remaining = Sets.newHashSet();
				remaining.addAll(CollectionUtils.toCollection(input.getKeywords()));
				for (String k : keywords)
				{
					if (!StringUtils.isBlank(k) && !remaining.remove(k))
						return false;
				}
				return remaining.isEmpty();
			}
		};
	}

	public static Predicate<StructuredDescription> satisfiesKeyword(final String keyword)
	{
		return new Predicate<StructuredDescription>()
		{
			@Override
			public boolean apply(StructuredDescription description)
			{
				return satisfiesKeyword(description, keyword);
			}
		};
	}

	private static boolean satisfiesKeyword(StructuredDescription description, String keyword)
	{
		// A description without keywords satisfies only the empty keyword.
		return (Iterables.isEmpty(description.getKeywords()) && keyword.isEmpty())
				|| Iterables.contains(description.getKeywords(), keyword);
	}

	public static String normalizeDescriptionType(String descriptionType)
	{
		// "Default" and null both become "", and any other value is returned unchanged.
		return DEFAULT_LITERAL_DESCRIPTION_TYPE.equals(descriptionType) || descriptionType == null ? "" : descriptionType;
	}
}
