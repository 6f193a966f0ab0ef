/*
 * Runs the customer password-change screen: it inflates the layout, binds three password fields
 * with show/hide checkboxes, styles the toolbar and button from the stored store theme, and checks
 * the input before passing it to CustomerChangePasswordViewModel. onViewCreated must call
 * initviews before setUiColor, because setUiColor uses the views that initviews looks up. Save
 * goes through onClick and validatePasswordFields to observeChangePasswordData, which starts the
 * request and then watches the loading, error and response LiveData. The system back button, the
 * toolbar back area and a successful change all read the "FromBottom" value from
 * NewSharedPreference to choose between popping the back stack and finishing the activity.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerChangePasswordViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * Implementing View.OnClickListener lets the save button pass this fragment as its listener. Every
 * view field stays null until initviews runs, so the !! dereferences throw NullPointerException if
 * they run before onViewCreated.
 */
class CustomerChangePasswordFragment : Fragment(), View.OnClickListener {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes with it. It is assigned in initviews, and observeChangePasswordData needs that to
     * have happened first.
     */
    private lateinit var viewModel: CustomerChangePasswordViewModel
    var _relativeToolbar: RelativeLayout? = null
    var password: EditText? = null
    var re_enter_password: EditText? = null
    var old_password: EditText? = null
    var _imageBack: ImageView? = null
    var relateBack: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var save_password: Button? = null
    /**
     * checkboxPassword, checkboxPassword_ and checkboxPassword__ switch masking for old_password,
     * password and re_enter_password, in that order.
     */
    var checkboxPassword: CheckBox? = null
    var checkboxPassword_: CheckBox? = null
    var checkboxPassword__: CheckBox? = null
    var old_input: TextInputLayout? = null
    var new_input: TextInputLayout? = null
    var re_enter_input: TextInputLayout? = null
    /**
     * Read from the hosting activity's intent in onViewCreated; it is null when the extra is
     * absent.
     */
    private var customer_id: String? = null
    var progress: ProgressBar? = null
    /**
     * Filled by setUiColor from the selected store's theme and read again for the heading text
     * colour and the back-icon tint.
     */
    private var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is created enabled, so it takes over system back for as long as it is
        // registered.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                try {

                    // Retrieve the value from SharedPreference
                    val value = NewSharedPreference.getInstance().getString("FromBottom")

                    // Both branches pop this fragment's parent back stack. popBackStack only
                    // queues the pop, so it runs after this handler returns.
                    if (value == "1") {
                        val fragmentManager: FragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()
                        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                        val fragmentFirst: Fragment? = fragmentManager.findFragmentByTag("FirstFragment")
                        try {
                            if (fragmentFirst != null) {
                                // Remove the tagged fragment
                                fragmentTransaction.remove(fragmentFirst)
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        val fragmentManager: FragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()
                        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                        val fragmentFirst: Fragment? = fragmentManager.findFragmentByTag("FirstFragment")
                        try {
                            if (fragmentFirst != null) {
                                // Remove the tagged fragment
                                fragmentTransaction.remove(fragmentFirst)
                            }
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                    // If anything in the navigation throws, the screen is closed by finishing the
                    // host activity.
                    try {
                        val context: Context? = context
                        (context as Activity).finish()
                    } catch (e: Exception) {
                        // Fallback in case the context is not an Activity
                        val context: Context? = context
                        (context as Activity).finish()
                    }
                }
            }
        }

        // Registering with this fragment as lifecycle owner makes the callback active only while
        // the fragment is started, and it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }
    companion object {
        /**
         * Takes no arguments and sets no Bundle, so the customer id comes from the activity intent
         * instead.
         */
        fun newInstance(): Fragment {
            return CustomerChangePasswordFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_change_password, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getStringExtra returns null when "customer_id" was never put on the launching intent.
        customer_id = requireActivity().intent.getStringExtra("customer_id")
        // The views must be bound before setUiColor runs, because it dereferences the toolbar,
        // heading, button and back icon with !!.
        initviews(view)
        setUiColor()
    }

    fun initviews(v: View) {
        viewModel = ViewModelProvider(this).get(CustomerChangePasswordViewModel::class.java)
        _imageBack = v.findViewById(R.id._image_back)
        relateBack = v.findViewById(R.id.relate_back)
        _relativeToolbar = v.findViewById(R.id._relative_toolbar)
        _tootlbarHeading = v.findViewById(R.id._tootlbar_heading)
        save_password = v.findViewById(R.id.save_password)
        password = v.findViewById(R.id.new_password)
        re_enter_password = v.findViewById(R.id.re_enter_pass)
        old_password = v.findViewById(R.id.old_password)
        checkboxPassword = v.findViewById(R.id.checkboxPassword)
        checkboxPassword_ = v.findViewById(R.id.checkboxPassword_)
        checkboxPassword__ = v.findViewById(R.id.checkboxPassword__)
        progress = v.findViewById(R.id.progress)
        // Each listener saves selectionStart and selectionEnd, swaps the transformation method,
        // then restores the selection so the cursor stays where the user left it. Checked means
        // null, which shows plain text; unchecked means PasswordTransformationMethod, which masks
        // it.
        checkboxPassword!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                val pos = old_password!!.selectionStart
                val pos1 = old_password!!.selectionEnd

                // hide password
                old_password!!.transformationMethod = PasswordTransformationMethod()
                old_password!!.setSelection(pos, pos1)
            } else {
                val pos2 = old_password!!.selectionStart
                val pos3 = old_password!!.selectionEnd

                // show password
                old_password!!.transformationMethod = null
                old_password!!.setSelection(pos2, pos3)
            }
        }
        checkboxPassword_!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {

                val pos = password!!.selectionStart
                val pos1 = password!!.selectionEnd

                // hide password
                password!!.transformationMethod = PasswordTransformationMethod()
                password!!.setSelection(pos, pos1)
            } else {
                val pos2 = password!!.selectionStart
                val pos3 = password!!.selectionEnd

                // show password
                password!!.transformationMethod = null
                password!!.setSelection(pos2, pos3)
            }
        }
        checkboxPassword__!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {

                val pos = re_enter_password!!.selectionStart
                val pos1 = re_enter_password!!.selectionEnd

                // hide password
                re_enter_password!!.transformationMethod = PasswordTransformationMethod()
                re_enter_password!!.setSelection(pos, pos1)
            } else {
                val pos2 = re_enter_password!!.selectionStart
                val pos3 = re_enter_password!!.selectionEnd

                // show password
                re_enter_password!!.transformationMethod = null
                re_enter_password!!.setSelection(pos2, pos3)
            }
        }
        old_input = v.findViewById(R.id.old_input)
        new_input = v.findViewById(R.id.new_input)
        re_enter_input = v.findViewById(R.id.re_enter_input)

        _tootlbarHeading!!.text = getString(R.string.title_change_password)
        // The text-password input type masks all three fields at first, which matches the
        // checkboxes' unchecked hide path.
        old_password!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // The same Poppins-Light asset is loaded separately for each EditText and TextInputLayout,
        // so each one gets its own Typeface instance.
        old_password!!.setTypeface(Typeface.createFromAsset(requireActivity().assets, "fonts/Poppins-Light.ttf"))
        old_input!!.setTypeface(Typeface.createFromAsset(requireActivity().assets, "fonts/Poppins-Light.ttf"))
        password!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        password!!.setTypeface(Typeface.createFromAsset(requireActivity().assets, "fonts/Poppins-Light.ttf"))
        new_input!!.setTypeface(
            Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/Poppins-Light.ttf"
            )
        )
        re_enter_password!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        re_enter_password!!.setTypeface(
            Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/Poppins-Light.ttf"
            )
        )
        re_enter_input!!.setTypeface(
            Typeface.createFromAsset(
                requireActivity().assets,
                "fonts/Poppins-Light.ttf"
            )
        )
        save_password!!.setOnClickListener(this)
        // The toolbar back area repeats the system-back logic, with the same FromBottom check,
        // back-stack pop and activity-finish fallback.
        relateBack!!.setOnClickListener {
            try {

                // Retrieve the value from SharedPreference
                val value = NewSharedPreference.getInstance().getString("FromBottom")

                if (value.equals("1")) {
                    try {
                        val fragmentManager: FragmentManager = parentFragmentManager
                        fragmentManager.popBackStack()
                        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                        val fragmentFirst: Fragment? = fragmentManager.findFragmentByTag("FirstFragment")

                        if (fragmentFirst != null) {
                            // Remove the tagged fragment
                            fragmentTransaction.remove(fragmentFirst)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    val fragmentManager: FragmentManager = parentFragmentManager
                    fragmentManager.popBackStack()
                    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                    val fragmentFirst: Fragment? = fragmentManager.findFragmentByTag("FirstFragment")

                    try {
                        if (fragmentFirst != null) {
                            // Remove the tagged fragment
                            fragmentTransaction.remove(fragmentFirst)
                        }
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                try {
                    val context: Context? = context
                    (context as Activity).finish()
                } catch (e: Exception) {
                    // Fallback in case the context is not an Activity
                    val context: Context? = context
                    (context as Activity).finish()
                }
            }
        }
    }

    fun setUiColor(){
        // getSelectedNewStore()!! and theme!! throw if no store or theme is saved, and that
        // exception is not caught here.
        val selectedNewStore =
            NewSharedPreference.getInstance().getSelectedNewStore()!!
        val theme = selectedNewStore.theme
        baseStyle = theme!!.base_style
        // colorcodeverify is applied to the header, button and text colours before parsing.
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // The radius is in pixels, so the rounded button corners look smaller on denser screens.
        shape.cornerRadius = 10F
        shape.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.button_color)))
        save_password!!.setBackground(shape)
        save_password!!.setTextColor(Color.parseColor(Helper.colorcodeverify( baseStyle!!.button_text_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify( baseStyle!!.header_secondary_color)))

        // A missing or unreadable header font is ignored, and the heading keeps the typeface set
        // earlier.
        try{
            val selectedNewStore =
                NewSharedPreference.getInstance().getSelectedNewStore()!!
            val theme = selectedNewStore.theme!!
            val baseStyle = theme.base_style!!
            // The file name comes from the theme. For example, a header_font_name of "Roboto-Bold"
            // makes createFromAsset open "fonts/Roboto-Bold.ttf".
            val font = baseStyle.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$font")
            _tootlbarHeading!!.typeface = typeface
        }catch (e:Exception){

        }
        // Tinting the back icon's drawable with header_secondary_color keeps it the same colour as
        // the heading text.
        val drawableImage = _imageBack!!.drawable
        drawableImage.setTint(Color.parseColor(Helper.colorcodeverify( baseStyle!!.header_secondary_color)))
    }

    override fun onClick(v: View?) {
        // Only the save button is handled. v!! throws if a null view is ever passed in.
        if (v!!.id ==R.id.save_password){
            // Nothing is sent unless every rule in validatePasswordFields passes. The field errors
            // it sets stay visible for the user to correct.
            if (validatePasswordFields()){
                val old_pass = old_password!!.getText().toString()
                val new_pass = password!!.getText().toString()
                val cnfrm_pass = re_enter_password!!.getText().toString()
                observeChangePasswordData(
                    old_pass,
                    new_pass,
                    cnfrm_pass
                )
            }
        }
    }

    fun observeChangePasswordData(old_pass: String, new_pass: String, cnfrm_pass: String){
        // The request starts before the observers are attached. They are bound to
        // viewLifecycleOwner, so they only receive values while the view exists.
        viewModel.fetchChngPassResponse(old_pass, new_pass, cnfrm_pass)
        // Observers are replaced each time Save passes validation and are bound to the view
        // lifecycle, so only one set reacts to later emissions.
        viewModel.loading.removeObservers(viewLifecycleOwner)
        viewModel.error.removeObservers(viewLifecycleOwner)
        viewModel.passwordResponse.removeObservers(viewLifecycleOwner)
        // Any non-null loading value shows the progress bar. Only an error or a response hides it
        // again.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {
                progress!!.visibility = View.VISIBLE

            }
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                progress!!.visibility = View.GONE

            }
        }
        // A non-null response is treated as success. It hides the progress bar, shows a toast,
        // then leaves the screen.
        viewModel.passwordResponse.observe(viewLifecycleOwner) { response: CustomerChangePasswordResponse? ->
            response?.let { changePasswordResponse ->
                // Handle the successful response

                progress!!.visibility = View.GONE
                Toast.makeText(
                    requireActivity(),
                    "Your password has been successfully changed",
                    Toast.LENGTH_SHORT
                ).show()
                try {
                    val value = NewSharedPreference.getInstance().getString("FromBottom")

                    // When the user came in with "FromBottom" set to "1", the flag is cleared to
                    // an empty string and the whole activity finishes. Otherwise only the back
                    // stack is popped.
                    if (value == "1") {
                        try {
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            requireActivity().finish()
                        } catch (e: Exception) {
                        }
                    } else {
                            val fragmentManager: FragmentManager = parentFragmentManager
                            fragmentManager.popBackStack()
                            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                            val fragmentFirst: Fragment? = fragmentManager.findFragmentByTag("FirstFragment")

                            try {
                                if (fragmentFirst != null) {
                                    // Remove the tagged fragment
                                    fragmentTransaction.remove(fragmentFirst)
                                }
                            } catch (e: Exception) {
                            }
                    }

                } catch (e: Exception) {
                    try {
                        val context: Context? = context
                        (context as Activity).finish()
                    } catch (e: Exception) {
                        // Fallback in case the context is not an Activity
                        val context: Context? = context
                        (context as Activity).finish()
                    }
                }
            }
        }
    }

    /**
     * Every rule is checked on each call, so several fields can show errors at once. focusView
     * makes sure focus lands on the first invalid field in old, new, re-enter order. A later rule
     * on the same field replaces the earlier error text.
     */
    private fun validatePasswordFields(): Boolean {
        var focusView: View? = null
        var valid = true
        // The old password is only checked for being non-empty. Because it is the first field
        // checked, it takes focus without looking at focusView.
        if (TextUtils.isEmpty(old_password!!.getText().toString())) {
            old_password!!.requestFocus()
            old_password!!.setError(getString(R.string.enteroldPass))
            focusView = old_password
            valid = false
        }
        if (TextUtils.isEmpty(password!!.text.toString())) {
            if (focusView == null) {
                password!!.requestFocus()
                focusView = password
            }
            password!!.error = getString(R.string.enter_your_password)
            valid = false
        }
        // length <= 7 means at least 8 characters are needed. An empty new password sets
        // enter_your_password and then has it replaced by eight_character, so the user sees the
        // length message. "abc1234", with 7 characters, also fails here.
        if (password!!.text.toString().length <= 7) {
            if (focusView == null) {
                password!!.requestFocus()
                focusView = password
            }
            password!!.error = getString(R.string.eight_character)
            valid = false
        }
        // The confirmation field goes through the same empty and length checks, so an empty one
        // also ends up showing eight_character.
        if (TextUtils.isEmpty(re_enter_password!!.text.toString())) {
            if (focusView == null) {
                re_enter_password!!.requestFocus()
                focusView = re_enter_password
            }
            re_enter_password!!.error = getString(R.string.re_enter_password)
            valid = false
        }
        if (re_enter_password!!.text.toString().length <= 7) {
            if (focusView == null) {
                re_enter_password!!.requestFocus()
                focusView = re_enter_password
            }
            re_enter_password!!.error = getString(R.string.eight_character)
            valid = false
        }
        // This local password hides the EditText field of the same name, so from here on password
        // means the typed string.
        val password = password!!.text.toString()
        val confirmPassword = re_enter_password!!.text.toString()
        // The comparison is exact and case-sensitive. For example, "Secret123" and "secret123" set
        // did_not_match on the confirmation field, replacing any length error there.
        if (confirmPassword != password) {
            if (focusView == null) {
                re_enter_password!!.requestFocus()
                focusView = re_enter_password
            }
            re_enter_password!!.error = getString(R.string.did_not_match)
            valid = false
        }
        return valid
    }
}
