/*
 * ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch hooks
 * return false without calling the superclass, so no swipe changes the page. Paging starts
 * enabled, and setPagingEnabled can change it at any time.
 */
package com.lannolio.fin.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled=true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means the pager never intercepts a gesture, so its child views
        // still receive every touch.
        if(pagingEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(pagingEnabled)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    @Override
    public void setAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        // Passes straight through to ViewPager with no added behavior.
        super.setAdapter(adapter);
    }

    public void setPagingEnabled(boolean b)
    {
        pagingEnabled = b;
    }
}
