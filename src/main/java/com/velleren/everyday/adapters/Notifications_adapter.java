/*
 * Binds each title-and-text entry of the list it is given to a notification_item row, one row per
 * entry, in list order.
 */
package com.velleren.everyday.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Beans.About_response;
import com.velleren.everyday.R;

import java.util.ArrayList;

/**
 * One row per notification: its title and text.
 */
public class Notifications_adapter extends RecyclerView.Adapter<Notifications_adapter.MyViewHolder> {

    /**
     * Held by reference and not copied, so changes to the caller's list show only after a notify
     * call. It must not be null, since getItemCount does not check for null.
     */
    private final ArrayList<About_response.Sofra> notifications;
    private final Context mContext;

    public Notifications_adapter(Context mContext, ArrayList<About_response.Sofra> notifications) {
        this.mContext = mContext;
        this.notifications = notifications;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notification_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // Position i indexes the list directly, so row 0 shows the first entry.
        holder.title.setText(notifications.get(i).getTitle());
        holder.text.setText(notifications.get(i).getText());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once here, so binding does not search the row again.
            title = itemView.findViewById(R.id.title);
            text = itemView.findViewById(R.id.text);
        }
    }
}
