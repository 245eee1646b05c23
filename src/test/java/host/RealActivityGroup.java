package host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Host setup: replaces Robolectric's ActivityGroup shadow, so the real LocalActivityManager is used. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
