/*
 * Reads a whole stream as text line by line, ending every line with "\n", and closes the stream
 * whether or not reading fails.
 */
package com.obvanex.gameo.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
	public static String readStream(InputStream stream) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		StringBuilder str = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				str.append(line + "\n");
			}
		} catch (IOException e) {
			// On a read error, the text read up to that point is returned.
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str.toString();
	}

}
