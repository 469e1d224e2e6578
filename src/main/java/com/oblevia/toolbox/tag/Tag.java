/*
 * A typed, named node in the tag tree that holds only child tags, a string property map and a
 * validated flag. Adding or removing a folder through the visitor-based add and remove throws
 * IllegalArgumentException. resolve walks a path of names down through the child tags, and the
 * path-based addTag finds or creates each level; both match children by type as well as by name.
 */
package com.oblevia.toolbox.tag;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.oblevia.toolbox.collection.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;

public final class Tag extends TagContainer {

    private final String        type;
    /**
     * getProperties returns an immutable snapshot of this map, so callers change it only through
     * the setters here.
     */
    private final Map<String, String> properties = Maps.newHashMap();
    private boolean             validated = false;

    public Tag(String type, String name) {
        this(type, name, UUID.randomUUID().toString());
    }

    public Tag(String type, String name, String id) {
        super(name, id);
        this.type = type;
    }

    @Override
    public Iterable<? extends TagContainer> gatherChildren() {
        return getSubTags();
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.visitTag(this);
    }

    @Override
    public TagContainer add(TagContainer tagContainer) {
        return tagContainer.accept(new Visitor<TagContainer>() {
            @Override
            public TagContainer visitTag(Tag tag) {
                return Tag.this.addTag(tag);
            }

            @Override
            public TagContainer visitFolder(TagFolder tagFolder) {
                throw new IllegalArgumentException();
            }
        });
    }

    @Override
    public boolean remove(TagContainer tagContainer) {
        return tagContainer.accept(new Visitor<Boolean>() {
            @Override
            public Boolean visitTag(Tag tag) {
                return Tag.this.removeTag(tag);
            }

            @Override
            public Boolean visitFolder(TagFolder tagFolder) {
                throw new IllegalArgumentException();
            }
        });
    }

    public String getType() {
        return type;
    }

    public void setProperty(String property, String value) {
        properties.put(property, value);
    }

    public void addProperties(Map<String, String> properties) {
        this.properties.putAll(properties);
    }

    public void removeProperty(String key) {
        properties.remove(key);
    }

    public String getProperty(String property) {
        // A missing property reads as the empty string, never null.
        return Strings.nullToEmpty(properties.get(property));
    }

    public Map<String, String> getProperties() {
        return ImmutableMap.copyOf(properties);
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    /**
     * The path starts with this tag's own name. Example: resolve("AIM", [A, B]) on tag A passes
     * [B] to each child typed AIM, or typed REQ since an AIM is sought. A child named B of type
     * AIM returns itself. A REQ child is only searched through, never returned, because the final
     * step also checks the type.
     */
    Tag resolve(String type, Iterable<String> path) {
        if (Iterables.isEmpty(path)) {
            return null;
        }
        String head = CollectionUtils.head(path);
        Iterable<String> tail = CollectionUtils.tail(path);
        if (Iterables.isEmpty(tail) && type.equals(this.type) && this.name.equals(head)) {
            return this;
        } else if (this.name.equals(head)) {
            for (Tag tag : tags) {
                if (tag.getType().equals(type) || ("REQ".equals(tag.getType()) && "AIM".equals(type))) {
                    Tag result = tag.resolve(type, tail);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An existing value under newName is overwritten; nothing happens when name is absent.
     */
    public void renameProperty(String name, String newName) {
        if (properties.containsKey(name)) {
            properties.put(newName, properties.remove(name));
        }
    }

    @Override
    protected Tag addTag(String type, String name, List<String> subFolderPath, TagFactory factory) {
        if (subFolderPath.isEmpty()) {
            try {
                return Iterables.find(tags, TagUtils.matching(type, name));
            } catch (NoSuchElementException e) {
                Tag tag = factory.create(type, name);
                addTag(tag);
                return tag;
            }
        } else {
            String subFolderName = subFolderPath.remove(0);
            Tag tag;
            try {
                tag = Iterables.find(tags, TagUtils.matching(type, subFolderName));
            } catch (NoSuchElementException e) {
                tag = addTag(factory.create(this.type, subFolderName));
            }
            return tag.addTag(type, name, subFolderPath, factory);
        }
    }

}
