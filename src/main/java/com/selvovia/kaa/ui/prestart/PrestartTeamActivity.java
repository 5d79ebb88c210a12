/*
 * Screen shown before team play: it fills its title and HTML body from the team prestart custom
 * content and colors its main button for the current contrast mode. That button sends the user
 * either to their current team or to team formation and closes this screen either way. The close
 * icon just finishes it.
 */
package com.selvovia.kaa.ui.prestart;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.channels.AccessibilityChannel;
import com.selvovia.kaa.ui.team.CurrentTeamActivity;
import com.selvovia.kaa.ui.team.TeamFormationActivity;
import com.selvovia.kaa.util.TextUtils;

import rx.android.schedulers.AndroidSchedulers;

public class PrestartTeamActivity extends AppCompatActivity
{
    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.txt_content) TextView txtContent;
    @BindView(R.id.btn_open_team) Button btnOpenTeam;
    @BindColor(R.color.bg_button_primary) int bgButtonPrimary;
    @BindColor(R.color.hc_bg_button_primary) int hcBgButtonPrimary;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prestart_team);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews()
    {
        // Only the first contrast-mode value is taken, so the button color is set once when the
        // screen opens; the UI work is moved onto the main thread.
        AccessibilityChannel.instance().getContrastModeUpdates().first().observeOn(AndroidSchedulers.mainThread()).subscribe(hcMode ->
        {   btnOpenTeam.setBackgroundColor(hcMode ? hcBgButtonPrimary : bgButtonPrimary);
            CustomContent content = CustomContentManager.getContent(CategoryEnum.TEAM_PRESTART, "team_prestart");
            txtTitle.setText(content.getTitle());
            // The body is stored as HTML and is formatted before display.
            txtContent.setText(TextUtils.formatHtml(content.getContentHtml()));
        });
    }

    @OnClick(R.id.btn_open_team)
    public void onOpenTeamButtonClicked()
    {   Class<?> nextActivity = UserManager.getCurrent().isOnTeam() ? CurrentTeamActivity.class : TeamFormationActivity.class;
        startActivity(new Intent(this, nextActivity));
        // Finishing removes this screen from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }

    @OnClick(R.id.img_close)
    public void onCloseButtonClicked()
    {
        finish();
    }
}
