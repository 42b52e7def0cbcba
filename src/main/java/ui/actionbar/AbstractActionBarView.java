/*
 * Base ViewGroup for action-bar-style bars. It fades the bar in and out, swallows touch and hover
 * events, resizes the action menu on configuration changes and helps subclasses measure and place
 * children. animateVisibility starts an alpha animation and stores the target visibility in the
 * shared VisibilityAnimListener. That listener makes the view visible when the animation starts,
 * and applies the target only if the animation ends without being cancelled. setVisibility cancels
 * a running animation, so its end cannot override a direct change.
 */
package ui.actionbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import androidx.appcompat.R;

public abstract class AbstractActionBarView extends ViewGroup {
    /**
     * Equals the constructor's context unless the theme resolves actionBarPopupTheme to a nonzero
     * resource, in which case that theme is wrapped around it.
     */
    public final Context popupContext;
    /**
     * One listener is reused by every animation, so animVisibility and cancelled always describe
     * the latest one.
     */
    public final AbstractActionBarView.VisibilityAnimListener animListener = new AbstractActionBarView.VisibilityAnimListener();
    public ActionMenuView actionMenuView;
    public ActionMenuPresenter presenter;
    public int contentHeight;
    public ViewPropertyAnimatorCompat animation;
    /**
     * Set when super ignored the ACTION_DOWN, so the rest of that gesture skips super until UP or
     * CANCEL.
     */
    public boolean touchHandled;
    public boolean hoverHandled;

    public AbstractActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, outValue, true) && outValue.resourceId != 0) {
            this.popupContext = new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            this.popupContext = context;
        }

    }

    /**
     * Subclasses store the height themselves; onConfigurationChanged calls this with the theme's
     * ActionBar height.
     */
    public abstract void setContentHeight(int height);

    public int getContentHeight() {
        return this.contentHeight;
    }

    public int getAnimatedVisibility() {
        // While an animation is pending, this reports the visibility it will end at rather than
        // the current one.
        return this.animation != null ? this.animListener.animVisibility : this.getVisibility();
    }

    public ViewPropertyAnimatorCompat animateVisibility(int visibility, long duration) {
        if (this.animation != null) {
            this.animation.cancel();
        }

        ViewPropertyAnimatorCompat anim;
        // 0 is View.VISIBLE. An invisible view is reset to alpha 0 first, so the fade to 1 starts
        // from transparent instead of jumping.
        if (visibility == 0) {
            if (this.getVisibility() != 0) {
                this.setAlpha(0.0F);
            }

            anim = ViewCompat.animate(this);
            anim.alpha(1.0F);
            anim.setDuration(duration);
            this.animation = anim;
            this.animListener.animVisibility = visibility;
            anim.setListener(this.animListener);
            return anim;
        } else {
            anim = ViewCompat.animate(this);
            anim.alpha(0.0F);
            anim.setDuration(duration);
            this.animation = anim;
            this.animListener.animVisibility = visibility;
            anim.setListener(this.animListener);
            return anim;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeating the current visibility is ignored and leaves any running animation alone.
        if (visibility != this.getVisibility()) {
            if (this.animation != null) {
                this.animation.cancel();
            }

            super.setVisibility(visibility);
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // 9 and 10 are ACTION_HOVER_ENTER and ACTION_HOVER_EXIT, and 3 is ACTION_CANCEL; the
        // hoverHandled flag is reset at the start and end of each hover sequence.
        if (action == 9) {
            this.hoverHandled = false;
        }

        if (!this.hoverHandled) {
            boolean handled = super.onHoverEvent(ev);
            if (action == 9 && !handled) {
                this.hoverHandled = true;
            }
        }

        if (action == 10 || action == 3) {
            this.hoverHandled = false;
        }

        // Always true, so hover events never reach views behind the bar.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // 0 is ACTION_DOWN and 1 is ACTION_UP. A down that super ignores turns off super for the
        // rest of the gesture.
        if (action == 0) {
            this.touchHandled = false;
        }

        if (!this.touchHandled) {
            boolean handled = super.onTouchEvent(ev);
            if (action == 0 && !handled) {
                this.touchHandled = true;
            }
        }

        if (action == 1 || action == 3) {
            this.touchHandled = false;
        }

        // Returning true consumes every touch, even ones super ignored, so they do not fall
        // through the bar.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The height is read again because the themed ActionBar height can differ after a rotation
        // or size change.
        TypedArray a = this.getContext().obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        this.setContentHeight(a.getLayoutDimension(R.styleable.ActionBar_height, 0));
        a.recycle();
        ActionMenuPresenter presenter = this.presenter;
        if (presenter != null) {
            // Picks how many action items fit on the current screen size.
            Configuration config = presenter.context.getResources().getConfiguration();
            int screenWidthDp = config.screenWidthDp;
            int screenHeightDp = config.screenHeightDp;
            // With width 411dp, height 731dp and smallest 411dp, both tests pass and width is at
            // least 360, giving 3. Width 550dp fails the inner test, giving 4. Width 320dp gives
            // 2. Width 800dp fails the outer test, giving 5.
            presenter.maxItems = config.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
                    && (screenWidthDp <= 960 || screenHeightDp <= 720)
                    && (screenWidthDp <= 720 || screenHeightDp <= 960)
                    ? screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
                    && (screenWidthDp <= 480 || screenHeightDp <= 640) ? screenWidthDp >= 360 ? 3 : 2 : 4 : 5;
            MenuBuilder menu = presenter.menu;
            if (menu != null) {
                // Marks the menu's items as changed so they are laid out again under the new
                // maxItems.
                menu.onItemsChanged(true);
            }
        }

    }

    public int measureChild(View child, int availableWidth, int childSpecHeight, int spacing) {
        // -2147483648 is MeasureSpec.AT_MOST, so the child may take up to availableWidth.
        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, -2147483648), childSpecHeight);
        // Returns the space left, floored at 0: with 300 available, a 120 wide child and spacing
        // 8, this gives 172.
        availableWidth = Math.max(0, availableWidth - child.getMeasuredWidth() - spacing);
        return availableWidth;
    }

    public int layoutChild(View child, int x, int y, int contentHeight, boolean reverse) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Centres the child vertically in contentHeight: with height 56 and a 24 tall child, the
        // top is y + 16.
        int childTop = y + (contentHeight - childHeight) / 2;
        if (reverse) {
            child.layout(x - childWidth, childTop, x, childTop + childHeight);
        } else {
            child.layout(x, childTop, x + childWidth, childTop + childHeight);
        }

        // Signed advance for the caller's x: when reverse is true, the child sits left of x and x
        // should decrease by its width.
        return reverse ? -childWidth : childWidth;
    }

    public class VisibilityAnimListener implements ViewPropertyAnimatorListener {
        public boolean cancelled = false;
        public int animVisibility;

        @Override
        public void onAnimationStart(View view) {
            // Calls the superclass setVisibility directly, so the view shows for the fade without
            // this class's override cancelling the animation.
            AbstractActionBarView.super.setVisibility(0);
            this.cancelled = false;
        }

        @Override
        public void onAnimationEnd(View view) {
            // A cancelled animation keeps its reference and leaves visibility as it is; a later
            // start clears cancelled.
            if (!this.cancelled) {
                AbstractActionBarView.this.animation = null;
                AbstractActionBarView.super.setVisibility(this.animVisibility);
            }

        }

        @Override
        public void onAnimationCancel(View view) {
            this.cancelled = true;
        }
    }
}
