package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.tormelio.roastperfect.common.CRPapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activitybase.FirstLaunchPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAsAFirstLaunch() {
        CRPapplication app = (CRPapplication) RuntimeEnvironment.getApplication();
        assertSame(app, CRPapplication.getInstance());
        assertTrue(new FirstLaunchPrefs(app).isFirstTimeLaunch());
    }
}
