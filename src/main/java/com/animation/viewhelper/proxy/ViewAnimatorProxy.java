package com.animation.viewhelper.proxy;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Holds rotation, scale, alpha and translation for a View on platforms whose View has no such
 * setters (before API 11), and applies them while drawing as a never-ending, zero-length Animation
 * attached to the view. On API 11 and later USE_PROXY is false and ViewHelper calls the View.
 */
public final class ViewAnimatorProxy extends Animation {

    public static final boolean USE_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    private static final WeakHashMap<View, ViewAnimatorProxy> PROXIES = new WeakHashMap<>();

    /**
     * The proxy of the view; a new one when the view has none or its animation was replaced.
     */
    public static ViewAnimatorProxy getProxy(View view) {
        ViewAnimatorProxy proxy = PROXIES.get(view);
        if (proxy == null || proxy != view.getAnimation()) {
            proxy = new ViewAnimatorProxy(view);
            PROXIES.put(view, proxy);
        }
        return proxy;
    }

    private final WeakReference<View> viewRef;
    private final Camera camera = new Camera();

    private float alpha = 1f;
    private float rotation;
    private float rotationY;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float translationY;

    private ViewAnimatorProxy(View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<>(view);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        invalidateView();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateView();
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
        invalidateView();
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        invalidateView();
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        invalidateView();
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        invalidateView();
    }

    private void invalidateView() {
        View view = viewRef.get();
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        t.setAlpha(alpha);
        // Pivot is the view's centre, as for the View setters by default.
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        Matrix m = t.getMatrix();
        if (rotationY != 0) {
            camera.save();
            camera.rotateY(rotationY);
            camera.getMatrix(m);
            camera.restore();
            m.preTranslate(-pivotX, -pivotY);
            m.postTranslate(pivotX, pivotY);
        }
        m.postScale(scaleX, scaleY, pivotX, pivotY);
        m.postRotate(rotation, pivotX, pivotY);
        m.postTranslate(0, translationY);
    }
}
