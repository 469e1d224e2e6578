package com.oblevia.toolbox.scripting;

/**
 * Pre-processes script before evaluation. This is mainly used by
 * {@link ScriptingEvaluator} to let evaluate, reload, and re-evaluate a source script.
 * 
 * @see ScriptingEvaluator
 */
public interface ScriptEnhancer {
  /**
   * Enhances <code>source</code> script.
   * @param source the script to enhance
   * @return the enhanced script
   */
  String enhance(String source);
}
