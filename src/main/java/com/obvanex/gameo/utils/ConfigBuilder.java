/*
 * Holds a set of optional settings that chained setters fill in and getters read back. Each setter
 * returns the same instance. The object-typed fields stay null until set, so a getter reports null
 * for anything not supplied.
 */
package com.obvanex.gameo.utils;

public class ConfigBuilder {
    /**
     * Primitive, so it reads false until setEnabled is called, never null.
     */
    private boolean enabled;
    private Boolean active;
    private Long timeout;
    private Boolean visible;
    private Boolean loaded;
    private Boolean cancelled;
    private String title;
    private String message;
    private Integer count;
    private String label;

    /**
     * Returns this so calls can be chained, for example new
     * ConfigBuilder().setEnabled(true).setCount(3).
     */
    public ConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ConfigBuilder setActive(Boolean active) {
        this.active = active;
        return this;
    }

    public ConfigBuilder setTimeout(Long timeout) {
        this.timeout = timeout;
        return this;
    }

    public ConfigBuilder setVisible(Boolean visible) {
        this.visible = visible;
        return this;
    }

    public ConfigBuilder setLoaded(Boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    public ConfigBuilder setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
        return this;
    }

    public ConfigBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The int is autoboxed into the Integer field, so this setter is the only way count becomes
     * non-null.
     */
    public ConfigBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ConfigBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isActive() {
        return active;
    }

    public Long getTimeout() {
        return timeout;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getLoaded() {
        return loaded;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Integer getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }
}
