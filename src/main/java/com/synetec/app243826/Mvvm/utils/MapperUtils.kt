package com.synetec.app243826.Mvvm.utils

/**
 * Named by an import of BottomProductDetailsFragment. Its caller was in a piece of that class
 * whose code was not kept when the pieces were merged, so it has no members.
 */
object MapperUtils
