package com.oblevia.toolbox.text;

import org.apache.commons.lang.StringUtils;

public final class CommentRemover {
	private CommentRemover() {
	}

	public static String removeComments(String oclExpression) {
		return removeEndLineComments(removeStartEndComments(StringUtils.trim(oclExpression)));
	}

	private static String removeEndLineComments(String oclExpression) {
		if (oclExpression == null) {
			return oclExpression;
		}

		String string = removeEndLineComment(oclExpression);
		// For example, "a -- x\nb -- y" needs two removals and then a final pass that leaves the
		// text unchanged.
		if (string.length() == oclExpression.length()) {
			return string;
		} else {
			return removeEndLineComments(string);
		}
	}

	private static String removeEndLineComment(String oclExpression) {
		int startCommentIndex = StringUtils.indexOf(oclExpression, "--");
		if (startCommentIndex != -1) {
			// This offset is relative to the comment start; the line break itself is kept.
			// StringUtils.remove deletes every occurrence of the comment text, not only this one.
			int afterEndLineIndex = StringUtils.indexOfAny(StringUtils.substring(oclExpression, startCommentIndex),
					"\n\r");
			if (afterEndLineIndex == -1) {
				return StringUtils.trim(StringUtils.remove(oclExpression,
						StringUtils.substring(oclExpression, startCommentIndex)));
			} else {
				return StringUtils.trim(StringUtils.remove(oclExpression, StringUtils.substring(oclExpression,
						startCommentIndex, startCommentIndex + afterEndLineIndex)));
			}
		} else {
			return StringUtils.trim(oclExpression);
		}
	}

	private static String removeStartEndComments(String oclExpression) {
		if (oclExpression == null) {
			return oclExpression;
		}

		String string = removeStartEndComment(oclExpression);
		if (string.length() == oclExpression.length()) {
			return string;
		} else {
			return removeStartEndComments(string);
		}
	}

	private static String removeStartEndComment(String oclExpression) {
		int startCommentIndex = StringUtils.indexOf(oclExpression, "/*");
		if (startCommentIndex != -1) {
			int endCOmmentIndex = StringUtils.indexOf(oclExpression, "*/", startCommentIndex + 2);
			if (endCOmmentIndex != -1)
				return StringUtils.remove(oclExpression,
						StringUtils.substring(oclExpression, startCommentIndex, endCOmmentIndex + 2));
		}

		return StringUtils.trim(oclExpression);
	}

}
