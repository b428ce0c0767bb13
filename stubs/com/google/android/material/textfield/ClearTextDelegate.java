// Stands in for Material's clear-text end-icon delegate (TextInputLayout internals): the field it clears and its icon refresh.
package com.google.android.material.textfield;

import android.widget.EditText;

public class ClearTextDelegate {
    public EditText editText;

    public void updateClearIcon() {
    }
}
