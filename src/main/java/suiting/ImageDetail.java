package suiting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

/**
 * Shows one photo of the app folder full size, named by the "ImgUrl" extra that MyGallery sets.
 */
public class ImageDetail extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The same folder that MyGallery reads.
        String location = (MyGallery.isSdPresent() ? Environment.getExternalStorageDirectory() : getFilesDir()) + MyGallery.newFolder;
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(location + getIntent().getStringExtra("ImgUrl").trim()));
        setContentView(imageView);
    }

    @Override
    public void onBackPressed()
    {
        // The gallery finished itself when it opened this photo, so back starts it again.
        startActivity(new Intent(this, MyGallery.class));
        finish();
    }
}
