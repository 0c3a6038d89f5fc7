package com.dordatra.meneditor.funHairItems;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.dordatra.hairStyle.HairStyleLogicalWork;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

/** What the item-screen tests share: made-up photos and packs, and waiting for the async tasks. */
public final class ItemScreens {
    private ItemScreens() {
    }

    /** A flat photo in the cache dir, as the Uri string the hub hands over in "image_Uri". */
    public static String photo(String name, int color) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** Decodes a picture an editor returned as a file Uri string. */
    public static Bitmap decode(String uri) throws Exception {
        try (FileInputStream in = new FileInputStream(Uri.parse(uri).getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Writes one solid 120x120 image per colour into the category's folder of the pack root. */
    public static void pack(File root, String category, int... colors) throws Exception {
        new File(root, category).mkdirs();
        for (int i = 0; i < colors.length; i++) {
            // The image is written as the bytes the app's own convertToBytes makes. Files are
            // named <category>_<i>.png, with i counting from 0.
            Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            Files.write(new File(root, category + "/" + category + "_" + i + ".png").toPath(),
                    new HairStyleLogicalWork(null).convertToBytes(bitmap));
        }
    }

    /**
     * Serves the pack root through the content server stand-in and points the app at it. Picasso
     * previews need the context its manifest provider receives at app start.
     */
    public static ContentServer packServer(File root) {
        // Port 0 lets the server take any free port; getPort reports the one it took.
        ContentServer server = ContentServer.start(root, 0);
        // These URLs are static, so they stay pointed at this server for later code in the same
        // process until they are set again.
        HairStyleLogicalWork.urlCategory = "http://127.0.0.1:" + server.getPort() + "/category/";
        HairStyleLogicalWork.urlImges = "http://127.0.0.1:" + server.getPort() + "/images/";
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper until the condition holds (the AsyncTasks work on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round runs 20 ms of looper time and sleeps 10 ms of real time so the background
        // threads can progress: at most 1000 rounds, about 10 s of sleep.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The condition is checked once more, so a success in the last round still passes.
        if (!condition.call())
            throw new AssertionError("timed out");
    }
}
