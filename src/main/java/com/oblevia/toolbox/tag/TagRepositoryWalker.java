/*
 * Depth-first, pre-order traversal of a tag tree that reports each folder and each tag to a
 * TagRepositoryProcessor. A folder is reported before its contents: first the folders from
 * gatherAllFolders, each walked recursively, then its sub-tags together with their nested tags.
 */
package com.oblevia.toolbox.tag;

public final class TagRepositoryWalker {
	private final TagRepositoryProcessor processor;

	public TagRepositoryWalker(TagRepositoryProcessor processor) {
		this.processor = processor;
	}

	public void walk(TagRepository tagRepository) {
		walkFolder(tagRepository);
	}

	public void walkFolder(TagFolder tagFolder) {
		processor.processFolder(tagFolder);
		for (TagFolder subFolder : tagFolder.gatherAllFolders()) {
			walkFolder(subFolder);
		}

		for (Tag tag : tagFolder.getSubTags()) {
			walkTag(tag);
		}
	}

	private void walkTag(Tag tag) {
		processor.processTag(tag);
		for (Tag subTag : tag.getSubTags()) {
			walkTag(subTag);
		}
	}
}
