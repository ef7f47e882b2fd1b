/*
 * Shows one screen where tapping an image asks for the system's VPN consent and then starts
 * MyVpnService, with a banner ad and an optional interstitial ad. The tap shows a progress bar,
 * and onActivityResult either starts the service and updates the status text after a delay, or
 * hides the progress and clears the text if consent is refused. The "admob" preference read in
 * onCreate gates the interstitial in both places, so mInterstitialAd is only created and used when
 * it equals "yes".
 */
package com.valtavo.disconnectvpn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    /**
     * Set to true just before the service starts; the delayed callback checks it before showing
     * the finished status.
     */
    private boolean disconnecting;
    String admob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference defaults to "no", so no interstitial is created.
        admob = prefs.getString("admob", "no");

        MobileAds.initialize(this,getResources().getString(R.string.addmob_app_id));
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        if(admob.equals("yes")) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        try {
            // Any exception from the topic subscription is caught so it cannot stop the screen
            // from loading.
            FirebaseMessaging.getInstance().subscribeToTopic("all");
        } catch (Exception e) {

        }

        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                findViewById(R.id.progressbarr).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textView)).setText("Disconnecting ...");

                // Ask for VPN permission; if already granted, continue directly
                Intent intent = VpnService.prepare(getApplicationContext());
                // prepare returns null when consent is already granted, so the result handler is
                // called directly with RESULT_OK and no dialog appears.
                if (intent != null) {
                    startActivityForResult(intent, 0);
                } else {
                    onActivityResult(0, RESULT_OK, null);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (result == RESULT_OK) {
            if(admob.equals("yes")) {
                // The ad is shown only if it has finished loading; otherwise the flow goes on
                // without it.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
            disconnecting = true;
            startService(new Intent(this, MyVpnService.class));
            // The status text changes about 2.1 seconds (2100 ms) after the service start is
            // requested.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (disconnecting) {
                        findViewById(R.id.progressbarr).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.textView)).setText("Disconnected");
                    }
                }

            }, 2100);
        } else {
            // Any result other than RESULT_OK, such as the user cancelling the consent dialog,
            // resets the progress bar and the text.
            findViewById(R.id.progressbarr).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.textView)).setText("");
        }
    }

}
