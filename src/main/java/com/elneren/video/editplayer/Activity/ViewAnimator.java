/*
 * Wraps a View in a fluent builder over ViewPropertyAnimatorCompat that sets translation, duration
 * and start delay, and forwards animation start, end and cancel events to optional callbacks. A
 * pre-draw hook runs a callback once, just before the view's first draw, where start values can be
 * set. Alpha is applied directly to the view rather than animated.
 */
package com.elneren.video.editplayer.Activity;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewAnimator {
    View view;

    /**
     * Registered as the animator's listener by each builder and reads the builder's callback
     * fields when events fire, so callbacks assigned after construction still take effect.
     */
    static class AnimatorListenerWrapper implements ViewPropertyAnimatorListener {
        AnimatorBuilder builder;

        public AnimatorListenerWrapper(AnimatorBuilder builder) {
            this.builder = builder;
        }

        public void onAnimationCancel(View view) {
            if (this.builder != null) {
                if (this.builder.cancelListener != null) {
                    this.builder.cancelListener.onCancel();
                }
            }
        }

        public void onAnimationEnd(View view) {
            if (this.builder != null) {
                if (this.builder.endListener != null) {
                    this.builder.endListener.onEnd();
                }
            }
        }

        public void onAnimationStart(View view) {
            if (this.builder != null) {
                if (this.builder.startListener != null) {
                    this.builder.startListener.onStart();
                }
            }
        }
    }

    public static class AnimatorBuilder {
        Callbacks.CancelCallback cancelListener;
        Callbacks.EndCallback endListener;
        final ViewPropertyAnimatorCompat compat;
        final ViewAnimator owner;
        Callbacks.StartCallback startListener;

        AnimatorBuilder(ViewAnimator owner) {
            this.compat = ViewCompat.animate(owner.view);
            this.owner = owner;
            // The wrapper is attached here, so every builder forwards events even when none of its
            // callbacks are set.
            this.compat.setListener(new AnimatorListenerWrapper(this));
        }

        public AnimatorBuilder translationY(float dest) {
            this.compat.translationY(dest);
            return this;
        }

        /**
         * Sets alpha on the view immediately, with no animation, then queues an animated Y
         * translation, so the view jumps to the given alpha and then slides.
         */
        public AnimatorBuilder translation(float alpha, float translationY) {
            this.owner.alpha(alpha);
            return translationY(translationY);
        }

        public AnimatorBuilder duration(long duration) {
            this.compat.setDuration(duration);
            return this;
        }

        /**
         * Makes a builder for another view that uses this builder's current start delay, so it is
         * meant to be called after startDelay has been set here.
         */
        public AnimatorBuilder animateNext(View view) {
            ViewAnimator next = new ViewAnimator(view);
            next.animate().startDelay(this.compat.getStartDelay());
            return next.animate();
        }

        public AnimatorBuilder setStartListener(Callbacks.StartCallback callback) {
            this.startListener = callback;
            return this;
        }

        public AnimatorBuilder startDelay(long delay) {
            this.compat.setStartDelay(delay);
            return this;
        }
    }

    public static class Callbacks {
        public interface CancelCallback {
            void onCancel();
        }

        public interface EndCallback {
            void onEnd();
        }

        public interface PreDrawCallback {
            void onPreDraw(ViewAnimator viewAnimator);
        }

        public interface StartCallback {
            void onStart();
        }
    }

    public ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator of(View view) {
        return new ViewAnimator(view);
    }

    public AnimatorBuilder animate() {
        return new AnimatorBuilder(this);
    }

    public ViewAnimator alpha(float alpha) {
        if (this.view != null) {
            ViewCompat.setAlpha(this.view, alpha);
        }
        return this;
    }

    /**
     * Throws when the wrapped view is null, because getViewTreeObserver is called before any null
     * check.
     */
    public void setPreDrawListener(final Callbacks.PreDrawCallback listener) {
        this.view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (ViewAnimator.this.view != null) {
                    // Removing the listener inside the callback makes it fire only once for this
                    // registration.
                    ViewAnimator.this.view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (listener != null) {
                        listener.onPreDraw(ViewAnimator.this);
                    }
                }
                // Returning false cancels this one draw pass, so the callback can set start values
                // before anything is drawn.
                return false;
            }
        });
    }
}
