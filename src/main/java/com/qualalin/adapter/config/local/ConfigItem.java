/*
 * Models one key/value preference entry as one of three typed variants (string, boolean, long)
 * sharing a fixed key. The key is set once through the base constructor, while each variant's
 * value can be replaced through its setter.
 */
package com.qualalin.adapter.config.local;

public abstract class ConfigItem {
  private final String key;

  /**
   * Private, so only the nested classes declared here can extend ConfigItem.
   */
  private ConfigItem(String key) {
    this.key = key;
  }

  public final String getKey() {
    return key;
  }

  public static final class StringItem extends ConfigItem {
    private String value;

    public final String getValue() {
      return value;
    }

    public final void setValue(String value) {
      this.value = value;
    }

    public StringItem(String key, String value) {
      super(key);
      this.value = value;
    }
  }

  public static final class BooleanItem extends ConfigItem {
    private boolean value;

    public final boolean getValue() {
      return this.value;
    }

    public final void setValue(boolean value) {
      this.value = value;
    }

    public BooleanItem(String key, boolean value) {
      super(key);
      this.value = value;
    }
  }

  public static final class LongItem extends ConfigItem {
    private long value;

    public final long getValue() {
      return this.value;
    }

    public final void setValue(long value) {
      this.value = value;
    }

    public LongItem(String key, long value) {
      super(key);
      this.value = value;
    }
  }
}
