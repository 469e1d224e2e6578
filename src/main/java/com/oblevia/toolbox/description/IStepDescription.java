/*
 * A step inside a MultiStepDescription that can produce a copy of itself.
 */
package com.oblevia.toolbox.description;

public interface IStepDescription
{
	IStepDescription copy();
}
