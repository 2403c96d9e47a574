package com.baijiayun.sikaole;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README, "Start"): not a test, run on its own with
 * {@code mvn test -Dtest=StartHost [-Dstart.open=/course/info|<activity class>] [-Dstart.extras=k=v,k2=v2]}.
 * Starts the backend stand-in, launches the launcher activity through the real manifest and
 * Application, follows the activities the app starts, optionally opens one ARouter path or activity
 * with string extras, and writes the screen it ends on to target/start/screen.png and screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void start() throws Exception {
        Activity screen = AppHost.launch();
        String open = System.getProperty("start.open", "");
        String[] extras = System.getProperty("start.extras", "").split(",");
        if (open.startsWith("/")) {
            Postcard postcard = ARouter.getInstance().build(open);
            for (String extra : extras) {
                if (extra.contains("=")) {
                    postcard.withString(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            postcard.navigation(screen);
            AppHost.settle();
            screen = AppHost.follow(screen);
        } else if (!open.isEmpty()) {
            Intent intent = new Intent(screen, Class.forName(open));
            for (String extra : extras) {
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            screen = AppHost.start(intent);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        File dir = new File("target/start");
        dir.mkdirs();
        AppHost.snapshot(screen, new File(dir, "screen.png"));
        String texts = screen.getClass().getName() + "\n" + String.join("\n", AppHost.texts(screen)) + "\n";
        Files.write(new File(dir, "screen.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("START screen: " + texts);
    }
}
