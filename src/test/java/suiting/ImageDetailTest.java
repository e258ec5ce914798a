/*
 * Checks under Robolectric that ImageDetail shows, at full size, the app-folder photo named by the
 * "ImgUrl" extra, and that back starts MyGallery and finishes the detail screen.
 * MyGalleryTest.savePhoto writes into the files-dir folder, which ImageDetail uses because no
 * external storage is mounted here.
 */
package suiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailTest
{
    @Test
    public void showsTheNamedPhotoAndBackStartsTheGallery() throws Exception
    {
        // The two sides differ, so a swapped or scaled decode fails the size checks below.
        MyGalleryTest.savePhoto("a.png", 30, 20);
        ImageDetail detail = Robolectric.buildActivity(ImageDetail.class, new Intent().putExtra("ImgUrl", "a.png")).setup().get();
        // setContentView puts the ImageView inside the android.R.id.content frame as its only
        // child, so child 0 is that view.
        ImageView view = (ImageView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        detail.onBackPressed();
        // Reads the intent recorded by the startActivity call in onBackPressed.
        assertEquals(MyGallery.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
