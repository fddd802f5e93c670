package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Timer;
import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.common.CRPapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import app.cuts.CutsHolder;

import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TimerStartScratch {
    Application app = RuntimeEnvironment.getApplication();

    Activity follow(Activity current) throws Exception { return follow(current, 4000); }
    Activity follow(Activity current, long ms) throws Exception {
        long until = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started: " + next.getComponent().getClassName() + " " + next.getExtras());
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                until = System.currentTimeMillis() + ms;
            }
            Thread.sleep(20);
        }
        return current;
    }

    void tap(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(0, StandInServer.DATA);
        CRPapplication.rewardsUrl = server.url();
        CRPapplication.siteUrl = server.url();
        CRPapplication.mapsUrl = server.url();
        CRPapplication.storeFinderUrl = server.url();
        try {
            Activity current = follow(Robolectric.buildActivity(Class.forName(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName()).asSubclass(Activity.class)).setup().get());
            System.out.println("settled on " + current.getClass().getName());
            current.findViewById(R.id.btn_skip).performClick();
            current = follow(current);
            System.out.println("settled on " + current.getClass().getName());
            current.findViewById(R.id.timer).performClick();
            TimerMain main = (TimerMain) follow(current);
            System.out.println("roasts: " + main.roastItems.size() + " first " + main.roastItems.get(0).name + " min " + main.textMin.getText() + " max " + main.textMax.getText());
            for (int i = 0; i < main.roastItems.size(); i++) System.out.println("  roast " + main.roastItems.get(i).key + " " + main.roastItems.get(i).name);
            tap(main.roastrecycler, 2);
            follow(main);
            tap(main.doneness_recycler, 3);
            main.simpleSeekBar.setProgress(1);
            System.out.println("selected " + com.tormelio.roastperfect.activities.TimerMain.selectedWeight + " " + CutsHolder.selectedCutName + " " + cooktimes.DonenessAdapter.selectedDoneness);
            main.beginBtn.performClick();
            Activity t = follow(main);
            System.out.println("now " + t.getClass().getName() + " toast " + ShadowToast.getTextOfLatestToast());
            if (t instanceof Timer) System.out.println("roast step " + ((Timer) t).roastStepText + " display " + Timer.timeDisplay.getText());
        } finally {
            server.stop();
        }
    }
}
