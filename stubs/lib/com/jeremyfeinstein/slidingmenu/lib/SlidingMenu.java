// Stand-in for the SlidingMenu library: a frame with the menu behind and the content above, the content sliding aside to show the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The behind view (the menu) fills the frame less the behind offset on the content's side, the
 * part the content leaves open; the above view (the content) lies over it. Showing
 * the menu moves the content right (LEFT mode) or left (RIGHT mode) so that only the behind
 * offset of it stays on screen. A horizontal swipe on the content opens or closes the menu
 * (TOUCHMODE_FULLSCREEN anywhere, TOUCHMODE_MARGIN from the near edge only), and a tap on the
 * part of the content left showing closes it.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behindFrame;
    private final FrameLayout aboveFrame;
    private final View shadow;
    private Drawable leftShadow;
    private Drawable rightShadow;
    private int mode = LEFT;
    private int touchMode = TOUCHMODE_MARGIN;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private boolean menuShowing;
    private static final long ANIMATION_MS = 250;
    private float downX, downY;
    private final int touchSlop;

    public SlidingMenu(Context context) {
        super(context);
        behindFrame = new FrameLayout(context);
        aboveFrame = new FrameLayout(context);
        shadow = new View(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(aboveFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        behindFrame.setVisibility(INVISIBLE);
        shadow.setVisibility(INVISIBLE);
    }

    /** Puts view in the above (content) place. */
    public void setContent(View view) {
        aboveFrame.removeAllViews();
        aboveFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts view in the behind (menu) place. */
    public void setMenu(View view) {
        behindFrame.removeAllViews();
        behindFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        // This stub takes any int and treats every mode other than RIGHT as LEFT. The library
        // throws for a mode that is not LEFT, RIGHT or LEFT_RIGHT, and this stub has no
        // LEFT_RIGHT.
        this.mode = mode;
        applyState();
    }

    public void setShadowDrawable(int resId) {
        leftShadow = getResources().getDrawable(resId);
        applyState();
    }

    public void setSecondaryShadowDrawable(int resId) {
        rightShadow = getResources().getDrawable(resId);
        applyState();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        applyState();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        applyState();
    }

    /** How far the menu is dimmed while the content covers it: 0 none, 1 fully. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        applyState();
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void showMenu() {
        menuShowing = true;
        applyState(true);
    }

    public void showContent() {
        menuShowing = false;
        applyState(true);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyState();
    }

    /** The distance the content moves when the menu shows: the width less the behind offset. */
    private int openDistance() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void applyState() {
        applyState(false);
    }

    /**
     * Moves the content (and its shadow) to the place the state asks for; animated moves take
     * ANIMATION_MS, and the menu brightens from the fade degree as it is uncovered.
     */
    private void applyState(boolean animate) {
        int distance = menuShowing ? openDistance() : 0;
        float shift = mode == RIGHT ? -distance : distance;
        // The shadow lies along the content's edge that faces the menu.
        Drawable edge = mode == RIGHT ? (rightShadow != null ? rightShadow : leftShadow) : leftShadow;
        // In RIGHT mode this stub uses the secondary shadow when one is set. In the library the
        // secondary shadow belongs to the right side in LEFT_RIGHT mode, and RIGHT mode draws the
        // primary one.
        shadow.setBackground(edge);
        LayoutParams lp = (LayoutParams) shadow.getLayoutParams();
        if (lp.width != shadowWidth) {
            lp.width = shadowWidth;
            shadow.setLayoutParams(lp);
        }
        LayoutParams behind = (LayoutParams) behindFrame.getLayoutParams();
        int left = mode == RIGHT ? behindOffset : 0, right = mode == RIGHT ? 0 : behindOffset;
        if (behind.leftMargin != left || behind.rightMargin != right) {
            behind.setMargins(left, 0, right, 0);
            behindFrame.setLayoutParams(behind);
        }
        float shadowX = mode == RIGHT ? getWidth() + shift : shift - shadowWidth;
        shadow.setVisibility(edge != null && shadowWidth > 0 ? VISIBLE : INVISIBLE);
        if (menuShowing) {
            behindFrame.setVisibility(VISIBLE);
        }
        // The fade here is the menu frame's alpha, so whatever lies under the menu shows through.
        // The library instead draws black with that degree over the menu.
        float behindAlpha = menuShowing ? 1f : 1f - fadeDegree;
        if (animate && isLaidOut()) {
            aboveFrame.animate().translationX(shift).setDuration(ANIMATION_MS);
            shadow.animate().translationX(shadowX).setDuration(ANIMATION_MS);
            behindFrame.animate().alpha(behindAlpha).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!menuShowing) {
                        behindFrame.setVisibility(INVISIBLE);
                    }
                }
            });
        } else {
            aboveFrame.setTranslationX(shift);
            shadow.setTranslationX(shadowX);
            behindFrame.setAlpha(behindAlpha);
            behindFrame.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        }
    }

    /** True when x lies on the content's visible part while the menu shows. */
    private boolean onContent(float x) {
        float left = mode == RIGHT ? -openDistance() : openDistance();
        return x >= left && x < left + getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // While the menu shows, touches on the content close it rather than reach it.
                return menuShowing && onContent(downX);
            case MotionEvent.ACTION_MOVE:
                return isOpeningSwipe(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // The content moves only here, on release, as a snap to open or closed. Unlike the
                // library, it does not follow the finger during the drag.
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    boolean towardMenu = mode == RIGHT ? dx < 0 : dx > 0;
                    if (towardMenu) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing && onContent(ev.getX())) {
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isOpeningSwipe(MotionEvent ev) {
        if (menuShowing || touchMode == TOUCHMODE_NONE) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        if (touchMode == TOUCHMODE_MARGIN) {
            int margin = Math.max(touchSlop * 3, getWidth() / 20);
            boolean nearEdge = mode == RIGHT ? downX > getWidth() - margin : downX < margin;
            if (!nearEdge) {
                return false;
            }
        }
        return mode == RIGHT ? dx < 0 : dx > 0;
    }
}
