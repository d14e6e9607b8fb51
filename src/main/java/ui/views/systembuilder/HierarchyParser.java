/*
 * Turns brace-delimited text of alternating keys and values into a list of maps, one map per
 * top-level token. parseNodes cuts tokens with nextToken and hands each to parseNode, which pairs
 * every key with the token after it and recurses through parseNodes when the key is the children
 * key, giving nested lists of maps.
 */
package ui.views.systembuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses brace-delimited key/value text into maps; the "children" key holds a list of nested nodes.
 */
public class HierarchyParser {

	/**
	 * Compared with equalsIgnoreCase, so any letter case of this key triggers recursion.
	 */
	public static final String CHILDREN_KEY = "children";

	public static List<Map> parse(String hierarchy) {
		return parseNodes(hierarchy);
	}
	/**
	 * Each step advances by exactly the length nextToken returns, so a braced token's trailing
	 * separator is consumed together with it.
	 */
	private static List<Map> parseNodes(String nodeValue) {
		List<Map> children = new ArrayList<>();
		for (int idx = 0; idx < nodeValue.length();) {
			String val = nextToken(nodeValue.substring(idx, nodeValue.length()));
			idx += val.length();
			children.add(parseNode(val));
		}
		return children;
	}

	public static HashMap parseNode(String val) {
		HashMap node = new HashMap();
		val = val.trim();
		if (val.startsWith("{") && val.endsWith("}")) {
			val = val.substring(val.indexOf("{")+1, val.lastIndexOf("}"));
		}
		int len = val.length();
		int i;
		// The text must be non-empty after trimming and brace stripping, since its first character
		// is read before the loop starts.
		char prevChar = val.charAt(0);
		char currChar;
		StringBuilder key = new StringBuilder();
		String value = null;
		// prevChar holds the character ahead at index i and currChar the one behind it; a key is a
		// run of non-space characters, and the step where a key character meets whitespace ends
		// the key and reads its value.
		for (i = 1; i < len;) {
			currChar = prevChar;
			prevChar = val.charAt(i);
			if (!Character.isWhitespace(currChar) && !Character.isWhitespace(prevChar)) {
				key.append(currChar);
				i++;
			}
			
			while (Character.isWhitespace(currChar) && Character.isWhitespace(prevChar)) {
				currChar = prevChar;	// skip runs of whitespace
				i++;
				prevChar = val.charAt(i);
			}
			
			if (Character.isWhitespace(currChar) && !Character.isWhitespace(prevChar)) {
				// the preceding whitespace is consumed
				i++;
			}
			
			if ((!Character.isWhitespace(currChar))&&(Character.isWhitespace(prevChar))) {
				key.append(currChar);
				i++; // skip the whitespace after the key
				// Example: body "name a children {{x 1}}" yields name=a, then the whole braced
				// token for children, whose outer braces are stripped so recursion sees "{x 1}"
				// and returns [{x=1}].
				String nextVal = nextToken(val.substring(i));
				i += nextVal.length();
				if (i < val.length()) {
					prevChar = val.charAt(i);
				}
				i++; // continue after whitespace
				if (key.toString().equalsIgnoreCase(CHILDREN_KEY)) {
					if (nextVal.trim().startsWith("{") && nextVal.trim().endsWith("}")) {
						nextVal = nextVal.substring(nextVal.indexOf("{")+1, nextVal.lastIndexOf("}"));
					}
					node.put(key.toString(), parseNodes(nextVal));
				} else {
					value = nextVal;
					// a braced token ends with its separator; it is not part of the value
					value = value.replaceAll("[{}]", "").trim();
					node.put(key.toString(), value);
				}
				key = new StringBuilder();
			}
		}
		return node;
	}

	/**
	 * A token opening with a brace runs to its matching close brace plus one more character when
	 * one follows, because the balance is tested only after the next character is read: "{a} b"
	 * gives "{a} ". Otherwise it runs to the first space, or to the end when there is none or the
	 * text starts with a space.
	 */
	private static String nextToken(String substring) {
		if (substring.startsWith("{")) {
			int bal = 1;
			int i = 1;
			for (; i < substring.length(); ) {
				char c = substring.charAt(i++);
				if (bal == 0) {
					break;
				}
				if (c == '{') {
					bal++;
				} else if (c == '}'){
					bal--;
				}
			}
			return substring.substring(0, i);
		}
		return substring.substring(0, substring.indexOf(" ") > 0 ? substring.indexOf(" ") : substring.length());
	}
}
