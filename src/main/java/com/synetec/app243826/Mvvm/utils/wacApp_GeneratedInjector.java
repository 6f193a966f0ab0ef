/*
 * Declares one method that injects members into a given wacApp instance.
 */
package com.synetec.app243826.Mvvm.utils;

public interface wacApp_GeneratedInjector {
  void injectwacApp(wacApp wacApp);
}
