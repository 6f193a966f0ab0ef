// Stand-in for the Google sign-in service (Google Play services' account chooser, which the sign-in
// intent of play-services-auth reaches through SignInHubActivity): it answers that intent with this
// device's Google account, the way the service does, so GoogleSignIn.getSignedInAccountFromIntent
// hands the app the account with its ID token.
package signin.stub

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.json.JSONObject

object GoogleSignInService {

    /** A Google account on the device. */
    class Account(val id: String, val email: String, val givenName: String, val familyName: String)

    /** The account the chooser signs in with; null: the user closes the chooser. */
    @JvmStatic
    var account: Account? = Account("108234567890123456789", "jamie.rivera.shop@gmail.com", "Jamie", "Rivera")

    /** The result code the service returns for a sign-in intent. */
    @JvmStatic
    fun resultCode(): Int = if (account == null) Activity.RESULT_CANCELED else Activity.RESULT_OK

    /** The result data the service returns for [signInIntent]. */
    @JvmStatic
    fun answer(signInIntent: Intent): Intent {
        require(signInIntent.action == "com.google.android.gms.auth.GOOGLE_SIGN_IN") { "not a Google sign-in intent" }
        // A closed chooser gives the common CANCELED status, whereas Google's sign-in reports
        // GoogleSignInStatusCodes.SIGN_IN_CANCELLED.
        val a = account ?: return Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED)
        val now = System.currentTimeMillis() / 1000
        val signIn = GoogleSignInAccount.zaa(
            a.id, idToken(a, now), a.email, "${a.givenName} ${a.familyName}", a.givenName, a.familyName,
            null, now + 3600, a.id, emptySet()
        )
        return Intent()
            .putExtra("googleSignInAccount", signIn)
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }

    /** An ID token as Google issues it: a JWT whose claims name the account (signature not checked here). */
    private fun idToken(a: Account, now: Long): String {
        val header = JSONObject().put("alg", "RS256").put("kid", "stand-in").put("typ", "JWT")
        // There is no aud claim, which Google sets to the requesting client ID, and the intent's
        // requested options and scopes are never read.
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("sub", a.id)
            .put("email", a.email)
            .put("email_verified", true)
            .put("name", "${a.givenName} ${a.familyName}")
            .put("given_name", a.givenName)
            .put("family_name", a.familyName)
            .put("iat", now)
            .put("exp", now + 3600)
        return part(header.toString()) + "." + part(claims.toString()) + "." + part("stand-in")
    }

    private fun part(s: String): String =
        Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
