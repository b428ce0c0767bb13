package live.onlyp.hypersonic;

import static org.junit.Assert.*;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import live.onlyp.amcpdp.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeFillsFromThePanel() throws Exception {
        BehindTheChecks.seedAccount(RuntimeEnvironment.getApplication(), 30);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        BehindTheChecks.idleUntil(() -> home.findViewById(R.id.moviesButton).isEnabled());
        assertTrue(home.findViewById(R.id.liveTVButton).isEnabled());
        assertTrue(home.findViewById(R.id.seriesButton).isEnabled());
    }
}
