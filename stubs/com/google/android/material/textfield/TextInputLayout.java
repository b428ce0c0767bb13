// Stands in for Material's TextInputLayout: a vertical LinearLayout whose hint goes to the EditText it holds.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Hints the first EditText found depth-first, or none; Material's layout draws the hint as its
     * floating label.
     */
    public void setHint(CharSequence hint) {
        EditText editText = findEditText(this);
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    private static EditText findEditText(ViewGroup group) {
        for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
