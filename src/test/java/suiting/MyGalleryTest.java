/*
 * Drives MyGallery end to end under Robolectric. Each test writes PNG files into the app folder,
 * launches the manifest's launcher activity, and waits for its background load and the main looper
 * to settle. It then inspects the grid adapter, the interstitial field and the intents the gallery
 * starts. The tests save their photos before calling launch, so the load that launch waits for
 * finds them. ImageDetailTest also uses folder and savePhoto.
 */
package suiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest
{
    /** External storage is not mounted under Robolectric, so the app folder lies in the files dir. */
    static File folder()
    {
        // Same path ImageDetail builds on its no-storage branch: the files dir joined with
        // newFolder.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), MyGallery.newFolder);
    }

    static void savePhoto(String name, int width, int height) throws Exception
    {
        // ImageIO cannot create a file in a folder that does not exist; when the folder already
        // exists, mkdirs returns false and the result is ignored.
        folder().mkdirs();
        // Writes a black image; the tests only read its width and height back.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(folder(), name));
    }

    /** Starts the launcher activity that the manifest declares, as a phone would, and waits for its loading to end. */
    static MyGallery launch() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the launch intent rather than naming MyGallery, so the test also covers the
        // manifest's launcher entry. The cast below throws if that entry is not a MyGallery.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MyGallery gallery = (MyGallery) Robolectric.buildActivity(launcher, intent).setup().get();
        // The serial executor runs this only after the gallery's doInBackground has returned.
        CountDownLatch loaded = new CountDownLatch(1);
        // The latch is queued on the same serial executor, so it counts down only after the
        // earlier task ends. The await fails after ten seconds instead of hanging.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        // Runs whatever is posted to the main thread, including onPostExecute work and the ad load
        // completion that loadAd posts.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    static Bitmap cellPhoto(GridView grid, int position)
    {
        // A null convertView makes the adapter build a fresh cell; its first child must be the
        // ImageView.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(position, null, grid);
        return ((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void showsEachPhotoOfTheAppFolderInTheGrid() throws Exception
    {
        savePhoto("a.png", 30, 10);
        savePhoto("b.png", 40, 10);
        GridView grid = launch().findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // Compared as sets, so the test does not depend on the order in which the folder listing
        // returns files.
        assertEquals(Set.of(30, 40), Set.of(cellPhoto(grid, 0).getWidth(), cellPhoto(grid, 1).getWidth()));
    }

    @Test
    public void decodesCameraSizedPhotosDownToAboutTheirCell() throws Exception
    {
        savePhoto("camera.png", 1200, 900);
        MyGallery gallery = launch();
        // The cell is one third of the display width; for a 320-pixel display that is 106, so the
        // 900-pixel-high photo must decode to between 106 and 211 pixels high.
        int cell = gallery.getWindowManager().getDefaultDisplay().getWidth() / 3;
        Bitmap shown = cellPhoto((GridView) gallery.findViewById(R.id.gridView), 0);
        assertTrue(shown.getHeight() >= cell && shown.getHeight() < 2 * cell);
    }

    @Test
    public void missingFolderLeavesTheGridWithoutAdapterAndRequestsNoAd() throws Exception
    {
        MyGallery gallery = launch();
        assertNull(((GridView) gallery.findViewById(R.id.gridView)).getAdapter());
        // With no folder, the interstitial is never created.
        assertNull(gallery.mInterstitialAd);
    }

    @Test
    public void showsTheInterstitialOnceItLoads() throws Exception
    {
        savePhoto("a.png", 30, 10);
        MyGallery gallery = launch();
        // True only once the posted load has run, which the idle in launch ensures.
        assertTrue(gallery.mInterstitialAd.isLoaded());
        // show() logs under this tag, so any entry proves the gallery called it after loading.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void tappingACellOpensItsPhotoAndFinishesTheGallery() throws Exception
    {
        savePhoto("a.png", 30, 10);
        savePhoto("b.png", 40, 10);
        MyGallery gallery = launch();
        GridView grid = gallery.findViewById(R.id.gridView);
        // Clicks position 1 with no view and id 0.
        grid.performItemClick(null, 1, 0);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageDetail.class.getName(), next.getComponent().getClassName());
        Bitmap named = BitmapFactory.decodeFile(new File(folder(), next.getStringExtra("ImgUrl")).getPath());
        // Names are compared through their decoded widths, tying the extra to the photo the
        // clicked cell shows.
        assertEquals(cellPhoto(grid, 1).getWidth(), named.getWidth());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backFinishesTheGallery() throws Exception
    {
        MyGallery gallery = launch();
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }
}
