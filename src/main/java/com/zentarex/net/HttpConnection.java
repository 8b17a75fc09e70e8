/*
 * Declares a synchronous HTTP request object: set headers and a body, call execute for the status
 * code, then read the response and disconnect.
 */
package com.zentarex.net;

import java.io.InputStream;
import java.util.Hashtable;

public interface HttpConnection {
	
	void setTimeout();
	
	void setRequestProperty(String key, String value);

	void setPostFormData(String filePath, Hashtable formFields);

	void setPostData(byte[] postBytes);
	
	int execute();

	int getResponseCode();

	String getHeader(String string);

	InputStream getInputStream();

	long getContentLength();

	void disconnect();
}
