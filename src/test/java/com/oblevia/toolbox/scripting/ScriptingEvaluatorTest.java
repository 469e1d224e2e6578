/*
 * Tests for ScriptingEvaluator, which loads a script from a URL, passes its text through a
 * ScriptEnhancer and calls named functions in it. Script state lasts between calls while the
 * file's text stays the same, new text starts from fresh state, and returning to earlier text
 * brings back the engine that ran it. main prints the available script engines.
 */
package com.oblevia.toolbox.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScriptingEvaluatorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static int asInt(Object value) {
    // The engine's numeric result type is not pinned, so results are compared as int.
    return ((Number) value).intValue();
  }

  @Test
  public void keepsTheScriptStateUntilItsTextChanges() throws Exception {
    File script = folder.newFile("counter.js");
    Files.write("var count = 0; function next(step) { count += step; return count; }", script, Charsets.UTF_8);
    // The enhancer appends twice, so a call to twice shows that the enhanced source is the one
    // evaluated.
    ScriptingEvaluator evaluator = new ScriptingEvaluator(script.toURI().toURL(), new ScriptEnhancer() {
      @Override public String enhance(String source) {
        return source + "\nfunction twice(x) { return 2 * x; }";
      }
    });
    assertEquals(1, asInt(evaluator.evaluate("next", 1)));
    // count goes 0, then 1, then 3, so the var keeps its value between calls.
    assertEquals(3, asInt(evaluator.evaluate("next", 2)));
    assertEquals(8, asInt(evaluator.evaluate("twice", 4)));

    Files.write("var count = 10; function next(step) { count += step; return count; }", script, Charsets.UTF_8);
    // The new text starts count at 10, so 10 plus 1 gives 11 from fresh state.
    assertEquals(11, asInt(evaluator.evaluate("next", 1)));

    try {
      evaluator.evaluate("absent");
      fail();
    } catch (RuntimeException e) {
      assertTrue(e.getCause() instanceof NoSuchMethodException);
    }
    // Text that does not parse makes the evaluation fail with a RuntimeException.
    Files.write("function broken( {", script, Charsets.UTF_8);
    try {
      evaluator.evaluate("next", 1);
      fail();
    } catch (RuntimeException expected) {
    }
    // Putting the last good text back finds the engine that ran it, with its state.
    Files.write("var count = 10; function next(step) { count += step; return count; }", script, Charsets.UTF_8);
    // 11 plus 1 gives 12, so the earlier count survived.
    assertEquals(12, asInt(evaluator.evaluate("next", 1)));
  }

  @Test
  public void mainListsTheScriptEngines() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // The PrintStream flushes automatically, and the finally block restores System.out even if
    // main throws.
    System.setOut(new PrintStream(printed, true));
    try {
      ScriptingEvaluator.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    // The printed text is passed as the failure message so that it shows what was listed.
    assertTrue(printed.toString(), printed.toString().contains("ECMAScript"));
  }
}
