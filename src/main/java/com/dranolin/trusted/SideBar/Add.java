/*
 * Takes a deposit amount, checks it against a minimum, and sends it down one of three payment
 * paths chosen by the stored payment method. The first is a UPI intent whose result is parsed in
 * onActivityResult and then recorded through addDeposit. The second opens the PayStatus screen
 * with the amount and user details, and the third opens a prefilled WhatsApp chat with support.
 * onCreate reads the user's stored values into fields, starts checkSupportDetails and wires the
 * buttons; onResume refreshes the balance through BalanceFetcher and reloads the deposit history.
 * The amount is kept in amountTexts so the addDeposit call can still use it after the payment app
 * returns.
 */
package com.dranolin.trusted.SideBar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputEditText;
import com.dranolin.trusted.LoginRegister;
import com.dranolin.trusted.PayStatus;
import com.dranolin.trusted.R;
import com.dranolin.trusted.PojoClass.ContactSupportPojo;
import com.dranolin.trusted.PojoClass.GetDepositsPojo;
import com.dranolin.trusted.PojoClass.ReturnPojo;
import com.sdsmdg.tastytoast.TastyToast;

import com.dranolin.trusted.network.ApiClient;
import com.dranolin.trusted.network.ApiService;
import com.dranolin.trusted.network.NetworkUtil;
import com.dranolin.trusted.utils.AppPrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Add extends AppCompatActivity {


    //Add Money
    AppCompatButton payButton, whatsappButton;
    /**
     * The six amount views act as quick-fill buttons that only write fixed amounts into
     * amountText; balanceText is package-visible because BalanceCallback writes the fetched
     * balance into it.
     */
    TextView amountText25K, amountText10K, amountText5K, amountText2K, amountText1K, amountText500, balanceText, minimumDepositText, titleText;
    RecyclerView depositsRecyclerView;
    /**
     * historyLayout is only ever made visible, by loadDeposits when the server returns at least
     * one deposit; nothing here hides it again.
     */
    LinearLayout getMoneyLayout, historyLayout;
    CardView amountCardView;
    TextInputEditText amountText;
    SpinKitView progressBar, withdrawProgressBar, depositProgressBar;
    /**
     * Stays empty until onCreate reads it, and onResume and fetchBalance skip all network work
     * while it is empty.
     */
    String userKey = "";
    String mobile = "";
    /**
     * Fallback used when the stored note cannot be read; startUpiPayment appends the user id, so
     * "Buying Cloths" with userId "123" becomes the UPI note "Buying Cloths 123".
     */
    String paymentNote = "Buying Cloths";
    /**
     * Replaced in initViews by the stored minimum when that parses as an int; the pay button
     * rejects smaller amounts, for example 150 against 200.
     */
    int minimumPoint = 200;
    String upiId = "demo.payee@upi.example";
    /**
     * Captured when the pay button takes the UPI or WhatsApp path and read later by
     * verifyPaymentStatus, so the server gets the amount that was paid rather than whatever the
     * field holds when the UPI app returns.
     */
    String amountTexts = "";
    String userId = "123";
    /**
     * Holds the most recent confirmation dialog so the OK button inside it can dismiss it.
     */
    AlertDialog alertDialog = null;
    /**
     * Raw list that loadDeposits replaces with a new one on each successful response.
     */
    ArrayList depositArrayList;

    private void initViews() {
        whatsappButton = (AppCompatButton) findViewById(R.id.wp_send_btn);
        try {

            // If the stored minimum does not parse, the exception also skips reading the UPI id,
            // so both fields keep their defaults.
            minimumPoint = Integer.parseInt(AppPrefs.getMinimumDeposit(Add.this));
            upiId = AppPrefs.getUpiId(this);
        } catch (Exception ignored) {
        }
        titleText = (TextView) findViewById(R.id.title_text);
        balanceText = (TextView) findViewById(R.id.balance_text);
        progressBar = (SpinKitView) findViewById(R.id.progressBar);
        getMoneyLayout = (LinearLayout) findViewById(R.id.quick_deposit_layout);
        amountText = (TextInputEditText) findViewById(R.id.amount_text);
        payButton = (AppCompatButton) findViewById(R.id.btn_send_pts);
        amountCardView = (CardView) findViewById(R.id.card_view);
        depositProgressBar = (SpinKitView) findViewById(R.id.depositProgressbar);
        amountText25K = (TextView) findViewById(R.id.amount_text_25K);
        amountText10K = (TextView) findViewById(R.id.amount_text_10K);
        amountText5K = (TextView) findViewById(R.id.amount_text_5K);
        amountText2K = (TextView) findViewById(R.id.amount_text_2K);
        amountText1K = (TextView) findViewById(R.id.amount_text_1K);
        amountText500 = (TextView) findViewById(R.id.amount_text_500);
        minimumDepositText = (TextView) findViewById(R.id.minimum_deposit_text);
        withdrawProgressBar = (SpinKitView) findViewById(R.id.witdrawProgressbar);
        try {
            // The label shows the stored string as it is, even when it is not numeric; the
            // 200-point text is used only if reading or setting throws.
            minimumDepositText.setText("Minimum Deposit : " + AppPrefs.getMinimumDeposit(Add.this) + " Points");
            minimumDepositText.setVisibility(View.VISIBLE);
        } catch (Exception ee) {
            minimumDepositText.setText("Minimum Deposit : 200 Points");
        }

    }

    private void launchUpiIntent(String payeeName, String payeeVpa, String amount, String transactionNote, String transactionId, String transactionRefID) {
        try {

            Uri uri = new Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa", payeeVpa)
                    .appendQueryParameter("pn", payeeName)
                    .appendQueryParameter("tn", transactionNote)
                    .appendQueryParameter("am", amount)
                    .appendQueryParameter("tid", transactionId)
                    .appendQueryParameter("tr", transactionRefID)
                    .appendQueryParameter("cu", "INR")
                    .build();

            Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
            upiPayIntent.setData(uri);

            Intent chooser = Intent.createChooser(upiPayIntent, "Pay");

            if (null != chooser.resolveActivity(getPackageManager())) {
                // 6281 is the request code that onActivityResult checks before it parses a payment
                // reply.
                startActivityForResult(chooser, 6281);
            } else {
                TastyToast.makeText(getApplicationContext(), "No UPI app found", TastyToast.LENGTH_LONG, TastyToast.WARNING);
            }
        } catch (Exception ex) {
            TastyToast.makeText(getApplicationContext(), "Payment Failed", TastyToast.LENGTH_LONG, TastyToast.WARNING);
        }
    }

    /**
     * Posts to a Handler created on the calling thread, which is the main thread when onResume
     * calls it, and then enqueues getDeposits with userKey and the stored mobile number. A failed
     * call does nothing, so the history already on screen stays as it was.
     */
    private void loadDeposits() {
        try {


            new android.os.Handler().post(new Runnable() {
                @Override
                public void run() {


                    ApiService apiService =
                            ApiClient.getClient().create(ApiService.class);


                    Call call = apiService.getDeposits(userKey, AppPrefs.getMobile(Add.this));
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response.isSuccessful()) {
                                // The field gets a new list before the status is checked; on a
                                // "false" status the adapter already on screen keeps its own list
                                // and the display does not change.
                                depositArrayList = new ArrayList<>();

                                if (((GetDepositsPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                    depositArrayList.addAll(((GetDepositsPojo) response.body()).getData());
                                    if (depositArrayList.size() > 0) {
                                        historyLayout.setVisibility(View.VISIBLE);
                                    }
                                    // A new DepositAdapter is created on every successful load
                                    // rather than updating the old one, so the recycler view
                                    // always shows exactly the latest server list.
                                    depositsRecyclerView.setAdapter(new DepositAdapter(Add.this, depositArrayList));
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {


                        }
                    });


                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks only for connectivity and then derives the UPI parameters. The transaction id is the
     * current time in ddMMyyyyHHmmss form, 14 digits, used as both tid and tr, and the amount gets
     * ".00" appended, so "500" is sent as "500.00".
     */
    private void startUpiPayment(String amountInR) {
        if (NetworkUtil.isConnected(this)) {
            try {
                Date currentTime = Calendar.getInstance().getTime();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
                String formattedDate = formatter.format(currentTime);
                String transactionIdOrderId = formattedDate;
                String payeeAmount = amountInR + ".00";
                String transactionNote = paymentNote + " " + userId;
                String payeeName = "Demo Payee";
                launchUpiIntent(payeeName, upiId, payeeAmount, transactionNote, transactionIdOrderId, transactionIdOrderId);
            } catch (Exception ex) {
                TastyToast.makeText(getApplicationContext(), "Payment Failed", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

    }

    /**
     * Fetches the server's support settings and writes seven strings into the package-named shared
     * preferences with a synchronous commit. A successful write hides the deposit UPI card. A
     * failed commit, an HTTP error or a network failure schedules another attempt after 1000 ms,
     * and the isDestroyed check at the top ends that chain once the activity is gone. With no
     * connection it only shows a toast and does not retry.
     */
    private void checkSupportDetails() {
        if (isDestroyed()) {
            return;
        }
        try {
            if (NetworkUtil.isConnected(this)) {

                ApiService apiService =
                        ApiClient.getClient().create(ApiService.class);


                Call call = apiService.getSupportDetails();
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful()) {
                            String whatsNumber = ((ContactSupportPojo) response.body()).getSupportNumber();
                            // This local shadows the upiId field, and minimumPoint is not touched
                            // either, so this response changes only the stored preferences and not
                            // the values this screen already loaded.
                            String upiId = ((ContactSupportPojo) response.body()).getUpiId();
                            String minimumDeposit = ((ContactSupportPojo) response.body()).getMinimumDeposit();
                            String minimumWithdrawal = ((ContactSupportPojo) response.body()).getMinimumWithdrawal();
                            String versionCode = ((ContactSupportPojo) response.body()).getAppVersion();
                            String withdraw_timing = ((ContactSupportPojo) response.body()).getWithdraw_timing();
                            String deposit_msg = ((ContactSupportPojo) response.body()).getDeposit_msg();
                            SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                            // commit() returns true only when the values were written, which
                            // decides between hiding the card and retrying.
                            if (editor.putString("supportNumber", whatsNumber)
                                    .putString("upi_id", upiId)
                                    .putString("minimum_deposit", minimumDeposit)
                                    .putString("minimum_withdrawal", minimumWithdrawal)
                                    .putString("app_version", versionCode)
                                    .putString("withdraw_timing", withdraw_timing)
                                    .putString("deposit_msg", deposit_msg)
                                    .commit()) {
                                findViewById(R.id.deposit_upi_card).setVisibility(View.GONE);
                            } else {
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                checkSupportDetails();
                                            }
                                        },
                                        1000);
                            }


                        } else {
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            checkSupportDetails();
                                        }
                                    },
                                    1000);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        checkSupportDetails();
                                    }
                                },
                                1000);
                    }
                });
            } else {
                TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        } catch (Exception ignored) {
            checkSupportDetails();
        }
    }

    /**
     * Package-visible and final; an empty key silently skips the fetch. The posted BalanceFetcher
     * enqueues getUserData, and BalanceCallback writes the result into balanceText.
     */
    final void fetchBalance(String userKey) {
        if (NetworkUtil.isConnected(this)) {

            if (!userKey.equalsIgnoreCase("")) {
                new android.os.Handler().post(new BalanceFetcher(this, userKey));
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Must run before loadDeposits uses the recycler view and historyLayout; onCreate calls it
     * before onResume can trigger a load.
     */
    private void setupViews() {
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        depositsRecyclerView = (RecyclerView) findViewById(R.id.depositsRecyclerView);

        depositArrayList = new ArrayList<>();
        depositsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Treats the UPI reply as "&"-separated key=value pairs and looks for a key equal to "status"
     * in any case with the value "success" in any case. For example, "a=1&Status=SUCCESS" matches
     * on its second pair and leads to addDeposit. Pairs without "=" are skipped, and a non-success
     * status does not stop the scan.
     */
    void verifyPaymentStatus(String paymentResponse) {
        String[] arrOfStr = paymentResponse.split("&");
        for (int i = 0; i < arrOfStr.length; i++) {
            String part = arrOfStr[i];
            String[] arrOfStr2 = part.split("=");
            if (arrOfStr2.length >= 2) {

                String typekey = arrOfStr2[0].toLowerCase();
                if (typekey.equals("Status".toLowerCase())) {
                    String status = arrOfStr2[1].toLowerCase();
                    if (status.equals("success")) {
                        // The date is dd/MM/yyyy and the time is a 12-hour hh:mm with an AM/PM
                        // marker, both formatted in the default locale.
                        String currentDateTimeString3 = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                        Date myDate3 = new Date();

                        String myDateString3 = new SimpleDateFormat("hh:mm aa").format(myDate3);
                        // Non-cancelable, so the user cannot leave it until one of the callback
                        // branches cancels it.
                        ProgressDialog pd = new ProgressDialog(this);
                        pd.setCancelable(false);
                        pd.setTitle("Please Wait");
                        pd.show();

                        ApiService apiService =
                                ApiClient.getClient().create(ApiService.class);


                        // Records the deposit with the stored mobile, userKey and stored user id,
                        // the captured amountTexts, and the fixed values "not-set" and
                        // "processing".
                        Call call = apiService.addDeposit(AppPrefs.getMobile(Add.this), userKey, AppPrefs.getUserId(Add.this), amountTexts, "not-set", myDateString3, currentDateTimeString3, "processing");
                        call.enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                if (response.isSuccessful()) {
                                    if (((ReturnPojo) response.body()).getStatus().equalsIgnoreCase("true")) {
                                        // The progress dialog is cancelled first on every callback
                                        // path, before any dialog or toast is shown.
                                        pd.cancel();
                                        AlertDialog.Builder alert;
                                        alert = new AlertDialog.Builder(Add.this);

                                        LayoutInflater inflater = LayoutInflater
                                                .from(Add.this);
                                        @SuppressLint("InflateParams") final View customAlertView = inflater.inflate(
                                                R.layout.alert_layout, null);

                                        TextView update_bio_text = customAlertView.findViewById(R.id.update_bio_text);
                                        TextView ok = customAlertView.findViewById(R.id.ok);


                                        update_bio_text.setText(((ReturnPojo) response.body()).getMsg());


                                        alert.setView(customAlertView);

                                        ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    if (alertDialog != null) {
                                                        alertDialog.dismiss();
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        });

                                        // The OK listener reads alertDialog when it is clicked, so
                                        // assigning the field here, after the listener is set,
                                        // still lets it dismiss this dialog.
                                        alertDialog = alert.create();

                                        alertDialog.show();
                                    } else {
                                        pd.cancel();
                                        TastyToast.makeText(getApplicationContext(), ((ReturnPojo) response.body()).getMsg(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                    }
                                } else {
                                    pd.cancel();
                                    TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                pd.cancel();
                                TastyToast.makeText(getApplicationContext(), "Please Contact Customer Support", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            }
                        });


                        // Returning after the first successful pair keeps the failure toast below
                        // from showing and prevents a second deposit call.
                        return;
                    }
                }

            }
        }
        // Reached when no pair is a successful status, including an empty reply or one without "="
        // signs.
        TastyToast.makeText(getApplicationContext(), "Payment Failed", TastyToast.LENGTH_LONG, TastyToast.ERROR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6281) {
            if (NetworkUtil.isConnected(this)) {
                if (data != null && data.getStringExtra("response") != null) {
                    String paymentResponse = data.getStringExtra("response");
                    ArrayList<String> nowData = new ArrayList<String>();
                    nowData.add(paymentResponse);
                    verifyPaymentStatus(paymentResponse);
                } else {
                    ArrayList<String> nowData = new ArrayList<String>();
                    nowData.add("nothing");
                    TastyToast.makeText(getApplicationContext(), "Payment Failed", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            } else {
                TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        initViews();
        titleText.setText("Add Points");
        checkSupportDetails();
        setupViews();
        try {
            paymentNote = AppPrefs.getPaymentNote(this);
        } catch (Exception ignored) {
            paymentNote = "Buying Cloths";
        }
        try {
            paymentNote = AppPrefs.getPaymentNote(this);
        } catch (Exception ignored) {
            paymentNote = "Buying Cloths";
        }
        try {
            mobile = AppPrefs.getMobile(this);
        } catch (Exception ignored) {
            mobile = "";
        }
        try {
            userId = AppPrefs.getUserId(this);
        } catch (Exception ignored) {
            userId = "123";
        }
        try {
            userKey = AppPrefs.getUserKey(this);
        } catch (Exception ignored) {
            try {
                // NEW_TASK and CLEAR_TOP flags are tried first; if that start throws, a plain
                // start is attempted.
                startActivity(new Intent(Add.this, LoginRegister.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } catch (Exception ee) {
                startActivity(new Intent(Add.this, LoginRegister.class));
            }
        }
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Add.super.onBackPressed();
            }
        });
        // Opens a WhatsApp chat link to the stored support number, adding the user id in
        // asterisks, which WhatsApp shows as bold, when an id is stored. Any exception, such as no
        // app handling the link, is swallowed.
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String id = AppPrefs.getUserId(Add.this);
                    String whatsNUmber = AppPrefs.getSupportNumber(Add.this);
                    if (!id.equalsIgnoreCase("")) {
                        String url = "https://wa.me/" + whatsNUmber + "/?text=" + "Hello Admin My User Id = *" + id + "*";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } else {
                        String url = "https://wa.me/" + whatsNUmber + "/?text=" + "Hello Admin";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }

                } catch (Exception ignored) {
                }
            }
        });
        // The quick amounts only fill the field; all checks happen when pay is pressed.
        amountText25K.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                amountText.setText("25000");
            }
        });
        amountText10K.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                amountText.setText("10000");
            }
        });
        amountText5K.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                amountText.setText("5000");
            }
        });
        amountText2K.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                amountText.setText("2000");
            }
        });
        amountText1K.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                amountText.setText("1000");
            }
        });
        amountText500.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                amountText.setText("500");
            }
        });

        // Validation runs in order. TextUtils.isDigitsOnly returns true for an empty string, so
        // emptiness is checked separately after it. A value too large for an int, such as
        // "99999999999", makes parseInt throw and lands in the catch that clears the field. Zero
        // is rejected, and values below minimumPoint get an error naming the minimum; "0500"
        // parses to 500 and passes a 200 minimum. Every rejection clears the field except the
        // minimum check.
        payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtil.isConnected(Add.this)) {
                    if (TextUtils.isDigitsOnly(amountText.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(amountText.getText().toString().trim())) {
                            try {
                                if (Integer.parseInt(amountText.getText().toString().trim()) > 0) {
                                    if (Integer.parseInt(amountText.getText().toString().trim()) >= minimumPoint) {
                                        // The method is compared case-insensitively. "upi" starts
                                        // the UPI intent, "website" opens PayStatus, and any other
                                        // value, including an empty one, falls through to the
                                        // WhatsApp request.
                                        if (AppPrefs.getPaymentMethod(Add.this).equalsIgnoreCase("upi")) {
                                            startUpiPayment(amountText.getText().toString().trim());
                                            // Setting this after the intent launch still works,
                                            // because the payment result only arrives later in
                                            // onActivityResult.
                                            amountTexts = amountText.getText().toString().trim();
                                        } else if (AppPrefs.getPaymentMethod(Add.this).equalsIgnoreCase("website")) {
                                            // The website path does not set amountTexts and does
                                            // not go through onActivityResult, so PayStatus
                                            // receives everything it needs as extras.
                                            startActivity(new Intent(Add.this, PayStatus.class).putExtra("amount", amountText.getText().toString().trim()).putExtra("user_id", userId).putExtra("user_key", userKey).putExtra("mobile", mobile).putExtra("app_key", "app1"));
                                        } else {
                                            amountTexts = amountText.getText().toString().trim();
                                            String id = AppPrefs.getUserId(Add.this);
                                            String whatsNUmber = AppPrefs.getSupportNumber(Add.this);
                                            if (!id.equalsIgnoreCase("")) {
                                                // The requested amount goes into the message text,
                                                // so support sees both the user id and the points
                                                // asked for.
                                                String url = "https://wa.me/" + whatsNUmber + "/?text=" + "Hello My User Id = *" + id + "* and I Want To Recharge " + amountTexts + " Points";
                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                i.setData(Uri.parse(url));
                                                startActivity(i);
                                            } else {
                                                String url = "https://wa.me/" + whatsNUmber + "/?text=" + "Hello Admin !! I Want To Recharge " + amountTexts + " Points";
                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                i.setData(Uri.parse(url));
                                                startActivity(i);
                                            }
                                        }
                                    } else {
                                        amountText.setError("Minimum Recharge Point is " + minimumPoint);
                                        amountText.requestFocus();
                                    }
                                } else {
                                    amountText.getText().clear();
                                    amountText.setError("Please Enter Valid Point");
                                    amountText.requestFocus();
                                }
                            } catch (Exception ignored) {
                                amountText.getText().clear();
                                amountText.setError("Please Enter Valid Point");
                                amountText.requestFocus();
                            }
                        } else {
                            amountText.getText().clear();
                            amountText.setError("Please Enter Valid Point");
                            amountText.requestFocus();
                        }

                    } else {
                        amountText.getText().clear();
                        amountText.setError("Please Enter Valid Point");
                        amountText.requestFocus();
                    }
                } else {
                    TastyToast.makeText(getApplicationContext(), "Please Check Your Internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!userKey.equalsIgnoreCase("")) {
                fetchBalance(userKey);
                loadDeposits();
            }
        } catch (Exception ignored) {
        }
    }
}
