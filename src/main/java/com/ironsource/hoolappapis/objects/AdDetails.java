package com.ironsource.hoolappapis.objects;

import android.text.TextUtils;

public class AdDetails extends Entity {
	
	private String status;
	private String note;
	private String packageName;
	private String title;
	private String description;
	private String imageUrl;
	private String thumbnailUrl;
	private String videoUrl;
	private String trackingUrl;
	private String impressionUrl;
	private String clickTrackingUrl;
	private String installUrl;
	private String landingUrl;
	private String label;
	
	private Banner[] banners;
	private Asset[] assets;
	private Keywords keywords;
	
	private Payload pricing;
	private Tag reward;
	private Developer developer;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Developer getDeveloper() {
		return developer;
	}
	public void setDeveloper(Developer developer) {
		this.developer = developer;
	}
	public void setPricing(Payload pricing) {
		this.pricing = pricing;
	}
	public void setReward(Tag reward) {
		this.reward = reward;
	}
	public void setBanners(Banner[] banners) {
		this.banners = banners;
	}
	public Asset[] getAssets() {
		return assets;
	}
	public void setAssets(Asset[] assets) {
		this.assets = assets;
	}
	public void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}
	public boolean isInactive() {
		return TextUtils.isEmpty(status) || status.equalsIgnoreCase("0");
	}
	public void setClickTrackingUrl(String clickTrackingUrl) {
		this.clickTrackingUrl = clickTrackingUrl;
	}
	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setKeywords(Keywords keywords) {
		this.keywords = keywords;
	}
}
