/*
 * Grid adapter that shows a list of Integer photo ids as square thumbnails. The constructor sizes
 * each cell once from the screen width, the column count, the spacing and the padding. setPhotos
 * swaps in the id list and refreshes the grid. getView decodes a bitmap for each id at cell size
 * and shows the launcher icon when decoding returns null. Cells are recycled through a
 * ThumbnailHolder stored as the view's tag.
 */
package com.welleza.puzzle.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welleza.puzzle.R;
import com.welleza.puzzle.util.AppUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    private int cellWidth = 0;
    private int cellHeight = 0;
    private int screenWidth = 0;
    private float spacing = 0;
    private int columns = 0;
    private float padding = 0;
    private Context context;
    private ArrayList photos;
    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams itemLayoutParams;

    public PhotoGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = AppUtils.getScreenWidth(this.context);
        columns = this.context.getResources().getInteger(R.integer.grid_columns);
        spacing = this.context.getResources().getDimension(R.dimen.grid_view_spacing);
        padding = this.context.getResources().getDimension(R.dimen.grid_view_padding);
        // The width left after the gaps between columns and the padding on both sides is split
        // evenly across the columns, and the cast truncates the result. Example: a 1080 px screen,
        // 3 columns, spacing 8 and padding 16 give (1080 − (2×8 + 16×2)) / 3 = 344.
        cellWidth = (int) ((screenWidth - ((columns - 1) * spacing * 1.0 + padding * 2.0f * 1.0)) / columns);
        cellHeight = cellWidth;
        // All thumbnails share this single params object, so every cell gets the same square size.
        itemLayoutParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
    }

    public Integer getPhotoId(int position) {
        if (null != photos) {
            // A position outside the list throws. The method returns null only before any list has
            // been set.
            return (Integer) photos.get(position);
        }
        return null;
    }

    public void setPhotos(ArrayList list) {
        photos = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != photos ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPhotoId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ThumbnailHolder holder = null;
        if (null == v) {
            v = inflater.inflate(R.layout.favorite_gridview_item, null);
            holder = new ThumbnailHolder();
            holder.thumbnail = (ImageView) v.findViewById(R.id.thumbnail_imageview);
            // Only newly inflated cells get the size here. Recycled cells already have it.
            holder.thumbnail.setLayoutParams(itemLayoutParams);
            v.setTag(holder);
        }
        Integer id = getPhotoId(position);
        holder = (ThumbnailHolder) v.getTag();
        // The id is unboxed directly, so cells can only be drawn once a list is set. Decoding runs
        // on every bind, including when a cell is recycled.
        Bitmap bitmap = AppUtils.decodeSampledBitmap(context, id.intValue(), cellWidth, cellHeight);
        if (null != bitmap) {
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            holder.thumbnail.setImageResource(R.drawable.ic_launcher);
        }
        return v;
    }
}
