// Stands in for the view properties that the kotlin-android-extensions plugin generated from
// layout new_activity_customer_login.
package kotlinx.android.synthetic.main.new_activity_customer_login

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
 * Each read calls findViewById on the current content view, with no caching, and casts to the
 * declared type. R.id is one shared id space, so the same ids serve the sign-up and
 * forgot-password properties of the same names.
 */
val Activity._btnSigin: Button get() = findViewById(R.id._btnSigin)
val Activity._createAnAccountLogin: TextView get() = findViewById(R.id._createAnAccountLogin)
val Activity._createSignup: TextView get() = findViewById(R.id._createSignup)
val Activity._editInputEmail: EditText get() = findViewById(R.id._editInputEmail)
val Activity._editInputPassword: EditText get() = findViewById(R.id._editInputPassword)
/**
 * Plain View type: any view class under _emailView, _passwordView, _view1 or _view2 passes the
 * cast.
 */
val Activity._emailView: View get() = findViewById(R.id._emailView)
val Activity._imageBackground: ImageView get() = findViewById(R.id._imageBackground)
val Activity._linearGoogleSquare: LinearLayout get() = findViewById(R.id._linearGoogleSquare)
/**
 * _linearRegestration and _linearRegestreation are two separate ids, each looked up on its own.
 */
val Activity._linearRegestration: LinearLayout get() = findViewById(R.id._linearRegestration)
val Activity._linearRegestreation: LinearLayout get() = findViewById(R.id._linearRegestreation)
val Activity._linearfaceBooksquare: LinearLayout get() = findViewById(R.id._linearfaceBooksquare)
val Activity._linearforgetPassword: LinearLayout get() = findViewById(R.id._linearforgetPassword)
val Activity._linearsignIn: LinearLayout get() = findViewById(R.id._linearsignIn)
val Activity._passwordView: View get() = findViewById(R.id._passwordView)
/**
 * _progressBar is also declared for the same id in the side-menu package, so only one of the two
 * can be star-imported into a file without ambiguity.
 */
val Activity._progressBar: ProgressBar get() = findViewById(R.id._progressBar)
val Activity._progressBarLogin: ProgressBar get() = findViewById(R.id._progressBarLogin)
/**
 * These RelativeLayout casts fail at the first read if the layout changes the container class for
 * these ids.
 */
val Activity._relativeColorBackGround: RelativeLayout get() = findViewById(R.id._relativeColorBackGround)
val Activity._relativeOpacity: RelativeLayout get() = findViewById(R.id._relativeOpacity)
val Activity._relativeheadingheader: RelativeLayout get() = findViewById(R.id._relativeheadingheader)
val Activity._relativenormalheader: RelativeLayout get() = findViewById(R.id._relativenormalheader)
val Activity._textForgetColor: TextView get() = findViewById(R.id._textForgetColor)
val Activity._textHeadercreateAnAccount: TextView get() = findViewById(R.id._textHeadercreateAnAccount)
val Activity._textLogo: TextView get() = findViewById(R.id._textLogo)
val Activity._textSignWithContent: TextView get() = findViewById(R.id._textSignWithContent)
val Activity._textSkip: TextView get() = findViewById(R.id._textSkip)
val Activity._view1: View get() = findViewById(R.id._view1)
val Activity._view2: View get() = findViewById(R.id._view2)
val Activity.iv_headinglogo: ImageView get() = findViewById(R.id.iv_headinglogo)
