/*
 * Holds one app's listing as plain strings plus nested Banner, Asset, Keywords, Payload, Tag and
 * Developer objects, filled through setters and read back through a few getters. Its id and
 * Serializable marker come from Entity, so any non-null nested field whose type is not
 * Serializable would make Java serialization of the whole object fail.
 */
package com.ironsource.hoolappapis.objects;

import android.text.TextUtils;

public class AdDetails extends Entity {
	
	/**
	 * Scalar values are kept as strings exactly as set; price is the only one that logic here
	 * inspects, in isFree.
	 */
	private String price;
	private String contentRating;
	private String rating;
	private String packageName;
	private String title;
	private String description;
	private String iconUrl;
	private String bannerUrl;
	private String videoUrl;
	private String updatedDate;
	private String version;
	private String minVersionRequirement;
	private String votes;
	private String size;
	
	/**
	 * Setters store these arrays and objects by reference, so later changes by the caller show
	 * through.
	 */
	private Banner[] permissions;
	private Asset[] categories;
	private Keywords screenshots;
	
	private Payload installs;
	private Tag installsPeriod;
	private Developer developer;
	
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getBannerUrl() {
		return bannerUrl;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public void setVotes(String votes) {
		this.votes = votes;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setContentRating(String contentRating) {
		this.contentRating = contentRating;
	}
	public Developer getDeveloper() {
		return developer;
	}
	public void setDeveloper(Developer developer) {
		this.developer = developer;
	}
	public void setInstalls(Payload installs) {
		this.installs = installs;
	}
	public void setInstallsPeriod(Tag installsPeriod) {
		this.installsPeriod = installsPeriod;
	}
	public void setPermissions(Banner[] permissions) {
		this.permissions = permissions;
	}
	public Asset[] getCategories() {
		return categories;
	}
	public void setCategories(Asset[] categories) {
		this.categories = categories;
	}
	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}
	/**
	 * Free means no price at all or exactly "0": null or "" gives true, "0" gives true, but "0.00"
	 * or "$0" gives false.
	 */
	public boolean isFree() {
		return TextUtils.isEmpty(price) || price.equalsIgnoreCase("0");
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setMinVersionRequirement(String minVersionRequirement) {
		this.minVersionRequirement = minVersionRequirement;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setScreenshots(Keywords screenshots) {
		this.screenshots = screenshots;
	}
}
