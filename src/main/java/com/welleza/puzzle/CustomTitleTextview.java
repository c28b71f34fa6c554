/*
 * TextView that applies fonts/title.ttf from the app assets as its typeface when it is
 * constructed. The setTypeface override only forwards to the base class.
 */
package com.welleza.puzzle;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTitleTextview extends TextView {
    private Context context;
    private String fontName;

    /**
     * The font is applied once, here, while the view is built from layout attributes.
     */
    public CustomTitleTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.fontName="title.ttf";
        applyFont();
    }

    private void applyFont(){
        Typeface typeface=Typeface.createFromAsset(context.getAssets(),"fonts/"+this.fontName);
        setTypeface(typeface);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
    }
}
