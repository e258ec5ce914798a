/*
 * Shows a fixed array of drawable resource ids as list rows, one row per id in array order, each
 * inflated from the row layout.
 */
package suiting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PictureAdaptor extends BaseAdapter
{
    Context context;
    /**
     * Drawable resource ids; the array length is the row count.
     */
    int[] menPhotos;
    public PictureAdaptor(Context context,int[] menPhotos)
    {
        this.context=context;
        this.menPhotos=menPhotos;
    }

    @Override
    public int getCount()
    {
        return menPhotos.length;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not used.
        View view= layoutInflater.inflate(R.layout.row,null);

         ImageView rowImage=(ImageView)view.findViewById(R.id.rowImage);

        // Loads the drawable for this position into the row's single ImageView.
        rowImage.setImageResource( menPhotos[position]);


        return view;
    }
}
