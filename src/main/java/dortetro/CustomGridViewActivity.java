/*
 * Adapter that fills a grid with cells pairing a caption and an image taken from two parallel
 * arrays at the same index. The count comes from the caption array, so the image array must have
 * at least as many entries. The typeface is loaded from assets once in the constructor and applied
 * to every cell.
 */
package dortetro;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import uu.lab.alex1001000.connecting_resistors.R;

public class CustomGridViewActivity extends BaseAdapter {
    private Context mContext;
    private final String[] gridViewString;
    private final int[] gridViewImageId;
    private Typeface tf;

    public CustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
        this.tf = Typeface.createFromAsset(context.getAssets(),"Myriad-Pro-Light_31642.ttf");
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i) {
        // No item objects are exposed; callers work by position, and getItemId returns 0 for every
        // cell.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridViewAndroid;

        // A recycled cell is reused and only its text and image are replaced; inflating happens
        // only when no view is passed in.
        if (view == null) {
            gridViewAndroid = layoutInflater.inflate(R.layout.gridview_layout, null);
        } else {
            gridViewAndroid = view;
        }

        TextView textViewAndroid = gridViewAndroid
                .findViewById(R.id.android_gridview_text);
        textViewAndroid.setTypeface(tf);
        ImageView imageViewAndroid = gridViewAndroid
                .findViewById(R.id.android_gridview_image);

        textViewAndroid.setText(gridViewString[i]);
        imageViewAndroid.setImageResource(gridViewImageId[i]);

        return gridViewAndroid;
    }
}
