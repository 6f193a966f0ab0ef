// Stands in for the view properties that the kotlin-android-extensions plugin generated from
// layout activity_customer_sign_up.
package kotlinx.android.synthetic.main.activity_customer_sign_up

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import com.synetec.app243826.R

/**
 * Each read searches the activity's current content view by id, with no caching, and casts to the
 * declared type. The ids are not tied to this layout, so a property works on any screen whose
 * layout has the id.
 */
val Activity._btnSigin: Button get() = findViewById(R.id._btnSigin)
/**
 * _btnSigin, _editInputEmail, _emailView and others are declared again in the login and
 * forgot-password packages. Star-importing two of these packages makes those names ambiguous.
 */
val Activity._createAnAccount: TextView get() = findViewById(R.id._createAnAccount)
val Activity._createSignup: TextView get() = findViewById(R.id._createSignup)
val Activity._editInputEmail: EditText get() = findViewById(R.id._editInputEmail)
val Activity._editInputPassword: EditText get() = findViewById(R.id._editInputPassword)
/**
 * _emailView, _passwordView, _view1 and _view2 are plain View, so any view class under these ids
 * passes the cast.
 */
val Activity._emailView: View get() = findViewById(R.id._emailView)
val Activity._imageBackground: ImageView get() = findViewById(R.id._imageBackground)
/**
 * These are LinearLayout casts. A layout that uses another container for these ids fails at the
 * first read, not at build time.
 */
val Activity._linearGoogleSquare: LinearLayout get() = findViewById(R.id._linearGoogleSquare)
val Activity._linearTermsAndCondition: LinearLayout get() = findViewById(R.id._linearTermsAndCondition)
val Activity._linearfaceBooksquare: LinearLayout get() = findViewById(R.id._linearfaceBooksquare)
val Activity._linearsignIn: LinearLayout get() = findViewById(R.id._linearsignIn)
val Activity._passwordView: View get() = findViewById(R.id._passwordView)
val Activity._progressBarRegsiter: ProgressBar get() = findViewById(R.id._progressBarRegsiter)
val Activity._relativeColorBackGround: RelativeLayout get() = findViewById(R.id._relativeColorBackGround)
val Activity._relativeOpacity: RelativeLayout get() = findViewById(R.id._relativeOpacity)
val Activity._relativeheadingheader: RelativeLayout get() = findViewById(R.id._relativeheadingheader)
val Activity._relativenormalheader: RelativeLayout get() = findViewById(R.id._relativenormalheader)
/**
 * _textTermsCondition and _textTermsConditions are separate ids, each found on its own.
 */
val Activity._textHeadercreateAnAccount: TextView get() = findViewById(R.id._textHeadercreateAnAccount)
val Activity._textLogo: TextView get() = findViewById(R.id._textLogo)
val Activity._textSignWithContent: TextView get() = findViewById(R.id._textSignWithContent)
val Activity._textSkip: TextView get() = findViewById(R.id._textSkip)
val Activity._textTermsCondition: TextView get() = findViewById(R.id._textTermsCondition)
val Activity._textTermsConditions: TextView get() = findViewById(R.id._textTermsConditions)
val Activity._view1: View get() = findViewById(R.id._view1)
val Activity._view2: View get() = findViewById(R.id._view2)
val Activity.iv_headinglogo: ImageView get() = findViewById(R.id.iv_headinglogo)
