// Stands in for the view properties that the kotlin-android-extensions plugin generated from
// layout activity_customer_forget_password_actvity.
package kotlinx.android.synthetic.main.activity_customer_forget_password_actvity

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
 * Each read calls findViewById on the activity's current content view and caches nothing. These
 * properties therefore work only after setContentView, and they repeat the search on every use.
 * The result is cast to the declared type, so a view of another class under that id throws
 * ClassCastException.
 */
val Activity._btnSigin: Button get() = findViewById(R.id._btnSigin)
val Activity._createAnAccountforget: TextView get() = findViewById(R.id._createAnAccountforget)
val Activity._createSignupForget: TextView get() = findViewById(R.id._createSignupForget)
/**
 * R.id is one shared id space. An id such as R.id._editInputEmail finds whichever view holds it in
 * the current layout, whatever package the property comes from.
 */
val Activity._editInputEmail: EditText get() = findViewById(R.id._editInputEmail)
/**
 * Typed as plain View, so any kind of view with this id passes the cast.
 */
val Activity._emailView: View get() = findViewById(R.id._emailView)
val Activity._imageBackground: ImageView get() = findViewById(R.id._imageBackground)
val Activity._linearForgetRegestration: LinearLayout get() = findViewById(R.id._linearForgetRegestration)
val Activity._progressBarForgetPassword: ProgressBar get() = findViewById(R.id._progressBarForgetPassword)
val Activity._relativeColorBackGround: RelativeLayout get() = findViewById(R.id._relativeColorBackGround)
val Activity._relativeOpacity: RelativeLayout get() = findViewById(R.id._relativeOpacity)
val Activity._textForget: TextView get() = findViewById(R.id._textForget)
val Activity._textForgetContent: TextView get() = findViewById(R.id._textForgetContent)
val Activity._textLogo: TextView get() = findViewById(R.id._textLogo)
val Activity._textSkip: TextView get() = findViewById(R.id._textSkip)
val Activity.iv_headinglogo: ImageView get() = findViewById(R.id.iv_headinglogo)
