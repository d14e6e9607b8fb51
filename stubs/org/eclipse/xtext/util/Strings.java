// Stand-in for Xtext's org.eclipse.xtext.util.Strings (not served): the string helpers the code calls.
package org.eclipse.xtext.util;

public class Strings {

	/** The text with its first character in upper case ("" and null stay as they are). */
	public static String toFirstUpper(String s) {
		if (s == null || s.isEmpty()) {
			return s;
		}
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
