/*
 * An HttpClient entity that sends an ordered list of byte-array and input-stream parts back to
 * back as one request body. Callers add parts with addBytes and addStream in the order they must
 * be sent. writeTo copies each part to the connection and closes each stream after sending it,
 * while getContent buffers the whole body in memory instead. Either path consumes the stream
 * parts, so the body can be produced only once.
 */
package com.zentarex.net.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.entity.AbstractHttpEntity;

public final class MultipartEntity extends AbstractHttpEntity {

	private List parts;

	public MultipartEntity() {
		this.parts = new LinkedList();
	}

	/**
	 * A null stream is ignored; length is how many bytes to send, and -1 means read to the end of
	 * the stream.
	 */
	public final void addStream(InputStream stream, int length) {
		if (stream != null) {
			EntityPart ep = new EntityPart(this, 2);
			ep.data = stream;
			ep.length = length;
			this.parts.add(ep);
		}
	}

	public final void addBytes(byte[] bytes) {
		if (bytes != null) {
			EntityPart ep = new EntityPart(this, 1);
			ep.data = bytes;
			ep.length = -1;
			this.parts.add(ep);
		}
	}

	/**
	 * Unlike writeTo, this leaves the streams it reads unclosed, but still consumed.
	 */
	public final InputStream getContent() throws IOException {
		ByteArrayOutputStream bytesOut;
		bytesOut = new ByteArrayOutputStream();
		for (int i = 0; i < this.parts.size(); i++) {
			EntityPart part = (EntityPart) this.parts.get(i);
			if (part.type == 1) {
				bytesOut.write((byte[]) part.data, 0,
						part.length > 0 ? part.length
								: ((byte[]) part.data).length);
			} else if (part.type == 2) {
				InputStream stream = (InputStream) part.data;
				byte[] buffer = new byte[2048];
				if (part.length < 0) {
					int read = 0;

					while ((read = stream.read(buffer)) != -1) {
						bytesOut.write(buffer, 0, read);
					}
				} else {
					// Reads at most the declared length and stops early if the stream ends first.
					long inAvail = part.length;
					int read = 0;
					while (inAvail > 0 && (read = stream.read(buffer, 0,
							(int) Math.min(2048, inAvail))) != -1) {
						bytesOut.write(buffer, 0, read);
						inAvail -= read;
					}
				}
			}
		}
		return new ByteArrayInputStream(bytesOut.toByteArray());
	}

	/**
	 * A stream part with length -1 makes the total unknown (-1) until writeTo has counted its real
	 * size; a declared length that is too large overstates the body.
	 */
	public final long getContentLength() {
		// Example: a 120-byte header array, a 5000-byte stream part and a 40-byte trailer array
		// give 5160.
		int length = 0;
		for (int i = 0; i < this.parts.size(); i++) {
			EntityPart part = (EntityPart) this.parts.get(i);
			if (part.length < 0 && part.type == 1) {
				length += ((byte[]) part.data).length;
			} else if (part.length < 0) {
				return -1;
			} else {
				length += part.length;
			}
		}
		return length;
	}

	/**
	 * Stream parts can be read only once, so the same body cannot be written a second time.
	 */
	public final boolean isRepeatable() {
		return false;
	}

	public final boolean isStreaming() {
		return false;
	}

	public final void writeTo(OutputStream out) throws IOException {
		if (out == null) {
			throw new IllegalArgumentException(
					"Output stream may not be null");
		}
		for (int i = 0; i < this.parts.size(); i++) {
			EntityPart part = (EntityPart) this.parts.get(i);

			if (part.type == 1) {
				// In this case the part.length value has a different
				// meaning, namely the length of actual data in the bytes
				// array
				// (all of the data if not positive)
				out.write((byte[]) part.data, 0,
						part.length > 0 ? part.length
								: ((byte[]) part.data).length);
			} else if (part.type == 2) {
				InputStream stream = (InputStream) part.data;
				if (stream != null) {
					byte[] buffer = new byte[2048];
					if (part.length < 0) {
						// Replacing -1 with the count actually written lets a later
						// getContentLength return a real total.
						part.length = 0;
						int read = 0;
						while ((read = stream.read(buffer)) != -1) {
							out.write(buffer, 0, read);
							part.length += read;
						}
					} else {
						long bytesLeft = part.length;
						int read = 0;
						while (bytesLeft > 0
								&& (read = stream.read(buffer, 0,
										(int) Math.min(buffer.length,
												bytesLeft))) != -1) {
							out.write(buffer, 0, read);
							bytesLeft -= read;
						}
					}
					// The entity closes each stream it writes, so a stream handed to addStream
					// should not be reused.
					stream.close();
				}
			}
		}
		out.flush();
	}
}
