/*
 * Runs the app as a script under Robolectric. It starts the launcher activity, or each activity
 * named in -Dscreen in turn, with -Dextras added to the last one. It then loops: it lets the
 * looper clock run, prints and saves the screen, and then either follows an activity the app
 * started, answers a foreign request with a made image or a permission grant, or makes the next
 * -Dtap tap. Screens are numbered by the shot field, and ImageService and androidx startup must be
 * running before the first launch.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user does: the LAUNCHER activity, or -Dscreen=Name (an activity of the app,
 * e.g. MybgActivity or activities.Frames5; -Dscreen=ColorsView,MybgActivity opens them in turn and
 * follows the last; -Dextras=categoryId=11,name=text gives it int or string extras). It lets the clock run, follows each activity that is
 * started, prints each screen's class and texts and saves a PNG of it under target/screens/.
 * -Dtap=id,id#n,... taps, one a screen, the view with that id (#n: the n-th item of a list).
 * A picture asked of the camera or the gallery is answered with a made image; asked permissions are
 * allowed (the app's next tap finds them granted). Not a test: the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Run {
    /**
     * Counts saved pictures so file names sort in the order the screens appeared.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        ImageService.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Without androidx startup's provider, process lifecycle events would not reach the
        // application.
        Robolectric.setupContentProvider(InitializationProvider.class, pkg + ".androidx-startup");
        addImagePicker();
        Intent start = null;
        // Each screen except the last is launched, settled and shown at once; the last becomes
        // start. An unset property splits to one empty name, which means the launcher intent.
        for (String screen : System.getProperty("screen", "").split(",")) {
            if (start != null) {
                Activity before = launch(start);
                settle();
                show(before);
            }
            if (screen.isEmpty()) {
                start = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            } else {
                start = new Intent().setClassName(pkg, pkg + "." + screen);
            }
        }
        // A value of digits, optionally signed, becomes an int extra and anything else a string.
        // Entries without '=' are skipped, including the empty one from an unset property, and a
        // digit string beyond int range throws NumberFormatException.
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length < 2) continue;
            if (pair[1].matches("-?\\d+")) start.putExtra(pair[0], Integer.parseInt(pair[1]));
            else start.putExtra(pair[0], pair[1]);
        }
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) taps.add(tap);
        }
        Activity activity = launch(start);
        // At most 30 steps. A request for another package is answered and the same activity is
        // shown again, a pending tap is made only when nothing started, and the run ends when
        // there is neither.
        for (int step = 0; step < 30 && activity != null; step++) {
            settle();
            show(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && !ours(next)) {
                answer(activity, next);
                continue;
            }
            if (next == null && !taps.isEmpty()) {
                tap(activity, taps.remove(0));
                continue;
            }
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
        System.out.println("[run] done");
    }

    /** As on a phone, a picker answers GET_CONTENT for images (Crop's chooser needs one). */
    static void addImagePicker() {
        // Without a resolvable GET_CONTENT activity for images, Crop's chooser finds no handler.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.DocumentsActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), picker);
    }

    private Activity launch(Intent intent) throws Exception {
        // Needs an explicit component, and throws ClassCastException if the named class is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * An intent without a component is not ours, so implicit camera, gallery and permission
     * requests go to answer.
     */
    private boolean ours(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * 12 rounds of 100 ms real sleep and 1 second of looper time, so 12 seconds of app time in
     * about 1.2 seconds plus work.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Answers a camera or gallery request with an image made here. */
    private void answer(Activity activity, Intent request) throws Exception {
        // A permission request is granted on the application and no result is delivered, so the
        // app sees the grant on its next check.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            System.out.println("[run] allowing " + java.util.Arrays.toString(names));
            shadowOf(activity.getApplication()).grantPermissions(names);
            return;
        }
        // A chooser wraps the real request in EXTRA_INTENT, and the output URI is read from the
        // inner one.
        Intent asked = request.hasExtra(Intent.EXTRA_INTENT) ? request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
        System.out.println("[run] answering " + asked.getAction());
        // A 640 by 480 picture with a radius-150 circle at its centre, 320, 240.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(70, 130, 180));
        new Canvas(picture).drawCircle(320, 240, 150, paint(Color.rgb(255, 215, 0)));
        // A camera request names its own output URI; a gallery request gets a file in the files
        // directory.
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Not the cache: Crop empties it before it reads the picked file.
        Uri uri = output != null ? output : Uri.fromFile(new File(activity.getFilesDir(), "picked.png"));
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered against the outer request, so it matches the request code the
        // activity used.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static android.graphics.Paint paint(int color) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(color);
        return paint;
    }

    private void tap(Activity activity, String tap) {
        String[] parts = tap.split("#");
        // The part before '#' is a resource id name; "list#3" taps the holder at adapter position
        // 3 of the list with id list.
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        View view = null;
        Dialog dialog = dialogOf(activity);
        // A showing dialog of this activity is searched first, since its views cover the
        // activity's.
        if (dialog != null) view = dialog.findViewById(id);
        if (view == null) view = shown(activity.getWindow().getDecorView(), id);
        if (view == null) throw new IllegalStateException("no view " + tap + " on " + activity.getClass().getSimpleName());
        if (parts.length > 1) {
            // The view must be a RecyclerView with that position laid out, or this throws.
            RecyclerView list = (RecyclerView) view;
            view = list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView;
        }
        System.out.println("[run] tap " + tap);
        view.performClick();
    }

    /** The latest dialog, when it is showing and the activity on screen opened it. */
    private static Dialog dialogOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs wrap the activity in a ContextWrapper, so its base context tells which activity
        // opened the dialog.
        return dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity ? dialog : null;
    }

    /** The first shown view with that id: a hidden tab's views are skipped. */
    private View shown(View view, int id) {
        // Depth-first search that prunes any subtree not VISIBLE, so a hidden tab with the same
        // ids is never chosen.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = dialogOf(activity);
        String name = activity.getClass().getSimpleName();
        if (dialog != null) {
            // A showing dialog replaces the root, and its picture is named with a -dialog suffix.
            root = dialog.getWindow().getDecorView();
            name += "-dialog";
        }
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("[run] screen " + activity.getClass().getName() + (name.endsWith("-dialog") ? " (dialog)" : "") + " texts " + texts);
        // A root not yet laid out has width 0; its texts are printed but no picture is saved.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter is two digits and zero-padded: the third shot of MybgActivity's dialog is
        // 03-MybgActivity-dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[run] saved " + file);
    }

    private void texts(View view, List<String> out) {
        // Depth-first over visible views only. Buttons and other TextView subclasses with
        // non-empty text are collected too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
