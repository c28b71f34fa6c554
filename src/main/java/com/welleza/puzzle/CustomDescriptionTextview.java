/*
 * TextView that loads fonts/description.ttf from the app assets and sets it as its typeface during
 * construction. The setTypeface override only passes the call to the base class.
 */
package com.welleza.puzzle;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomDescriptionTextview extends TextView {
    private Context context;
    private String fontName;
    /**
     * This constructor is the one used when the view is inflated from XML, so that is where the
     * font gets applied.
     */
    public CustomDescriptionTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.fontName="description.ttf";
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
