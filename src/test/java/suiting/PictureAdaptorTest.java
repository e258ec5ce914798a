/*
 * Checks that PictureAdaptor makes one row per drawable id, in order, and that each row's
 * R.id.rowImage view holds the drawable built from that id.
 */
package suiting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PictureAdaptorTest
{
    @Test
    public void showsOneCellPerDrawableId()
    {
        // Two different platform icons, so rows that mix up positions fail the check.
        int[] ids = {android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery};
        PictureAdaptor adaptor = new PictureAdaptor(RuntimeEnvironment.getApplication(), ids);
        assertEquals(2, adaptor.getCount());
        for (int i = 0; i < ids.length; i++)
        {
            ImageView row = adaptor.getView(i, null, null).findViewById(R.id.rowImage);
            // The shadow reports the resource id the drawable was created from.
            assertEquals(ids[i], shadowOf(row.getDrawable()).getCreatedFromResId());
        }
    }
}
