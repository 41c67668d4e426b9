/*
 * Shows each entry of an int array of image resource ids as a rounded image in a RecyclerView, one
 * row per entry, and passes a tap on any image to the supplied listener with that row's position.
 * Each ViewHolder inflates the row layout once and only swaps the image when it is rebound.
 */
package com.huxq17.floatball.libarary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huxq17.floatball.libarary.R;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

public class Img_Adapter extends RecyclerView.Adapter<Img_Adapter.MyViewHolder> {
    /**
     * Image resource ids; the array's length sets the item count, so it must not be null.
     */
    private int[] mDataSource;
    private OnImgListener onImgListener;

    /**
     * The listener must be non-null by the time any image is tapped.
     */
    public Img_Adapter(int[] dataSource, OnImgListener onImgListener ) {
        mDataSource = dataSource;
        this.onImgListener = onImgListener;
    }

    public interface OnImgListener {
        View.OnClickListener img(View view, int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simplelist_, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.setImage(mDataSource[position]);

        // A new click listener is set on every bind, replacing the one from the row's earlier
        // position, so a recycled row reports the position it now shows.
        holder.mSimplelistImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImgListener.img(view, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // For example, an array of three ids gives three rows.
        return mDataSource.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView mSimplelistImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            mSimplelistImg = itemView.findViewById(R.id.simplelist_img);
        }

        public void setImage(int imgid) {
            mSimplelistImg.setImageResource(imgid);
        }
    }
}
