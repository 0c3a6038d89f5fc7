package com.dordatra.meneditor.funCircket;

import static com.dordatra.meneditor.funDressing.DressingActivityTest.photoUri;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dordatra.meneditor.funDressing.DressingActivity;
import com.dordatra.meneditor.funFrames.FramesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import photoeditor.manmakeup.handsome.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpLookTest {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/look_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void look() throws Exception {
        String uri = photoUri(0xFF00BCD4, "look.png");
        Activity d = Robolectric.buildActivity(DressingActivity.class, new Intent().putExtra("image_Uri", uri)).setup().get();
        shot(d, "suits");
        d.findViewById(R.id.blazer).performClick();
        shot(d, "suits_blazer");
        ((DressingActivity) d).Download_Layout_Related();
        shot(d, "suits_download");
        Activity f = Robolectric.buildActivity(FramesActivity.class, new Intent().putExtra("image_Uri", uri)).setup().get();
        shot(f, "frames");
        f.onBackPressed();
        shot(f, "frames_exit");
        Activity c = Robolectric.buildActivity(CricketStudioActivity.class, new Intent().putExtra("image_Uri", uri)).setup().get();
        c.findViewById(R.id.cricket_bg).performClick();
        shot(c, "cricket_bg");
        c.findViewById(R.id.cricket_stickers).performClick();
        shot(c, "cricket_st");
        ((CricketStudioActivity) c).addStickerImage(R.drawable.dhoni_4);
        c.onBackPressed();
        shot(c, "cricket");
    }
}
