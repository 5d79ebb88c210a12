/*
 * Reads a date from its Intent and compares it, as a LocalDate, with the promotion's current date.
 * From that it chooses the message text and whether the log button shows. Confirming starts
 * StepConverterLogActivity with the date as epoch milliseconds and finishes this screen; closing
 * only finishes it. launch is the way in, storing the date under EXTRA_DATE.
 */
package com.selvovia.kaa.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.ui.logging.converter.StepConverterLogActivity;
import com.selvovia.kaa.util.DateUtil;

import java.util.Date;

import org.threeten.bp.LocalDate;

/**
 * Asks before opening the log for the day of a destination that has not been reached yet.
 * Days after the current day of the programme can't be logged yet, so only the message is shown.
 */
public class LogConfirmationActivity extends AppCompatActivity {

    public static final String EXTRA_DATE = "extra_date";

    @BindView(R.id.txt_log_confirmation)
    TextView txtMessage;
    @BindView(R.id.btn_log)
    Button btnLog;

    @BindString(R.string.log_confirmation_message)
    String confirmationMessage;
    @BindString(R.string.log_confirmation_future)
    String futureMessage;

    private Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_confirmation);
        ButterKnife.bind(this);

        // With no extra, the default -1 gives a moment just before the Unix epoch, so callers
        // should use launch to supply a real date.
        date = new Date(getIntent().getLongExtra(EXTRA_DATE, -1));
        LocalDate currentDate = DateUtil.utilToLocal(PromotionManager.getCurrent().getCurrentDate());
        // Only whole days count: a later time on the current day is not in the future, while any
        // later day is.
        boolean future = DateUtil.utilToLocal(date).isAfter(currentDate);

        String day = DateUtil.formatDate(date, DateUtil.FRIENDLY_FORMAT_MID);
        // The chosen string gets the formatted day as its format argument; a future date fills
        // futureMessage, any other date fills confirmationMessage.
        txtMessage.setText(String.format(future ? futureMessage : confirmationMessage, day));
        // Hiding the button for future days means onLogButtonClicked runs only for the current day
        // or earlier.
        btnLog.setVisibility(future ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_log)
    public void onLogButtonClicked() {
        Intent intent = new Intent(this, StepConverterLogActivity.class);
        // Sent as epoch milliseconds under the literal key LOG_DATE, which the log screen must
        // read under the same key.
        intent.putExtra("LOG_DATE", date.getTime());
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the log screen does not
        // return to the question.
        finish();
    }

    @OnClick(R.id.btn_close)
    public void onCloseButtonClicked() {
        finish();
    }

    public static void launch(Context context, Date date) {
        Intent intent = new Intent(context, LogConfirmationActivity.class);
        intent.putExtra(EXTRA_DATE, date.getTime());
        context.startActivity(intent);
    }
}
