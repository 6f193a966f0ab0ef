/*
 * Plain holder of a language's name, title and code, with no Gson annotations.
 */
package com.synetec.app243826.Mvvm.model

data class CustomerLanguageModel(
    var name: String,
    var title: String,
    var code: String
)
