// Stands in for Material's end-icon click delegate (TextInputLayout internals).
package com.google.android.material.textfield;

public class IconClickDelegate {
    public void onIconClick() {
    }
}
