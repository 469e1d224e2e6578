package com.oblevia.toolbox.scripting;

import com.google.common.base.Throwables;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * ScriptingEvaluator evaluates scripts.
 * The script engine is chosen from the script file extension.
 * <br/><br/>
 * Note that the evaluated script file name will be supplied to the engine
 * allowing exception traces to refer to the script instead of the
 * Java wrapper.
 * <br/><br/>
 * ScriptingEvaluator reads the associated script each time <code>evaluate</code>
 * is called. The script is only evaluated again when its content has changed.
 * The only requirement is that the URL script is reachable.
 * <br/><br/>
 * Also note that the script content can be enhanced using an instance of
 * {@link ScriptEnhancer}.
 * 
 * @see URL locating a script
 * @see ScriptEngineManager loading a ScriptEngine using its extension
 * @see ScriptEngine evaluating specific engine scripts
 * @see Invocable invoking script entry points
 * @see ScriptEnhancer
 * @see #evaluate evaluating a script entry point
 */
public class ScriptingEvaluator {
  private final ScriptEngineManager manager = new ScriptEngineManager();
  private final URL script;
  private final ScriptEnhancer scriptEnhancer;
  /**
   * Last enhanced text that was evaluated successfully. It is null until the first evaluation, so
   * the first reload always evaluates.
   */
  private String content = null;
  private ScriptEngine engine = null;
  
  /**
   * Creates a new script evaluator associated to <code>script</code>.
   * The <code>script</code> file name needs to match a known engine extension.
   * @param script the script containing entry functions available in
   * <code>evaluate()</code> methods.
   * @param enhancer enhance the script content prior to be evaluated
   */
  public ScriptingEvaluator(URL script, ScriptEnhancer enhancer) {
    this.script = script;
    scriptEnhancer = enhancer;
  }

  /**
   * Creates a new script evaluator associated to <code>script</code>
   * whose content is evaluated unchanged.
   * The <code>script</code> file name needs to match a known engine extension.
   * <br/><br/>
   * NOTE: <code>ScriptingEvaluator</code> will look up the content of script
   * to determine whether the current engine can safely be reused.
   * 
   * @param script the script containing entry functions available in
   * <code>evaluate()</code> methods.
   */
  public ScriptingEvaluator(URL script) {
    this(script, new ScriptEnhancer() {
      public String enhance(String content) {
        return content;
      }
    });
  }
  /**
   * Evaluates entry function named <code>method</code> with arguments
   * <code>arguments</code>.
   * 
   * @param method the entry function name
   * @param arguments the function arguments
   * @return the entry function return value is available, <code>null</code> otherwise.
   * 
   * @see Invocable the underlying call mechanism
   */
  @SuppressWarnings("unchecked")
  public <T> T evaluate(String method, Object... arguments) {
    // The script is read from its URL on every call.
    reload();
    try {
      // The engine must implement Invocable. Checked script errors come back wrapped in unchecked
      // exceptions.
      return (T) ((Invocable) engine).invokeFunction(method, arguments);
    } catch (ScriptException e) {
      throw Throwables.propagate(e);
    } catch (NoSuchMethodException e) {
      throw Throwables.propagate(e);
    }
  }
  private void reload() {
    try {
      String enhancedContent = scriptEnhancer.enhance(scriptContent());
      // Unchanged text keeps the current engine together with any global state the script built.
      if(StringUtils.equals(content, enhancedContent)) {
        // nothing to do;
      } else {
          // A changed script gets a fresh engine, so state from the earlier one is lost.
          // getEngineByExtension returns null when no engine handles the extension.
          ScriptEngine newEngine = manager.getEngineByExtension(FilenameUtils.getExtension(script.getFile()));
          // Gives error traces the script URL instead of the Java wrapper.
          newEngine.put(ScriptEngine.FILENAME, script.toExternalForm());
          newEngine.eval(enhancedContent);
          engine = newEngine;
          // Engine and text are stored only after eval succeeds, so a script that failed is
          // evaluated again on the next call.
          content = enhancedContent;
      }
    } catch (ScriptException e) {
      throw Throwables.propagate(e);
    } catch (IOException e) {
      throw Throwables.propagate(e);
    }
  }
  private String scriptContent() throws IOException {
    // The stream is closed even when reading fails.
    InputStream stream = script.openStream();
    try {
      return IOUtils.toString(stream);
    } finally {
      stream.close();
    }
  }
  /**
   * Prints all supported script factory names.
   * 
   * @param args ignored
   */
  public static void main(String[] args) {
    // The script is null here; main only uses the engine manager.
    final ScriptingEvaluator evaluator = new ScriptingEvaluator(null);
    for(ScriptEngineFactory factory: evaluator.manager.getEngineFactories()) {
      System.out.println("----------------------------------------");
      System.out.println(factory.getEngineName());
      System.out.println(factory.getEngineVersion());
      System.out.println(factory.getLanguageName());
      System.out.println(factory.getLanguageVersion());
      System.out.println(factory.getExtensions());
    }
  }
}
