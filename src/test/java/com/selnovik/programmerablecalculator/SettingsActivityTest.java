/*
 * Checks SettingsActivity, a PreferenceActivity: its header list, preference summaries that follow
 * their values, Up handling and the refusal of fragments that are not listed. open() launches the
 * activity straight onto one fragment through the standard PreferenceActivity extras and then
 * finds that fragment among the attached ones.
 */
package com.selnovik.programmerablecalculator;

import static com.selnovik.programmerablecalculator.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static PreferenceFragment open(Class<?> fragment) {
        // EXTRA_SHOW_FRAGMENT names the fragment class and EXTRA_NO_HEADERS hides the header list;
        // an unlisted name makes setup throw IllegalArgumentException.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        // These are platform android.app fragments, so the activity's own getFragmentManager is
        // searched, not the support manager.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return (PreferenceFragment) f;
            }
        }
        throw new AssertionError("not shown: " + fragment);
    }

    @Test
    public void headersListTheThreeFragmentsWithUpButton() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        // Three headers; the one at index 2 is titled "Data & sync".
        assertEquals(3, activity.getListAdapter().getCount());
        assertEquals("Data & sync", ((PreferenceActivity.Header) activity.getListAdapter().getItem(2))
                .getTitle(activity.getResources()));
        assertTrue((activity.getSupportActionBar().getDisplayOptions()
                & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void summariesFollowTheirValues() {
        PreferenceFragment general = open(SettingsActivity.GeneralPreferenceFragment.class);
        assertEquals("Example", general.findPreference("example_text").getSummary());
        Preference list = general.findPreference("example_list");
        assertEquals("First", list.getSummary());
        // The listener is called directly with the value "3", and it turns the summary into that
        // entry's label: "First" becomes "Third".
        list.getOnPreferenceChangeListener().onPreferenceChange(list, "3");
        assertEquals("Third", list.getSummary());

        Preference sync = open(SettingsActivity.DataSyncPreferenceFragment.class).findPreference("sync_frequency");
        assertEquals("1 hour", sync.getSummary());
        Preference ringtone = open(SettingsActivity.NotificationPreferenceFragment.class)
                .findPreference("notifications_new_message_ringtone");
        assertEquals("Silent", ringtone.getSummary());
    }

    @Test
    public void upStartsSettingsAndOtherFragmentsAreRefused() {
        // SDK 35's PreferenceActivity takes Up itself (as Back) before fragments see it, so the
        // fragment's handler is called here directly.
        PreferenceFragment fragment = open(SettingsActivity.NotificationPreferenceFragment.class);
        SettingsActivity activity = (SettingsActivity) fragment.getActivity();
        // A handled Up returns true and starts a new SettingsActivity, which shows up as the next
        // started activity.
        assertTrue(fragment.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        try {
            // PreferenceFragment's superclass is plain android.app.Fragment, which is not on the
            // activity's list, so loading it must throw.
            open(PreferenceFragment.class.getSuperclass());
            fail("an unlisted fragment was loaded");
        } catch (IllegalArgumentException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("Invalid fragment"));
        }
    }
}
