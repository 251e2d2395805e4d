/*
 * Lets Retrofit hand back a response body as one String, reading it line by line; it is the
 * converter behind the text adapter.
 */
package com.eldenix.app.trafficease.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

class TextBodyConverter implements Converter {

	@Override
	public Object fromBody(TypedInput body, Type type) throws ConversionException {
		String text = null;
		try {
			// Decodes with the platform default charset, since the response's declared MIME type
			// is not consulted.
			text = readStream(body.in());
		} catch (IOException e) {
			// A read that fails partway reaches the callback's failure, not a null text.
			throw new ConversionException(e);
		}
		return text;
	}

	@Override
	public TypedOutput toBody(Object object) {
		return null;
	}

	public static String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		String NL = System.getProperty("line.separator");
		while ((line = reader.readLine()) != null) {
			// Every line, the last included, is followed by the system line separator, so "a\r\nb"
			// becomes "a" and "b" each ending in that separator; an empty stream yields "".
			sb.append(line).append(NL);
		}
		return sb.toString();
	}
}
