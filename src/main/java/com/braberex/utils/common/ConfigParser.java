/*
 * Scans text for brace-wrapped key=value pairs and puts them in a map with keys and values
 * trimmed; text outside the braces is ignored and nothing is thrown.
 */
package com.braberex.utils.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads an online parameter written as {key=value} pairs, e.g. "{url=http://host/c.json}{use_gp=on}".
 */
public class ConfigParser {

	/**
	 * @param value the parameter text, may be null
	 * @return the pairs found; empty, never null
	 */
	public static Map<String, String> parse(String value) {
		Map<String, String> params = new HashMap<String, String>();
		if (value == null) {
			return params;
		}
		String rest = value.trim();
		while (rest.indexOf('{') != -1) {
			int start = rest.indexOf('{') + 1;
			int end = rest.indexOf('}', start);
			// An unclosed brace ends the scan, so "{a=1}{b=2" yields only a.
			if (end < 0) {
				break;
			}
			String item = rest.substring(start, end);
			int pos = item.indexOf('=');
			// A pair needs a key: "{b}" has no '=' and "{=x}" has it at index 0, so both are
			// skipped; the value keeps any later '=', so "{c=d=e}" maps c to "d=e", and a repeated
			// key keeps its last value.
			if (pos > 0) {
				params.put(item.substring(0, pos).trim(), item.substring(pos + 1).trim());
			}
			rest = rest.substring(end + 1);
		}
		return params;
	}
}
