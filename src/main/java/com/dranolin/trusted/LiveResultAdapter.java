/*
 * Shows one row per market from a list of LiveResults objects, with the market name, opening and
 * closing times in 12-hour form, the result, and a Running or Closed status. The status comes from
 * comparing the device's current time with each market's cutoff times for today. Tapping the chart
 * icon opens Chart for that row's market. Tapping the row either shows the market-disabled dialog
 * or opens SelectBidType, depending on the disable flag and the closing time. The list and the
 * single dialog field are shared by binding and by the click listeners, which read the row's item
 * again at click time.
 */
package com.dranolin.trusted;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.PojoClass.LiveResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Raw adapter and list types, so every element taken from results is cast to LiveResults where it
 * is used.
 */
class LiveResultAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Positions from RecyclerView index straight into this list, so its size and order must match
     * what the view last saw.
     */
    ArrayList results;
    /**
     * One field shared by both dialog branches of the row click; each OK button dismisses whatever
     * dialog this field holds at the moment of the click.
     */
    AlertDialog dialog = null;

    public LiveResultAdapter(Context context, ArrayList results) {
        this.context = context;
        this.results = results;
        // Built once from the constructor's context and reused for every row inflation.
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public LiveResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.live_result_item, parent, false);
        return new LiveResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns LiveResultViewHolder.
        LiveResultViewHolder liveResultViewHolder = (LiveResultViewHolder) holder;
        bindResult(liveResultViewHolder, position);

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Returns true only when the current time is strictly earlier than today's time given by
     * CutOffTime; at or after it, the result is false.
     */
    private boolean isBeforeCutoff(String CutOffTime, LiveResults item) {
        // The current moment, formatted with the same pattern as the cutoff so the two strings can
        // be compared directly.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
        String currentDateandTime = sdf.format(new Date());
        // CutOffTime must have at least two colon-separated parts, and both must be integers;
        // otherwise the split or parse throws and this method returns nothing.
        String[] timeComponents = CutOffTime.split(":"); // your market close or makreet open
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeComponents[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(timeComponents[1]));
        // Seconds are zeroed, so a cutoff of "15:00" means 15:00:00, and a current time of exactly
        // 15:00:00 already counts as not before it.
        calendar.set(Calendar.SECOND, 0);
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
        String ct = sdf2.format(calendar.getTime());
        // Both strings carry today's date, so only the zero-padded 24-hour time decides the order.
        // Example: "...14:05:30 PM" against "...15:00:00 PM" compares '4' before '5' and returns
        // true.
        if (currentDateandTime.compareTo(ct) < 0) {
            Log.d("LiveResultAdapter1", "checkOpenCloseTime: " + currentDateandTime + " is sooner then " + ct);
            return true;
        } else {
            Log.d("LiveResultAdapter1", "checkOpenCloseTime: " + currentDateandTime + " is older then " + ct);
            //market disable
            return false;
        }

    }

    /**
     * Converts a 24-hour "HH:mm" string into 12-hour "hh:mm" with an upper-cased AM/PM marker in
     * the default locale. On any parse error it returns the sentinel "nothing".
     */
    private String formatTime(String timeStr) {
        // Sentinel that callers test to decide whether to show a time at all.
        String time = "nothing";
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm aa");
        Date _24HourDt;
        try {
            _24HourDt = _24HourSDF.parse(timeStr);
            // Example: "15:30" parses to 15:30 and is formatted as "03:30 PM".
            time = _12HourSDF.format(_24HourDt).toUpperCase();
            return time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Fills one recycled row from the item at position. The work is posted rather than done
     * inline.
     */
    public void bindResult(LiveResultViewHolder holder, int position) {
        // The item is captured at bind time, and the posted runnable uses this captured object.
        LiveResults item = (LiveResults) results.get(position);
        // The Handler is bound to the current thread's Looper (the main thread during binding), so
        // the views are set on a later pass of that loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The time is formatted twice, once to test it and once to show it. When
                    // parsing fails the label keeps whatever text it already had.
                    if (!formatTime(item.getMarketOpeningTime()).equalsIgnoreCase("nothing")) {
                        holder.openTimeView.setText("OPEN : " + formatTime(item.getMarketOpeningTime()));
                    }
                    if (!formatTime(item.getMarketClosingTime()).equalsIgnoreCase("nothing")) {
                        holder.closeTimeView.setText("CLOSE : " + formatTime(item.getMarketClosingTime()));
                    }
                    // A null market name throws here and jumps to the outer catch, so the views
                    // below are not updated for this bind.
                    holder.marketNameView.setText(item.getMarketName().toUpperCase());
                    // A failure while setting the result is swallowed, so the status below is
                    // still drawn.
                    try {
                        holder.resultView.setText(String.valueOf(item.getMarketResult()));

                    } catch (Exception e) {

                    }
                    // Running requires the current time to be before the closing time or before
                    // the opening time, and the disable flag to equal "false" ignoring case.
                    // Example: opening 10:00, closing 12:00. At 11:00 the closing check is true,
                    // so the row shows Running. At 13:00 both checks are false, so it shows
                    // Closed.
                    if ((isBeforeCutoff(item.getMarketClosingTime(),item) || isBeforeCutoff(item.getMarketOpeningTime(),item)) &&
                            item.getIsMarketDisable().equalsIgnoreCase("false")) {
                        holder.statusIcon.setImageResource(R.drawable.runing);
                        holder.statusText.setText("Running");
                        try {
                            // If the Resources lookup throws, the color is read again through
                            // ContextCompat.
                            holder.statusText.setTextColor(context.getResources().getColor(R.color.green));
                        } catch (Exception e) {
                            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.green));
                        }
                    } else {
                        holder.statusIcon.setImageResource(R.drawable.close);
                        holder.statusText.setText("Closed");
                        try {
                            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
                        } catch (Exception e) {
                            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.red));
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the block above is only logged. Views set before the
                    // failure keep their new values, and the rest keep their old ones.
                    Log.d("LiveResultAdapter1", "onBindViewHolder: exception ahead " + e.getLocalizedMessage());
                }

            }
        });

    }

    /**
     * Holds the row's views, looked up once per inflation. It also installs the click listeners,
     * which use getAdapterPosition to find the current item.
     */
    class LiveResultViewHolder extends RecyclerView.ViewHolder {

        TextView marketNameView, openTimeView, closeTimeView,
                resultView, statusText;
        ImageView statusIcon;
        LinearLayout container;
        ImageView chartButton;

        public LiveResultViewHolder(View itemView) {
            super(itemView);

            marketNameView = itemView.findViewById(R.id.item_title);
            openTimeView = itemView.findViewById(R.id.result_item_open);
            closeTimeView = itemView.findViewById(R.id.result_item_close);
            container = itemView.findViewById(R.id.liveresult_container);
            statusIcon = itemView.findViewById(R.id.result_item_status_icon);
            resultView = itemView.findViewById(R.id.result_item_result);
            statusText = itemView.findViewById(R.id.result_item_status);
            chartButton = itemView.findViewById(R.id.result_item_chart);
            // Opens Chart with the tapped row's market name under "market_name".
            chartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If starting from this context throws, the same Intent is sent again with
                        // FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not
                        // an Activity.
                        context.startActivity(new Intent(context, Chart.class)
                                .putExtra("market_name",
                                        ((LiveResults) results.get(getAdapterPosition())).getMarketName()));
                    } catch (Exception e) {
                        context.startActivity(new Intent(context, Chart.class)
                                .putExtra("market_name",
                                        ((LiveResults) results.get(getAdapterPosition())).getMarketName()
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            });
            // Chooses between three outcomes: the disable flag, then the closing time, and
            // otherwise the same dialog as for a disabled market.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveResults item = (LiveResults) results.get(getAdapterPosition());

                    // The flag is a string; only "true", ignoring case, counts as disabled here.
                    if (item.getIsMarketDisable().equalsIgnoreCase("true")) {
                        try {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(context);
                            View view = LayoutInflater.from(context).inflate(R.layout.alert_market_disable, null);
                            builder.setView(view);
                            TextView okButton = view.findViewById(R.id.alert_ok);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the shared field when tapped, so it closes the dialog
                                    // most recently created by this adapter.
                                    dialog.dismiss();
                                }
                            });
                            // Stored before show() so the OK listener can reach it.
                            dialog = builder.create();
                            dialog.show();
                        } catch (Exception e) {
                        }
                    } else if (isBeforeCutoff(item.getMarketClosingTime(),item)) {
                        // Only the closing time gates bidding here, unlike the row status, which
                        // also accepts a time before opening.
                        try {
                            // Passes the market name and both raw time strings as extras
                            // "market_name", "open" and "close".
                            context.startActivity(new Intent(context, SelectBidType.class)
                                    .putExtra("market_name",
                                            ((LiveResults) results.get(getAdapterPosition())).getMarketName())
                                    .putExtra("open",
                                            ((LiveResults) results.get(getAdapterPosition())).getMarketOpeningTime())
                                    .putExtra("close",
                                            ((LiveResults) results.get(getAdapterPosition())).getMarketClosingTime())
                            );
                        } catch (Exception e) {
                            // Same Intent resent with FLAG_ACTIVITY_NEW_TASK for a non-Activity
                            // context.
                            context.startActivity(new Intent(context, SelectBidType.class)
                                    .putExtra("market_name",
                                            ((LiveResults) results.get(getAdapterPosition())).getMarketName())
                                    .putExtra("open",
                                            ((LiveResults) results.get(getAdapterPosition())).getMarketOpeningTime())
                                    .putExtra("close",
                                            ((LiveResults) results.get(getAdapterPosition())).getMarketClosingTime())
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            );
                        }
                    } else {
                        // Past closing time the user gets the same disabled-market dialog layout.
                        try {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(context);
                            View view = LayoutInflater.from(context).inflate(R.layout.alert_market_disable, null);
                            builder.setView(view);
                            TextView okButton = view.findViewById(R.id.alert_ok);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog = builder.create();
                            dialog.show();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }
}
