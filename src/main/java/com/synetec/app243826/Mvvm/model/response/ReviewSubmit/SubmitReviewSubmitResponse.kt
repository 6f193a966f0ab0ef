/*
 * Declares a memberless type whose instances carry no state and compare by identity.
 */
package com.synetec.app243826.Mvvm.model.response.ReviewSubmit

class SubmitReviewSubmitResponse
