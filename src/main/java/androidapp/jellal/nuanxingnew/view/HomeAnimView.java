/*
 * Runs an open and a close animation over exactly four child views of a RelativeLayout, using
 * nineoldandroids property animators. onFinishInflate captures the children and builds all eight
 * ObjectAnimators once. startAnim and endAnim each wrap four of them in a new AnimatorSet that
 * plays them together for 500 ms with linear timing. This view listens to its own sets: a running
 * set raises isRunning, which blocks further starts. The open run makes the layout visible and
 * marks it open, and the close run hides it and marks it closed. Every touch that reaches the
 * layout itself is consumed.
 */
package androidapp.jellal.nuanxingnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.mas.utils.abutils.AbViewUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;

public class HomeAnimView extends RelativeLayout implements Animator.AnimatorListener{


    private int DURATION_ANIM = 500 ;


    private View child1 ;
    private View child2 ;
    private View child3 ;
    private View child4 ;


    private AnimatorSet openSet ;
    private AnimatorSet closeSet ;

    private ObjectAnimator startAnim1 ;
    private ObjectAnimator startAnim2 ;
    private ObjectAnimator startAnim3 ;
    private ObjectAnimator startAnim4 ;

    private ObjectAnimator endAnim1 ;
    private ObjectAnimator endAnim2 ;
    private ObjectAnimator endAnim3 ;
    private ObjectAnimator endAnim4 ;

    /**
     * Set in onAnimationStart and cleared in onAnimationEnd; startAnim and endAnim do nothing
     * while it is true.
     */
    private boolean isRunning = false ;
    private boolean isOpen = false ;//是否展开状态


    public HomeAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeAnimView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeAnimView(Context context) {
        this(context,null);
    }


    private void init(Context context){
        System.out.println("=======init");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        System.out.println("=======onMeasure");
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked after inflation so that the XML children exist. Any other count throws, since
        // each child gets a fixed role by its index.
        if(getChildCount() != 4){
            throw new IllegalArgumentException("this view must have four children! please check!");
        }
        child1 = getChildAt(0) ;
        child2 = getChildAt(1) ;
        child3 = getChildAt(2) ;
        child4 = getChildAt(3) ;

        PropertyValuesHolder propertyAlpha1 = PropertyValuesHolder.ofFloat("alpha",0.2f,1.0f) ;
        PropertyValuesHolder propertyAlpha2 = PropertyValuesHolder.ofFloat("alpha",1.0f,0.0f) ;

        // Four keyframes over a linear 500 ms give three steps of about 167 ms each. The child
        // spins to 360, falls back to 288 and settles at 360, an overshoot of 72 degrees.
        // rotate_re mirrors this for the second child.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotation",0,360,288,360) ;
        PropertyValuesHolder rotate_re = PropertyValuesHolder.ofFloat("rotation",0,-360,-288,-360) ;
        // On closing, the first child spins from 360 back to 0 and the second from 0 to 360.
        PropertyValuesHolder rotate2 = PropertyValuesHolder.ofFloat("rotation",360,0) ;
        PropertyValuesHolder rotate2_re = PropertyValuesHolder.ofFloat("rotation",0,360) ;

        // The offsets follow the same overshoot pattern in scaled units: x goes 0, -160, -144,
        // -160 and y goes -50, -316, -284, -316. The first child ends up and to the left, the
        // second mirrored to the right, each backing off by about a tenth before it settles.
        PropertyValuesHolder transLeftX = PropertyValuesHolder.ofFloat("translationX",0,AbViewUtil.scale(getContext(),-160),AbViewUtil.scale(getContext(),-144),AbViewUtil.scale(getContext(),-160)) ;
        PropertyValuesHolder transLeftY = PropertyValuesHolder.ofFloat("translationY",AbViewUtil.scale(getContext(),-50),AbViewUtil.scale(getContext(),-316),AbViewUtil.scale(getContext(),-284),AbViewUtil.scale(getContext(),-316)) ;
        PropertyValuesHolder transRightX = PropertyValuesHolder.ofFloat("translationX",0,AbViewUtil.scale(getContext(),160),AbViewUtil.scale(getContext(),144),AbViewUtil.scale(getContext(),160)) ;
        PropertyValuesHolder transRightY = PropertyValuesHolder.ofFloat("translationY",AbViewUtil.scale(getContext(),-50),AbViewUtil.scale(getContext(),-316),AbViewUtil.scale(getContext(),-284),AbViewUtil.scale(getContext(),-316)) ;


        // Scale also overshoots, going from half size to full, down to 0.8 and back to full. The
        // same two holders are passed to all four open animators.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",0.5f,1.0f,0.8f,1.0f) ;
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",0.5f,1.0f,0.8f,1.0f) ;



        startAnim1 = ObjectAnimator.ofPropertyValuesHolder(child1,transLeftX,transLeftY,scaleX,scaleY,rotate) ;
        startAnim2 = ObjectAnimator.ofPropertyValuesHolder(child2,transRightX,transRightY,scaleX,scaleY,rotate_re) ;

        // The third and fourth children share the x path of the first two but rise less, to -270
        // with a bounce at -243, and they do not rotate.
        PropertyValuesHolder transLeftX_Text = PropertyValuesHolder.ofFloat("translationX",0,AbViewUtil.scale(getContext(),-160),AbViewUtil.scale(getContext(),-144),AbViewUtil.scale(getContext(),-160)) ;
        PropertyValuesHolder transLeftY_Text = PropertyValuesHolder.ofFloat("translationY",AbViewUtil.scale(getContext(),-50),AbViewUtil.scale(getContext(),-270),AbViewUtil.scale(getContext(),-243),AbViewUtil.scale(getContext(),-270)) ;
        PropertyValuesHolder transRightX_Text = PropertyValuesHolder.ofFloat("translationX",0,AbViewUtil.scale(getContext(),160),AbViewUtil.scale(getContext(),144),AbViewUtil.scale(getContext(),160)) ;
        PropertyValuesHolder transRightY_Text = PropertyValuesHolder.ofFloat("translationY",AbViewUtil.scale(getContext(),-50),AbViewUtil.scale(getContext(),-270),AbViewUtil.scale(getContext(),-243),AbViewUtil.scale(getContext(),-270)) ;

        startAnim3 = ObjectAnimator.ofPropertyValuesHolder(child3,transLeftX_Text,transLeftY_Text,scaleX,scaleY) ;
        startAnim4 = ObjectAnimator.ofPropertyValuesHolder(child4,transRightX_Text,transRightY_Text,scaleX,scaleY) ;






        // Closing starts from the open end positions. It returns the first two children to 0,0
        // while shrinking them through 0.5 to 0, so they vanish as they arrive.
        PropertyValuesHolder transLeftX_re = PropertyValuesHolder.ofFloat("translationX",AbViewUtil.scale(getContext(),-160),0) ;
        PropertyValuesHolder transLeftY_re = PropertyValuesHolder.ofFloat("translationY",AbViewUtil.scale(getContext(),-316),0) ;
        PropertyValuesHolder transRightX_re = PropertyValuesHolder.ofFloat("translationX",AbViewUtil.scale(getContext(),160),0) ;
        PropertyValuesHolder transRightY_re = PropertyValuesHolder.ofFloat("translationY",AbViewUtil.scale(getContext(),-316),0) ;


        PropertyValuesHolder scaleX_re = PropertyValuesHolder.ofFloat("scaleX",1.0f,0.5f,0.0f) ;
        PropertyValuesHolder scaleY_re = PropertyValuesHolder.ofFloat("scaleY",1.0f,0.5f,0.0f) ;

        endAnim1 = ObjectAnimator.ofPropertyValuesHolder(child1,transLeftX_re,transLeftY_re,scaleX_re,scaleY_re,rotate2) ;
        endAnim2 = ObjectAnimator.ofPropertyValuesHolder(child2,transRightX_re,transRightY_re,scaleX_re,scaleY_re,rotate2_re) ;

        PropertyValuesHolder transLeftX_re_Text = PropertyValuesHolder.ofFloat("translationX",AbViewUtil.scale(getContext(),-160),0) ;
        // The third and fourth children return only to y -50, their starting height when opening,
        // not to 0.
        PropertyValuesHolder transLeftY_re_Text = PropertyValuesHolder.ofFloat("translationY",AbViewUtil.scale(getContext(),-270),AbViewUtil.scale(getContext(),-50)) ;
        PropertyValuesHolder transRightX_re_Text = PropertyValuesHolder.ofFloat("translationX",AbViewUtil.scale(getContext(),160),0) ;
        PropertyValuesHolder transRightY_re_Text = PropertyValuesHolder.ofFloat("translationY",AbViewUtil.scale(getContext(),-270),AbViewUtil.scale(getContext(),-50)) ;

        endAnim3 = ObjectAnimator.ofPropertyValuesHolder(child3,transLeftX_re_Text,transLeftY_re_Text,scaleX_re,scaleY_re) ;
        endAnim4 = ObjectAnimator.ofPropertyValuesHolder(child4,transRightX_re_Text,transRightY_re_Text,scaleX_re,scaleY_re) ;


        // Before any run, all four children have scaleX 0, so they draw with no width until an
        // animator sets their scale.
        ViewHelper.setScaleX(child1,0);
        ViewHelper.setScaleY(child1,AbViewUtil.scale(getContext(),-50));
        ViewHelper.setScaleX(child2,0);
        ViewHelper.setScaleY(child2,AbViewUtil.scale(getContext(),-50));

        ViewHelper.setScaleX(child3,0);
        ViewHelper.setScaleY(child3,AbViewUtil.scale(getContext(),-50));
        ViewHelper.setScaleX(child4,0);
        ViewHelper.setScaleY(child4,AbViewUtil.scale(getContext(),-50));

    }

    public void startAnim(){
        // Only isRunning is checked, so calling this while already open replays the opening from
        // its first keyframe.
        if(!isRunning){

            // A fresh set is built on each call around the same child animators. The set's
            // duration and interpolator apply to all four.
            openSet = new AnimatorSet() ;
            openSet.playTogether(startAnim1,startAnim2,startAnim3,startAnim4);
            openSet.setDuration(DURATION_ANIM);
            openSet.setInterpolator(new LinearInterpolator());
            openSet.addListener(this);
            openSet.start();

        }

    }


    public void endAnim(){
        if(!isRunning){

            closeSet = new AnimatorSet() ;
            closeSet.playTogether(endAnim1,endAnim2,endAnim3,endAnim4);
            closeSet.setDuration(DURATION_ANIM);
            closeSet.setInterpolator(new LinearInterpolator());
            closeSet.addListener(this);
            closeSet.start();

        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Children get touches first, so their own click handlers still work. Whatever they leave
        // is swallowed here instead of reaching the views behind this layout.
        return true;
    }

    /**
     * A cancelled animator also reports onAnimationEnd, which resets the flags, so nothing is
     * needed here.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An identity comparison tells the sets apart; openSet and closeSet point at the most
        // recent run of each.
        if(animation == openSet){
            isOpen = true ;
        }else if(animation == closeSet){

            // INVISIBLE rather than GONE keeps the layout's space and measured size.
            setVisibility(View.INVISIBLE);
            isOpen = false ;
        }
        isRunning = false ;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        isRunning = true ;
        if(animation == openSet){
            // The layout is shown at the start of opening so the children can be seen while they
            // move out.
            setVisibility(View.VISIBLE);
        }
    }
}
