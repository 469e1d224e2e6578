/*
 * Callbacks that TagRepositoryWalker invokes for each folder and each tag it visits.
 */
package com.oblevia.toolbox.tag;

public interface TagRepositoryProcessor {
	void processFolder(TagFolder tagFolder);

	void processTag(Tag tag);
}
