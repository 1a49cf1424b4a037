/*
 * Shows past bets in a RecyclerView, one played_match_item row per entry. onCreateViewHolder
 * inflates a row, and PlayedMatchHolder finds its six text views. onBindViewHolder casts the
 * holder and hands it to bindPlayedMatch. That method reads the PlayedMatchData at the position
 * and posts the filling of the row to a Handler, so the text is set on a later pass of the current
 * thread's message loop rather than during the bind itself.
 */
package com.dranolin.trusted.SideBar;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.PojoClass.PlayedMatchData;

import java.util.ArrayList;

import com.dranolin.trusted.R;

class PlayedMatchAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Untyped list; each entry must be a PlayedMatchData, since bindPlayedMatch casts it without a
     * check.
     */
    ArrayList items;
    LayoutInflater inflater;
    @Override
    public PlayedMatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(context);
        return new PlayedMatchHolder(inflater.inflate(R.layout.played_match_item,parent,false));
    }

    public PlayedMatchAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlayedMatch(((PlayedMatchHolder) holder),position);
    }
    public void bindPlayedMatch(final PlayedMatchHolder holder, final int position) {
        final PlayedMatchData match = (PlayedMatchData) items.get(position);
        // The Runnable keeps the holder and the entry read at bind time; a Handler built with no
        // looper uses the calling thread's looper, here the thread RecyclerView binds on.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                holder.betDateText.setText(match.getBetDate());
                // For example, an amount of 50 is shown as "50 Points".
                holder.betAmountText.setText(match.getBetAmount()+" Points");
                holder.betDigitText.setText("Digit : "+match.getBetDigit());
                // Status text and colour are set only for pending, win and loose; any other value
                // leaves the text and colour the recycled holder already had.
                if(match.getBetStatus().equalsIgnoreCase("pending")){
                    holder.statusText.setText("Result Pending");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.pending));
                }else if(match.getBetStatus().equalsIgnoreCase("win")){
                    holder.statusText.setText("Win");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.success));
                }else if(match.getBetStatus().equalsIgnoreCase("loose")){
                    holder.statusText.setText("Loose");
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.failure));
                }
                // Unlike the status, every bet type sets the session text, so an unknown type
                // clears what a recycled holder showed before.
                if(match.getMarketBetType().equalsIgnoreCase("open")){
                    holder.sessionText.setText("Session : Open");
                }else if(match.getMarketBetType().equalsIgnoreCase("close")){
                    holder.sessionText.setText("Session : Close");
                }else if(match.getMarketBetType().equalsIgnoreCase("jodi")){
                    holder.sessionText.setText("Jodi");
                }else{
                    holder.sessionText.setText("");
                }
                // Shown as market name, then play type in brackets: name M and type T give "M
                // (T)".
                holder.marketText.setText(match.getMarketName()+" ("+match.getPlayType()+")");
            }
        });
    }
    class PlayedMatchHolder extends RecyclerView.ViewHolder {
        TextView betAmountText,betDigitText,betDateText,statusText,marketText,sessionText;
        public PlayedMatchHolder(View itemView) {
            super(itemView);
            betAmountText = itemView.findViewById(R.id.betAmount);
            betDigitText = itemView.findViewById(R.id.betDigit);
            betDateText = itemView.findViewById(R.id.date);
            statusText = itemView.findViewById(R.id.betStatus);
            sessionText = itemView.findViewById(R.id.betSession);
            // Made visible once when the holder is created; no bind ever hides it.
            statusText.setVisibility(View.VISIBLE);
            marketText = itemView.findViewById(R.id.marketName);
        }
    }
}
