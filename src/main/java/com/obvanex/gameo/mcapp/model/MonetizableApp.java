/*
 * Holds one promoted app's display and click data. The package name is fixed at construction, and
 * every other field is settable. Equality compares package names only, so two instances with
 * different names or URLs still compare equal.
 */
package com.obvanex.gameo.mcapp.model;

public class MonetizableApp {
	private String packageName;
	private String iconUrl;
	private String coverUrl;
	private String appName;
	private String rate;
	private String clickUrl;
	private boolean enabled;

	public MonetizableApp(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean equals(Object other) {
		boolean equal = false;
		// instanceof is false for null, so equals(null) returns false.
		if (other instanceof MonetizableApp) {
			MonetizableApp otherApp = (MonetizableApp) other;
			if (getPackageName().equals(otherApp.getPackageName()))
				equal = true;
		}
		return equal;
	}
}
