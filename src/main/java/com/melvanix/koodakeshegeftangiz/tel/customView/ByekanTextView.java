/*
 * Applies the F_YEKAN_0.TTF typeface from the app's assets in each of the three TextView
 * constructors, including the one used when inflating from a layout.
 */
package com.melvanix.koodakeshegeftangiz.tel.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the app's Yekan font from assets.
 */
public class ByekanTextView extends TextView {

    public ByekanTextView(Context context) {
        super(context);
        setFont(context);
    }

    public ByekanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont(context);
    }

    public ByekanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }

    /**
     * This runs after super in every constructor, so it replaces any typeface the layout
     * attributes set. Each view loads its own Typeface from assets.
     */
    private void setFont(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/F_YEKAN_0.TTF"));
    }
}
