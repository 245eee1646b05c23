package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host setup: replaces Robolectric's TabHost shadow, whose tabs never show their activities. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
