// Stand-in for ExoPlayer's DefaultTimeBar (the exo_progress view): a plain View.
package z3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class f_2 extends View {
    public f_2(Context context) {
        super(context);
    }

    public f_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public f_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
