/*
 * Plays an entrance animation on a view. Each constant picks a set of property animators that run
 * together, moving the view from an offset state back to its resting place while it fades from
 * transparent to opaque. The caller supplies the duration, and NiftyDialogBuilder calls start from
 * its show method.
 */
package androidapp.jellal.nuanxingnew.test.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * NiftyDialogBuilder 的进入动画
 */
public enum Effectstype {
    SlideBottom, Slidetop, RotateBottom;

    /**
     * 在 view 上播放本动画
     */
    public void start(View view, long duration) {
        // The offset is a third of the screen height, so 1920 px gives 640 px.
        float distance = view.getResources().getDisplayMetrics().heightPixels / 3f;
        AnimatorSet set = new AnimatorSet();
        switch (this) {
            case SlideBottom:
                set.playTogether(ObjectAnimator.ofFloat(view, "translationY", distance, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1));
                break;
            case Slidetop:
                set.playTogether(ObjectAnimator.ofFloat(view, "translationY", -distance, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1));
                break;
            case RotateBottom:
                set.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, 0),
                        ObjectAnimator.ofFloat(view, "translationY", distance, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1));
                break;
        }
        set.setDuration(duration);
        set.start();
    }
}
