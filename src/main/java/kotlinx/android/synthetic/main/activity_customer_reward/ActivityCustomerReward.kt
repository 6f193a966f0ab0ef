// Stands in for the view properties that the kotlin-android-extensions plugin generated from
// layout activity_customer_reward.
package kotlinx.android.synthetic.main.activity_customer_reward

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.R

/**
 * Looked up from the current content view on every read and cast to the declared type; nothing is
 * kept between reads.
 */
val Activity._worthAmount: TextView get() = findViewById(R.id._worthAmount)
val Activity._pointsEditext: EditText get() = findViewById(R.id._pointsEditext)
val Activity._invalid: TextView get() = findViewById(R.id._invalid)
val Activity._applied: TextView get() = findViewById(R.id._applied)
val Activity._applyRedeemButton: Button get() = findViewById(R.id._applyRedeemButton)
val Activity._itemWorthPoints: TextView get() = findViewById(R.id._itemWorthPoints)
val Activity._minimum: TextView get() = findViewById(R.id._minimum)
val Activity._tootlbarHeading: TextView get() = findViewById(R.id._tootlbarHeading)
/**
 * _clearSerachRelate, _pointsRelate, _alertRelate and _pointsCard are all RelativeLayouts.
 * Changing a container class in the layout breaks only at the first read, not at compile time.
 */
val Activity._clearSerachRelate: RelativeLayout get() = findViewById(R.id._clearSerachRelate)
val Activity._pointsRelate: RelativeLayout get() = findViewById(R.id._pointsRelate)
val Activity._alertRelate: RelativeLayout get() = findViewById(R.id._alertRelate)
val Activity._pointsCard: RelativeLayout get() = findViewById(R.id._pointsCard)
/**
 * TextInputLayout comes from Material Components. The view with this id must be one, or the cast
 * fails.
 */
val Activity.emailTextInputReward: TextInputLayout get() = findViewById(R.id.emailTextInputReward)
val Activity._textpoints: TextView get() = findViewById(R.id._textpoints)
val Activity._afterRedeem: TextView get() = findViewById(R.id._afterRedeem)
/**
 * relateBack, _relativeToolbar, _imageBack, _tootlbarHeading, _imageSearch and imageCartIcon are
 * also declared in the first-level package. A file that star-imports both packages gets ambiguous
 * references.
 */
val Activity.relateBack: RelativeLayout get() = findViewById(R.id.relateBack)
val Activity._cancel: ImageView get() = findViewById(R.id._cancel)
val Activity._relativeToolbar: RelativeLayout get() = findViewById(R.id._relativeToolbar)
val Activity._imageBack: ImageView get() = findViewById(R.id._imageBack)
val Activity.imageCartIcon: ImageView get() = findViewById(R.id.imageCartIcon)
val Activity._imageSearch: ImageView get() = findViewById(R.id._imageSearch)
val Activity._yourBalance: TextView get() = findViewById(R.id._yourBalance)
val Activity._textPts: TextView get() = findViewById(R.id._textPts)
