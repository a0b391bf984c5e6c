/*
 * Binds a list of AppPojo entries to reused rows that show an icon, a title, a subtitle and a
 * get-coins button, and reports button taps by row position to the hosting context. The
 * constructor casts that context to ItemClickHandler, so it must implement that interface. The
 * list is held by reference, so the row count and contents follow whatever the caller's list holds
 * when rows are bound. Each bind resets the button's state and listener because a holder may have
 * shown a different app before.
 */
package easy.online.money.making.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import easy.online.money.making.R;
import easy.online.money.making.handlers.ItemClickHandler;
import easy.online.money.making.pojos.AppPojo;

import java.util.ArrayList;

public class TrendingAppsAdapter extends RecyclerView.Adapter<TrendingAppsAdapter.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<AppPojo> appPojos;
    ItemClickHandler itemClickHandler;

    public TrendingAppsAdapter(Context context, ArrayList<AppPojo> appPojos) {
        this.context = context;
        this.appPojos = appPojos;
        // The cast throws ClassCastException at construction if the context does not implement
        // ItemClickHandler; every button tap later goes to this handler.
        this.itemClickHandler = (ItemClickHandler) context;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params for the inflated row.
        return new ViewHolder(layoutInflater.inflate(R.layout.trending_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Drops the listener set when this holder last showed another row, before the row's new
        // state is applied.
        holder.btn_GetCoins.setOnClickListener(null);
        // Installed apps get a dimmed, disabled button, the others an enabled one, whatever row the
        // holder showed before. The click listener below is still attached either way.
        if (appPojos.get(position).isInstalled()) {
            holder.btn_GetCoins.setEnabled(false);
            holder.btn_GetCoins.setAlpha(0.75f);
            holder.btn_GetCoins.setClickable(false);
            holder.btn_GetCoins.setTextColor(ContextCompat.getColor(context, R.color.disable));
        } else {
            holder.btn_GetCoins.setEnabled(true);
            holder.btn_GetCoins.setAlpha(1f);
            holder.btn_GetCoins.setClickable(true);
            holder.btn_GetCoins.setTextColor(ContextCompat.getColor(context, R.color.enable));
        }
        holder.title.setText(appPojos.get(position).getTitle());
        holder.subtitle.setText(appPojos.get(position).getSubTitle());
        // Picasso loads asynchronously, showing the placeholder until the image arrives and the
        // error drawable if loading fails; a new into() on a reused ImageView replaces the earlier
        // request for that view.
        Picasso.get().load(appPojos.get(position).getImageUrl())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.error_image)
                .into(holder.imageView);

        // The lambda captures the position passed to this bind, so tapping the button in row 3
        // calls onClick(3).
        holder.btn_GetCoins.setOnClickListener(view
                -> itemClickHandler.onClick(position)
        );
        // Selecting the title is what lets a TextView laid out with marquee ellipsizing scroll its
        // text.
        holder.title.setSelected(true);

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return appPojos.size();
    }

    /**
     * Looks up the four child views once per inflated row so that each bind only sets their
     * contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title, subtitle;
        Button btn_GetCoins;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.tri_icon);
            title = itemView.findViewById(R.id.tri_title);
            subtitle = itemView.findViewById(R.id.tri_sub_title);
            btn_GetCoins = itemView.findViewById(R.id.tri_btn_get);

        }
    }
}
