/*
 * Runs the app as a launcher would, then follows the screens it opens: each activity is built from
 * the intent the last one started, drawn to a numbered PNG in target/screens along with any newly
 * shown dialog, and its visible texts are printed. The walk ends when no activity is started or
 * when eight images have been written. The screens counter both numbers the files and bounds the
 * loop, and because dialogs count too, the limit is on images, not activities. The custom runner
 * copies the fonts before any screen is drawn.
 */
package com.draritro.applockerfree.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app as a launcher does, on a device with three other launchable apps and
 * both permissions granted, writes a PNG of each screen that shows to target/screens/ and prints
 * the screen's texts. Run: mvn -B -q -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Robolectric's native graphics take the system fonts from the first "fonts/" on the class
     * path, and the app's package fonts (target/classes/fonts) comes before the fonts' jar. This
     * copies the jar's fonts to target/test-classes/fonts, which comes first.
     */
    public static final class Runner extends RobolectricTestRunner {
        public Runner(Class<?> type) throws Exception {
            super(type);
            // Resolves the class path root that resource lookup finds first, so the fonts folder
            // lands where the native graphics look for it first.
            File dir = new File(new File(Runner.class.getResource("/").toURI()), "fonts");
            // The copy runs only when the folder is missing; fonts already copied by an earlier
            // run are kept as they are.
            if (!dir.isDirectory()) {
                // Reaches the jar that holds fonts/fonts.xml through its jar URL connection so
                // that all of that jar's fonts/ entries can be listed.
                JarFile jar = ((JarURLConnection) Runner.class.getResource("/fonts/fonts.xml").openConnection()).getJarFile();
                dir.mkdirs();
                for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                    if (entry.getName().startsWith("fonts/") && !entry.isDirectory()) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            // Entry names already begin with "fonts/", so resolving them against
                            // the parent rebuilds dir plus the file name; Files.copy throws if the
                            // target exists, and only the check above keeps that from happening.
                            Files.copy(in, new File(dir.getParentFile(), entry.getName()).toPath());
                        }
                    }
                }
            }
        }
    }

    private final File dir = new File("target/screens");
    /**
     * ShadowDialog.getShownDialogs keeps listing dialogs from earlier screens, so this set makes
     * each dialog drawn only once.
     */
    private final Set<Dialog> shown = new HashSet<>();
    private int screens = 0;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivityTest.prepareDevice(app, "Camera", "Browser", "Calendar");
        dir.mkdirs();
        // Null when the package has no launcher activity, in which case no screen is drawn.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && screens < 8) {
            // The started intents are expected to name an explicit component, since the class is
            // loaded from its name.
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // Passing the intent gives the activity the same extras its caller sent.
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            // Runs posted work, such as dialogs shown after setup, before anything is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            show(type.getSimpleName(), activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && shown.add(dialog)) {
                    show(type.getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
                }
            }
            // Takes the next activity the app started; null ends the walk.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private void show(String name, View root) throws Exception {
        // The pre-increment numbers the files from 1, so the first is "1-" followed by the
        // activity's simple name and ".png".
        File file = new File(dir, ++screens + "-" + name + ".png");
        // Uses the root's laid-out size; Bitmap.createBitmap throws if the width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + ")");
        printTexts(root);
    }

    /**
     * Walks the tree depth first and prints each non-empty text indented; an INVISIBLE or GONE
     * view cuts off its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
