/*
 * Does nothing: both folder and tag callbacks have empty bodies.
 */
package com.oblevia.toolbox.tag;

public class DefaultTagRepositoryProcessor implements TagRepositoryProcessor {

    public void processFolder(TagFolder tagFolder) {}

    public void processTag(Tag tag) {}

}
