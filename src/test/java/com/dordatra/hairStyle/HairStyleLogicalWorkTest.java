package com.dordatra.hairStyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HairStyleLogicalWorkTest {
    private final HairStyleLogicalWork work =
            new HairStyleLogicalWork(Robolectric.buildActivity(Activity.class).setup().get());

    @Test
    public void resizeFitsInsideTheBoxKeepingTheRatio() {
        Bitmap wide = work.resizeImageToNewSize(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 108, 192);
        assertEquals(108, wide.getWidth());
        assertEquals(81, wide.getHeight());
        Bitmap tall = work.resizeImageToNewSize(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), 300, 300);
        assertEquals(150, tall.getWidth());
        assertEquals(300, tall.getHeight());
        assertNull(work.resizeImageToNewSize(null, 10, 10));
    }

    @Test
    public void categoryListAndImageBytesComeFromTheContentServer() throws Exception {
        File root = Files.createTempDirectory("packs").toFile();
        new File(root, "spike").mkdirs();
        byte[] png = work.convertToBytes(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Files.write(new File(root, "spike/spike_1.png").toPath(), png);
        ContentServer server = ContentServer.start(root, 0);
        try {
            String base = "http://127.0.0.1:" + server.getPort() + "/";
            HairStyleLogicalWork.urlCategory = base + "category/";
            HairStyleLogicalWork.urlImges = base + "images/";

            byte[] list = work.downloadUrl(new URL(HairStyleLogicalWork.urlCategory + "spike"));
            JSONArray items = new JSONArray(new String(list, StandardCharsets.UTF_8));
            assertEquals(1, items.length());
            String url = HairStyleLogicalWork.urlImges + items.getJSONObject(0).getString("url");
            assertArrayEquals(png, work.downloadUrl(new URL(url)));
            assertNull(work.downloadUrl(new URL(HairStyleLogicalWork.urlImges + "spike/missing.png")));
        } finally {
            server.stop();
        }
    }
}
