package base;

/** Base of the local video player screens: the hooks of {@link BaseActivity}. */
public class BaseVideoActivity extends BaseActivity {
}
