/*
 * Lets a logged-in user ask to withdraw points to a chosen payment account and see their past
 * withdrawal requests. onCreate lays out the screen through initViews, reads the user id, and
 * wires the back title, the WhatsApp contact button, the payment-method spinner and the submit
 * button. onResume then calls fetchBalance and fetchWithdrawals whenever a user id is known.
 * Shared fields carry state between these steps: paymentMethod holds the spinner choice, with the
 * text "null" meaning none chosen. minimumPoints and balance bound the amount, and userId gates
 * every request. A successful submit refreshes the balance and history, resets the form and shows
 * a message dialog.
 */
package com.dranolin.trusted.SideBar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dranolin.trusted.LoginRegister;
import com.dranolin.trusted.PojoClass.GetWithdrawalPojo;
import com.dranolin.trusted.PojoClass.ReturnPojo;
import com.sdsmdg.tastytoast.TastyToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dranolin.trusted.R;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;

import com.dranolin.trusted.utils.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WithdrawP extends AppCompatActivity{
    /**
     * Kept as a field so the OK button's listener, created before the dialog is built, can dismiss
     * the dialog shown after a successful withdrawal.
     */
    AlertDialog dialog = null;
    /**
     * Raw list of entries from the withdrawals response; a new list replaces it on each successful
     * fetch.
     */
    ArrayList withdrawItems;
    /**
     * An empty userId means no user was read and blocks fetching and submitting; paymentMethod
     * uses the text "null", not a null reference, for no method chosen.
     */
    String userId = "",paymentMethod = "null";
    /**
     * balance is the upper limit for a withdrawal and is also sent with the request; minimumPoints
     * is the lower limit, 100 unless the stored minimum parses as an integer.
     */
    int balance = 0,minimumPoints = 100;
    TextView titleText,balanceText,statusText,minimumText,timingText;
    SpinKitView fetchLoader,submitLoader;
    LinearLayout infoLayout,listContainer;
    CardView formCard;
    RecyclerView withdrawList;
    TextInputEditText pointsInput,accountInput;
    AppCompatButton submitButton,whatsappButton;
    TextInputLayout accountLayout;
    Spinner methodSpinner;


    /**
     * Must run first in onCreate, since the listeners and titles set there use the views found
     * here; it also reads the minimum and the timing text from AppPrefs.
     */
    private void initViews() {
        whatsappButton= findViewById(R.id.orderBtn);
        // A missing or non-numeric stored minimum makes parseInt throw, so minimumPoints keeps its
        // default of 100.
        try {
            String min = AppPrefs.getMinimumWithdraw(WithdrawP.this);
            minimumPoints = Integer.parseInt(min);
        }catch (Exception ignored) {
        }
        titleText = findViewById(R.id.accHead);
        balanceText = findViewById(R.id.balanceText);
        fetchLoader = findViewById(R.id.gifLoader);
        submitLoader = findViewById(R.id.submitLoader);
        infoLayout = findViewById(R.id.infoLayout);
        pointsInput = findViewById(R.id.amount);
        submitButton = findViewById(R.id.mBtn);
        formCard = findViewById(R.id.card);
        accountInput = findViewById(R.id.accountNumber);
        accountLayout = findViewById(R.id.accountNumberLay);
        listContainer = findViewById(R.id.listContainer);
        statusText = findViewById(R.id.statusText);
        withdrawList = findViewById(R.id.withdrawList);
        withdrawItems = new ArrayList();
        withdrawList.setLayoutManager(new LinearLayoutManager(this));
        methodSpinner = findViewById(R.id.methodSpinner);
        timingText = findViewById(R.id.timingText);
        minimumText = findViewById(R.id.minimumText);
        // Visibility is set only when reading the stored value succeeds; on an exception the fixed
        // label is written without changing visibility.
        try {
            minimumText.setText("Minimum Withdraw : "+AppPrefs.getMinimumWithdraw(WithdrawP.this)+" Points");
            minimumText.setVisibility(View.VISIBLE);
        }catch (Exception ignored) {
            minimumText.setText("Minimum Withdraw : 1000 Points");
        }
       try {

            timingText.setText(AppPrefs.getWithdrawTiming(WithdrawP.this));
            timingText.setVisibility(View.VISIBLE);
        }catch (Exception ignored) {
            timingText.setText("Withdraw Timing : 08:00 AM to 11:00 PM");
        }
    }
    /**
     * Asks the server for this user's withdrawal history, using the stored token, and on a "true"
     * status swaps in a fresh list and a new WithdrawAdapter.
     */
    private void fetchWithdrawals() {
        if (NetworkUtil.isConnected(WithdrawP.this)) {
            // The work is posted to the current thread's queue; Retrofit's enqueue then runs the
            // request in the background and, on Android, delivers the callbacks on the main
            // thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ApiService apiRunner = ApiClient.getClient().create(ApiService.class);
                        Call<GetWithdrawalPojo> call = apiRunner.getWithdrawals(userId, AppPrefs.getToken(WithdrawP.this));
                        call.enqueue(new Callback<GetWithdrawalPojo>() {
                            @Override
                            public void onResponse(Call<GetWithdrawalPojo> call, Response<GetWithdrawalPojo> response) {
                                if (response.isSuccessful()) {
                                    // A new list is built each time, so entries from an earlier
                                    // fetch are not carried over.
                                    withdrawItems = new ArrayList();
                                    if (response.body().getStatus().equalsIgnoreCase("true")) {
                                        withdrawItems.addAll(response.body().getData());
                                        // The container is only ever made visible here, never
                                        // hidden, so an empty result leaves it as it was.
                                        if (withdrawItems.size() > 0)
                                            listContainer.setVisibility(View.VISIBLE);
                                        withdrawList.setAdapter(new WithdrawAdapter(WithdrawP.this, withdrawItems));
                                    } else {
                                        // A status other than "true" shows the server's message as
                                        // an error toast, and the current list stays as it was.
                                        TastyToast.makeText(getApplicationContext(), response.body().getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    }
                                }
                            }

                            // A network failure is ignored: the list keeps what it showed before
                            // and no message appears.
                            @Override
                            public void onFailure(Call<GetWithdrawalPojo> call, Throwable throwable) {

                            }
                        });

                    } catch (Exception ignored) {

                    }
                }
            });
        }else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
    /**
     * getCurrentFocus returns null when no view has focus; the resulting exception is caught, so
     * the call then does nothing.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {

        }
    }

    /**
     * A blank userId skips the fetch with no message.
     */
    final void fetchBalance(String userId) {
        // The connection check comes first, so with no network the toast shows even when userId is
        // blank.
        if (NetworkUtil.isConnected(WithdrawP.this)) {
            if (!userId.equalsIgnoreCase("")) {
                // BalanceFetchTask runs after the current message on this thread's queue and
                // enqueues the user-data request.
                new Handler().post(new BalanceFetchTask(WithdrawP.this, userId));
            }
        }else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_amount);
        initViews();

        titleText.setText("Withdraw Points");
        try {
            // If reading the user id throws, the login screen is opened and userId stays empty, so
            // onResume fetches nothing and the submit button does nothing.
            userId = AppPrefs.getUserId(WithdrawP.this);
        }catch (Exception ignored) {
            try {
                // The first attempt starts login on a new task with the activities above it
                // cleared; if that throws, a plain start is tried.
                startActivity(new Intent(this, LoginRegister.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }catch (Exception ignored2){
                startActivity(new Intent(this, LoginRegister.class));
            }
        }
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title goes back through the base class's back handling.
                WithdrawP.super.onBackPressed();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This is the display id from prefs, a different value from the userId field,
                    // which it shadows inside this listener.
                    String userId = AppPrefs.getDisplayUserId(WithdrawP.this);
                    String adminNumber = AppPrefs.getWhatsappNumber(WithdrawP.this);
                    if (!userId.equalsIgnoreCase("")) {
                        // Opens a wa.me chat link to the admin number with a greeting already
                        // typed; a non-empty display id is added between asterisks, which WhatsApp
                        // renders as bold.
                        String url = "https://wa.me/"+adminNumber+"/?text=Hello Admin My User Id = *"+userId+"*";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } else {
                        String url = "https://wa.me/"+adminNumber+"/?text=Hello Admin";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                }catch (Exception ignored){}
            }
        });
        List<String> list = new ArrayList<>();
        // Position 0 is a prompt, not a method; the listener maps it to the "null" text so submit
        // refuses it.
        list.add(0, "Select Payment Method");
        list.add("Paytm");
        list.add("PhonePe");
        list.add("Google Pay");
        list.add("Upi Id");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        methodSpinner.setAdapter(dataAdapter);
        // A Spinner reports its initial selection once it is laid out, position 0 here, so
        // paymentMethod starts as "null".
        methodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(parent.getItemAtPosition(position).equals("Select Payment Method")){
                    paymentMethod = "null";
                }else{
                    String item = parent.getItemAtPosition(position).toString();
                    paymentMethod = item;
                    // The chosen method also sets the account field's hint: "Upi Id" asks for an
                    // ID, and the three wallets each ask for a number.
                    if(paymentMethod.equalsIgnoreCase("Paytm")){
                        accountLayout.setHint("Enter Paytm Number");
                    }else if(paymentMethod.equalsIgnoreCase("PhonePe")){
                        accountLayout.setHint("Enter PhonePe Number");
                    }else if(paymentMethod.equalsIgnoreCase("Upi Id")){
                        accountLayout.setHint("Enter Your Upi ID");
                    }else if(paymentMethod.equalsIgnoreCase("Google Pay")){
                        accountLayout.setHint("Enter Google Pay Number");
                    } else
                        accountLayout.setHint("Enter Paytm/PhonePe No/Upi Id");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                paymentMethod = "null";
            }
        });
        // Submit checks, in order, the network, a known user, a payment method, a non-empty
        // account and then the points value; only when all of them pass is the request sent.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(WithdrawP.this)) {
                    // With no user id the tap does nothing, not even a message.
                    if (!userId.equalsIgnoreCase("")) {
                        hideKeyboard();
                        try {
                            // Validation and the request are posted to the queue, so they run
                            // after the click handling has finished.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!paymentMethod.equalsIgnoreCase("null")) {
                                        if (!TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                                            // isDigitsOnly returns true for an empty string, so
                                            // the isEmpty test is what rejects a blank field; a
                                            // sign or a decimal point, as in "-5" or "2.5", fails
                                            // the digit test.
                                            if (!TextUtils.isDigitsOnly(pointsInput.getText().toString().trim())
                                                    || TextUtils.isEmpty(pointsInput.getText().toString().trim())){
                                                pointsInput.getText().clear();
                                                pointsInput.setError("Please Enter Valid Points");
                                                pointsInput.requestFocus();
                                            }else {
                                                try {
                                                    // Checks run in order: more than zero, at least
                                                    // minimumPoints, at most balance. With minimumPoints
                                                    // 100 and balance 500, "0" gets the valid-points
                                                    // error, "50" the minimum error, "600" the
                                                    // insufficient error, and "250" is sent.
                                                    if(Integer.parseInt(pointsInput.getText().toString().trim()) > 0){
                                                        if(Integer.parseInt(pointsInput.getText().toString().trim()) >= minimumPoints){
                                                            if(Integer.parseInt(pointsInput.getText().toString().trim()) <= balance){
                                                                // The form is hidden and the loader shown while the
                                                                // request is in flight; every callback path below
                                                                // restores the form.
                                                                formCard.setVisibility(View.GONE);
                                                                submitLoader.setVisibility(View.VISIBLE);
                                                                ApiService apiRunner = ApiClient.getClient().create(ApiService.class);
                                                                // Sends the amount, the balance as known at the tap,
                                                                // the method, the account, the current local date
                                                                // and 12-hour time, and a status of "processing".
                                                                Call<ReturnPojo> call = apiRunner.withdrawPoints(userId,
                                                                        pointsInput.getText().toString().trim(),
                                                                        String.valueOf(balance),
                                                                        paymentMethod,
                                                                        accountInput.getText().toString().trim(),
                                                                        new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                                                                        new SimpleDateFormat("hh:mm aa").format(new Date()),
                                                                        "processing");
                                                                call.enqueue(new Callback<ReturnPojo>() {
                                                                    @Override
                                                                    public void onFailure(Call<ReturnPojo> call, Throwable throwable) {
                                                                        // Both failure paths put the form back with the
                                                                        // entered values kept, so the user can retry without
                                                                        // retyping.
                                                                        submitLoader.setVisibility(View.GONE);
                                                                        formCard.setVisibility(View.VISIBLE);
                                                                        TastyToast.makeText(getApplicationContext(), "Withdraw Failed Please Contact Support", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Call<ReturnPojo> call, Response<ReturnPojo> response) {
                                                                        if (response.isSuccessful()) {
                                                                            if (response.body().getStatus().equalsIgnoreCase("true")) {
                                                                                // History and balance are both fetched again, so the
                                                                                // screen reflects the server's state after the
                                                                                // request.
                                                                                fetchWithdrawals();
                                                                                fetchBalance(userId);
                                                                                formCard.setVisibility(View.VISIBLE);
                                                                                submitLoader.setVisibility(View.GONE);
                                                                                // Resetting paymentMethod and the spinner to the
                                                                                // prompt means the next submit needs a fresh method
                                                                                // choice.
                                                                                paymentMethod = "null";
                                                                                methodSpinner.setSelection(0);
                                                                                accountInput.getText().clear();
                                                                                pointsInput.getText().clear();
                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(WithdrawP.this);
                                                                                View layout = LayoutInflater.from(WithdrawP.this).inflate(R.layout.withdrawal_dialog, null);
                                                                                TextView messageText = layout.findViewById(R.id.message);
                                                                                messageText.setText(response.body().getMsg());
                                                                                builder.setView(layout);
                                                                                TextView okBtn = layout.findViewById(R.id.okBtn);
                                                                                okBtn.setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        try {
                                                                                            if (dialog != null) {
                                                                                                dialog.dismiss();
                                                                                            }
                                                                                        }catch (Exception ignored) {}
                                                                                    }
                                                                                });
                                                                                // The dialog is stored in the field before it is
                                                                                // shown, so the OK listener above finds it.
                                                                                dialog = builder.create();
                                                                                dialog.show();
                                                                            }else {
                                                                                // A body status other than "true" shows the server's
                                                                                // message and keeps the entered values so the user
                                                                                // can correct them.
                                                                                submitLoader.setVisibility(View.GONE);
                                                                                formCard.setVisibility(View.VISIBLE);
                                                                                TastyToast.makeText(getApplicationContext(), response.body().getMsg(), TastyToast.LENGTH_LONG, TastyToast.WARNING);
                                                                            }

                                                                        } else {
                                                                            submitLoader.setVisibility(View.GONE);
                                                                            formCard.setVisibility(View.VISIBLE);
                                                                            TastyToast.makeText(getApplicationContext(), "Withdraw Failed Please Contact Support", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                                                                        }
                                                                    }
                                                                });
                                                            }else {
                                                                // Every points error clears the field, sets the
                                                                // error on it and moves focus there, so the user
                                                                // retypes the value.
                                                                pointsInput.getText().clear();
                                                                pointsInput.setError("You Don't Have Sufficient Point in Your Account");
                                                                pointsInput.requestFocus();
                                                            }
                                                        }else {
                                                            pointsInput.getText().clear();
                                                            pointsInput.setError("Minimum Withdraw Points is "+minimumPoints);
                                                            pointsInput.requestFocus();
                                                        }
                                                    }else {
                                                        pointsInput.getText().clear();
                                                        pointsInput.setError("Please Enter Valid Points");
                                                        pointsInput.requestFocus();
                                                    }
                                                }catch (Exception e) {
                                                    // A digits-only value too large for an int, such as
                                                    // "99999999999", makes parseInt throw and lands here
                                                    // with the same message as other bad input.
                                                    pointsInput.getText().clear();
                                                    pointsInput.setError("Please Enter Valid Points");
                                                    pointsInput.requestFocus();
                                                }
                                            }
                                        }else {
                                            if(paymentMethod.equalsIgnoreCase("null")) {

                                            }else if(!paymentMethod.equalsIgnoreCase("Upi Id")){
                                                // For a wallet method the error names the wallet, as
                                                // in "Please Enter Valid Paytm Number"; the UPI
                                                // choice gets its own wording.
                                                accountInput.getText().clear();
                                                accountInput.setError("Please Enter Valid "+ paymentMethod + " Number");
                                                accountInput.requestFocus();
                                            }else {
                                                accountInput.getText().clear();
                                                accountInput.setError("Please Enter Valid Upi Id");
                                                accountInput.requestFocus();
                                            }
                                        }
                                    }else {
                                        TastyToast.makeText(getApplicationContext(), "Please Select Payment Method", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                                    }
                                }
                            });
                        }catch (Exception ignored) {}
                    }
                }else {
                    TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every return to the screen, including the first one after onCreate, so
            // balance and history are fetched again after the user leaves and comes back; skipped
            // when no user id was read.
            if (!userId.equalsIgnoreCase("")) {
                fetchBalance(userId);
                fetchWithdrawals();
            }
        }catch (Exception ignored){}
    }
}
