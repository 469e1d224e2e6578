/*
 * Checks that descriptions survive an encode-decode round trip with child order and types intact,
 * and how far down the keyword queries of StructuredDescriptionUtils search.
 */
package com.oblevia.toolbox.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DescriptionCodecTest {

  @Test
  public void encodesAndDecodesDescriptionsWithStepsAndPrerequisites() throws Exception {
    // Two different step kinds and a keyword, so decoding must restore each step's own type.
    MultiStepDescription steps = new MultiStepDescription(
        Arrays.<IStepDescription>asList(new StepDescription("open"), new SubCallsStepDescription("Login")),
        Arrays.asList("smoke"));
    steps.addPrerequisite(new Prerequisite("logged in"));
    RowDescription row = new RowDescription();
    row.setValue("user", "bob");
    TabularDescription table = new TabularDescription(Arrays.asList("user"), Arrays.asList(row), Arrays.asList("data"));
    SimpleDescription simple = new SimpleDescription("plain");
    simple.getPrerequisites();
    MultiDescription multi = new MultiDescription(Arrays.asList(steps, table, simple));

    // The encoded form is text that isStructured recognises, and decode rebuilds the whole tree
    // from that text alone.
    String xml = DescriptionCodec.encode(multi);
    assertTrue(StructuredDescriptionUtils.isStructured(xml));
    MultiDescription decoded = (MultiDescription) DescriptionCodec.decode(xml);

    List<StructuredDescription> children = Lists.newArrayList(decoded.getSubDescriptions());
    // Children come back in the order they were encoded: steps, table, simple.
    MultiStepDescription decodedSteps = (MultiStepDescription) children.get(0);
    List<IStepDescription> stepList = Lists.newArrayList(decodedSteps.getSteps());
    assertEquals("open", ((StepDescription) stepList.get(0)).getText());
    assertEquals("Login", ((SubCallsStepDescription) stepList.get(1)).getSubtypeCalls());
    assertEquals(Arrays.asList(new Prerequisite("logged in")), Lists.newArrayList(decodedSteps.getPrerequisites()));
    // A fresh Prerequisite with equal text removes the decoded one, since equality goes by text
    // only.
    decodedSteps.removePrerequisite(new Prerequisite("logged in"));
    assertTrue(Iterables.isEmpty(decodedSteps.getPrerequisites()));
    // The table's only row keeps its cell value under the column name.
    assertEquals("bob", Iterables.getOnlyElement(((TabularDescription) children.get(1)).getRows()).getValue("user"));
    assertEquals("plain", ((SimpleDescription) children.get(2)).getText());

    StepDescription step = new StepDescription("open");
    IStepDescription copy = step.copy();
    assertEquals("open", ((StepDescription) copy).getText());
    // copy makes a new object rather than returning itself.
    assertFalse(copy == step);
  }

  @Test
  public void queriesFindDescriptionsByKeywordOneLevelDeep() {
    // login's keyword list holds an empty string, auth and smoke; bare has no keywords.
    SimpleDescription login = new SimpleDescription("login", Arrays.asList("", "auth", "smoke"));
    SimpleDescription bare = new SimpleDescription("bare");
    TabularDescription table = new TabularDescription(Collections.<String>emptyList(),
        Collections.<RowDescription>emptyList(), Arrays.asList("data"));
    MultiDescription inner = new MultiDescription(Arrays.asList(new SimpleDescription("deep", Arrays.asList("deep"))));
    MultiDescription all = new MultiDescription(Arrays.asList(login, bare, table, inner));

    // findIn returns the first matching child, here login.
    assertSame(login, StructuredDescriptionUtils.findIn(all, StructuredDescriptionUtils.satisfiesKeyword("auth")));
    // The empty keyword finds bare, not login, even though login comes first and its list contains
    // an empty string.
    assertSame(bare, StructuredDescriptionUtils.findIn(all, StructuredDescriptionUtils.satisfiesKeyword("")));
    // deep sits inside a nested MultiDescription, which findIn does not enter, so nothing is
    // found.
    assertNull(StructuredDescriptionUtils.findIn(all, StructuredDescriptionUtils.satisfiesKeyword("deep")));
    // Given a description that is not a multi, findIn tests that description itself.
    assertSame(table, StructuredDescriptionUtils.findIn(table, StructuredDescriptionUtils.satisfiesKeyword("data")));
    // login is the only description this keyword list selects, even with the blank entry in the
    // list.
    assertEquals(Arrays.asList(login),
        Lists.newArrayList(StructuredDescriptionUtils.gatherDescriptions(all, StructuredDescriptionUtils.withKeywords(Arrays.asList("smoke", "auth", " ")))));
    // True for the table, whose keyword list is exactly data; no description's keywords are just
    // auth, so that query fails whether auth is given once or twice.
    assertTrue(StructuredDescriptionUtils.existsSame(all, Arrays.asList("data")));
    assertFalse(StructuredDescriptionUtils.existsSame(all, Arrays.asList("auth")));
    assertFalse(StructuredDescriptionUtils.existsSame(all, Arrays.asList("auth", "auth")));
    // gatherDescriptions by class does descend into the nested multi, so deep is found after login
    // and bare.
    assertEquals(Arrays.asList(login, bare, inner.getSubDescriptions().iterator().next()),
        Lists.newArrayList(StructuredDescriptionUtils.gatherDescriptions(all, SimpleDescription.class)));
    // The gathered keywords come to two, auth and deep, the second one taken from the nested
    // description.
    assertEquals(2, StructuredDescriptionUtils.gatherSimpleDescriptionKeywords(all).size());
    assertTrue(StructuredDescriptionUtils.gatherSimpleDescriptionKeywords(all).containsAll(Arrays.asList("auth", "deep")));
    // Default and null both normalize to the empty type, while other names pass through unchanged.
    assertEquals("", StructuredDescriptionUtils.normalizeDescriptionType("Default"));
    assertEquals("", StructuredDescriptionUtils.normalizeDescriptionType(null));
    assertEquals("Other", StructuredDescriptionUtils.normalizeDescriptionType("Other"));
    // A leading space is enough for isStructured to reject the text.
    assertFalse(StructuredDescriptionUtils.isStructured(" <simple>"));
  }
}
