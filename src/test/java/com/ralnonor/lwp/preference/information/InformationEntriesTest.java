/*
 * Clicks the information entries of the settings screen and checks the intents they start and the
 * dialog they show. Each click uses performClick and takes the next started activity from the
 * application shadow. By default every start succeeds, so the app links are used; onlyBrowser
 * makes those fail so the web pages are used.
 */
package com.ralnonor.lwp.preference.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceActivity;

import com.ralnonor.lwp.music_flow_free.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InformationEntriesTest {

    private static final String STORE = "https://play.google.com/store/";

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceActivity screen = Robolectric.buildActivity(Preferences.class).setup().get();

    private Intent click(String key) {
        // performClick needs the screen's PreferenceScreen, and getNextStartedActivity removes the
        // intent it returns, so each click is read once.
        screen.findPreference(key).performClick(screen.getPreferenceScreen());
        return shadowOf(app).getNextStartedActivity();
    }

    /** Only the web pages have a taker; startActivity throws for any other intent. */
    private void onlyBrowser() {
        // With checking on, only VIEW intents for the three URLs below resolve, so each app-scheme
        // start throws and its fallback succeeds.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Each URL must match the fallback URL exactly, or the fallback start would throw as well.
        for (String url : new String[] {STORE + "apps/details?id=com.ralnonor.lwp.music_flow",
                STORE + "search?q=pub:example_studio", "https://twitter.com/example_studio"}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
    }

    @Test
    public void linksOpenTheAppsFirst() {
        // Without onlyBrowser nothing is checked, so the first, app-scheme link is the one
        // started.
        assertEquals("market://details?id=com.ralnonor.lwp.music_flow", click("fullVersion").getDataString());
        assertEquals("market://search?q=pub:example_studio", click("otherApps").getDataString());
        assertEquals("twitter://user?screen_name=example_studio", click("twitter").getDataString());
    }

    @Test
    public void linksFallBackToTheWebWhenNoAppTakesThem() {
        onlyBrowser();
        assertEquals(STORE + "apps/details?id=com.ralnonor.lwp.music_flow", click("fullVersion").getDataString());
        assertEquals(STORE + "search?q=pub:example_studio", click("otherApps").getDataString());
        assertEquals("https://twitter.com/example_studio", click("twitter").getDataString());
    }

    @Test
    public void shareOffersAChooserForALineOfText() {
        // The chooser carries the send intent in EXTRA_INTENT. Only the app name is checked inside
        // the shared text.
        Intent chooser = click("share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String appName = app.getString(com.ralnonor.lwp.music_flow_free.R.string.app_name);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(appName));
    }

    @Test
    public void informationShowsItsText() {
        // 'about' opens a dialog rather than an activity, and its message must equal
        // information_text exactly.
        click("about");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(com.ralnonor.lwp.music_flow_free.R.string.information_text),
                shadowOf(dialog).getMessage().toString());
    }
}
