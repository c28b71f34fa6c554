/*
 * List adapter that shows the score rows for one level, each held in a PhotoInfo. getImagePath
 * fills the moves column, getTitle fills the time column, and getUrl compared to "true" picks the
 * yes or no string. Rows are numbered from 1, and the row at selectedPosition gets a blue rounded
 * border. release drops the list, the inflater and the context.
 */
package com.welleza.puzzle.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleza.puzzle.R;
import com.welleza.puzzle.model.PhotoInfo;

import java.util.ArrayList;

public class ScoreAdapter extends BaseAdapter {
    private Context context;
    private ArrayList scores;
    private LayoutInflater inflater;
    /**
     * The default is 0, so the first row stays highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private String yesText,noText;

    public ScoreAdapter(Context context) {
        this.context = context;
        // The yes and no strings are looked up once here and not on every bind.
        yesText=this.context.getString(R.string.yes);
        noText=this.context.getString(R.string.no);
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * After release, getCount returns 0 and new rows cannot be inflated, so call it only when
     * tearing the list down.
     */
    public void release() {
        scores = null;
        inflater = null;
        context = null;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setScores(ArrayList scores) {
        this.scores = scores;
        notifyDataSetChanged();
    }

    public PhotoInfo getScore(int position) {
        if (null != scores) {
            return (PhotoInfo) scores.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return null != scores ? scores.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getScore(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ScoreHolder holder = null;
        // getScore throws for a position outside the list and returns null only when no list is
        // set.
        PhotoInfo score = getScore(position);
        if (null == v) {
            v = inflater.inflate(R.layout.scorelist_layout, null);
            holder = new ScoreHolder();
            holder.noView = (TextView) v.findViewById(R.id.no_textview);
            holder.timeView = (TextView) v.findViewById(R.id.time_textview);
            holder.movesView = (TextView) v.findViewById(R.id.moves_textview);
            holder.helpView = (TextView) v.findViewById(R.id.helptaken_textview);
            v.setTag(holder);
        }
        holder = (ScoreHolder) v.getTag();
        if (null != holder) {
            if (null != score) {
                holder.movesView.setText(score.getImagePath());
                holder.timeView.setText(score.getTitle());
                // Position 0 is shown as 1.
                holder.noView.setText(String.valueOf(1 + position));
                // The comparison ignores case, so "TRUE" or "True" also shows the yes text.
                if(score.getUrl().equalsIgnoreCase("true")){
                    holder.helpView.setText(yesText);
                }else{
                    holder.helpView.setText(noText);
                }

                // The background is set on every bind, so a recycled row that was highlighted is
                // reset when it shows another position.
                if (selectedPosition == position) {
                    v.setBackgroundResource(R.drawable.rounded_rectangle_blue_border);
                } else {
                    v.setBackgroundResource(R.color.transparent);
                }
            }
        }
        return v;
    }
}
