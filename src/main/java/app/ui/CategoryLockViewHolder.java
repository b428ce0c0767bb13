package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import live.onlyp.amcpdp.R;
import x0.e1;

public final class CategoryLockViewHolder extends e1 {


    public TextView categoryNameText;
    public SwitchCompat lockSwitch;
    public View categoryView;


    public CategoryLockViewHolder(LinearLayout category) {
        super((View) category);
        categoryView = category;
        categoryNameText = categoryView.findViewById(R.id.categoryName);
        lockSwitch = categoryView.findViewById(R.id.categoryLockSwitch);


    }

}
