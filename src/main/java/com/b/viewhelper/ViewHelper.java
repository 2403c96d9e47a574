/*
 * Static setters that apply rotation, scale, alpha and translation to a View. Every public method
 * checks ViewAnimatorProxy.USE_PROXY at call time. When it is true, the value goes to the object
 * returned by ViewAnimatorProxy.getProxy(view); otherwise it goes to HoneycombCompat, which calls
 * the View's own property setter. The class holds no state, so calls can come in any order, and
 * each value takes whichever route the flag selects.
 */
package com.b.viewhelper;

import android.view.View;

import com.animation.viewhelper.proxy.ViewAnimatorProxy;

public final class ViewHelper {
	
    /**
     * Angle about the vertical axis, passed through unchanged on either route; no range is
     * enforced here.
     */
    public static void setRotationY(final View view, final float rotationY) {
        if(ViewAnimatorProxy.USE_PROXY){
        	ViewAnimatorProxy.getProxy(view).setRotationY(rotationY);
        }else{
            HoneycombCompat.setRotationY(view, rotationY);
        }
    }
	
    /**
     * The amount that the view is scaled in y around the pivot point, as a proportion of
     * the view's unscaled height. An value of 1, the default, means that no scaling is applied.
     *
     * <p>By default, this is 1.0f.
     */
	public static void setScaleY(final View view, final float scaleY){
        if(ViewAnimatorProxy.USE_PROXY){
        	ViewAnimatorProxy.getProxy(view).setScaleY(scaleY);
        }else{
    		HoneycombCompat.setScaleY(view, scaleY);
        }
	}
	
    /**
     * The amount that the view is scaled in x around the pivot point, as a proportion of
     * the view's unscaled width. A value of 1, the default, means that no scaling is applied.
     *
     * <p>By default, this is 1.0f.
     */
	public static void setScaleX(final View view, final float scaleX){
        // Same branching as setScaleY; the flag is read on every call rather than cached.
        if(ViewAnimatorProxy.USE_PROXY){
        	ViewAnimatorProxy.getProxy(view).setScaleX(scaleX);
        }else{
    		HoneycombCompat.setScaleX(view, scaleX);
        }
	}
	
    /**
     * The amount that the view is rotated around the center point, and the pivot point if present.
     */
	public static void setRotation(final View view, final float rotation){
		if(ViewAnimatorProxy.USE_PROXY){
        	ViewAnimatorProxy.getProxy(view).setRotation(rotation);
        }else{
    		HoneycombCompat.setRotation(view, rotation);
        }
	}
	
    /**
     * Set the opacity of the view. This is a value from 0..1 where 0 means the view is
     * completely transparent and 1 means the view is completely opaque.
     *
     * <p>Note that setting alpha to a translucent value (0 < alpha < 1) can have significant
     * performance implications, especially for large views. It is best to use the alpha property
     * sparingly and transiently, as in the case of fading animations.</p>
     *
     * @param alpha The opacity of the view.
     */
	public static void setAlpha(final View view, final float alpha){
		// No clamping is done here, so values outside 0..1 reach the proxy or the View as given.
		if(ViewAnimatorProxy.USE_PROXY){
        	ViewAnimatorProxy.getProxy(view).setAlpha(alpha);
        }else{
    		HoneycombCompat.setAlpha(view, alpha);
        }
	}
	
    /**
     * The Y location of this view relative to its top position. This position is
     * post-layout, in addition to wherever the object's layout placed it.
     */
	public static void setTranslationY(final View view, final float y){
		// The value is forwarded as is on either route; only the y translation has a setter in
		// this class.
		if(ViewAnimatorProxy.USE_PROXY){
        	ViewAnimatorProxy.getProxy(view).setTranslationY(y);
        }else{
    		HoneycombCompat.setTranslationY(view, y);
        }
	}
	
	/**
	 * Each method is a direct call to the matching View setter, which Android provides from API
	 * level 11; this class is reached only when USE_PROXY is false.
	 */
	private static final class HoneycombCompat {
		
        static void setAlpha(final View view, final float alpha) {
            view.setAlpha(alpha);
        }

        static void setRotation(final View view, final float rotation) {
            view.setRotation(rotation);
        }
        
        static void setRotationY(final View view, final float rotationY) {
            view.setRotationY(rotationY);
        }
        
        static void setScaleX(final View view, final float scaleX) {
            view.setScaleX(scaleX);
        }
        
        static void setScaleY(final View view, final float scaleY) {
            view.setScaleY(scaleY);
        }

        static void setTranslationY(final View view, final float translationY) {
            view.setTranslationY(translationY);
        }

    }

}
