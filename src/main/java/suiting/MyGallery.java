/*
 * Shows a three-column grid of photos read from one folder, on external storage when it is mounted
 * and in app-private files otherwise. onCreate sets up the window colors, layout and tap handling,
 * then starts MyGalleryAsy. Its background step runs readImage, which fills imageFileList with the
 * folder's names and photo with downsampled bitmaps. onPostExecute then attaches an ImageAdapter
 * sized to a third of the screen width and requests an interstitial ad. A tap looks up the file
 * name at the same index in imageFileList and hands it to ImageDetail.
 */
package suiting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MyGallery extends Activity
{
    InterstitialAd mInterstitialAd;
  /**
   * Appended to whichever root readImage picks. The trailing slash matters because file names from
   * File.list are concatenated straight after it.
   */
  static String newFolder = "/Man-Suits-Photo-Montage/";
    /**
     * Read once when the activity object is constructed, before onCreate runs.
     */
    private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    private String _location;

    private GridView gridView;
    private ImageAdapter imageAdapter;
    private ArrayList<Bitmap> photo = new ArrayList<Bitmap>();
    /**
     * Bare names without a directory, written by readImage on the worker thread and read by the
     * tap listener.
     */
    private String[] imageFileList;

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

        // Each window setting sits in its own try, so a failure in one does not skip the others.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Clearing the translucent flag lets the status bar color set below take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }

        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                window.setStatusBarColor(getResources().getColor(R.color.base_color_header));
        } catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_my_gallery);

        gridView = (GridView) findViewById(R.id.gridView);
        TextView appName = (TextView) findViewById(R.id.appName);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font.ttf");
        appName.setTypeface(custom_font);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes imageFileList, not the bitmap list. finish() after starting
                // ImageDetail removes the gallery from the back stack.
                Intent i = new Intent(MyGallery.this, ImageDetail.class);
                i.putExtra("ImgUrl", imageFileList[position]);
                startActivity(i);
                finish();
            }
        });

        // The grid has no adapter until this task's onPostExecute runs.
        new MyGalleryAsy().execute();
    }

    /**
     * Reads the enclosing activity's photo field on every call, so it shows whatever list that
     * field holds. Each cell is as tall as width pixels.
     */
    public class ImageAdapter extends BaseAdapter
    {
        private int mGalleryItemBackground;
        private int width;
        private Context context;
        private LayoutInflater layoutInflater;

        /**
         * Leaves width at 0, so cells built by this adapter get zero height.
         */
        public ImageAdapter(Context c)
        {
            context = c;
        }

        public ImageAdapter(Context c, int width)
        {
            context = c;
            this.width = width;
        }

        public int getCount()
        {
            return MyGallery.this.photo.size();
        }

        public Object getItem(int position)
        {
            // The tap listener works from position alone and never calls getItem or getItemId.
            return null;
        }

        public long getItemId(int position)
        {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Each call inflates a new galleryadapter view and adds a new ImageView to its
            // galleryLayout; convertView is not used.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.galleryadapter, null);

            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.galleryLayout);
            ImageView imageView = new ImageView(context);
            // Cell height equals width, the column width. For example, a 1080 px wide screen gives
            // 360 px cells.
            layout.addView(imageView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, width));

            // FIT_XY stretches the bitmap to fill the cell, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, width));

            imageView.setImageBitmap(MyGallery.this.photo.get(position));

            return view;
        }

        public void updateItemList(ArrayList<Bitmap> newItemList)
        {
            // Swaps the activity's list itself, then redraws the grid from it.
            MyGallery.this.photo = newItemList;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows a progress dialog on the UI thread, runs readImage on a worker thread, then builds the
     * grid back on the UI thread.
     */
    public class MyGalleryAsy extends AsyncTask<Void, Void, Void>
    {
        Bitmap mBitmap;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
            // ProgressDialog.show already displays the dialog. The true argument makes it
            // indeterminate.
            dialog = ProgressDialog.show(MyGallery.this, "", "Loading ...", true);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            readImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            dialog.dismiss();
            WindowManager wm = getWindowManager();
            Display display = wm.getDefaultDisplay();
            // One third of the screen width, matching the three grid columns. For example, 720 / 3
            // = 240 px.
            int width = display.getWidth() / 3;
            // When no photo was loaded, no adapter is set and no ad is requested, so the grid
            // stays empty.
            if (MyGallery.this.photo.size() > 0)
            {
                imageAdapter = new ImageAdapter(MyGallery.this, width);
                gridView.setAdapter(imageAdapter);
                initializeAds();
            }
        }
    }

    private void initializeAds()
    {
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // The listener shows the interstitial as soon as it finishes loading, with no user action.
        mInterstitialAd.setAdListener(new AdListener()
        {
            public void onAdLoaded()
            {
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null)
                    mInterstitialAd.show();
                super.onAdLoaded();
            }
        });
    }

    /**
     * Chooses the folder root, lists its names and decodes each one. Exceptions for one file are
     * caught inside the loop, so the remaining files are still tried. The outer catch keeps
     * whatever was added before a failure.
     */
    private void readImage()
    {

        try
        {
            if (isSdPresent())
            {
                _location = extStorageDirectory + newFolder;
            } else
            {
                _location = getFilesDir() + newFolder;
            }

            File file = new File(_location);

            if (file.isDirectory())
            {
                // File.list returns null when the directory cannot be read, and it gives no
                // particular order.
                imageFileList = file.list();
                if (imageFileList != null)
                {
                    // Photos are decoded down to about the grid's cell size, so that a folder of
                    // camera photos fits in memory at once.
                    int width = getWindowManager().getDefaultDisplay().getWidth() / 3;
                    for (int i = 0; i < imageFileList.length; i++)
                    {
                        try
                        {
                            String path = _location + imageFileList[i].trim();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // This first pass fills only outWidth and outHeight, without
                            // allocating pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            // Shorter side divided by cell width, using integer division. For
                            // example, a 3000x4000 photo with 360 px cells gives 3000/360 = 8,
                            // which decodes to 375x500. Images smaller than a cell give 0, which
                            // the decoder treats as 1.
                            options.inSampleSize = Math.min(options.outWidth, options.outHeight) / width;
                            options.inJustDecodeBounds = false;
                            Bitmap tmpBitmap = BitmapFactory.decodeFile(path, options);
                            this.photo.add(tmpBitmap);
                        } catch (Exception e)
                        {
                        }
                    }
                }
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as absent.
     */
    public static boolean isSdPresent()
    {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }
}
