/*
 * Inflates a complete gzip byte array into a new in-memory byte array, 1 KiB at a time; malformed
 * gzip input surfaces as IOException.
 */
package com.zentarex.net.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtil {
	public static byte[] gunzip(byte[] res) throws IOException {
		GZIPInputStream gzin = new GZIPInputStream(new ByteArrayInputStream(res));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int num;
		while ((num = gzin.read(buf)) > 0) {
			out.write(buf, 0, num);
		}
		return out.toByteArray();
	}
}
