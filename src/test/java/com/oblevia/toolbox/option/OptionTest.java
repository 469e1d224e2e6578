/*
 * Tests the global Option store, which merges options.properties in the working directory with
 * system properties and lets code override or unset values on top of both. Because the store is
 * static and shared, the finally block clears all overrides and deletes the file, so later tests
 * see neither.
 */
package com.oblevia.toolbox.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.io.Files;

import java.io.File;

import org.junit.Test;

public class OptionTest {

  @Test
  public void readsOptionsPropertiesThenSystemPropertiesAndOverridesThem() throws Exception {
    File options = new File("options.properties");
    // The file is written in the working directory, where the store looks for it.
    Files.write("test.fromFile=file\ntest.shadowed=file\n", options, Charsets.UTF_8);
    try {
      System.setProperty("test.shadowed", "system");
      System.setProperty("test.fromSystem", "system");
      // The file is read again when it has changed, checked at most every five seconds.
      long deadline = System.currentTimeMillis() + 10000;
      while (Option.getOption("test.fromFile") == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(200);
      }
      assertEquals("file", Option.getOption("test.fromFile"));
      // A value in the file wins over a system property of the same name.
      assertEquals("file", Option.getOption("test.shadowed"));
      assertEquals("system", Option.getOption("test.fromSystem"));
      assertTrue(Lists.newArrayList(Option.getOptions()).contains("test.fromFile"));
      assertNull(Option.getOption("test.absent"));
      assertEquals("dflt", Option.getOption("test.absent", "dflt"));

      Option.setOption("test.fromFile", "overridden");
      // A flag set without a value is present and reads as an empty string.
      Option.setOption("test.flag");
      // USE_DEFAULT makes getOption return the caller's default even though a system property
      // holds a value.
      Option.setOption("test.fromSystem", Option.USE_DEFAULT);
      assertEquals("overridden", Option.getOption("test.fromFile"));
      assertTrue(Option.hasOption("test.flag"));
      assertEquals("", Option.getOption("test.flag"));
      assertEquals("dflt", Option.getOption("test.fromSystem", "dflt"));
      // Unsetting removes only the override, so the file's value shows again. clearOptions then
      // drops every override at once.
      Option.unsetOption("test.fromFile");
      assertEquals("file", Option.getOption("test.fromFile"));
      Option.clearOptions();
      assertFalse(Option.hasOption("test.flag"));
    } finally {
      Option.clearOptions();
      options.delete();
    }
  }
}
