package net.selmeto.android.ocflalerts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Prevents scrolling a fragment's map from causing the fragment to be
 * paged/swiped in the ViewPager.
 */
public class ViewPagerMapBevelScroll extends ViewPager {
    private int edgeSlop;

    public ViewPagerMapBevelScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels. At density 2.0, edgeSlop is 32.
        this.edgeSlop = (int)(16.0F * density);
    }

    public ViewPagerMapBevelScroll(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.edgeSlop = (int)(16.0F * density);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        boolean st;

        // When the current item is 1, a drag outside the edge bands is reported as scrollable by the child, so
        // paging starts only from an edge.
        if(v instanceof ViewPagerMapBevelScroll && getCurrentItem() == 1) {
            st = !this.isAtEdge(x, dx);
        } else {
            st = super.canScroll(v, checkV, dx, x, y);
        }

        return st;
    }

    protected boolean isAtEdge(float x, float dx) {
        // Edge drags count only when moving inward: within edgeSlop of the left with dx > 0, or of
        // the right with dx < 0. Example: width 1080 and slop 32 give true for x 10, dx 5 and for
        // x 1060, dx -5.
        return x < this.edgeSlop && dx > 0.0F || x > this.getWidth() - this.edgeSlop && dx < 0.0F;
    }
}
