/*
 * Tests an interpreter that evaluates short call scripts against symbols taken from static
 * methods, enum constants and an object's instance methods. SymbolFactory.extractFrom gathers the
 * symbols from Library, Color and a Counter, a SymbolManager holds them, and one Interpreter
 * evaluates each script string. Every failure, whether in lexing, parsing, symbol lookup or
 * argument matching, reaches the caller as an InterpreterException, and the tests check its
 * message by substring.
 */
package com.oblevia.toolbox.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.oblevia.toolbox.interpreter.symbol.JFuncSymbol;
import com.oblevia.toolbox.interpreter.symbol.Kwargs;
import com.oblevia.toolbox.interpreter.symbol.SymbolFactory;
import com.oblevia.toolbox.interpreter.symbol.SymbolManager;

import org.junit.Test;

public class InterpreterTest {

  public enum Color {
    RED, GREEN
  }

  public static final class Library {
    public static int add(int left, int right) {
      return left + right;
    }

    public static double half(double value) {
      return value / 2;
    }

    public static String join(String... parts) {
      return String.join("|", parts);
    }

    public static String paint(Color color, boolean bright) {
      return (bright ? "bright " : "") + color;
    }

    /**
     * In KWARGS mode, keyword calls come here, and the array returned is then matched against the
     * range(int, int) overload. For range(step = 2, from = 4) that gives "4..2". "from" must be
     * given, and "step" falls back to 1, so range(4) gives "4..1".
     */
    @JFuncSymbol(mode = JFuncSymbol.CallMode.KWARGS)
    public static Object[] range(Kwargs kwargs) {
      return kwargs.asArgs(Kwargs.mandatory("from"), Kwargs.optional("step", 1));
    }

    public static String range(int from, int step) {
      return from + ".." + step;
    }

    public static Object nothing() {
      return null;
    }
  }

  /**
   * Keeps its count between calls on the same interpreter, which lets the tests see that a script
   * runs its statements in order.
   */
  public static final class Counter {
    private int count = 0;

    public int next() {
      return ++count;
    }
  }

  /**
   * JUnit builds a new test instance for every test method, so each test gets a fresh interpreter
   * and a Counter starting at zero.
   */
  private final Interpreter interpreter = new Interpreter(
      new SymbolManager(SymbolFactory.extractFrom(Library.class, Color.class, new Counter())));

  @Test
  public void evaluatesCallsOverStaticMethodsInstancesAndEnumConstants() {
    assertEquals(3, interpreter.eval("add(1, 2)"));
    assertEquals(-1.25, interpreter.eval("half(-2.5);"));
    // The script text is join("a\"b", "\t", ""). The interpreter turns \" into a quote and \t into
    // a tab, and keeps the empty string as a third part, which explains the trailing "|".
    assertEquals("a\"b|\t|", interpreter.eval("join(\"a\\\"b\", \"\\t\", \"\")"));
    assertEquals("bright GREEN", interpreter.eval("paint(GREEN, true)"));
    assertEquals(Color.RED, interpreter.eval("RED"));
    // Statements are separated by semicolons, and the value of the last one is returned: the
    // second next() gives 2.
    assertEquals(2, interpreter.eval("next(); next()"));
    // The typed overload returns the result as the requested class. Asking for String on an int
    // result is rejected, as reportsErrors checks.
    assertEquals(Integer.valueOf(7), interpreter.eval("add(add(1, 2), 4)", Integer.class));
    // An empty script evaluates to null, not to an error.
    assertNull(interpreter.eval(""));
  }

  @Test
  public void keywordArgumentsFillTheParametersOfAKwargsSymbol() {
    assertEquals("4..2", interpreter.eval("range(step = 2, from = 4)"));
    assertEquals("4..1", interpreter.eval("range(4)"));
    assertEquals("4..3", interpreter.eval("range(4, step = 3)"));
    assertInterpreterError("range(step = 3)", "missing parameter from");
    assertInterpreterError("range(4, from = 3)", "parameter from specified two times");
    assertInterpreterError("range(4, size = 3)", "unknown arguments size");
  }

  @Test
  public void reportsErrors() {
    assertInterpreterError("range(step = 2, 4)", "keywords arguments should be last");
    assertInterpreterError("add(left = 1, right = 2)", "keywords arguments not supported by operation add");
    // A signature mismatch lists the runtime classes of the arguments, and writes null for a null
    // argument, as the next line shows.
    assertInterpreterError("add(1, \"two\")", "bad signature for symbol 'add' and arguments (Integer, String)");
    assertInterpreterError("add(nothing(), 1)", "arguments (null, Integer)");
    assertInterpreterError("BLUE", "Unknown symbol 'BLUE'");
    // A truncated call fails in the parser, while an unknown character such as # fails earlier in
    // the lexer. Both are wrapped in InterpreterException.
    assertInterpreterError("add(1,", "Encountered");
    assertInterpreterError("add(1 # 2)", "Lexical error");
    try {
      interpreter.eval("add(1, 2)", String.class);
      fail();
    } catch (InterpreterException expected) {
    }
  }

  private void assertInterpreterError(String code, String message) {
    try {
      interpreter.eval(code);
      fail(code);
    } catch (InterpreterException e) {
      assertTrue(e.getMessage(), e.getMessage().contains(message));
    }
  }
}
