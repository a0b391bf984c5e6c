/*
 * Shows a list of video thumbnails and reports taps on a whole row, by position, to the hosting
 * context, which the constructor casts to ItemClickHandler. Each thumbnail URL is built from a
 * string resource prefix, the video's yt id and a fixed image suffix, and is loaded with Picasso.
 */
package easy.online.money.making.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import easy.online.money.making.R;
import easy.online.money.making.handlers.ItemClickHandler;
import easy.online.money.making.pojos.VideoPojo;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    ItemClickHandler itemClickHandler;

    ArrayList<VideoPojo> videos;

    public VideosAdapter(Context context, ArrayList<VideoPojo> videos) {
        this.context = context;
        this.videos = videos;
        // Throws ClassCastException here if the context does not implement ItemClickHandler.
        this.itemClickHandler =(ItemClickHandler) context;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder( layoutInflater.inflate(R.layout.video_row,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Clears the listener left from the row this holder showed before being reused.
        holder.root.setOnClickListener(null);
        // The URL is the resource prefix, then the id, then "/0.jpg": an id of abc gives the
        // prefix followed by abc/0.jpg. The placeholder shows while loading and the error drawable
        // on failure.
        Picasso.get().load(context.getString(R.string.thumb_nail)+ videos.get(position).getYt_id()+"/0.jpg")
                .placeholder(R.drawable.default_video_thumbnail)
                .error(R.drawable.video_error)
                .into(holder.imageView);

        // The row's root layout is the click target, and the reported index is the position given
        // to this bind.
        holder.root.setOnClickListener(view -> {
            itemClickHandler.onClick(position);
        });

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Caches the root layout and the thumbnail view of one inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout root;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.vr_root);
            imageView = itemView.findViewById(R.id.vr_video_tumbanil);
        }
    }
}
