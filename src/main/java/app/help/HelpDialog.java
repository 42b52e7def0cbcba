/*
 * Shows a transparent, full-screen dialog of five help pages in a ViewPager, with one clickable
 * dot per page. onCreateView builds each page through createPage, installs them in a
 * HelpPagerAdapter, adds the dots and applies the first highlight. onPageSelected keeps
 * currentPage in step with the pager, dims every page except the selected one and swaps the dot
 * backgrounds. Each page's next button and close buttons play a 500 ms fade on the tapped view and
 * act only when it ends: next moves the pager to currentPage, and close dismisses the dialog and
 * resets currentPage to 0.
 */
package app.help;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;

import java.util.ArrayList;
import java.util.List;

public class HelpDialog extends DialogFragment implements ViewPager.OnPageChangeListener {
    public List<View> dotViews = new ArrayList<>();
    public List<View> pageViews = new ArrayList<>();
    public int currentPage = 0;
    public ViewGroup dotContainer;
    public ViewPager viewPager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Window features can only be requested before the window receives content, so this call
        // comes ahead of the super call.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        // Transparent, full-screen dialog window
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View root = inflater.inflate(R.layout.fragment_help, container);
        this.viewPager = (ViewPager) root.findViewById(R.id.vp_guide);
        this.dotContainer = (ViewGroup) root.findViewById(R.id.layout_dot);

        // The order of these adds is the page order in the pager, and the next button's bound of 5
        // in createPage equals this count.
        this.pageViews.add(createPage(R.layout.layout_help_1));
        this.pageViews.add(createPage(R.layout.layout_help_2));
        this.pageViews.add(createPage(R.layout.layout_help_3));
        this.pageViews.add(createPage(R.layout.layout_help_4));
        this.pageViews.add(createPage(R.layout.layout_help_5));

        this.viewPager.setAdapter(new HelpPagerAdapter(this.pageViews));
        // A limit equal to the page count keeps all five pages in range of the selected one, so
        // every prebuilt view stays attached while the user swipes.
        this.viewPager.setOffscreenPageLimit(pageViews.size());
        this.viewPager.addOnPageChangeListener(this);

        for (int i = 0; i < pageViews.size(); ++i) {
            // Copied to a final local so that each anonymous click listener captures its own dot
            // index.
            final int page = i;
            View dotItem = LayoutInflater.from(getActivity()).inflate(R.layout.layout_guide_dot, null);
            dotItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(page);
                }
            });
            dotViews.add(dotItem);
            dotContainer.addView(dotItem);
        }
        // The pager does not report its starting page to listeners, so page 0 and its dot are
        // highlighted here by hand.
        onPageSelected(0);
        return root;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Highlights the selected page and its dot, dimming the others. */
    @Override
    public void onPageSelected(int selected) {
        // Kept in step with the pager so that the next button counts on from the page actually
        // shown, including after a swipe or a dot tap.
        this.currentPage = selected;

        for (int i = 0; i < pageViews.size(); i++) {
            View view = pageViews.get(i);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.layout_content);
            // Unselected pages get a semi-transparent black foreground, which darkens them while
            // their neighbour is partly visible.
            frameLayout.setForeground(new ColorDrawable(i == selected ? Color.TRANSPARENT : Color.parseColor("#60000000")));
        }

        for (int i = 0; i < dotViews.size(); ++i) {
            View view = dotViews.get(i).findViewById(R.id.view_dot);
            view.setBackgroundResource(i == selected ? R.drawable.img_message_dot : R.drawable.btn_download_select_n);
        }
    }

    /**
     * Every page layout must contain views with ids iv_close, iv_close11 and iv_next1, and a
     * FrameLayout layout_content for onPageSelected; otherwise findViewById returns null and the
     * call fails.
     */
    public final View createPage(int layoutResId) {
        View page = LayoutInflater.from(getActivity()).inflate(layoutResId, null);
        page.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        page.findViewById(R.id.iv_close11).setOnClickListener(new CloseClickListener(this));
        page.findViewById(R.id.iv_next1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Incremented before the animation, so the pager moves only when it ends: from
                // page 2 the counter becomes 3 and page 3 is shown after 500 ms, while from the
                // last page, index 4, it becomes 5 and no move happens.
                currentPage++;
                YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                composer.delay(0L);
                composer.duration(500L);
                YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        // Past the last page there is nothing to advance to
                        if (currentPage != 5) {
                            viewPager.setCurrentItem(currentPage);
                        }
                    }
                };
                composer.onEnd(callback);
                // The fade plays on the tapped button itself, not on the page.
                composer.playOn(view);
            }
        });
        return page;
    }

    /**
     * Shared by both close views of every page: it fades the tapped view in over 500 ms, and only
     * when the fade ends does it dismiss the dialog.
     */
    public class CloseClickListener implements View.OnClickListener {
        public final HelpDialog helpDialog;

        public CloseClickListener(HelpDialog helpDialog) {
            this.helpDialog = helpDialog;
        }

        @Override
        public final void onClick(View view) {
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0L);
            composer.duration(500L);
            YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    helpDialog.dismiss();
                    // Resets the counter shared with the next buttons, so a later showing of this
                    // instance counts from the first page.
                    currentPage = 0;
                }
            };
            composer.onEnd(callback);
            composer.playOn(view);
        }
    }
}
