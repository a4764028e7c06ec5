/*
 * Launcher screen: starts the Mobile Ads SDK, runs the ad-consent flow, shows the MainView menu
 * and, once, a rating prompt. The status in the "consent" preferences picks the branch. Every
 * branch ends in GlobalModel.initializeInterstitial, except while the cookie dialog is up; then
 * onCookieAccepted does it after the user taps OK. Launch counting lives in the "show"
 * preferences. MainView reads fb to decide whether to draw its icon, and calls facebook() when
 * that icon is tapped.
 */
package com.meldaza.real.guitar.electrica;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

public class Main extends Activity {
    /**
     * Read by MainView to draw and hit-test its icon; set false in onCreate and by the neutral
     * button of the facebook() dialog.
     */
    public boolean fb;
    private MainView view;
    private GlobalModel globalModel;
    /**
     * Launch count that show() reads from and writes back to the "show" preferences.
     */
    private int number = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        globalModel = (GlobalModel) getApplication();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        SharedPreferences prefs = getSharedPreferences("consent", Context.MODE_PRIVATE);
        String status = prefs.getString("status", AdsConsentStatus.NOT_CHECKED.name());
        // Only an unchecked status triggers the network consent lookup; later launches reuse the
        // stored result.
        if(AdsConsentStatus.valueOf(status) == AdsConsentStatus.NOT_CHECKED) {
            final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // In the EEA or an unknown location, the status stays EEA_NOT_SHOWED until OK
                    // is tapped. If the app closes with the dialog open, the dialog shows again
                    // next launch, and no interstitial loads meanwhile.
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        getSharedPreferences("consent", Context.MODE_PRIVATE).edit()
                                .putString("status", AdsConsentStatus.EEA_NOT_SHOWED.name()).commit();
                        showCookieDialog();
                    }
                    else{
                        getSharedPreferences("consent", Context.MODE_PRIVATE).edit()
                                .putString("status", AdsConsentStatus.NON_EEA.name()).commit();
                        // NON_EEA also makes every later ad request personalized.
                        globalModel.initializeInterstitial();
                    }
                }
                // On failure the status stays NOT_CHECKED, so the lookup is retried next launch,
                // while the interstitial loads now with non-personalized requests.
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.
                    globalModel.initializeInterstitial();
                }
            });
        }
        else if(AdsConsentStatus.valueOf(status) == AdsConsentStatus.EEA_NOT_SHOWED){
            showCookieDialog();
        }
        else {
            // NON_EEA or EEA_SHOWED: consent is settled, so the interstitial loads directly.
            globalModel.initializeInterstitial();
        }
        view = new MainView(this);
        setContentView(view);
        fb = false;
        show();
        // Refuses to run under a different package name
        if(getApplicationContext().getApplicationInfo().packageName.hashCode() != -1559783203)
            throw new RuntimeException("");
    }

    private void show() {
        SharedPreferences settings = getSharedPreferences("show", MODE_PRIVATE);
        // The first run of onCreate reads 0 and stores 1; the sixth reads 5 and shows the prompt.
        // After that the count moves past 5, so the prompt never appears again.
        number = settings.getInt("number", 0);
        if(number == 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.rate_app_message)
                    .setTitle(R.string.rate_app_title)
                    .setCancelable(false)
                    .setPositiveButton(R.string.rate_positive, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.meldaza.real.guitar.electrica"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.rate_negative, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // Records that the prompt was shown, in a separate "showed" preferences file.
            getSharedPreferences("showed", MODE_PRIVATE).edit().putBoolean("showed", true).commit();
        }
        number = number+1;
        getSharedPreferences("show", MODE_PRIVATE).edit().putInt("number", number).commit();
    }

    private void showCookieDialog(){
        String message = getString(R.string.cookie_message);
        SpannableString s = new SpannableString(message);
        // Linkify turns URLs and other recognizable text into link spans; the movement method set
        // after show() makes them tappable.
        Linkify.addLinks(s, Linkify.ALL);
        // The dialog can't be cancelled, so OK is the only way to close it and reach
        // onCookieAccepted. findViewById on the message works only after show() has built the
        // dialog's views.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(s)
                .setCancelable(false)
                .setPositiveButton("OK", this::onCookieAccepted)
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void facebook() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.fb_message)
                .setTitle(R.string.fb_title)
                .setCancelable(false)
                .setPositiveButton(R.string.fb_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // getPackageInfo throws when that app is not installed, which sends the
                        // user to the web page instead; a failing first startActivity falls back
                        // the same way.
                        try {
                            getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000")));
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/example/000000000000000")));
                        }
                    }
                })
                .setNegativeButton(R.string.fb_negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNeutralButton(R.string.fb_neutral, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Hides the icon for this session and stores false under "fb"; invalidate
                        // redraws MainView without it.
                        fb = false;
                        getSharedPreferences("fb", MODE_PRIVATE).edit().putBoolean("fb", false).commit();
                        view.invalidate();
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a method
     * reference. It marks consent as shown and only now starts loading the interstitial.
     */
    void onCookieAccepted(DialogInterface dialog, int which) {
        getSharedPreferences("consent", Context.MODE_PRIVATE).edit()
                .putString("status", AdsConsentStatus.EEA_SHOWED.name()).commit();
        globalModel.initializeInterstitial();
    }
}
