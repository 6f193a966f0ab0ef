/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.synetec.app243826.Mvvm.utils;

class wacApp_ComponentTreeDeps {
}
