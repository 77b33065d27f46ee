/*
 * Draws floating like icons. Each addLikeIcon call adds one of six icon drawables near the
 * bottom-right corner and animates it away. animateLike runs three animators together: one scales
 * and fades the icon in, one fades it out later, and one moves it along a random cubic Bezier path
 * from PointEvaluator toward a random x on the top edge. When the set ends, the icon is removed.
 * Children are positioned by hand, so the empty onLayout leaves them where those calls put them.
 */
package com.altaZo.mall.widget.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.altaZo.mall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class PressLikeView extends ViewGroup {
    /**
     * Distance above the bottom edge where each path starts; 100 until setHeight changes it.
     */
    private int height = 100;
    private int width;
    /**
     * Icon edge length in pixels, 25dp converted. Only the two-argument constructor sets it.
     */
    private int iconSize;
    private Random random;
    private List<Integer> iconResIds;
    private List<Interpolator> interpolators;


    /**
     * This constructor sets neither iconSize nor the icon and interpolator lists, so addLikeIcon
     * relies on the two-argument one.
     */
    public PressLikeView(Context context) {
        super(context);
    }


    public PressLikeView(Context context, AttributeSet attr) {
        super( context, attr );

        iconSize = UIUtil.dip2px( context, 25.0 );
        initResources();

    }

    private void initResources() {
        random = new Random();
        iconResIds = new ArrayList<>();
        interpolators = new ArrayList<>();

        iconResIds.add( R.drawable.icon_live_zan_1 );
        iconResIds.add( R.drawable.icon_live_zan_2 );
        iconResIds.add( R.drawable.icon_live_zan_3 );
        iconResIds.add( R.drawable.icon_live_zan_4 );
        iconResIds.add( R.drawable.icon_live_zan_5 );
        iconResIds.add( R.drawable.icon_live_zan_6 );

        // 设置不同阶段播放动画时的速率
        interpolators.add( new LinearInterpolator() );
        interpolators.add( new AccelerateInterpolator() );
        interpolators.add( new AccelerateDecelerateInterpolator() );
        interpolators.add( new DecelerateInterpolator() );
    }


    /**
     * No child is placed here; each icon gets its bounds from icon.layout in addLikeIcon and then
     * moves through setX and setY.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }


    /**
     *  贝塞尔曲线
     */
    public class PointEvaluator implements TypeEvaluator< Point > {

        // 运动的轨迹
        // 贝塞尔曲线
        // 4个点，2个控制点
        private Random random = new Random();
        /**
         * The control points are picked once per evaluator, and animateLike creates a new
         * evaluator per icon, so each icon keeps one fixed curve.
         */
        private int controlY1;
        private int controlY2;
        private int controlX1;
        private int controlX2;

        private boolean initialized;

        @Override
        public Point evaluate(float fraction, Point startValue, Point endValue) {

            Point point = new Point();
            // computeX must run before computeY, because its first call sets all four control
            // values that computeY reads.
            point.x = (int) computeX(fraction , startValue.x, endValue.x);
            point.y = (int) computeY(fraction , startValue.y, endValue.y);

            return point;
        }

        private double computeX(float t , int p1 , int p4) {
            if ( !initialized ) {
                //修改此处可修改爱心产生方向
                controlY1 = random.nextInt( p4 / 2 + p1 );
                controlY2 = random.nextInt( p4 / 2 + p1 ) + p4 / 2 + p1;
                // A coin flip decides which x control point lies left of the start x and which
                // lies within 5 pixels right of it, bending the path one way or the other. The
                // start x must be positive, since nextInt needs a positive bound.
                if (random.nextBoolean()){
                    controlX1 = random.nextInt( p1 );
                    controlX2 = random.nextInt( 5 ) + p1;
                }else {
                    controlX1 = random.nextInt( 5 ) + p1;
                    controlX2 = random.nextInt( p1 );
                }
                initialized = true;
            }
            //此公式为三阶贝塞尔曲线计算公式
            return p1 * Math.pow( 1 - t , 3 ) + 3 * controlX1 * t * Math.pow( 1 - t , 2 )
                    + 3 * controlX2 * Math.pow( t , 2 ) * ( 1 - t ) + p4 * Math.pow( t , 3 );
        }

        /**
         * Uses the same weights as computeX: at t = 0.5 they are 1/8, 3/8, 3/8 and 1/8, and t = 0
         * and t = 1 give exactly the start and the end.
         */
        private double computeY(float t , int p1 , int p4) {
            return p1 * Math.pow( 1 - t , 3 ) + 3 * controlY1 * t * Math.pow( 1 - t , 2 )
                    + 3 * controlY2 * Math.pow( t , 2 ) * ( 1 - t ) + p4 * Math.pow( t , 3 );
        }
    }


    private void animateLike(final ImageView icon) {
        //点赞
        AnimatorSet animatorSet = new AnimatorSet();

        // Over the first 500 ms the value goes from 0.5 to 1 and drives alpha and both scales
        // together, so the icon grows in as it appears.
        ValueAnimator scale = ValueAnimator.ofFloat( 0.5f, 1.f );

        scale.setDuration( 500 );

        scale.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ( Float ) animation.getAnimatedValue( );
                icon.setAlpha( value );
                icon.setScaleX( value );
                icon.setScaleY( value );
            }
        } );

        ValueAnimator alphaAnim = ValueAnimator.ofFloat( 1f, 0f );
        alphaAnim.setDuration( 1000 );
        // The fade-out runs from 1000 ms to 2000 ms, after the grow-in has finished, so the two
        // animators never set alpha at the same time.
        alphaAnim.setStartDelay( 1000 );
        alphaAnim.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ( Float ) animation.getAnimatedValue();

                icon.setAlpha( value );

            }
        } );

        // The path starts at (width - 2*iconSize, height - this.height) and ends at a random x
        // with y 0. getWidth must be positive for nextInt, so the view has to be laid out first.
        ValueAnimator translationAnim = ValueAnimator.ofObject( new PointEvaluator(), new Point( getWidth() - iconSize * 2, getHeight() - height), new Point(  new Random().nextInt( getWidth() ),0));
        // At 3000 ms this is the longest animator, so it decides when the set ends and the icon is
        // removed. The icon has already been invisible for the final second.
        translationAnim.setDuration(3000);

        translationAnim.setInterpolator( new AccelerateInterpolator() );

        translationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = ( Point ) animation.getAnimatedValue( );
                icon.setX( point.x );
                icon.setY( point.y );
            }
        } );

        animatorSet.playTogether( scale, translationAnim , alphaAnim );
        animatorSet.start();

        animatorSet.addListener( new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Removing each icon at the end keeps finished icons from piling up as children.
                removeView( icon );

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        } );
    }


    public void addLikeIcon() {

        final ImageView icon = new ImageView(getContext());

        // Picks one of the six drawables with equal chance.
        icon.setImageResource( iconResIds.get( random.nextInt( iconResIds.size() ) ) );

        icon.setLayoutParams( new ViewGroup.LayoutParams( iconSize, iconSize ) );

        addView( icon );

        // For view size W×H and icon size s, the bounds are left W-2s, top H-1.5s, right W, bottom
        // H-0.5s. With W=1000, H=800 and s=75 that gives (850, 687, 1000, 762).
        icon.layout( getWidth() - iconSize * 2, ( int ) ( getHeight() - iconSize * 1.5 ), getWidth() , ( int ) ( getHeight() - iconSize * 0.5 ) );

        animateLike( icon );

    }

    /**
     * Affects only the start point of animations begun after this call.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    public PressLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
