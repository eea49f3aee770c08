/*
 * AppCompatSpinner with the context-and-attributes constructor used when inflating from XML,
 * adding a check call on the context.
 */
package sellanex.fentevio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import l5.l_2;

public final class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        l_2.f(context, "context");
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
