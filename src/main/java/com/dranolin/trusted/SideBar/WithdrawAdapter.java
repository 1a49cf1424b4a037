/*
 * Fills a RecyclerView with withdrawal rows. onCreateViewHolder inflates withdraw_item into a
 * WithdrawHolder that looks up its four text views once. onBindViewHolder hands each position to
 * bindWithdraw, which writes the row's text and a colored status label. The list is read on every
 * bind and count, so a change to it shows only after the adapter is notified.
 */
package com.dranolin.trusted.SideBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.PojoClass.GetWithdrawalDataPojo;
import com.dranolin.trusted.R;

import java.util.ArrayList;

/**
 * Lists withdrawals. Every element of items must be a GetWithdrawalDataPojo, or the cast in
 * bindWithdraw throws.
 */
class WithdrawAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * A raw list kept by reference, not copied; rows are read by position and cast on each bind.
     */
    ArrayList items;
    LayoutInflater inflater;
    @Override
    public WithdrawHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the constructor's context, not from parent, and each call
        // replaces the stored one.
        inflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // RecyclerView does the attaching itself.
        return new WithdrawHolder(inflater.inflate(R.layout.withdraw_item,parent,false));
    }

    public WithdrawAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a WithdrawHolder.
        bindWithdraw(((WithdrawHolder) holder),position);
    }
    public void bindWithdraw(final WithdrawHolder holder, final int position) {
        final GetWithdrawalDataPojo withdraw = (GetWithdrawalDataPojo) items.get(position);
        // As in DepositAdapter, any exception leaves the row only partly filled.
        try {
            // Date and time, then method and account, each on two lines in one view.
            holder.dateText.setText(withdraw.getDate() + "\n" + withdraw.getTime());
            holder.pointsText.setText(withdraw.getPoints());
            holder.accountText.setText(withdraw.getMethod() + "\n" + withdraw.getAccount());

            // Matching ignores case, so a status of SUCCESS gets the Success label; a null status
            // throws here, and the catch leaves the label as it was.
            if (withdraw.getStatus().equalsIgnoreCase("processing")) {
                holder.statusText.setText("Processing");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.processing));
            } else if (withdraw.getStatus().equalsIgnoreCase("success")) {
                holder.statusText.setText("Success");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.success));
            } else if (withdraw.getStatus().equalsIgnoreCase("failed")) {
                holder.statusText.setText("Failed");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.failure));
            }else {
                // Any other status hides the label.
                holder.statusText.setVisibility(View.GONE);
            }
        }catch (Exception ignored) {}
    }
    /**
     * Finds the four row views once per inflated row, so a bind only sets text and colors.
     */
    class WithdrawHolder extends RecyclerView.ViewHolder {
        TextView dateText,pointsText,accountText,statusText;
        public WithdrawHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.withdraw_date);
            pointsText = itemView.findViewById(R.id.withdraw_points);
            accountText = itemView.findViewById(R.id.withdraw_account);
            statusText = itemView.findViewById(R.id.withdraw_status);
        }
    }
}
