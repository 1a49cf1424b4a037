/*
 * Shows a sidebar menu from parallel arrays of titles and icon resources, one row per title. A row
 * tap maps its adapter position to a fixed action. Positions 0 to 7 open screens, 8 opens a text
 * share chooser, and 9 opens a web link. Any other position is only logged. The order of the
 * titles array must therefore match the switch below.
 */
package com.dranolin.trusted;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.SideBar.Add;
import com.dranolin.trusted.SideBar.BidsHistory;
import com.dranolin.trusted.SideBar.GameRate;
import com.dranolin.trusted.SideBar.Help;
import com.dranolin.trusted.SideBar.MyProfile;
import com.dranolin.trusted.SideBar.WalletManagement;
import com.dranolin.trusted.SideBar.WinHistory;
import com.dranolin.trusted.SideBar.WithdrawP;
import com.sdsmdg.tastytoast.TastyToast;

class SideBarAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * titles[i] and icons[i] describe the same row; icons must be at least as long as titles,
     * because the row count comes from titles.
     */
    String[] titles;
    int[] icons;

    public SideBarAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public SideBarViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The row is inflated from the adapter's context, not the parent's, with attachToRoot
        // false so RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.sidebar_item, parent, false);
        return new SideBarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SideBarViewHolder sideBarViewHolder = (SideBarViewHolder) holder;
        bindItem(sideBarViewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Item count comes only from titles. An empty array gives an empty menu.
        return titles.length;
    }


    /**
     * Sets the title and icon for index i. Click handling is wired once in the holder, not here.
     */
    public void bindItem(SideBarViewHolder holder, int i) {
        holder.titleView.setText(titles[i]);
        holder.iconView.setImageResource(icons[i]);
    }

    class SideBarViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;

        public SideBarViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            iconView = itemView.findViewById(R.id.sidebar_item_icon);
            // The position is read at click time, so the action follows the row's current place in
            // the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the row is no longer bound, this is RecyclerView.NO_POSITION (-1), which
                    // falls to the default branch.
                    int position = getAdapterPosition();
                    Intent intent;
                    // Cases 0 to 7 only choose an Intent, which is started after the switch. Cases
                    // 8 and 9 start their own Intent and leave intent null.
                    switch (position) {
                        case 0: // MyProfile
                            intent = new Intent(context, MyProfile.class);
                            break;
                        case 1: // WalletManagement
                            intent = new Intent(context, WalletManagement.class);
                            break;
                        case 2: // Add
                            intent = new Intent(context, Add.class);
                            break;
                        case 3: // WithdrawP
                            intent = new Intent(context, WithdrawP.class);
                            break;
                        case 4: // BidsHistory
                            intent = new Intent(context, BidsHistory.class);
                            break;
                        case 5: // WinHistory
                            intent = new Intent(context, WinHistory.class);
                            break;
                        case 6: // GameRate
                            intent = new Intent(context, GameRate.class);
                            break;
                        case 7: // Help
                            intent = new Intent(context, Help.class);
                            break;
                        case 8: // ShareApp
                            try {
                                // Create a new intent for sharing
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                // Plain-text share, so any app that accepts text can appear in the
                                // chooser.
                                sharingIntent.setType("text/plain");
                                String shareBody = "\n" +
                                        "100% Trusted Satta Matka App : " + "\n" +
                                        "\n" +
                                        "https://app-download.example" + "\n" +
                                        "\n" +
                                        "Download Now & Get 10% Bonus on First Recharge" + "\n" +
                                        "\n";
                                // The subject comes from string resources, while the body is built
                                // inline above.
                                String shareSub = context.getResources().getString(R.string.share_subject);

                                // Add extras for the subject and text
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                                // Start the share activity
                                context.startActivity(Intent.createChooser(sharingIntent, "Choose one"));
                            } catch (Exception e) {
                                // Log any exception that occurs during the share operation
                                Log.e("ShareIntentError", "Error sharing app: ", e);
                            }
                            // Set to null so the start after the switch is skipped for this case.
                            intent = null;
                            break;

                        case 9: // Website
                            try {
                                // Opens the link with whatever app handles ACTION_VIEW for that
                                // URI.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-download.example/")));

                            } catch (ActivityNotFoundException e) {
                                // No app can open the link: log it and tell the user
                                Log.e("ActivityNotFoundError", "Error opening URL: ", e);
                                TastyToast.makeText(context, "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                            }

                            // Set to null for the same reason as the share case.
                            intent = null;
                            break;
                        // Any position outside 0 to 9 returns here without starting anything.
                        default:
                            Log.w("UnhandledPosition", "Unhandled adapter position: " + position);
                            return;
                    }
                    // Only cases 0 to 7 reach here with a non-null Intent.
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }

            });
        }

    }
}
