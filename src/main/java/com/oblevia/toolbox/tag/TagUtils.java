/*
 * Static helpers over the tag model: Guava predicates for filtering containers, slash-separated
 * full names built by following parent links up to the repository, display text for transfer, and
 * collection of every tag under a folder using TagRepositoryWalker.
 */
package com.oblevia.toolbox.tag;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Splitter;
import com.google.common.collect.Sets;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public final class TagUtils {
	public static Predicate<TagContainer> isPersistent() {
		return new Predicate<TagContainer>() {
			@Override
			public boolean apply(TagContainer tagContainer) {
				return !tagContainer.isVolatile();
			}
		};
	}

	public static Predicate<TagContainer> named(final String name) {
		return new Predicate<TagContainer>() {
			@Override
			public boolean apply(TagContainer tagContainer) {
				return tagContainer.getName().equals(name);
			}
		};
	}

	public static Predicate<Tag> typed(final String type) {
		return new Predicate<Tag>() {
			@Override
			public boolean apply(Tag tag) {
				return tag.getType().equals(type);
			}
		};
	}

	/**
	 * A tag must match by name, and also either by exact type or as a REQ tag found by an AIM
	 * lookup, e.g. matching("AIM", "x") accepts a REQ tag named x.
	 */
	public static Predicate<Tag> matching(final String type, final String name) {
		return Predicates.and(named(name), Predicates.or(typed(type), new Predicate<Tag>() {
			@Override
			public boolean apply(Tag tag) {
				return "REQ".equals(tag.getType()) && "AIM".equals(type);
			}
		}));
	}

	public static String tagTransferContent(TagContainer tagContainer) {
		return tagContainer.accept(new TagContainer.Visitor<String>() {
			@Override
			public String visitFolder(TagFolder folder) {
				return TagUtils.getFullName(folder);
			}

			@Override
			public String visitTag(Tag tag) {
				return '@' + tag.getType() + ": " + TagUtils.getFullName(tag);
			}
		});
	}

	public static Iterable<Tag> gatherAllTags(TagFolder folder) {
		// The linked set keeps walk order and stores a tag reached twice only once.
		final Collection<Tag> collector = Sets.newLinkedHashSet();
		TagRepositoryProcessor processor = new DefaultTagRepositoryProcessor() {
			@Override
			public void processTag(Tag tag) {
				collector.add(tag);
			}
		};
		new TagRepositoryWalker(processor).walkFolder(folder);
		return collector;
	}

	private TagUtils() {
	}

	/**
	 * Recursion stops at null or at the repository root, whose name is left out of the path; e.g.
	 * tag b in folder a under the repository gives "a/b".
	 */
	public static String getFullName(TagContainer tagContainer) {
		if (tagContainer == null || tagContainer instanceof TagRepository) {
			return "";
		}

		String parentFullName = getFullName(tagContainer.getParent());
		String tagName = tagContainer.getName();
		// A blank parent path means a top-level container, so no leading slash is added.
		if (StringUtils.isBlank(parentFullName)) {
			return tagName;
		}

		return parentFullName + '/' + tagName;
	}

	/**
	 * Splits a full name into path segments, e.g. " a / b " gives "a" and "b"; the empty segments
	 * that "//" produces are dropped.
	 */
	static Iterable<String> toPath(CharSequence fullName) {
		return Splitter.on("/").omitEmptyStrings().trimResults().split(fullName);
	}
}
