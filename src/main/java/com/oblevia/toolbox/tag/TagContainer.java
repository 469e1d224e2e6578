/*
 * Base of the tag tree, shared by tags and folders. It owns the child tag list, the parent link
 * and a volatility flag. Visitor gives double dispatch, so subclasses can tell a tag from a folder
 * without instanceof.
 */
package com.oblevia.toolbox.tag;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public abstract class TagContainer implements Serializable {

    public interface Visitor<T> {

        T visitTag(Tag tag);

        T visitFolder(TagFolder tagFolder);
    }

    private final String id;
    protected String name;

    /**
     * This is a list, so the same tag can be added twice; addTag does not check for duplicates.
     */
    protected final Collection<Tag> tags = Lists.newArrayList();

    private TagContainer parent;

    /**
     * Transient, so it reads back as false after deserialization.
     */
    private transient boolean isVolatile = false;

    TagContainer(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Adding a non-volatile tag clears the volatile flag on this container and on every ancestor,
     * which makes its whole parent chain persistent.
     */
    public Tag addTag(Tag tag) {
        tag.setParent(this);
        tags.add(tag);
        if (!tag.isVolatile()) {
            propagateNotVolatile();
        }
        return tag;
    }

    private void propagateNotVolatile() {
        isVolatile = false;
        if (parent != null) {
            parent.propagateNotVolatile();
        }
    }

    public Iterable<Tag> getSubTags() {
        return Lists.newArrayList(tags);
    }

    public boolean removeTag(Tag tag) {
        return tags.remove(tag);
    }

    public boolean isVolatile() {
        return isVolatile;
    }

    /**
     * Only a change to non-volatile propagates upward; marking a node volatile affects that node
     * alone.
     */
    public void setVolatile(boolean isVolatile) {
        this.isVolatile = isVolatile;
        if (!isVolatile) {
            propagateNotVolatile();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(TagContainer parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public TagContainer getParent() {
        return parent;
    }

    public abstract Iterable<? extends TagContainer> gatherChildren();

    public abstract <T> T accept(Visitor<T> visitor);

    public abstract TagContainer add(TagContainer tagContainer);

    public abstract boolean remove(TagContainer tagContainer);

    protected abstract Tag addTag(String type, String name, List<String> subFolderPath, TagFactory factory);
}
