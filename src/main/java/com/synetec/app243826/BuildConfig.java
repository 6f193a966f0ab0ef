/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.synetec.app243826;

public final class BuildConfig {
  // Field from default config.
  public static final boolean IS_MULTISITE = true;
}
