/*
 * Declares the one method that injects a PostTypeActivity's dependencies.
 */
package com.synetec.app243826.Mvvm.views.activity.PostType;

public interface PostTypeActivity_GeneratedInjector {
  void injectPostTypeActivity(PostTypeActivity postTypeActivity);
}
