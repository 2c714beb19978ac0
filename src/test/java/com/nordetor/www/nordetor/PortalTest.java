package com.nordetor.www.nordetor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordetor.www.nordetor.Activities.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import portalstub.PortalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs in-process on a free port, the app's URL
 * setting points at it, and each test starts from its data file. With -Dportal.url given, the
 * tests talk to that server instead and start none.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {

    protected static final PortalServer server;

    static {
        // Retrofit hands its answers to the main thread only on a Dalvik VM, as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, PortalTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (System.getProperty("portal.url") == null) {
            try {
                server = PortalServer.start(0, Paths.get(System.getProperty("portal.data", "stubs/server/data.json")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("portal.url", server.url());
        } else {
            server = null;
        }
    }

    @Before
    public void resetServer() {
        if (server != null) {
            server.reset();
        }
    }

    /** Runs the main looper until the condition holds, while the app's calls go to the server. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the activity starts another one, and builds that one from the intent. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent intent;
            // Permission requests are started too, with no component: pass over them.
            while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
            }
            return intent != null && type.getName().equals(intent.getComponent().getClassName());
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Signs in through LoginActivity with the OTP the server issued, as a user does. */
    protected static LoginActivity signIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_mob_no)).setText(mobile);
        login.findViewById(R.id.btn_get_Otp).performClick();
        waitFor("the OTP field", () -> login.findViewById(R.id.btn_sign_in).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.edit_OTP)).setText(server.otpFor(mobile));
        login.findViewById(R.id.btn_sign_in).performClick();
        return login;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
