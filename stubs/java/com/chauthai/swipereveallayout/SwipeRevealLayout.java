// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, not on Maven Central): a row
// whose first child (the secondary view, e.g. delete buttons) lies under its second child (the
// main view); a horizontal drag of the main view reveals it. Only the members the app calls.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private boolean lockDrag;
    private boolean opened;
    private float downX;
    OnOpenChangeListener openChangeListener;

    interface OnOpenChangeListener {
        void onOpenChanged(SwipeRevealLayout layout, boolean opened);
    }

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * The animation flag is ignored: the main view jumps into place, where the library slides it.
     */
    public void open(boolean animation) {
        setOpened(true);
    }

    public void close(boolean animation) {
        setOpened(false);
    }

    void setOpened(boolean open) {
        boolean changed = open != opened;
        opened = open;
        View main = getMainView();
        View secondary = getChildCount() > 1 ? getChildAt(0) : null;
        if (main != null) {
            main.setTranslationX(open && secondary != null ? -secondary.getWidth() : 0f);
        }
        if (changed && openChangeListener != null) {
            openChangeListener.onOpenChanged(this, open);
        }
    }

    private View getMainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // The main view does not follow the finger. Only the release, more than 24 pixels left
            // or right of the press, opens or closes the row.
            float dx = ev.getX() - downX;
            if (dx < -24) {
                open(true);
            } else if (dx > 24) {
                close(true);
            }
        }
        return true;
    }
}
