/*
 * Screen for writing a product review: onCreate reads the product id from the intent, decodes the
 * stored settings JSON to decide whether the rating bar is shown, and shows or hides the name and
 * email inputs based on the stored IS_GUEST flag. A click on submit gathers the fields, runs
 * validate(), requires a rating when the bar is shown, and then observeViewModel hands the data to
 * ReviewSubmitViewModel and closes the screen once submitReviewResponse emits. onResume reads the
 * stored language code, sets the text direction, applies the locale and calls setUiColor again so
 * theme colours and strings are reloaded in that locale. State is shared across these steps:
 * star_visible is set in onCreate and read on each click, and first is set in onResume before
 * applyLanguage uses it.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.ReviewSubmitViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.util.Locale

@Suppress("UNREACHABLE_CODE")
class CustomerProductWriteARivewActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any click listener can run, so observeViewModel always finds it
     * set.
     */
    private lateinit var viewModel : ReviewSubmitViewModel
    /**
     * Read from the "_productId" intent extra and asserted non-null when a review is sent.
     */
    var _productId : String?= null
    var email : String?= null
    var email_text : String?= null
    var name : String?= null
    var lname : String?= null
    var name_text : String?= null
    /**
     * Holds the rating bar value as text, such as "3.5" for three and a half stars, or "" when
     * ratings are hidden.
     */
    var star_rating : String?= null
    /**
     * lan holds the stored language code, and first and second hold its parts split on "-":
     * "pt-BR" gives "pt" and "BR", while "en" leaves second unset and first equal to "en".
     */
    var lan :String ?= null
    var first :String ?= null
    var second :String ?= null
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Set by the settings scan in onCreate, this decides whether the rating is read and required
     * on submit.
     */
    var star_visible : Boolean ?= false
    /**
     * Mirrors the stored IS_GUEST flag and decides whether the name and email inputs are shown.
     */
    var isLogin : Boolean ?= false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_write_arivew)

        _productId = intent.getStringExtra("_productId")
        viewModel = ViewModelProviders.of(this).get(ReviewSubmitViewModel::class.java)

        setUiColor()

        settingResponse = mutableListOf()

        val responsebody = NewSharedPreference.getInstance().getString("responseSettingData")
        val gson = Gson()
        // Decodes the stored JSON array into SettingResponse entries, each checked below by its id
        // and value.
        val carsArray = gson.fromJson(responsebody, Array<SettingResponse>::class.java).toList()
        settingResponse = carsArray

        try {
            // If reading the flag throws, the empty catch leaves isLogin at false, so the inputs
            // stay visible.
            if(NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                isLogin = true
            } else {
                isLogin = false
            }
        } catch (e: Exception) {
        }

        if (isLogin == true) {
            findViewById<TextInputLayout>(R.id._nameInput).visibility = View.GONE
            findViewById<TextInputLayout>(R.id._inputEmail).visibility = View.GONE

            name = NewSharedPreference.getInstance().getString(Constants.name)
            lname = NewSharedPreference.getInstance().getString(Constants.lname)
            email = NewSharedPreference.getInstance().getString(Constants.email)

            // The inputs are hidden but their EditTexts still hold the stored name and email,
            // because submit reads these EditTexts directly.
            findViewById<EditText>(R.id.nameEditText).setText(name + " "+ lname)
            findViewById<EditText>(R.id.emailEditText).setText(email)

        } else {
            findViewById<TextInputLayout>(R.id._nameInput).visibility = View.VISIBLE
            findViewById<TextInputLayout>(R.id._inputEmail).visibility = View.VISIBLE
        }


        //Rating
        try {
            // Only the entry with id "woocommerce_enable_review_rating" matters: "yes" shows the
            // bar and any other value hides it, and with no such entry the bar keeps its layout
            // visibility while star_visible stays false.
            for (i in settingResponse.indices) {
                if (settingResponse[i].id == "woocommerce_enable_review_rating") {
                    if (settingResponse[i].value!!.toString() == "yes") {
                        findViewById<RatingBar>(R.id._ratingStar).visibility = View.VISIBLE
                        star_visible = true
                    } else {
                        findViewById<RatingBar>(R.id._ratingStar).visibility = View.GONE
                        star_visible = false
                    }
                }
            }
        }

        catch (e: Exception) {
            // Any failure while scanning, such as a null value under the assertion, hides the bar
            // so that no rating is required.
            findViewById<RatingBar>(R.id._ratingStar).visibility = View.GONE
            star_visible = false
        }

        // The back button is shown and the cross is hidden, so back is the only way to close the
        // screen here.
        val relateBack = findViewById<RelativeLayout>(R.id.relateBack)
        relateBack.visibility = View.VISIBLE

        val relateCross = findViewById<RelativeLayout>(R.id.relateCross)
        relateCross.visibility = View.GONE

        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener{
            finish()
        }

        findViewById<Button>(R.id._btnReviewSubmit).setOnClickListener{
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                name_text = name + " " + lname
                email_text = email
            } else {
                name_text = findViewById<EditText>(R.id.nameEditText).text.toString()
                email_text = findViewById<EditText>(R.id.emailEditText).text.toString()
            }

            if (star_visible == true) {
                // getRating returns a float, so its text always has a decimal part, for example 4
                // stars gives "4.0".
                star_rating = findViewById<RatingBar>(R.id._ratingStar).getRating().toString()
            } else {
                star_rating = ""
            }


            if (validate()) {
                // While ratings are shown, the rating is checked on the bar itself, not on
                // star_rating. "0.0" is the text of a bar with no stars chosen, and submission
                // stops with a toast.
                if(star_visible == true && findViewById<RatingBar>(R.id._ratingStar).getRating().toString() == "0.0") {
                    Toast.makeText(this, getString(R.string.rating_required), Toast.LENGTH_LONG).show()
                } else {
                    // Name and email are taken straight from the EditTexts, which hold the
                    // prefilled stored values when the inputs are hidden.
                    observeViewModel(_productId!!, star_rating!!, findViewById<EditText>(R.id.nameEditText).text.toString(),
                            findViewById<EditText>(R.id.emailEditText).text.toString(), findViewById<EditText>(R.id.reviewEditText).text.toString())
                }
            }
        }

    }

    /**
     * Checks only for empty fields, in this order: name when visible, then review, then email when
     * visible. Each empty field gets an error message, and focus goes to the first empty one. For
     * example, with the name filled and both review and email empty, focus lands on the review
     * field and both show errors.
     */
    private fun validate(): Boolean {
        var valid = true
        if (findViewById<TextInputLayout>(R.id._nameInput).visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.nameEditText).text.toString())) {
                valid = valid and false
                findViewById<EditText>(R.id.nameEditText).requestFocus()
                findViewById<EditText>(R.id.nameEditText).setError(this.getString(R.string.name_empty))
            }
        }

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.reviewEditText).text.toString())) {
            // Focus is taken only if no earlier field failed, which keeps it on the first problem.
            if (valid) {
                findViewById<EditText>(R.id.reviewEditText).requestFocus()
            }
            valid = valid and false
            findViewById<EditText>(R.id.reviewEditText).setError(this.getString(R.string.enter_your_review))
        }

        if (findViewById<TextInputLayout>(R.id._inputEmail).visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.emailEditText).text.toString())) {
                if (valid) {
                    findViewById<EditText>(R.id.emailEditText).requestFocus()
                }
                valid = valid and false
                findViewById<EditText>(R.id.emailEditText).setError(this.getString(R.string.email_empty))
            }
        }
        return valid
    }

    override fun onResume() {
        super.onResume()

        //Language Change
        try {
            // Stored codes look like "en" or "en-US"; a missing part makes the index below throw,
            // and the catch uses the whole code.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val splitstr = lan!!.split("-")
            first = splitstr[0]
            second = splitstr[1]
        } catch(e: Exception) {
            first = lan
        }

        //Set EditText Align
        if (first == "ar" || first == "fa") {
            findViewById<EditText>(R.id.reviewEditText).textDirection = View.TEXT_DIRECTION_RTL
            findViewById<EditText>(R.id.emailEditText).textDirection = View.TEXT_DIRECTION_RTL
            findViewById<EditText>(R.id.nameEditText).textDirection = View.TEXT_DIRECTION_RTL
        } else {
            findViewById<EditText>(R.id.reviewEditText).textDirection = View.TEXT_DIRECTION_LTR
            findViewById<EditText>(R.id.emailEditText).textDirection = View.TEXT_DIRECTION_LTR
            findViewById<EditText>(R.id.nameEditText).textDirection = View.TEXT_DIRECTION_LTR
        }
        // With no language code stored, lan is "" and the catch above sets first to "", so the
        // non-null assertion holds.
        applyLanguage(this, first!!)
    }


    /**
     * Sets the process default locale and updates the resources configuration, then calls
     * setUiColor so the strings it sets are reloaded in the new language.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources = this.resources
        val displayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
        setUiColor()
    }

    /**
     * defaultData starts the submission, and the observers registered after it react to the
     * LiveData results with this activity as lifecycle owner.
     */
    private fun observeViewModel(product_id: String, rating: String, reviewer: String, reviewer_email: String, review: String) {
        viewModel.defaultData(product_id, rating, reviewer, reviewer_email, review)
        viewModel.submitReviewResponse.observe(this, Observer{ submitResponse ->
        })

        viewModel.defaultLoadError.observe(this, Observer{ isError ->
            isError?.let {
            }
        })

        viewModel.loading.observe(this, Observer{ isLoading ->
            isLoading?.let {
            }
        })

        // Any emission, whatever its content, shows the success toast and closes the screen.
        viewModel.submitReviewResponse.observe(this, Observer{ response ->
            try {
                Toast.makeText(this,  this.getString(R.string.review_submit), Toast.LENGTH_LONG).show()
                finish()
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        })
    }

    /**
     * Styles the toolbar, submit button, hints, status bar and heading font from the selected
     * store theme. All steps share one try block, so the first failure, such as a missing theme or
     * a colour string that cannot be parsed, silently skips every later step.
     */
    fun setUiColor() {
        try {
            val theme: Theme = NewSharedPreference.getInstance().selectedNewStore!!.theme!!
            val base_style: BaseStyle? = theme.base_style

//          toolber color
            findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(base_style?.header_primary_color)))
            findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(base_style!!.header_secondary_color)))
            findViewById<ImageView>(R.id._imageCross).drawable.setTint(Color.parseColor(Helper.colorcodeverify(base_style.header_secondary_color)))
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(base_style.header_secondary_color)))

            val UiCornerShape= GradientDrawable()
            UiCornerShape.shape = GradientDrawable.RECTANGLE
            UiCornerShape.cornerRadius = 10f
            // This colour is parsed without colorcodeverify, so it must already be in a form
            // Color.parseColor accepts, such as "#RRGGBB", or the rest of the styling is skipped.
            UiCornerShape.setColor(Color.parseColor(base_style.button_color.toString()))

            // The slide-up animation replays on every call, including each call from onResume
            // through applyLanguage.
            val animation = AnimationUtils.loadAnimation(this, R.anim.add_to_cart_slide_up)
            findViewById<Button>(R.id._btnReviewSubmit).startAnimation(animation)
            findViewById<Button>(R.id._btnReviewSubmit).background = UiCornerShape
            findViewById<Button>(R.id._btnReviewSubmit).setTextColor(Color.parseColor(Helper.colorcodeverify(base_style.button_text_color)))
            findViewById<Button>(R.id._btnReviewSubmit).setText(R.string._submit)
            findViewById<TextView>(R.id.rate_product_text).setText(R.string.writereview)
            findViewById<TextView>(R.id._tootlbarHeading).text = resources.getString(R.string.writereview)
            // The trailing "*" on each hint marks the field as required.
            findViewById<TextInputLayout>(R.id._inputEmail).hint = getString(R.string.test_email) + "*"
            findViewById<TextInputLayout>(R.id._nameInput).hint = getString(R.string.userFullName) + "*"
            findViewById<TextInputLayout>(R.id.emailTextInput).hint = getString(R.string.writeareview) + "*"

            // Drawing the system bar background and clearing translucency are needed for
            // setStatusBarColor to take effect, and this colour matches the toolbar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(base_style.header_primary_color)));

            val storeClass =  NewSharedPreference.getInstance().selectedNewStore
            val theme2 = storeClass!!.theme
            val base_style2 = theme2!!.base_style

            // The font file name comes from the theme, so "Title" loads "fonts/Title.ttf" from
            // assets, and a missing file throws and is caught below.
            val fontname : String = base_style2!!.header_font_name + ".ttf"

            val custom_font = Typeface.createFromAsset(assets, "fonts/$fontname")

            findViewById<TextView>(R.id._tootlbarHeading).setTypeface(custom_font)

        } catch(e: Exception) {
        }
    }
}
