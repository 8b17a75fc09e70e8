/*
 * Holder for a banner's title, subtitle, description, image, link, icon and button strings plus an
 * enabled flag, each written by its own setter. The fields have package access, so other classes
 * in this package read them directly; strings start null and enabled starts false.
 */
package com.sylevo.response;

public final class BannerInfo {
	
	String title;
	boolean enabled;
	String subtitle;
	String description;
	String imageUrl;
	String linkUrl;
	String iconUrl;
	String buttonText;
	
	public final void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
