/*
 * Tests TagRepository building and querying a tag tree. Slash paths create folders on demand and
 * are normalised. Lookups by type and path treat REQ and AIM in a set way, and TagUtils and
 * TagRepositoryWalker derive names and a walk order from the tree. Also covers volatility,
 * fragments that hide a folder until they are absorbed, and tag properties.
 */
package com.oblevia.toolbox.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TagRepositoryTest {

  @Test
  public void buildsATagTreeAndResolvesTagsByPath() {
    TagRepository repository = new TagRepository();
    Tag login = repository.addTag("REQ", "specs/login/remember", TagFactory.PERSISTENT_FACTORY);
    // Outer spaces and an empty segment are ignored, so the same tag comes back and no duplicate
    // is made.
    assertSame(login, repository.addTag("REQ", " specs//login/remember ", TagFactory.PERSISTENT_FACTORY));
    assertSame(login, repository.resolve("REQ", "specs/login/remember"));
    // An AIM lookup passes through REQ tags, and adding an AIM takes a REQ of the same name.
    assertNull(repository.resolve("AIM", "specs/login/remember"));
    assertSame(login, repository.addTag("AIM", "specs/login/remember", TagFactory.PERSISTENT_FACTORY));
    // A TEST lookup does not find the REQ tag.
    assertNull(repository.resolve("TEST", "specs/login/remember"));
    Tag aim = repository.addTag("AIM", "specs/login/remember/fast", TagFactory.PERSISTENT_FACTORY);
    // A tag can be the parent of another tag.
    assertSame(login, aim.getParent());
    assertSame(aim, repository.resolve("AIM", "specs/login/remember/fast"));

    assertEquals("specs/login/remember", TagUtils.getFullName(login));
    // A tag's transfer text puts its type, marked with @, before the full name; a folder gives
    // only its name.
    assertEquals("@REQ: specs/login/remember", TagUtils.tagTransferContent(login));
    assertEquals("specs", TagUtils.tagTransferContent(login.getParent().getParent()));
    // Only tags are gathered, not folders, parent first.
    assertEquals(Arrays.asList("remember", "fast"), names(TagUtils.gatherAllTags(repository)));

    final List<String> walk = Lists.newArrayList();
    new TagRepositoryWalker(new TagRepositoryProcessor() {
      @Override public void processFolder(TagFolder folder) {
        walk.add(folder.getName());
      }

      @Override public void processTag(Tag tag) {
        walk.add(tag.getName());
      }
    }).walk(repository);
    // The walk starts at the root folder "All tags" and goes depth first, parent before child.
    assertEquals(Arrays.asList("All tags", "specs", "login", "remember", "fast"), walk);
  }

  @Test
  public void volatilityFragmentsAndProperties() {
    TagRepository repository = new TagRepository();
    // The volatile factory also makes the new folder drafts volatile.
    Tag draft = repository.addTag("REQ", "drafts/idea", TagFactory.VOLATILE_FACTORY);
    TagFolder drafts = (TagFolder) draft.getParent();
    assertTrue(drafts.isVolatile());
    assertFalse(Iterables.any(Arrays.<TagContainer>asList(drafts, draft), TagUtils.isPersistent()));
    repository.addTag("REQ", "drafts/kept", TagFactory.PERSISTENT_FACTORY);
    // A persistent tag added under drafts makes the folder persistent.
    assertFalse(drafts.isVolatile());

    // As a fragment, the folder's tags are hidden from resolve until the fragment is absorbed; the
    // references map id to name.
    repository.createFragment(drafts);
    assertTrue(repository.hasFragment(drafts));
    assertEquals(ImmutableMap.of(drafts.getId(), "drafts"), repository.getFragmentReferences());
    assertNull(repository.resolve("REQ", "drafts/idea"));
    repository.absorbFragment(drafts);
    assertSame(draft, repository.resolve("REQ", "drafts/idea"));
    assertTrue(repository.remove(drafts));
    // The folder can be removed once; the second remove returns false.
    assertFalse(repository.remove(drafts));

    Tag tag = new Tag("REQ", "t");
    tag.addProperties(ImmutableMap.of("a", "1"));
    tag.renameProperty("a", "b");
    assertEquals("1", tag.getProperty("b"));
    // The value moves to b, and a missing property reads as an empty string.
    assertEquals("", tag.getProperty("a"));
    try {
      // The return in the catch ends the test; the AssertionError runs only if add does not throw.
      tag.add(new TagFolder("f"));
    } catch (IllegalArgumentException expected) {
      return;
    }
    throw new AssertionError("a tag holds no folder");
  }

  static List<String> names(Iterable<? extends TagContainer> containers) {
    List<String> names = Lists.newArrayList();
    for (TagContainer container : containers) {
      names.add(container.getName());
    }
    return names;
  }
}
