/*
 * Shows PlayedMatchData records in a RecyclerView, one played_match_item row each. The holder
 * looks up its text views once per row. onBindViewHolder passes to bindItem, which reads the
 * record immediately and posts the text updates to run on the current looper after binding
 * returns. The constructor's list is used directly as the data source.
 */
package com.dranolin.trusted;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.PojoClass.PlayedMatchData;

import java.util.ArrayList;

class PlayedMatchAdapter extends RecyclerView.Adapter<PlayedMatchAdapter.PlayedMatchViewHolder> {

    LayoutInflater inflater;
    Context context;
    ArrayList<PlayedMatchData> items;

    class PlayedMatchViewHolder extends RecyclerView.ViewHolder {

        TextView dateText,amountText,digitText,statusText,sessionLabel,marketLabel;

        public PlayedMatchViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.betAmount);
            digitText = itemView.findViewById(R.id.betDigit);
            dateText = itemView.findViewById(R.id.date);
            statusText = itemView.findViewById(R.id.betStatus);
            sessionLabel = itemView.findViewById(R.id.betSession);
            marketLabel = itemView.findViewById(R.id.marketName);
        }
    }

    @NonNull
    @Override
    public PlayedMatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the constructor's context, not the parent's, and is rebuilt
        // on each call. Inflating with parent and false applies the parent's layout params and
        // leaves attaching to RecyclerView.
        inflater = LayoutInflater.from(context);
        return new PlayedMatchViewHolder(inflater.inflate(R.layout.played_match_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlayedMatchViewHolder holder, int position) {
        bindItem(holder,position);
    }

    public void bindItem(PlayedMatchViewHolder holder, int position) {
        // The record is fetched before posting, so the runnable shows this item even if the list
        // changes before it runs.
        PlayedMatchData data = items.get(position);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                holder.dateText.setText(data.getBetDate());
                // This is string concatenation, so an amount of "50" shows "50 Points" and a null
                // amount shows "null Points".
                holder.amountText.setText(data.getBetAmount() + " Points");
                holder.digitText.setText("Digit : "+data.getBetDigit());

                // The bet type is matched without regard to case. "OPEN" gives "Session : Open"
                // and "jodi" gives "Jodi". Any other value clears the label, so a recycled row
                // keeps no old text. A null type throws here.
                if(data.getMarketBetType().equalsIgnoreCase("open")) {
                    holder.sessionLabel.setText("Session : Open");
                } else if(data.getMarketBetType().equalsIgnoreCase("close")) {
                    holder.sessionLabel.setText("Session : Close");
                } else if(data.getMarketBetType().equalsIgnoreCase("jodi")) {
                    holder.sessionLabel.setText("Jodi");
                } else {
                    holder.sessionLabel.setText("");
                }
                holder.marketLabel.setText(data.getMarketName()+" ("+data.getPlayType()+")");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public PlayedMatchAdapter(Context context, ArrayList<PlayedMatchData> items) {
        this.context = context;
        this.items = items;
    }
}
