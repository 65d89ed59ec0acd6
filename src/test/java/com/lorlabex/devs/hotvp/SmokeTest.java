package com.lorlabex.devs.hotvp;

import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() {
        ActivityController<FirstActivity> c = Robolectric.buildActivity(FirstActivity.class).setup();
        System.out.println("app " + MyApplication.m_this);
        c.get().findViewById(R.id.wl_acc).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        System.out.println("next " + i);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        System.out.println(((TextView) m.findViewById(R.id.main_contxt)).getText() + " " + ((TextView) m.findViewById(R.id.main_ctytxt)).getText());
    }
}
