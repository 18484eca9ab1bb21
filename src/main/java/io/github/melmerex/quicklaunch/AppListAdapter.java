/*
 * Binds a list of AppInfo entries to RecyclerView rows that each show an app icon and a label.
 * Each bind sizes the icon container and sets the label text size from a base size plus the "sinc"
 * offset in default shared preferences. It loads the icon through Picasso with a "pname:" URI and
 * reads the label from the package manager. Row clicks go from each holder to the
 * OnItemClickListener set through setIconHandler, with the adapter position. Focus changes tint
 * the row and toggle the label's selected state.
 */
package io.github.melmerex.quicklaunch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * The constructor replaces this with the caller's list; the adapter keeps that reference
     * rather than a copy, and getItemCount reads its size.
     */
    private List<AppInfo> apps = Collections.emptyList();
    private LayoutInflater inflater;
    private OnItemClickListener iconHandler;
    private Context context;
    private boolean largeIcons;
    private boolean showLabels;
    private int iconWidth=0;
    private int iconHeight=0;
    /**
     * Attached to every row view created in onCreateViewHolder.
     */
    private View.OnKeyListener keyListener;
    /**
     * Recomputed on every bind, together with textSize, so a new preference value applies to rows
     * bound afterwards.
     */
    int fontOffset=0;
    float textSize;
    /**
     * hideLabels is stored inverted as showLabels. iconWidth and iconHeight go straight into
     * LayoutParams, so they are pixel sizes.
     */
    AppListAdapter(Context context, List<AppInfo> apps, boolean largeIcons, boolean hideLabels, int iconWidth, int iconHeight) {
        this.inflater = LayoutInflater.from(context);
        this.apps= apps;
        this.context=context;
        this.largeIcons=largeIcons;
        this.showLabels=!hideLabels;
        this.iconWidth=iconWidth;
        this.iconHeight=iconHeight;
    }
        public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    void setIconHandler(OnItemClickListener handler) {

        this.iconHandler = handler;
    }


    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        DisplayMetrics displayMetrics =context.getResources().getDisplayMetrics();
        // Example: on a TV device with "sinc" set to 3, the label is 15 + 3 = 18sp; on other
        // devices it is 12 + 3 = 15sp.
        textSize=12;
        if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv") || context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            textSize=15;
        }
        fontOffset=PreferenceManager.getDefaultSharedPreferences(context).getInt("sinc", 0);
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize+fontOffset);
        holder.label.setVisibility(showLabels?View.VISIBLE:View.GONE);
        // Sizes are reapplied on every bind because a recycled holder keeps the params from its
        // previous row.
        ViewGroup.LayoutParams params = holder.iconContainer.getLayoutParams();
        params.width = iconWidth;
        params.height = iconHeight;
        holder.iconContainer.setLayoutParams(params);
        holder.icon.setPadding(10,10,10,10);
        // Large mode replaces both sides with densityDpi plus iconWidth and always hides the
        // label; e.g. densityDpi 320 and iconWidth 100 give a 420 by 420 pixel container.
        if(largeIcons){
            params = holder.iconContainer.getLayoutParams();
            params.height=displayMetrics.densityDpi + iconWidth;
            params.width=displayMetrics.densityDpi + iconWidth;
            holder.iconContainer.setLayoutParams(params);
            holder.label.setVisibility(View.GONE);
        }


        // The "pname:" scheme is what AppIconRequestHandler.canHandleRequest accepts.
        Uri uri = Uri.parse("pname:" + apps.get(position).packageName);
        Picasso.get().load(uri).into(holder.icon);
        // Appending "" turns the CharSequence into the String that getPackageInfo needs. If no
        // installed package matches, the raw package name is shown as the label instead.
        try {
            PackageInfo packageInfo= context.getPackageManager().
                    getPackageInfo(apps.get(position).packageName + "", 0);
            holder.label.setText(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
        } catch (PackageManager.NameNotFoundException e) {
            holder.label.setText(apps.get(position).packageName.toString());
            e.printStackTrace();
        }
        holder.icon.setBackgroundColor(Color.TRANSPARENT);
        // On non-TV devices the label is selected at once; on TV devices it is selected only while
        // its row has focus, as set below.
        if (!context.getPackageManager().
                hasSystemFeature("amazon.hardware.fire_tv") && !context.getPackageManager().
                hasSystemFeature("android.hardware.type.television")) {
            holder.label.setSelected(true);
        }
        // A fresh listener is set on each bind, replacing the one on a recycled view, so it always
        // refers to the current holder's label.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if(b){
                    v.setBackgroundColor(Color.parseColor("#006064"));
                    holder.label.setSelected(true);
            }
                else{
                    v.setBackgroundColor(Color.TRANSPARENT);
                    holder.label.setSelected(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = inflater.inflate(R.layout.list_item, parent, false);
        view.setOnKeyListener(keyListener);
        return new AppViewHolder(view);
    }
    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label;
        ImageView icon;
        LinearLayout iconContainer;

        private AppViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_app_label);
            icon = (ImageView) itemView.findViewById(R.id.item_app_icon);
            iconContainer = (LinearLayout) itemView.findViewById(R.id.app_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (iconHandler != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row's item was
                // removed before the next layout, and that value is passed on unchanged.
                iconHandler.onItemClick(v, getAdapterPosition());
            }
        }

    }

}
