/*
 * Empties the wallpaper search box whenever another page is selected, so text typed on one
 * category does not stay on the next. The box is read from a static WallpaperFragment field.
 */
package app.wallpaper;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;

public class SearchClearPageListener implements ViewPager.OnPageChangeListener {

    public SearchClearPageListener(WallpaperActivity activity) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int position) {
        EditText editText = WallpaperFragment.searchEditText;
        // The null check covers the case where the field has not been set yet.
        if (editText != null && !editText.getText().toString().equals("")) {
            WallpaperFragment.searchEditText.setText("");
        }
    }
}
