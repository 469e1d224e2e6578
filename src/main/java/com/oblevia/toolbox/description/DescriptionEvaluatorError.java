/*
 * Callbacks that DescriptionEvaluator invokes on each registered listener when a placeholder
 * fails, giving the zero-based line and column of its opening dollar.
 */
package com.oblevia.toolbox.description;

public interface DescriptionEvaluatorError
{
	public void SyntaxError(String template, int line, int column);

	public void MissingParameterError(String template, String parameterName, int line, int column);

	public void MissingAttributeError(String template, String parameterName, String attributeName, int line, int column);
}
