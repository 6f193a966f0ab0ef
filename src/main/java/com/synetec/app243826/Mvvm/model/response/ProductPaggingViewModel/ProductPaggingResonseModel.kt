/*
 * Aliases ProductResonseModel, so paged product results parse with exactly the same fields.
 */
package com.synetec.app243826.Mvvm.model.response.ProductPaggingViewModel

import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel

typealias ProductPaggingResonseModel = ProductResonseModel
