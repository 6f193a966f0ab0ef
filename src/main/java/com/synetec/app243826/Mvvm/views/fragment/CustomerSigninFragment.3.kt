package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.GoogleLoginViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import org.json.JSONObject
import java.util.Arrays

class CustomerSigninFragment : Fragment(), View.OnClickListener {
    private var RC_SIGN_IN  = 1
    private var GOOGLE_TYPE  = 2
    private var FB_SIGNUP = 1
    private var EMAIL : String? = ""
    private var SOCIAL_ID : String? = ""
    private var PASSWORD: String? = ""
    private var google_token : String? = null
    private var SIGNUP_TYPE = 0
    private var fbAccessToken: String = ""
    private var googleIdToken: String? = ""
    private var apiclient: GoogleApiClient? = null
    private lateinit var auth: FirebaseAuth
    private var do_signIn = false
    private var do_signUp = false
    private var editEmail: ImageView? = null
    private var forgotPassword: TextView? = null
    private var gso: GoogleSignInOptions? = null
    private var mprogress: Progress? = null
    private var passRelate: RelativeLayout? = null
    private var signUpLay: LinearLayout? = null
    private lateinit var viewModelGoogleAuth: GoogleLoginViewModel

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

        // Click on the edit icon: unlock the email field and reset the sign-in form
        private fun onEditEmailClick(view: View) {
            inputPhoneOrEmail.isEnabled = true
            inputPhoneOrEmail.requestFocus()
            do_signIn = false
            do_signUp = false
            passRelate!!.visibility = View.GONE
            inputPassword.setText("")
            signUpLay!!.visibility = View.GONE
            forgotPassword!!.visibility = View.GONE
            editEmail!!.visibility = View.GONE
        }

        // Shows or hides the password while keeping the cursor selection
        private fun onShowPasswordChanged(button: CompoundButton, isChecked: Boolean) {
            if (!isChecked) {
                val selectionStart = inputPassword.selectionStart
                val selectionEnd = inputPassword.selectionEnd
                inputPassword.transformationMethod = PasswordTransformationMethod()
                inputPassword.setSelection(selectionStart, selectionEnd)
            } else {
                val selectionStart = inputPassword.selectionStart
                val selectionEnd = inputPassword.selectionEnd
                inputPassword.transformationMethod = null
                inputPassword.setSelection(selectionStart, selectionEnd)
            }
        }

        private fun onGoogleSignInClick(view: View) {
            SIGNUP_TYPE = GOOGLE_TYPE
            googlesignIn()
        }

        private fun onFacebookSignInClick(view: View) {
            SIGNUP_TYPE = FB_SIGNUP
            LoginManager.getInstance().logInWithReadPermissions(requireActivity(),
                    Arrays.asList("public_profile", "email"))
            facebookLogin()
        }

        private fun configureGooglesSignIn() {
            gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Scope(Scopes.DRIVE_APPFOLDER))
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestServerAuthCode(getString(R.string.default_web_client_id))
                    .requestEmail()
                .build()
            apiclient = GoogleApiClient.Builder(requireActivity())
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso!!)
                    .build()
        }

        private fun googlesignIn() {
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiclient!!)
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }

        private fun facebookLogin() {
            LoginManager.getInstance().registerCallback(callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult) {
                            fbAccessToken = loginResult.accessToken.token
                            Log.e("AccessToken", loginResult.accessToken.toString())
                            val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)
                            auth.signInWithCredential(credential)
                                    .addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            Log.d(TAG, "signInWithCredential:success")
                                            val user = auth.currentUser
                                        } else {
                                            // If sign in fails, display a message to the user.
                                            Log.w(TAG, "signInWithCredential:failure", task.exception)
                                            Toast.makeText(requireActivity(), getString(R.string._authentication_failed), Toast.LENGTH_SHORT).show()
                                        }
                                    }
                            val request = GraphRequest.newMeRequest(loginResult.accessToken, object : GraphRequest.GraphJSONObjectCallback {
                                override fun onCompleted(obj: JSONObject?, response: GraphResponse?) {
                                    Log.e("SIGNUP_FACEBOOK", obj.toString())
                                    getfacebookProfileInfo(obj!!)
                                }
                            })
                            val parameters = Bundle()
                            parameters.putString("fields", "id,name,email,gender,birthday,friends{name,id},picture.type(large)")
                            request.parameters = parameters
                            request.executeAsync()
                        }

                        override fun onCancel() {
                            Log.e("AccessToken", "")
                        }

                        override fun onError(error: FacebookException) {
                            Log.e("AccessToken", "")
                        }
                    })
        }

        private fun getfacebookProfileInfo(jsonObject: JSONObject) {
            val email = if (jsonObject.has("email")) jsonObject.optString("email") else ""
            val name: String = jsonObject.optString("name")
            val id: String = jsonObject.optString("id")
            EMAIL = email
            SOCIAL_ID = id
            SIGNUP_TYPE = FB_SIGNUP
            Log.e("PROFILE_INFO", "$email $name $id")
            if (!Helper.isConnected(requireContext())) {
                startActivity(Intent(context, NoInternetActivityNew::class.java))
            }else{
                mprogress!!.show()
                observeLoginCustomer(EMAIL!!,PASSWORD!!)
            }
        }

        private fun updateUI(account: GoogleSignInAccount?) {
            if (account != null) {
                EMAIL = ""
                EMAIL = account.email
            }

        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == RC_SIGN_IN) {
                try {
                    mprogress!!.show()
                }catch (e: Exception){}
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            } else if (resultCode == Activity.RESULT_OK) {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }

        private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
            try {
                val account = completedTask.getResult(ApiException::class.java)
                google_token = account?.serverAuthCode.toString()
                EMAIL = account?.email
                SOCIAL_ID = account?.id
                googleIdToken = account?.idToken!!
                observeLoginCustomer(EMAIL!!,"")
            } catch (e: ApiException) {
                Log.w(TAG, "signInResult:failed code=" + e.statusCode)
                updateUI(null)
            }
        }

        private fun observeGoogleSignUpViewModel(GrantType: String,serverAuthCode: String,ClientType: String,ClientSecret: String,RedirectURI: String) {
            viewModelGoogleAuth.fetchGoogleLogin(GrantType, serverAuthCode,ClientType.toString(),ClientSecret.toString(),RedirectURI.toString())

            viewModelGoogleAuth.passwordResponse.observe(this, androidx.lifecycle.Observer {
                if (it != null) {
                    Log.e("GoogleApiLoginResponse", Gson().toJson(it))
                }
            })

            viewModelGoogleAuth.error.observe(this, androidx.lifecycle.Observer {

            })

            viewModelGoogleAuth.loading.observe(this, androidx.lifecycle.Observer {

            })

            viewModelGoogleAuth.passwordResponse.observe(this) {
                try {
                    googleIdToken = it.id_token.toString()
                    val access_token = it.access_token.toString()
                    SOCIAL_ID = it.access_token
                    mprogress!!.show()
                    observeLoginCustomer(EMAIL!!, "")
                } catch (E: Exception) {
                    Log.e("Testaw", E.toString())
                }
            }
        }


}
