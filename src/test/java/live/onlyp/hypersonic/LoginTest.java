/*
 * Robolectric tests of the sign-in form. login() seeds an account through BehindTheChecks and
 * commits an encrypted preference value before it builds the activity. The first test checks that
 * focus moves to whichever field is empty. The second checks that a launch with nothing saved
 * still shows the form. The third checks that a refused sign-in shows a Portuguese error and the
 * support block, and that the screen stays open.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import live.onlyp.amcpdp.R;
import security.CredentialDecryptor;
import security.KeyStoreHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** Behind the checks, with the login-mode value the licence reply leaves under its hidden name (read as "") empty. */
    private static LoginActivity login() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BehindTheChecks.seedAccount(context, 30);
        // The value is stored encrypted with CredentialDecryptor under a KeyStoreHelper key, not
        // as plain text.
        String empty = new CredentialDecryptor().encrypt("", new KeyStoreHelper(context).getKey(""));
        // commit() writes before it returns, so the activity built on the next line reads the
        // value.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", empty).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void anEmptyFieldTakesTheFocusBack() throws Exception {
        LoginActivity login = login();
        EditText user = login.findViewById(R.id.textFieldUsername), pass = login.findViewById(R.id.textFieldPassword);
        View button = login.findViewById(R.id.loginButton);
        // Both fields are empty and focus starts on the password, so the click must pull focus
        // back to the username.
        pass.requestFocus();
        button.performClick();
        assertTrue(user.isFocused());
        // With the username filled and the password empty, the same click moves focus to the
        // password instead.
        user.setText("demo");
        user.requestFocus();
        button.performClick();
        assertTrue(pass.isFocused());
        // An empty field only moves focus; no error text is shown.
        assertEquals(View.GONE, login.findViewById(R.id.supportInfoText).getVisibility());
    }

    @Test
    public void aFirstLaunchWithNothingSavedShowsTheForm() throws Exception {
        // Only the account is seeded; the login() preference write is skipped to model a first
        // launch.
        BehindTheChecks.seedAccount(RuntimeEnvironment.getApplication(), 30);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.textFieldPassword).getVisibility());
    }

    @Test
    public void aRefusedSignInShowsTheError() throws Exception {
        LoginActivity login = login();
        assertEquals(View.VISIBLE, login.findViewById(R.id.textFieldPassword).getVisibility());
        ((EditText) login.findViewById(R.id.textFieldUsername)).setText("demo");
        ((EditText) login.findViewById(R.id.textFieldPassword)).setText("demo");
        login.findViewById(R.id.loginButton).performClick();
        TextView error = login.findViewById(R.id.supportInfoText);
        // The sign-in answer arrives asynchronously, so the main looper is idled until the error
        // becomes visible.
        BehindTheChecks.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Não foi possível entrar. Confira seus dados e tente novamente.", error.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.supportInfo).getVisibility());
        // A refused sign-in leaves the user on the form.
        assertFalse(login.isFinishing());
    }
}
