// Stand-in for the item-animator base class of recyclerview-animators, whose support-library builds
// are not served: runs the subclass's add and remove hooks and reports moves and changes as
// finished at once.
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAnimator extends SimpleItemAnimator {

    protected Interpolator mInterpolator = new DecelerateInterpolator();

    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> runningAdds = new ArrayList<>();

    /** Starts the remove animation of the holder's view. */
    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** Prepares the holder's view before its add animation. */
    protected abstract void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    /** Starts the add animation of the holder's view. */
    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
        return 0;
    }

    protected long getAddDelay(RecyclerView.ViewHolder holder) {
        return runningRemoves.isEmpty() ? 0 : getRemoveDuration();
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        preAnimateAddImpl(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // A move is reported finished at once, with no translation, where the library's base
        // animator slides the view from its old position to its new one.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // A change is reported finished at once for both holders, where the library's base
        // animator cross-fades the old view out and the new view in.
        if (oldHolder != null) {
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        List<RecyclerView.ViewHolder> removes = new ArrayList<>(pendingRemoves);
        List<RecyclerView.ViewHolder> adds = new ArrayList<>(pendingAdds);
        pendingRemoves.clear();
        pendingAdds.clear();
        for (RecyclerView.ViewHolder holder : removes) {
            runningRemoves.add(holder);
            animateRemoveImpl(holder);
        }
        for (RecyclerView.ViewHolder holder : adds) {
            runningAdds.add(holder);
            animateAddImpl(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingRemoves.isEmpty() || !pendingAdds.isEmpty()
                || !runningRemoves.isEmpty() || !runningAdds.isEmpty();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // Cancelling a started animation ends it through the listeners below; an animation that
        // never started, or one still pending, is finished here.
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingRemoves.remove(holder) | runningRemoves.remove(holder)) {
            ViewCompat.setAlpha(holder.itemView, 1f);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdds.remove(holder) | runningAdds.remove(holder)) {
            ViewCompat.setAlpha(holder.itemView, 1f);
            dispatchAddFinished(holder);
        }
        dispatchIfDone();
    }

    @Override
    public void endAnimations() {
        List<RecyclerView.ViewHolder> all = new ArrayList<>(pendingRemoves);
        all.addAll(pendingAdds);
        all.addAll(runningRemoves);
        all.addAll(runningAdds);
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
        if (all.isEmpty()) {
            dispatchAnimationsFinished();
        }
    }

    private void dispatchIfDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** Listens to an add animation. */
    protected class DefaultAddVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public DefaultAddVpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
            ViewCompat.setAlpha(view, 1f);
        }

        @Override
        public void onAnimationEnd(View view) {
            ViewCompat.setAlpha(view, 1f);
            ViewCompat.animate(view).setListener(null);
            if (runningAdds.remove(holder)) {
                dispatchAddFinished(holder);
                dispatchIfDone();
            }
        }
    }

    /** Listens to a remove animation. */
    protected class DefaultRemoveVpaListener implements ViewPropertyAnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            // The view is recycled, so it must be visible again when it is reused.
            ViewCompat.setAlpha(view, 1f);
            ViewCompat.animate(view).setListener(null);
            if (runningRemoves.remove(holder)) {
                dispatchRemoveFinished(holder);
                dispatchIfDone();
            }
        }
    }
}
