/*
 * Folder node of the tag tree that can hold tags, ordinary subfolders and fragments. A fragment is
 * a folder kept in two maps keyed by id: fragmentReferences maps id to name and is serialized,
 * while fragments holds the folder objects and is transient, so it is null after deserialization.
 * That is why the code checks for null and creates the map lazily. createFragment and
 * absorbFragment move a folder between subFolders and the fragment maps. resolve searches only
 * tags and subFolders, while gatherAllFolders and the path-based addTag also see fragments.
 */
package com.oblevia.toolbox.tag;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.oblevia.toolbox.collection.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;

public class TagFolder extends TagContainer {

    /**
     * Holds the children added through addFolder; as a list, it does not detect duplicates.
     */
    private final Collection<TagFolder> subFolders = Lists.newArrayList();

    private final Map<String, String> fragmentReferences = Maps.newHashMap();

    private transient Map<String, TagFolder> fragments = Maps.newHashMap();

    public TagFolder(String name) {
        this(name, UUID.randomUUID().toString());
    }

    public TagFolder(String name, String id) {
        super(name, id);
    }

    @Override
    public Iterable<? extends TagContainer> gatherChildren() {
        return Iterables.concat(gatherAllFolders(), getSubTags());
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.visitFolder(this);
    }

    @Override
    public TagContainer add(TagContainer tagContainer) {
        return tagContainer.accept(new Visitor<TagContainer>() {
            @Override
            public TagContainer visitTag(Tag tag) {
                return TagFolder.this.addTag(tag);
            }

            @Override
            public TagContainer visitFolder(TagFolder tagFolder) {
                return TagFolder.this.addFolder(tagFolder);
            }
        });
    }

    @Override
    public boolean remove(TagContainer tagContainer) {
        return tagContainer.accept(new Visitor<Boolean>() {
            @Override
            public Boolean visitTag(Tag tag) {
                return TagFolder.this.removeTag(tag);
            }

            @Override
            public Boolean visitFolder(TagFolder tagFolder) {
                return TagFolder.this.removeFolder(tagFolder);
            }
        });
    }

    public TagFolder addFolder(TagFolder folder) {
        folder.setParent(this);
        subFolders.add(folder);
        return folder;
    }

    public Iterable<TagFolder> getSubFolders() {
        return Lists.newArrayList(subFolders);
    }

    public Iterable<TagFolder> gatherAllFolders() {
        // Returns a fresh list of subfolders followed by fragments, so callers can iterate over it
        // while the folder changes.
        return Lists.newArrayList(Iterables.concat(subFolders, getFragments().values()));
    }

    /**
     * Replaces any fragment with the same id in both maps.
     */
    public void addFragment(TagFolder fragment) {
        fragment.setParent(this);
        if (fragments == null) {
            fragments = Maps.newHashMap();
        }
        fragmentReferences.put(fragment.getId(), fragment.getName());
        fragments.put(fragment.getId(), fragment);
    }

    public Map<String, String> getFragmentReferences() {
        return Collections.unmodifiableMap(this.fragmentReferences);
    }

    public Map<String, TagFolder> getFragments() {
        return fragments == null ? Collections.<String, TagFolder>emptyMap() : Collections.unmodifiableMap(fragments);
    }

    /**
     * The first path element must equal this folder's name. Matching child tags are tried before
     * subfolders, and the first non-null result wins; fragments are never searched.
     */
    Tag resolve(String type, Iterable<String> path) {
        if (Iterables.isEmpty(path)) {
            return null;
        }
        String head = CollectionUtils.head(path);
        if (head.equals(name)) {
            Iterable<String> tail = CollectionUtils.tail(path);
            for (Tag tag : tags) {
                if (tag.getType().equals(type) || ("REQ".equals(tag.getType()) && "AIM".equals(type))) {
                    Tag result = tag.resolve(type, tail);
                    if (result != null) {
                        return result;
                    }
                }
            }
            for (TagFolder subFolder : subFolders) {
                Tag result = subFolder.resolve(type, tail);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    public boolean hasFragment(TagFolder tagFolder) {
        return fragmentReferences.containsKey(tagFolder.getId());
    }


    /**
     * Marking it non-volatile also clears the volatile flag on its parents before it leaves
     * subFolders.
     */
    public void createFragment(TagFolder folder) {
        folder.setVolatile(false);
        subFolders.remove(folder);
        addFragment(folder);
    }

    /**
     * The parent is left unchanged; it is already this folder when the fragment came from
     * addFragment.
     */
    public void absorbFragment(TagFolder fragment) {
        subFolders.add(fragment);
        if (fragments != null) {
            fragments.remove(fragment.getId());
        }
        fragmentReferences.remove(fragment.getId());
    }


    /**
     * A fragment counts as removed only when both its object and its reference were present; a
     * subfolder match returns true at once.
     */
    public boolean removeFolder(TagFolder folder) {
        if(subFolders.remove(folder)) {
            return true;
        } else {
            TagFolder folderRemoved = fragments == null ? null : fragments.remove(folder.getId());
            String referenceRemoved = fragmentReferences.remove(folder.getId());
            return folderRemoved != null && referenceRemoved != null;
        }
    }

    @Override
    protected Tag addTag(String type, String name, List<String> subFolderPath, TagFactory factory) {
        if (subFolderPath.isEmpty()) {
            try {
                return Iterables.find(tags, TagUtils.matching(type, name));
            } catch (NoSuchElementException e) {
                Tag tag = factory.create(type, name);
                // Goes through add so the visitor routes to addTag(Tag), which sets the parent and
                // the volatility.
                add(tag);
                return tag;
            }
        } else {
            String subFolderName = subFolderPath.remove(0);
            try {
                return Iterables.find(tags, TagUtils.matching(type, subFolderName)).addTag(type, name, subFolderPath, factory);
            } catch (NoSuchElementException e) {
                TagContainer container;
                try {
                    container = Iterables.find(gatherAllFolders(), TagUtils.named(subFolderName));
                } catch (NoSuchElementException e1) {
                    container = add(factory.create(subFolderName));
                }

                return container.addTag(type, name, subFolderPath, factory);
            }
        }
    }
}
