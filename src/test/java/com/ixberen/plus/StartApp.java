/*
 * Launches LoginActivity in a 960 by 540 dp landscape configuration with native graphics, then
 * runs the main looper for about 3 s. It then prints each visible view of the window as an
 * indented tree and draws the decor view into target/start-screen.png. Failure to save the image
 * is only reported, and the activity is taken through pause, stop and destroy at the end.
 */
package com.ixberen.plus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's runner, not a test (no "Test" in its name, so `mvn test` leaves it out):
 * launches the launcher activity, prints the visible views and saves target/start-screen.png.
 * build/start.sh runs it with the content server up and a copy of the stub settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        // past the splash delay, when the saved session is checked
        TestBackend.idle(3000);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(root, "");

        File png = new File("target/start-screen.png");
        try {
            // The bitmap takes the decor view's laid-out size. A zero size makes createBitmap
            // throw, which the catch turns into a "No screenshot" line so the run continues.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screenshot: " + e);
        }
        controller.pause().stop().destroy();
    }

    /**
     * An invisible or gone view is skipped together with its whole subtree. An id without a
     * resource entry name is printed in hex. A TextView shows its text, or its hint when the text
     * is empty.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) line.append(" \"").append(text.getText()).append('"');
            if (text.getHint() != null && text.getText().length() == 0) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
