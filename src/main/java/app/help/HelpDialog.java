package app.help;

import android.animation.Animator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.drasavik.fastVideodownloaderapp.R;

import java.util.ArrayList;
import java.util.List;

import ma.d_2;

import s0.e_2;

public class HelpDialog extends s0.c_2 implements ViewPager.i_2 {
    public List<View> dotViews = new ArrayList<>();
    public List<View> pageViews = new ArrayList<>();
    public int currentPage = 0;
    public ViewGroup dotContainer;
    public ViewPager viewPager;

    @Override // s0.c_2
    public void F(Bundle bundle) {
        Window window = this.f0.getWindow();
        // Requesting the no-title feature must happen before any content view is set on the
        // window.
        window.requestFeature(1);

        this.G = true;
        if (this.d0) {
            View view = this.I;
            if (view != null) {
                // A view that already has a parent cannot become the dialog's content.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                } else {
                    this.f0.setContentView(this.I);
                }
            }
            e_2 activity = g();
            if (activity != null) {
                this.f0.setOwnerActivity(activity);
            }

            this.f0.setCancelable(this.c0);
            this.f0.setOnCancelListener(this);
            this.f0.setOnDismissListener(this);
            // Saved dialog state is restored only when a bundle exists and holds it.
            if (bundle != null) {
                Bundle bundle2 = bundle.getBundle("android:savedDialogState");
                if (bundle2 != null) {
                    this.f0.onRestoreInstanceState(bundle2);
                }
            }
        }

        // Transparent, full-screen dialog window
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Both -1 values mean match parent, filling the screen.
        window.setLayout(-1, -1);
    }

    @Override
    public View I(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LayoutInflater from = LayoutInflater.from(g());
        // Passing the container as root attaches the layout to it and returns the root.
        View inflate = from.inflate(R.layout.fragment_help, viewGroup);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.vp_guide);
        this.dotContainer = (ViewGroup) inflate.findViewById(R.id.layout_dot);

        this.pageViews.add(createPage(R.layout.layout_help_1));
        this.pageViews.add(createPage(R.layout.layout_help_2));
        this.pageViews.add(createPage(R.layout.layout_help_3));
        this.pageViews.add(createPage(R.layout.layout_help_4));
        this.pageViews.add(createPage(R.layout.layout_help_5));

        this.viewPager.setAdapter(new HelpPagerAdapter(this.pageViews));
        // Keeping every page alive means the adapter never has to recreate a page view.
        this.viewPager.setOffscreenPageLimit(pageViews.size());
        this.viewPager.b(this);

        for (int i = 0; i < pageViews.size(); ++i) {
            final int page = i;
            // One dot per page, so dot index and page index always match.
            View dotItem = LayoutInflater.from(g()).inflate(R.layout.layout_guide_dot, null);
            dotItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    throw null;
                }
            });
            dotViews.add(dotItem);
            dotContainer.addView(dotItem);
        }
        // Marks page 0 selected so the first page and dot start highlighted.
        e(0);
        return inflate;
    }

    @Override
    public void b(int i, float f, int i2) {
    }

    @Override
    public void c(int i) {
    }

    /** Highlights the selected page and its dot, dimming the others. */
    @Override
    public void e(int selected) {
        this.currentPage = selected;

        for (int i = 0; i < pageViews.size(); i++) {
            View view = pageViews.get(i);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.layout_content);
            // Unselected pages get a translucent dark overlay; the selected page gets none.
            frameLayout.setForeground(new ColorDrawable(i == selected ? 0 : Color.parseColor("#60000000")));
        }

        for (int i = 0; i < dotViews.size(); ++i) {
            View view = dotViews.get(i).findViewById(R.id.view_dot);
            view.setBackgroundResource(i == selected ? R.drawable.img_message_dot : R.drawable.btn_download_select_n);
        }
    }

    /**
     * Every help layout must contain iv_close, iv_close11 and iv_next1, or findViewById returns
     * null here.
     */
    public final View createPage(int layoutResId) {
        View page = LayoutInflater.from(g()).inflate(layoutResId, null);
        page.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        page.findViewById(R.id.iv_close11).setOnClickListener(new CloseClickListener(this));
        page.findViewById(R.id.iv_next1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is bumped before the animation, so the callback reads the new page.
                currentPage++;
                ma.a.b create = ma.a.a(d_2.FadeIn);
                // No delay and a 500 ms run, so the page changes half a second after the tap.
                create.d = 0L;
                create.c = 500L;
                ma.a.c_2 callback = new ma.a.c_2() {
                    @Override
                    public void a(Animator animator) {
                        // Past the last page there is nothing to advance to
                        if (currentPage != 5) {
                            viewPager.setCurrentItem(currentPage);
                        }
                    }
                };
                create.a.add(new ma.b(create, callback));
                create.a(view);
            }
        });
        return page;
    }

    @Override
    public void K() {
        this.G = true;
        Dialog dialog = this.f0;
        if (dialog != null) {
            // Flagged before dismissing so the dismissal is known to come from this path.
            this.g0 = true;
            // The listener is cleared first so dismiss does not trigger onDismiss a second time.
            dialog.setOnDismissListener(null);
            this.f0.dismiss();
            if (!this.h0) {
                onDismiss(this.f0);
            }

            // Dropping the reference keeps this method from dismissing the same dialog twice.
            this.f0 = null;
        }
    }

    public class CloseClickListener implements View.OnClickListener {
        public final HelpDialog helpDialog;

        public CloseClickListener(HelpDialog helpDialog) {
            this.helpDialog = helpDialog;
        }

        @Override
        public final void onClick(View view) {
            // The dialog closes only after the 500 ms fade on the tapped view ends.
            ma.a.b create = ma.a.a(d_2.FadeIn);
            create.d = 0L;
            create.c = 500L;
            ma.a.c_2 callback = new ma.a.c_2() {
                @Override
                public void a(Animator animator) {
                    helpDialog.o0(false, false);
                    // Resetting to 0 makes the next-button counter start from the first page
                    // again.
                    currentPage = 0;
                }
            };
            create.a.add(new ma.b(create, callback));
            create.a(view);
        }
    }
}
