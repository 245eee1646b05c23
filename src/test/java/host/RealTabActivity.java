package host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Host setup: replaces Robolectric's TabActivity shadow, so the real TabActivity runs its tabs' activities. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
