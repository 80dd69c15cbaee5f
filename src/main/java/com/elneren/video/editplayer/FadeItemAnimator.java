/*
 * Fades RecyclerView items in and out for the wasabeef BaseItemAnimator, and adds a static one-off
 * X-axis spin. The base class calls the pre-add hook and then the add animation, and its default
 * listeners complete the item bookkeeping when each fade ends.
 */
package com.elneren.video.editplayer;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

public class FadeItemAnimator extends BaseItemAnimator {
    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder)
    {
        // Starts added items fully transparent so that animateAddImpl can fade them up to 1.
        ViewCompat.setAlpha(viewHolder.itemView, 0.0F);
    }

    /**
     * Runs a one-second 0 to 360 degree rotation about the X axis that slows near the end, and it
     * starts at once with no link to the item animator's queue.
     */
    public static void rotateItem(RecyclerView.ViewHolder viewHolder,boolean shareInterpolator){
        AnimationSet animSet = new AnimationSet(shareInterpolator);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(viewHolder.itemView, "rotationX", 0, 360);
        rotate.setDuration(1000);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder viewHolder){
        // The base class's DefaultRemoveVpaListener reports the removal as finished when the fade
        // to zero ends, using the base class's duration, per-item delay and mInterpolator.
        ViewCompat.animate(viewHolder.itemView).alpha(0.0F).setDuration(getRemoveDuration()).setInterpolator(this.mInterpolator).setListener(new DefaultRemoveVpaListener(viewHolder)).setStartDelay(getRemoveDelay(viewHolder)).start();

    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder viewHolder){
        ViewCompat.animate(viewHolder.itemView).alpha(1.0F).setDuration(getAddDuration()).setInterpolator(this.mInterpolator).setListener(new DefaultAddVpaListener(viewHolder)).setStartDelay(getAddDelay(viewHolder)).start();
    }

}
