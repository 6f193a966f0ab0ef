/*
 * Declares the one method that injects a NewMainActivity's dependencies.
 */
package com.synetec.app243826.Mvvm.views.activity.MainActivity;

public interface NewMainActivity_GeneratedInjector {
  void injectNewMainActivity(NewMainActivity newMainActivity);
}
