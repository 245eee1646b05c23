package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host setup: replaces Robolectric's TabSpec shadow, so tabs keep their real content. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
