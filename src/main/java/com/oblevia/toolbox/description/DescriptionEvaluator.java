/*
 * Fills a template whose placeholders read $name$ or $name.attribute$, using models registered by
 * name. checkValid scans the template, records a Range for each resolved placeholder and stops at
 * the first failure, reporting its line and column to every listener. getString then splices the
 * recorded replacements into the template. The valid, computed and ranges fields carry results
 * from checkValid to getString, and used feeds getUnused.
 */
package com.oblevia.toolbox.description;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DescriptionEvaluator
{
	private final String template;
	private boolean valid = true;
	private boolean computed = false;
	private int lineError = 0;
	private int columnError = 0;
	private final Collection<DescriptionEvaluatorError> errorListeners = Lists.newArrayList();
	/**
	 * Whitespace and dollar signs cannot occur inside a placeholder, so "$a b$" never matches.
	 */
	private final Pattern parameterPattern = Pattern.compile("(\\$[^\\s\\$]+\\$)");
	private final Map<String, DescriptionEvaluatorModel> replacer = Maps.newHashMap();
	private final Collection<String> used = Sets.newHashSet();
	private final Collection<Range> ranges = Lists.newArrayList();

	private static class Range
	{
		public int from;
		public int to;
		public String replacement;
	}

	public DescriptionEvaluator(String template)
	{
		this.template = template;
	}

	public void setAttribute(String from, DescriptionEvaluatorModel model)
	{
		replacer.put(from, model);
	}

	public void setAttributes(Map<String, DescriptionEvaluatorModel> attributes)
	{
		replacer.putAll(attributes);
	}

	public void addErrorListener(DescriptionEvaluatorError evaluatorError)
	{
		errorListeners.add(evaluatorError);
	}

	public String getString()
	{
		// Ranges from the last checkValid are reused, so attributes set after that call take
		// effect only after checkValid runs again.
		if (computed)
		{
			if (valid)
			{
				return computeReplacement();
			} else
				return "";
		}
		if (!checkValid())
			return "";
		return computeReplacement();
	}

	private String computeReplacement()
	{
		final StringBuilder builder = new StringBuilder();
		if (ranges.isEmpty())
			return template;
		int currentCursor = 0;
		for (Range range : ranges)
		{
			if (currentCursor < range.from)
			{
				builder.append(template.substring(currentCursor, range.from));
			}
			builder.append(range.replacement);
			// Moving past the closing dollar drops the whole placeholder. For "Hi $name$!" with
			// name giving "Bob", the range runs from 3 to 8 and the result is "Hi Bob!".
			currentCursor = range.to + 1;
		}
		if (currentCursor < template.length())
		{
			builder.append(template.substring(currentCursor));
		}
		return builder.toString();
	}

	public boolean checkValid()
	{
		valid = true;
		// Clearing the ranges lets a repeat run start fresh; used is not cleared, so names
		// resolved in earlier runs stay out of getUnused.
		ranges.clear();
		explore(0);
		computed = true;
		return valid;
	}

	public Collection<String> getUnused()
	{
		Collection<String> remaining = Sets.newHashSet();
		remaining.addAll(replacer.keySet());
		remaining.removeAll(used);
		return remaining;
	}

	private void explore(int fromIndex)
	{
		if (fromIndex >= template.length())
			return;
		Matcher matcher = parameterPattern.matcher(template);
		if (!matcher.find(fromIndex))
			return;
		MatchResult matchResult = matcher.toMatchResult();
		int firstIndex = matchResult.start();
		// toIndex is the closing dollar and the next search starts past it, so in "$a$b$" only
		// "$a$" is read.
		int toIndex = matchResult.end() - 1;
		String parameter = template.substring(firstIndex + 1, toIndex);
		if (parameter.endsWith("."))
		{
			sendSyntaxError(firstIndex);
		} else
		{
			String[] parameterDetails = parameter.split("\\.");
			// A registered first part resolves. Otherwise a first part made of word characters is
			// reported as a missing parameter, and anything else, such as $a-b$, as a syntax
			// error.
			if (replacer.containsKey(parameterDetails[0]))
			{
				DescriptionEvaluatorModel model = replacer.get(parameterDetails[0]);
				if (parameterDetails.length == 1)
				{
					addRange(firstIndex, toIndex, model.getValue());
					used.add(parameter);
				} else
				{
					// Only the first part names the model; the rest, rejoined with dots, is passed
					// as one attribute, so $a.b.c$ asks model a for property b.c.
					String attribute = Joiner.on('.').join(Arrays.copyOfRange(parameterDetails, 1, parameterDetails.length));
					if (model.isProperty(attribute))
					{
						addRange(firstIndex, toIndex, model.getProperty(attribute));
						used.add(parameterDetails[0]);
					} else
					{
						sendMissingAttributeError(firstIndex, parameterDetails[0], attribute);
					}
				}
			} else if (parameterDetails[0].matches("\\w+"))
				sendMissingParameterError(firstIndex, parameterDetails[0]);
			else
				sendSyntaxError(firstIndex);
		}
		// Each error sets valid to false, so scanning halts at the first one and listeners hear of
		// at most one error per run.
		if (valid)
			explore(toIndex + 1);
	}

	private void addRange(int from, int to, String replacement)
	{
		final Range newRange = new Range();
		newRange.from = from;
		newRange.to = to;
		newRange.replacement = replacement;
		ranges.add(newRange);
	}

	private void sendSyntaxError(int index)
	{
		valid = false;
		computeLineColumn(index);
		for (DescriptionEvaluatorError evaluatorError : errorListeners)
		{
			evaluatorError.SyntaxError(template, lineError, columnError);
		}
	}

	private void sendMissingParameterError(int index, String parameterName)
	{
		valid = false;
		computeLineColumn(index);
		for (DescriptionEvaluatorError evaluatorError : errorListeners)
		{
			evaluatorError.MissingParameterError(template, parameterName, lineError, columnError);
		}
	}

	private void sendMissingAttributeError(int index, String parameterName, String attributeName)
	{
		valid = false;
		computeLineColumn(index);
		for (DescriptionEvaluatorError evaluatorError : errorListeners)
		{
			evaluatorError.MissingAttributeError(template, parameterName, attributeName, lineError, columnError);
		}
	}

	/**
	 * Splits on "\n" and walks line lengths, each line break counted, to find the line. Line and
	 * column start at 0. Listeners read lineError and columnError right after this call.
	 */
	private void computeLineColumn(int index)
	{
		final String[] lines = template.split("\n");
		lineError = 0;
		columnError = 0;
		int currentCursor = 0;
		while (currentCursor + lines[lineError].length() < index)
		{
			currentCursor += lines[lineError].length() + 1;
			++lineError;
		}
		columnError = index - currentCursor;
	}
}
