package app.tabs;

/**
 * The screen that hosts the tab strip; SearchActivity implements it and the tab listeners cast it
 * back.
 */
public interface TabHostCallback {
}
