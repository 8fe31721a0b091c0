/*
 * Checks MainActivity's navigation under Robolectric: the start screen, the toolbar menu, the home
 * buttons and the fragment back stack. Each test builds a fresh activity, and every click or menu
 * action is followed by idle() so the queued fragment transaction has run before shown() reads the
 * fragment in fragment_container. idle() is static and package-visible, and the other activity
 * tests import it for the same purpose.
 */
package com.selnovik.programmerablecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.selnovik.programmerablecalculator.fragments.AboutFragment;
import com.selnovik.programmerablecalculator.fragments.BodyFragment;
import com.selnovik.programmerablecalculator.fragments.CalculatorBodyFragment;
import com.selnovik.programmerablecalculator.fragments.CreateRecipeFragment;
import com.selnovik.programmerablecalculator.fragments.SupportedFunctionsFragment;
import com.selnovik.programmerablecalculator.fragments.TutorialFragment;
import com.selnovik.programmerablecalculator.fragments.ViewAllRecipesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /**
     * Runs every task queued on the main Looper, which includes the fragment commits and layout
     * that clicks and menu items post.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives whichever fragment is in fragment_container at this moment, or null when none has been
     * added.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
    }

    /**
     * clickMenuItem goes through the activity's options-item handling, the same path a tap on the
     * toolbar menu takes.
     */
    private void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    @Test
    public void startShowsHomeScreenToolbarMenuAndAdView() {
        assertTrue(shown() instanceof BodyFragment);
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        Menu menu = toolbar.getMenu();
        // The toolbar menu holds exactly six items.
        assertEquals(6, menu.size());
        assertEquals("Supported Functions", menu.findItem(R.id.action_supportedFunctions).getTitle());
        assertTrue(activity.findViewById(R.id.adView) != null);
        // The shown screen gets room under the toolbar.
        assertTrue(activity.findViewById(R.id.fragment_container).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.startCalculator).getHeight() > 0);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        int[] buttons = {R.id.startCalculator, R.id.startNewRecipe, R.id.checkAllRecipe,
                R.id.getTutorial, R.id.supportedFunctions, R.id.about};
        Class<?>[] screens = {CalculatorBodyFragment.class, CreateRecipeFragment.class,
                ViewAllRecipesFragment.class, TutorialFragment.class,
                SupportedFunctionsFragment.class, AboutFragment.class};
        // The buttons live only on the home screen, so each pass first returns home through the
        // menu before clicking the next button; the two arrays pair up by index.
        for (int i = 0; i < buttons.length; i++) {
            menu(R.id.action_goToHomePage);
            click(buttons[i]);
            assertEquals(screens[i], shown().getClass());
        }
    }

    @Test
    public void menuItemsOpenTheirScreensAndBackReturns() {
        int[] items = {R.id.action_calculate, R.id.action_createRecipe, R.id.action_myRecipe,
                R.id.action_tutorial, R.id.action_supportedFunctions, R.id.action_goToHomePage};
        Class<?>[] screens = {CalculatorBodyFragment.class, CreateRecipeFragment.class,
                ViewAllRecipesFragment.class, TutorialFragment.class,
                SupportedFunctionsFragment.class, BodyFragment.class};
        // Each menu action, home included, is added to the back stack: after the loop the top
        // entry is the home screen, so popping once shows the Supported Functions screen and
        // popping again shows the Tutorial.
        for (int i = 0; i < items.length; i++) {
            menu(items[i]);
            assertEquals(screens[i], shown().getClass());
        }
        // Back pops the back stack (Robolectric's onBackPressed only finishes).
        assertTrue(activity.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(shown() instanceof SupportedFunctionsFragment);
        assertTrue(activity.getSupportFragmentManager().popBackStackImmediate());
        assertTrue(shown() instanceof TutorialFragment);
    }

    @Test
    public void infoScreensShowTheirText() {
        menu(R.id.action_tutorial);
        // The tutorial text is checked for its solve example, the supported-functions text for
        // logten(x) and the About text for the word recipes.
        assertTrue(text().contains("solve(x, 2*x+3=6)"));
        menu(R.id.action_supportedFunctions);
        assertTrue(text().contains("logten(x)"));
        menu(R.id.action_goToHomePage);
        click(R.id.about);
        assertTrue(text().contains("recipes"));
    }

    /**
     * Assumes the shown fragment's root view is a ViewGroup whose first child is a TextView; any
     * other layout fails here with a ClassCastException.
     */
    private String text() {
        return ((TextView) ((android.view.ViewGroup) shown().getView()).getChildAt(0)).getText().toString();
    }
}
