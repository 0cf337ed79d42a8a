/*
 * Shows guards as square cards, each with the guard's full name and avatar. The list given to the
 * constructor is read directly for both the count and binding. Each card's size is worked out
 * again from the screen width in AppSettings every time a row is bound.
 */
package com.ixroria.bravovex.proguard.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.SupportingFiles.AppSettings;
import com.ixroria.bravovex.proguard.entities.User;
import com.ixroria.bravovex.proguard.util.ImageLoader;

import java.util.List;

public class GuardsAdapter extends RecyclerView.Adapter<GuardsAdapter.GuardViewHolder> {

    private List<User> users;
    private Activity activity;

    public GuardsAdapter(Activity activity, List<User> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public GuardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createGuardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GuardViewHolder holder, int position) {
        this.bindGuard(holder, position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    public GuardViewHolder createGuardViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.guard_in_report_row,parent,false);
        return new GuardViewHolder(view);
    }

    public void bindGuard(GuardViewHolder holder, int position) {


        User user = this.users.get(position);

        // Width and height are both a third of AppSettings.screenWidth, so the card is square: a
        // 1080-pixel screen gives 360 by 360. Integer division drops any remainder.
        holder.cardView.getLayoutParams().height = AppSettings.screenWidth /3;
        holder.cardView.getLayoutParams().width = AppSettings.screenWidth /3;

        // First and last name are joined with one space; String.format prints a null part as
        // "null".
        holder.nameView.setText(String.format("%s %s", user.getFirstName(), user.getLastName()));

        // The placeholder drawable is passed to ImageLoader together with the avatar path and the
        // target image view.
        Drawable placeHolder = activity.getResources().getDrawable(R.drawable.guard_default) ;
        ImageLoader.loadImage(this.activity,holder.avatarView,user.getAvatarImagePath(),placeHolder);

    }

    /**
     * Looks up the avatar, name and card views from guard_in_report_row once per holder.
     */
    public class GuardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        TextView nameView;
        CardView cardView;


        GuardViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.guardImage);
            nameView = itemView.findViewById(R.id.guardName);
            cardView = itemView.findViewById(R.id.cardView);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
