package com.dordatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

/**
 * Plays the host's part for the start command: serves a folder of made-up item packs through the
 * content server stand-in, launches the manifest's launcher activity and follows each activity it
 * starts until the app waits for the user, printing each screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * Each pack gets a folder of that name with two images, e.g. beard/beard_1.png and
     * beard/beard_2.png.
     */
    static final String[] PACKS = {"spike", "color", "classic", "trendy", "sideface", "curly", "mustache",
            "beard", "eyebrow", "eye", "sixpacks", "eightpacks", "chest", "tattoo", "suits", "blazer",
            "traditional", "formal", "jacket", "attitudeframe", "fashionframe", "machoframe", "loveframe",
            "borderframe", "background", "sticker", "macho", "season", "profile", "goggles", "caps", "earrings"};

    /** Runs the app from its launcher and returns the screens it reached, in order. */
    public static List<Activity> run() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        // A system request (such as a permission dialog) names no component of the app: the app waits there.
        while (intent != null && intent.getComponent() != null) {
            // setup() runs create, start and resume, so the screen has done its start-up work
            // before the clock moves.
            screens.add(Robolectric.buildActivity(classOf(intent), intent).setup().get());
            // Three seconds of main-looper time let posted and delayed work run, such as a screen
            // that opens the next one after a pause.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // null when the screen started nothing, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return screens;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The intent named a class that is not on the test class path.
            throw new IllegalStateException(e);
        }
    }

    /** Writes a few plain images for each pack, and the cricket backgrounds under photoApp/. */
    static File makePacks() throws Exception {
        File root = Files.createTempDirectory("packs").toFile();
        int hue = 0;
        for (String pack : PACKS) {
            for (int i = 1; i <= 2; i++) {
                // The hue cycles through 24 shades, so with 64 images the colours repeat across
                // packs.
                writeImage(new File(root, pack + "/" + pack + "_" + i + ".png"), Color.getHSBColor((hue++ % 24) / 24f, 0.7f, 0.9f));
            }
        }
        for (int i = 1; i <= 10; i++) {
            // The hue is i/10, so i = 10 gives 1.0, the same hue as 0.
            writeImage(new File(root, "photoApp/trendybg" + i + ".png"), Color.getHSBColor(i / 10f, 0.5f, 0.8f));
        }
        return root;
    }

    private static void writeImage(File file, Color color) throws Exception {
        file.getParentFile().mkdirs();
        // 120 x 120 and transparent, except for an opaque 80 x 80 square from 20 to 99 on each
        // axis.
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
        for (int y = 20; y < 100; y++) {
            for (int x = 20; x < 100; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ImageIO.write(image, "png", file);
    }

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(makePacks(), 8089);
        // The cricket backgrounds come from a fixed host: the JVM's proxy setting sends them here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8089");
        try {
            StringBuilder line = new StringBuilder();
            for (Activity screen : run()) {
                line.append(line.length() == 0 ? "" : " → ").append(screen.getClass().getSimpleName());
            }
            System.out.println(line);
        } finally {
            server.stop();
        }
    }
}
