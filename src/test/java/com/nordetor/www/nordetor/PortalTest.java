package com.nordetor.www.nordetor;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordetor.www.nordetor.Activities.LoginActivity;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import portalstub.PortalServer;

import static org.junit.Assert.assertEquals;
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
        long end = System.currentTimeMillis() + 30000;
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

    /** Signs in and takes the UserHomeActivity that sign-in starts. */
    protected static UserHomeActivity signInToHome(String mobile) {
        return next(signIn(mobile), UserHomeActivity.class).get();
    }

    /** Grants the camera and storage permissions, as the user does when sign-in asks for them. */
    protected static void grantCameraAndStoragePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the activity's button and builds the activity that the tap starts. */
    protected static <T extends Activity> ActivityController<T> tapToOpen(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        return next(from, type);
    }

    /** The fragment the home screen shows in its main frame. */
    protected static Fragment shownFragment(UserHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
    }

    /** Chooses the item in the home screen's drawer and lets the screen change. */
    protected static void openFromDrawer(UserHomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view_layout)).getMenu().performIdentifierAction(item, 0);
        waitFor("the screen", () -> true);
    }

    // ---- lists ----

    /** Measures the list and lays it out 1000 by 4000 pixels, so that its rows are its child views. */
    protected static RecyclerView layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The rows the list shows once laid out. */
    protected static List<View> rows(RecyclerView list) {
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of the view with that id in each row the list shows. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    /**
     * Binds one row of the list to item `from` and waits for its picture, then binds the same row to item `to`,
     * as scrolling recycles a row; returns the row's image view with that id.
     */
    @SuppressWarnings("unchecked")
    protected static ImageView recycledImage(RecyclerView list, int image, int from, int to) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(from));
        adapter.bindViewHolder(row, from);
        ImageView view = row.itemView.findViewById(image);
        waitFor("the picture", () -> view.getDrawable() != null
                && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.profile_pic_icon);
        adapter.bindViewHolder(row, to);
        waitFor("a moment", () -> true);
        return view;
    }

    // ---- forms and dialogs ----

    /** Sets the text of each view id given, in pairs of id and text. */
    protected static void fill(View root, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) root.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    protected static void fill(Activity activity, Object... idsAndTexts) {
        fill(activity.getWindow().getDecorView(), idsAndTexts);
    }

    /** Taps the date field, picks the date (month counted from 0) in its DatePickerDialog and waits for it to close. */
    protected static void pickDate(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the date", () -> !picker.isShowing());
    }

    /** Answers "Yes" to the latest alert dialog, such as the app's delete question. */
    protected static void confirmLatestAlertDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * With the app's photo dialog showing, chooses "Camera", checks that the app asks for a capture, and answers
     * it with the photo. The media store accepts the copy the app saves there, as the device's first image.
     */
    protected static void answerCameraWithPhoto(Activity activity, Bitmap photo) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), ByteArrayOutputStream::new);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    // ---- the server's records ----

    /** The collection's records whose value for the key is that value. */
    protected static List<JsonObject> records(String collection, String key, String value) {
        return server.records(collection).stream().filter(r -> value.equals(value(r, key))).collect(Collectors.toList());
    }

    /** The collection's first record whose value for the key is that value, or null. */
    protected static JsonObject record(String collection, String key, String value) {
        return server.records(collection).stream().filter(r -> value.equals(value(r, key))).findFirst().orElse(null);
    }

    /** The collection's newest record. */
    protected static JsonObject lastRecord(String collection) {
        List<JsonObject> all = server.records(collection);
        return all.get(all.size() - 1);
    }

    /** The record's value for the key, or "" when there is no record, no such key or a JSON null. */
    protected static String value(JsonObject record, String key) {
        return record == null || !record.has(key) || record.get(key).isJsonNull() ? "" : record.get(key).getAsString();
    }

    /** The record's values for those keys, joined by spaces. */
    protected static String values(JsonObject record, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(value(record, key));
        }
        return String.join(" ", values);
    }

    // ---- texts ----

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
