/*
 * Opens MainActivity and checks that each of the five radio buttons switches its tab host to the
 * matching embedded activity and tab index.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;

import hall.Hall;
import host.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachRadioButtonShowsItsTab() throws Exception {
        Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        MainActivity main = App.launch(MainActivity.class);
        // With no click yet, the current tab is WoYaoBan_Activity, which is index 2 of the arrays
        // below.
        assertEquals(WoYaoBan_Activity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
        // Both arrays must keep the tab host's order, because index i is also checked as the
        // current tab number.
        int[] buttons = { R.id.main_tab_wokan, R.id.main_tab_wowen, R.id.main_tab_woban, R.id.main_tab_wocha, R.id.main_tab_geren };
        Class<?>[] tabs = { WoYaoKan_HomeActivity.class, WoYaoWen_Activity.class, WoYaoBan_Activity.class,
                WoYaoCha_Activity.class, GeRen_Activity.class };
        // Walks from the last button down to the first, so every click leaves the tab chosen by
        // the previous step.
        for (int i = buttons.length - 1; i >= 0; i--) {
            ((RadioButton) main.findViewById(buttons[i])).performClick();
            // A predicate that never holds makes await simply wait 200 ms, giving the tab switch
            // time to take effect before the checks.
            App.await(() -> false, 200);
            assertEquals(tabs[i], main.getLocalActivityManager().getCurrentActivity().getClass());
            assertEquals(i, main.getTabHost().getCurrentTab());
        }
    }
}
