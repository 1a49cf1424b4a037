/*
 * Shows a list of deposit records in a RecyclerView, one deposit_item row per entry. The context
 * and list are given at construction. onCreateViewHolder inflates a row, and DepositHolder looks
 * up its amount, date and status views. onBindViewHolder then passes each row to bindDeposit,
 * which casts the entry to GetDepositsDataPojo and fills in the date, the amount and a coloured
 * status label.
 */
package com.dranolin.trusted.SideBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.PojoClass.GetDepositsDataPojo;

import java.util.ArrayList;

import com.dranolin.trusted.R;

class DepositAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Untyped list; every entry must be a GetDepositsDataPojo, since bindDeposit casts it before
     * its try block and a wrong type throws ClassCastException there.
     */
    ArrayList items;
    LayoutInflater inflater;
    @Override
    public DepositHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(context);
        return new DepositHolder(inflater.inflate(R.layout.deposit_item,parent,false));
    }

    public DepositAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeposit(((DepositHolder) holder),position);
    }
    public void bindDeposit(final DepositHolder holder, final int position) {
        final GetDepositsDataPojo deposit = (GetDepositsDataPojo) items.get(position);
        try {
            // Date and time are shown on two lines in one view.
            holder.dateText.setText(deposit.getDate() + "\n" + deposit.getTime());
            holder.amountText.setText(deposit.getAmount());

            // Rows are recycled, so visibility is reset on every bind; without this a row that
            // once hid its label for an unknown status would stay hidden.
            holder.statusText.setVisibility(View.VISIBLE);
            if (deposit.getStatus().equalsIgnoreCase("processing")) {
                holder.statusText.setText("Processing");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.processing));
            } else if (deposit.getStatus().equalsIgnoreCase("success")) {
                holder.statusText.setText("Success");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.success));
            } else if (deposit.getStatus().equalsIgnoreCase("failed")) {
                holder.statusText.setText("Failed");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.failure));
            }else {
                holder.statusText.setVisibility(View.GONE);
            }
        }catch (Exception ignored) {}
    }
    class DepositHolder extends RecyclerView.ViewHolder {
        TextView amountText,dateText,statusText;
        public DepositHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.depositAmount);
            dateText = itemView.findViewById(R.id.date);
            statusText = itemView.findViewById(R.id.depositStatus);
        }
    }
}
