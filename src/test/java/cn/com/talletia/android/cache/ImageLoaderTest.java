/*
 * Robolectric test that ImageLoader.loadImage puts an image file into an ImageView. It writes an 8
 * by 6 red PNG to the cache dir and loads it with a last argument of 0. It then polls until the
 * view holds a BitmapDrawable.
 */
package cn.com.talletia.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void showsAnImageFileInTheView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed before loading so the whole PNG is on disk.
        out.close();
        ImageView view = new ImageView(context);

        ImageLoader.loadImage(context, view, file, 0);

        // AQuery decodes the file on its own thread and sets the image on the main thread
        long end = SystemClock.uptimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s of uptime and runs the main looper's queue each round;
        // if time runs out, the asserts below fail.
        while (!(view.getDrawable() instanceof BitmapDrawable) && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        // A width of 8 matches the bitmap written to the file.
        assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
