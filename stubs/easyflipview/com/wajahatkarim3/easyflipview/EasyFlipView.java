/*
 * Stand-in for the outside EasyFlipView library (com.wajahatkarim3.easyflipview), which no package
 * registry reachable from this build serves. The app only declares a field of this type and casts
 * a looked-up view to it (SocietyPollAdapter); it calls no member. So this is just a FrameLayout
 * with the two constructors that code and XML inflation need. It does not flip.
 */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public EasyFlipView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML. Library attributes (flipOnTouch, flipDuration...)
     * are not read.
     */
    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
