package com.zentarex.net.http;

/**
 * A class representing one part of a multipart HTTP entity. A single
 * MultipartEntity can be comprised of one or more of these parts.
 */
public final class EntityPart {
	/** The entity this part belongs to */
	final MultipartEntity owner;

	/** The type of the part (1 = byte array, 2 = stream) */
	int type;

	/** The length of the part */
	int length;

	/** The actual data of the part */
	Object data;

	/**
	 * Constructs a new <code>EntityPart</code> instance.
	 * 
	 * @param owner
	 *            the MultipartEntity instance this part belongs to.
	 * @param type
	 *            the type of the part (1 = byte array, 2 = stream).
	 */
	public EntityPart(MultipartEntity owner, int type) {
		this.owner = owner;
		this.type = type;
	}
}
