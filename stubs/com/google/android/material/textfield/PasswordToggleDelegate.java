// Stands in for Material's password-toggle end-icon delegate (TextInputLayout internals): the field it masks and its icon refresh.
package com.google.android.material.textfield;

import android.widget.EditText;

public class PasswordToggleDelegate {
    public EditText textField;

    public void updateToggleIcon() {
    }
}
