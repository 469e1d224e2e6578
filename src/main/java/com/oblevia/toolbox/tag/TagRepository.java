/*
 * Root folder, created with the name "All tags", that resolves and adds tags by full name, turning
 * names into paths with TagUtils.
 */
package com.oblevia.toolbox.tag;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * Collection of elements. Use it to browse tag tree. To add a new element use
 * <code>addTag</code> method.
 */
public final class TagRepository extends TagFolder {

    public TagRepository() {
        super("All tags");
    }

    public TagRepository(String id) {
        super("All tags", id);
    }

    public Tag resolve(String type, CharSequence fullName) {
        // The root's own name is prepended because TagFolder.resolve expects each path to start
        // with the name of the folder it is called on.
        return resolve(type, Iterables.concat(Arrays.asList(getName()), TagUtils.toPath(fullName)));
    }

    public Tag addTag(String type, CharSequence fullName, TagFactory factory) {
        Tag foundTag = resolve(type, fullName);
        if (foundTag == null) {
            // A mutable copy is needed because the last element is removed here and addTag
            // consumes the remaining levels.
            List<String> path = Lists.newArrayList(TagUtils.toPath(fullName));
            String name = path.remove(path.size() - 1);
            return addTag(type, name, path, factory);
        } else {
            return foundTag;
        }
    }

}
