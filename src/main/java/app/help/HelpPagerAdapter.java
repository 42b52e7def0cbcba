/*
 * Serves a fixed list of prebuilt page views to a ViewPager. A null list counts as zero pages.
 * instantiateItem attaches the view for a position and returns that same view as its key, which
 * isViewFromObject matches by identity.
 */
package app.help;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class HelpPagerAdapter extends PagerAdapter {
    public List<View> pageViews;

    public HelpPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public final int getCount() {
        List<View> list = this.pageViews;
        return list == null ? 0 : list.size();
    }

    /**
     * Left empty, so a page stays in its container; instantiateItem detaches it first if it is
     * ever added again.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Java's % keeps the sign of the position, so a negative result is shifted up: position -1
        // with 5 pages gives -1, then 4.
        int index = position % this.pageViews.size();
        if (index < 0) {
            index += this.pageViews.size();
        }

        // A page view can only have one parent, so detach it first
        View view = this.pageViews.get(index);
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);

        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
