/*
 * Supplies a placeholder's value and, once isProperty confirms them, its named properties.
 */
package com.oblevia.toolbox.description;

public interface DescriptionEvaluatorModel
{
	public String getValue();

	public String getProperty(String attribute);

	public boolean isProperty(String attribute);
}
