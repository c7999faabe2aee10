package com.valdebex.weiwei.weight.shimmer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shimmer over the membership prices: Facebook's Shimmer under the name the layouts use.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {
    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
