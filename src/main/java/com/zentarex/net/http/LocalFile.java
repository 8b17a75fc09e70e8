/*
 * Wraps a file path for upload, giving its name, its size and a new input stream on each
 * openStream call.
 */
package com.zentarex.net.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class LocalFile {

	private File file;
	private boolean ready = true;

	public LocalFile(String fileName) {
		this.file = new File(fileName);
	}

	public final String getName() {
		return this.file.getName();
	}

	public final long getLength() {
		// Directories and missing paths report 0 instead of a length.
		return this.file.isFile() ? this.file.length() : 0;
	}

	public final InputStream openStream() throws FileNotFoundException {
		return new FileInputStream(this.file);
	}
}
