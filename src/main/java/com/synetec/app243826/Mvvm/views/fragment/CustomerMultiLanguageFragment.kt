/*
 * Shows a fixed list of languages in a vertical RecyclerView and reacts when one is picked. On
 * view creation it reads the "lang" value, either from the fragment arguments or from the "extra"
 * bundle of the activity intent, and the language part of the stored language code. It then builds
 * the adapter with this fragment as its click listener and colours the toolbar from the selected
 * store's theme. The system back button and the toolbar's back area both pop the parent back
 * stack. A pick arrives through languageClick, which either restarts NewMainActivity or goes back.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.adapter.MultiLanguage.CustomerMultiLanguageAdapter
import com.synetec.app243826.Mvvm.model.CustomerLanguageModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.SelectMultiLanguage
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerMultiLanguageFragment : Fragment(), SelectMultiLanguage {
    internal lateinit var languageItemsRecyclerView: RecyclerView
    var adapterLanguageItems: CustomerMultiLanguageAdapter? = null
    var progressBarLanguage: ProgressBar? = null
    var relateBack: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle? = null
    /**
     * Holds this fragment once onViewCreated assigns it; initViews reads it with !!, so initViews
     * must run after that assignment.
     */
    var languageClick: SelectMultiLanguage? = null
    /**
     * Last code passed to languageClick; it is only written, never read, in this class.
     */
    internal var language_code = ""
    /**
     * Stays "" if neither bundle lookup reaches its assignment, and becomes null if the bundle has
     * no "lang" key; initViews requires it to be non-null because it passes lang!! to the adapter.
     */
    var lang: String? = ""
    /**
     * Language part of the stored code as read in onViewCreated, e.g. "fr-ca" gives "fr";
     * languageClick's second branch compares against it.
     */
    var currentlanguage: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it takes back presses only while
        // the fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    parentFragmentManager.popBackStack()
                } catch (e: Exception) {
                    // Disabling the callback first lets the activity's onBackPressed reach the
                    // next handler instead of landing back in this one; it is re-enabled
                    // afterwards for later presses.
                    isEnabled = false
                    requireActivity().onBackPressed()
                    isEnabled = true
                }
            }
        })
    }  override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_customer_multi_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede initViews, which hands this listener to the adapter.
        languageClick = this
        Log.e(
            "LanguageCodeFromSharedPref",
            NewSharedPreference.getInstance().getString(Constants.languageCode)
        )

        // Any exception while reading the arguments, such as a null bundle failing bundle!!, falls
        // through to the activity intent's "extra" bundle.
        try {
            val bundle = arguments
            lang = bundle!!.getString("lang")
            // The current language is only read when the arguments were available
            try {
                val currentlanguageSet =
                    NewSharedPreference.getInstance().getString(Constants.languageCode)
                // "en-gb" gives "en", and a code without a hyphen such as "ja" stays whole; a null
                // stored value throws and is swallowed, leaving currentlanguage at "".
                currentlanguage = currentlanguageSet!!.split("-")[0]
                Log.e("langur", currentlanguage!!)
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            try {
                // currentlanguage is not read on this path, so it keeps its previous value.
                val extra = requireActivity().intent.getBundleExtra("extra")
                lang = extra!!.getString("lang")
                Log.e("langur", lang!!)
            } catch (e: Exception) {
            }
        }

        // initViews must come first because setUiColor uses the toolbar views that initViews looks
        // up.
        initViews(view)

        setUiColor()
    }

    fun initViews(v: View) {
        // The adapter starts with an empty list and is filled only after the RecyclerView has its
        // layout manager and adapter.
        adapterLanguageItems =
            CustomerMultiLanguageAdapter(requireActivity(), ArrayList(), languageClick!!, lang!!)

        _imageBack = v.findViewById(R.id.imageBack)
        progressBarLanguage = v.findViewById(R.id.progressBarLanguage)
        relateBack = v.findViewById(R.id.relateBack)
        _relativeToolbar = v.findViewById(R.id.relativeToolbar)
        _tootlbarHeading = v.findViewById(R.id.tootlbarHeading)
        _tootlbarHeading!!.text = getString(R.string.language_title)
        // The toolbar's back area mirrors the system back handling: it pops the parent back stack
        // and falls back to the activity's own back press.
        relateBack!!.setOnClickListener(View.OnClickListener {
            try {
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                requireActivity().onBackPressed()
            }
        })


        languageItemsRecyclerView = v.findViewById(R.id.recycler)

        // Each entry holds an English name, a native name and a code. Most codes have a
        // language-region form, but some have no region ("ja", "es", "gsw"), which matters when
        // languageClick splits the stored code.
        val languageItems = arrayOf(
            CustomerLanguageModel("Arabic", "عربي", "ar-ar"),
            CustomerLanguageModel("Afrikaans", "Afrikaans", "af-af"),
            CustomerLanguageModel("Amharic", "አማርኛ", "am-am"),
            CustomerLanguageModel("Bulgarian", "Български", "bg-bg"),
            CustomerLanguageModel("Czech", "Čeština", "cs-cs"),
            CustomerLanguageModel("Finnish", "Suomi", "fi-fi"),
            CustomerLanguageModel("Croatian", "Hrvatski", "hr-hr"),
            CustomerLanguageModel("Indonesian", "Bahasa Indonesia", "in-in"),
            CustomerLanguageModel("Malay", "Bahasa Melayu", "ms-ms"),
            CustomerLanguageModel("Swahili", "Kiswahili", "sw-sw"),
            CustomerLanguageModel("Zulu", "isiZulu", "zu-zu"),
            CustomerLanguageModel("Catalan", "Català", "ca-ca"),
            CustomerLanguageModel("Catalan (Balear)", "Català (Balear)", "ca-bal"),
            CustomerLanguageModel("Chinese (China)", "简体中文", "zh-cn"),
            CustomerLanguageModel("Chinese (Hong Kong)", "香港中文版", "ab-bc"),
            CustomerLanguageModel("Chinese (Taiwan)", "繁體中文", "ab"),
            CustomerLanguageModel("Dutch", "Nederlands", "nl-nl"),
            CustomerLanguageModel("Dutch (Belgium)", "Nederlands (België)", "nl-be"),
            CustomerLanguageModel("Danish", "Dansk", "da-dk"),
            CustomerLanguageModel("English (Australia)", "English (Australia)", "en-au"),
            CustomerLanguageModel("English (Canada)", "English (Canada)", "en-ca"),
            CustomerLanguageModel("English (New Zealand)", "English (New Zealand)", "en-nz"),
            CustomerLanguageModel("English (South Africa)", "English (South Africa)", "en-sa"),
            CustomerLanguageModel("English (UK)", "English (UK)", "en-gb"),
            CustomerLanguageModel("English (United States)", "English (United States)", "en-us"),
            CustomerLanguageModel("French (Belgium)", "Français de Belgique", "fr-be"),
            CustomerLanguageModel("French (Canada)", "Français du Canada", "fr-ca"),
            CustomerLanguageModel("French (France)", "Français", "fr-fr"),
            CustomerLanguageModel("German", "Deutsch", "de-de"),
            CustomerLanguageModel("German (Switzerland)", "Deutsch (Schweiz)", "de-ch"),
            CustomerLanguageModel("Hebrew", "עִבְרִית", "iw-il"),
            CustomerLanguageModel("Hindi", "हिन्दी", "hi-in"),
            CustomerLanguageModel("Spanish (Argentina)", "Español de Argentina", "es-ar"),
            CustomerLanguageModel("Italian", "Italiano", "it-it"),
            CustomerLanguageModel("Japanese", "日本語", "ja"),
            CustomerLanguageModel("Korean", "한국어", "ko-kr"),
            CustomerLanguageModel("Polish", "Polskie", "pl-jp"),
            CustomerLanguageModel("Persian", "فارسی", "fa-ir"),
            CustomerLanguageModel("Persian (Afghanistan)", "فارسی (افغانستان)", "fa-af"),
            CustomerLanguageModel("Portuguese (Brazil)", "Português do Brasil", "pt-br"),
            CustomerLanguageModel("Portuguese (Portugal)", "Português", "pt-pt"),
            CustomerLanguageModel("Russian", "Русский", "ru-ru"),
            CustomerLanguageModel("Spanish (Chile)", "Español de Chile", "es-cl"),
            CustomerLanguageModel("Spanish (Colombia)", "Español de Colombia", "es-co"),
            CustomerLanguageModel("Spanish (Costa Rica)", "Español de Costa Rica", "es-cr"),
            CustomerLanguageModel("Spanish (Guatemala)", "Español de Guatemala", "es-gt"),
            CustomerLanguageModel("Spanish (Mexico)", "Español de México", "es-mx"),
            CustomerLanguageModel("Spanish (Peru)", "Español de Perú", "es-pe"),
            CustomerLanguageModel("Spanish (Puerto Rico)", "Español de Puerto Rico", "es-pr"),
            CustomerLanguageModel("Spanish (Spain)", "Español", "es"),
            CustomerLanguageModel("Spanish (Uruguay)", "Español de Uruguay", "es-uy"),
            CustomerLanguageModel("Spanish (Venezuela)", "Español de Venezuela", "es-ve"),
            CustomerLanguageModel("Swedish", "Svenska", "sv-se"),
            CustomerLanguageModel("Swiss German", "Schwyzerdütsch", "gsw"),
            CustomerLanguageModel("Thai", "ไทย", "th-th"),
            CustomerLanguageModel("Turkish", "Türkçe", "tr-tr"),
            CustomerLanguageModel("Vietnamese", "Tiếng Việt", "vi-vi")
        )

        languageItems.sortedBy { it.name?.toString() }
        // sortedBy returns a new list ordered by English name, e.g. "Afrikaans", "Amharic",
        // "Arabic"; the array keeps its written order.
        val listl = languageItems.sortedBy { it.name?.toString() }
        Log.e("Alphabet", listl.toString())

        languageItemsRecyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        languageItemsRecyclerView.adapter = adapterLanguageItems

        // The sorted list is handed over after the adapter is attached to the RecyclerView.
        adapterLanguageItems!!.updateLanguageList(listl)

    }

    /**
     * Requires a selected store with a non-null theme, because both are dereferenced with !!; the
     * colours are applied only when the theme has a base_style.
     */
    fun setUiColor() {
        var storeDetails =
            NewSharedPreference.getInstance().selectedNewStore
        val theme = storeDetails!!.theme
        baseStyle = theme!!.base_style
        if (baseStyle != null) {
            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle?.header_primary_color)
                )
            )
            (_imageBack!!.drawable).setTint(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                )
            )
            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                )
            )

            // The font path is header_font_name plus ".ttf" under the assets "fonts" folder, so
            // "Sans" loads "fonts/Sans.ttf". A missing asset or a null value is caught, and the
            // heading keeps its current typeface.
            try { //set font header
                storeDetails =
                    NewSharedPreference.getInstance().selectedNewStore
                val theme1 = storeDetails!!.theme
                val baseStyle = theme1!!.base_style
                val path = baseStyle!!.header_font_name + ".ttf"
                val custom_font = Typeface.createFromAsset(requireContext().assets, "fonts/$path")
                _tootlbarHeading!!.typeface = custom_font
            } catch (_exception: Exception) {
            }
        }
    }

    /**
     * Called with the chosen code. It re-reads the stored code at click time and splits it into
     * language and region before deciding how to leave the screen.
     */
    override fun languageClick(code: String) {
        language_code = code

        Log.e("LanguageCode : ", code)
        var storedLanguageCode: String? = null
        var currentLanguage: String? = null
        var currentRegion = ""
        try {
            storedLanguageCode = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // "pt-br" gives language "pt" and region "br". For "ja", parts[1] throws, so the catch
            // sets currentLanguage to the whole stored string and currentRegion stays "".
            val parts = storedLanguageCode!!.split("-")
            currentLanguage = parts[0]
            currentRegion = parts[1]
        } catch (e: Exception) {
            currentLanguage = storedLanguageCode
        }

        try {
            // Two sources are checked: the language read just now and the one captured in
            // onViewCreated. If either is ar, fa or iw the app is restarted, and otherwise it only
            // goes back. For example, a stored "iw-il" restarts through the first branch, while
            // "fa" at view creation with "en" now restarts through the second. A null stored code
            // throws on !!, the exception is swallowed, and nothing happens.
            if (currentLanguage!! == "ar" || currentLanguage == "fa" || currentLanguage == "iw") {
                // A short 80 ms vibration and the visible progress bar give feedback before the
                // restart.
                val vibe = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibe.vibrate(80)
                progressBarLanguage!!.visibility = View.VISIBLE

                // The current activity is finished and a fresh NewMainActivity is started, so the
                // whole UI is rebuilt rather than only this fragment being removed.
                requireActivity().finish()
                val refreshIntent = Intent(requireContext(), NewMainActivity::class.java)
                requireActivity().startActivity(refreshIntent)
            } else if (currentlanguage == "ar" || currentlanguage == "fa" || currentlanguage == "iw") {
                val vibe = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibe.vibrate(80)
                progressBarLanguage!!.visibility = View.VISIBLE

                requireActivity().finish()
                val refreshIntent = Intent(requireContext(), NewMainActivity::class.java)
                requireActivity().startActivity(refreshIntent)
            } else {
                // For all other languages the fragment leaves through the activity's back
                // handling, which reaches the back callback registered in onCreate.
                requireActivity().onBackPressed()
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments, so onViewCreated falls back to the "extra"
         * bundle of the activity intent for "lang".
         */
        fun newInstance(): Fragment {
            return CustomerMultiLanguageFragment()
        }
    }
}
