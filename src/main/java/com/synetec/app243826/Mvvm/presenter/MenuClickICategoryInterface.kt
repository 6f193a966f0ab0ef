/*
 * Declares menuClickCategoryInclude, passing a name and a termId, both as Strings.
 */
package com.synetec.app243826.Mvvm.presenter

interface MenuClickICategoryInterface {
     fun menuClickCategoryInclude(name:String,termId:String)
}
