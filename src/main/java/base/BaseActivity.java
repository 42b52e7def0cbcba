package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.fastVideodownloaderapp.R;

/**
 * Base of the app's screens. onCreate sets {@link #context} and {@link #activity} and then runs the
 * hooks in a fixed order; a screen overrides those it needs.
 */
public class BaseActivity extends AppCompatActivity {
    public Context context;
    public Activity activity;
    public Object appData;
    public ImageButton titleBack;
    public TextView titleText;
    public View titleMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so every hook can use context and activity.
        context = activity = this;
        initGlobals();
        // The layout is set before initApp and initViews, so findViewById in those hooks finds the
        // views.
        setContentLayout();
        initApp();
        initViews();
        initData();
        setupVideoPlayer();
        handleShareIntent();
    }

    /** Looks up the title bar of the current layout. */
    public void initTitleBar() {
        titleBack = findViewById(R.id.title_back);
        titleText = findViewById(R.id.title_text);
        titleMenu = findViewById(R.id.title_menu);
    }

    public void initGlobals() {
    }

    public void setContentLayout() {
    }

    public void initApp() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void setupVideoPlayer() {
    }

    public void handleShareIntent() {
    }
}
