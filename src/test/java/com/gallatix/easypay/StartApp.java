package com.gallatix.easypay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gallatix.easypay.login.activity.GuidePageActivity;
import com.gallatix.easypay.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (README: mvn test -Dtest=StartApp): the backend stand-in on 127.0.0.1, then the
 * manifest's launcher activity with the app's Application under Robolectric. It follows the screens
 * the app opens on a first run (guide, then login, tapping the guide's start button as a user does),
 * prints each screen's views and texts and saves it as target/screens/<n>-<Screen>.png.
 * Surefire's default name patterns do not pick it up, so plain mvn test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner.startBackend();
        AppRunner.allowPermissions();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        for (int n = 1; screen != null; n++) {
            show(n, screen);
            if (screen instanceof LoginActivity) {
                break;
            }
            if (screen instanceof GuidePageActivity) {
                ((ViewPager) screen.findViewById(R.id.guide_vp)).setCurrentItem(2, false);
                AppRunner.idle(100);
                show(++n, screen);
                AppRunner.click(screen, R.id.guide_start_btn);
            }
            Intent next = AppRunner.nextStarted();
            screen = AppRunner.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("==== screen " + n + ": " + screen.getClass().getSimpleName() + " ====");
        System.out.print(AppRunner.dump(root.findViewById(android.R.id.content)));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + png + ")");
    }
}
