package host;

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.fennerel.communservice.MainActivity;
import com.fennerel.communservice.WelcomeActivity;

import java.io.File;

import hall.Hall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the server replacement, then WelcomeActivity under Robolectric with Wi-Fi on and the device in
 * 武汉, followed from screen to screen until MainActivity shows its tabs; each screen's texts are printed and drawn to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        LocationClient.placeDevice("武汉");
        Activity screen = App.launch(WelcomeActivity.class);
        for (int n = 1; screen != null; n++) {
            App.settle(screen, 15000);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + App.texts(screen));
            App.png(screen, new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png"));
            Intent next = screen instanceof MainActivity ? null : App.awaitStarted(30000);
            screen = next == null ? null : App.launch(next);
        }
    }
}
