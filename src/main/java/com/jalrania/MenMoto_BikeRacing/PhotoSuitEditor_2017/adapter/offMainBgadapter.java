/*
 * Binds two parallel arrays: drawableIds[i] and names[i] fill card i. The item count follows
 * drawableIds alone, so names must be at least as long. A tap hands the card's drawable resource
 * id, not its position, to the single listener set through setOnItemClickListener; with none set,
 * taps do nothing.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;

/**
 * Offline grid of bundled drawables with their names; a tap hands the drawable id to the listener.
 */
public class offMainBgadapter extends RecyclerView.Adapter<offMainBgadapter.ViewHolder> {
    private final Context context;
    private final int[] drawableIds;
    private final String[] names;
    /**
     * May be set after binding, because the click handler reads it only when tapped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public offMainBgadapter(Context context, int[] drawableIds, String[] names) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.names = names;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(names[position]);
        holder.image.setImageResource(drawableIds[position]);
        // position is captured at bind time; the arrays never change, so it stays valid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The second argument is drawableIds[position], a resource id, although the
                    // interface calls it position.
                    mOnItemClickListener.onItemClick(view, drawableIds[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.moviename);
            image = view.findViewById(R.id.image);
        }
    }
}
