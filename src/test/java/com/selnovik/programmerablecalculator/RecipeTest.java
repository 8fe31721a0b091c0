/*
 * Exercises creating, saving, viewing, running, editing and deleting recipes through MainActivity,
 * and checks the stored rows through DatabaseHelper. The database already holds one recipe,
 * "Simple Compound Interest", so the first new recipe gets id 2 and the row count starts at 1.
 * newRecipe fills the editor; field finds a viewer box by the label just above it; runWith fills
 * inputs, clicks calculate and returns one output.
 */
package com.selnovik.programmerablecalculator;

import static com.selnovik.programmerablecalculator.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selnovik.programmerablecalculator.data.DatabaseHelper;
import com.selnovik.programmerablecalculator.fragments.CreateRecipeFragment;
import com.selnovik.programmerablecalculator.fragments.ViewRecipeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecipeTest {
    /**
     * Two inputs, a comment and one result: with a=4 and b=5, c = 4*5+1 = 21, which the viewer
     * shows as "21.0".
     */
    private static final String SCRIPT = "input(a=2)\ninput(b=3)\n// c from a and b\nc=a*b+1\nresult(c)";
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens a new helper on each call and reads the same database that the activity writes.
     */
    private SQLiteDatabase db() {
        return new DatabaseHelper(activity).getReadableDatabase();
    }

    private Object shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void newRecipe(String title, String description, String script) {
        menu(R.id.action_createRecipe);
        type(R.id.recipeTitle, title);
        type(R.id.recipeDescription, description);
        type(R.id.eqnInput, script);
    }

    /** The viewer's field below the given label. */
    private EditText field(String label) {
        LinearLayout list = activity.findViewById(R.id.list);
        // The loop stops one child before the end so that i+1 is always a valid index; EditText
        // children are skipped so that a typed value which equals a label is never taken for that
        // label.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            View view = list.getChildAt(i);
            if (!(view instanceof EditText) && ((TextView) view).getText().toString().equals(label)) {
                return (EditText) list.getChildAt(i + 1);
            }
        }
        // A missing label fails the test and names the label that was not found.
        throw new AssertionError("no field " + label);
    }

    /**
     * Arguments are name/value pairs followed by one output name. For ("a","4","b","5","c") the
     * loop sets "Input: a" and "Input: b" and then reads "c:". The bound length-1 keeps the
     * trailing name from being read as a pair.
     */
    private String runWith(String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length - 1; i += 2) {
            field("Input: " + namesAndValues[i]).setText(namesAndValues[i + 1]);
        }
        click(R.id.calculateInUI);
        return field(namesAndValues[namesAndValues.length - 1] + ":").getText().toString();
    }

    @Test
    public void saveInsertsThenUpdatesTheSameRow() {
        newRecipe("Product", "a times b plus one", SCRIPT);
        click(R.id.saveRecipeDraft);
        assertEquals(" *** Recipe Saving Successful.", text(R.id.recipeMessage));
        String id = text(R.id.recipeId);
        // The id is 2 because the built-in recipe already holds row 1.
        assertEquals("2", id);

        type(R.id.recipeTitle, "Product 2");
        click(R.id.saveRecipeDraft);
        // A second save keeps the id and updates that row; the count of 2 shows that nothing new
        // was inserted.
        assertEquals(id, text(R.id.recipeId));
        Cursor row = db().rawQuery("select title, property from my_recipe where _id = ?", new String[]{id});
        assertTrue(row.moveToFirst());
        assertEquals("Product 2", row.getString(0));
        assertEquals("Owned", row.getString(1));
        assertEquals(2, DatabaseUtils.queryNumEntries(db(), "my_recipe"));
    }

    @Test
    public void saveChecksTitleDescriptionAndScriptInOrder() {
        // All three fields are invalid at first, but each message names only one fault, which
        // shows the order: title, then description, then script. The limits are inclusive, with 40
        // characters allowed for the title and 200 for the description.
        newRecipe("t".repeat(41), "d".repeat(201), "");
        click(R.id.saveRecipeDraft);
        assertEquals(" *** Recipe Saving Failed. Title is too long.", text(R.id.recipeMessage));
        type(R.id.recipeTitle, "t".repeat(40));
        click(R.id.saveRecipeDraft);
        assertEquals(" *** Recipe Saving Failed. Description is too long.", text(R.id.recipeMessage));
        type(R.id.recipeDescription, "d".repeat(200));
        click(R.id.saveRecipeDraft);
        assertEquals(" *** Recipe Saving Failed. Recipe is empty.", text(R.id.recipeMessage));
        // After a failed save the id field stays "0" and no row is added.
        assertEquals("0", text(R.id.recipeId));
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "my_recipe"));
    }

    @Test
    public void viewRunsTheRecipeWithItsInputs() {
        newRecipe("Product", "a times b plus one", SCRIPT);
        click(R.id.viewRecipeUI);
        assertTrue(shown() instanceof ViewRecipeFragment);
        // The viewer shows id 2 for this draft, although save was never clicked.
        assertEquals("Recipe ID: 2", text(R.id.viewRecipe_RecipeId));
        assertEquals("Recipe Title: Product", text(R.id.viewRecipe_RecipeTitle));
        assertEquals("Recipe Description: a times b plus one", text(R.id.viewRecipe_RecipeDescription));
        assertEquals("", field("Input: a").getText().toString());

        assertEquals("21.0", runWith("a", "4", "b", "5", "c"));
        // An empty input gives the missing-input message and leaves the output box blank; it was
        // cleared just before, so an old value cannot pass the check.
        field("Input: a").setText("");
        field("c:").setText("");
        click(R.id.calculateInUI);
        assertEquals("Calculation failed... Missing input...", text(R.id.viewRecipe_Message));
        assertEquals("", field("c:").getText().toString());
    }

    @Test
    public void failingRunShowsInvalid() {
        // a#2 fails, and then both outputs show Invalid, even c=a/2, which would give 2 on its
        // own: one failing line marks every result Invalid.
        newRecipe("Broken", "", "input(a=1)\nc=a/2\nd=a#2\nresult(c)\nresult(d)");
        click(R.id.viewRecipeUI);
        field("Input: a").setText("4");
        click(R.id.calculateInUI);
        assertEquals("Invalid", field("c:").getText().toString());
        assertEquals("Invalid", field("d:").getText().toString());
    }

    @Test
    public void reviewCodeOpensTheEditorOnThatRecipe() {
        newRecipe("Product", "a times b plus one", SCRIPT);
        click(R.id.viewRecipeUI);
        click(R.id.reviewCode);
        assertTrue(shown() instanceof CreateRecipeFragment);
        assertEquals("2", text(R.id.recipeId));
        assertEquals("Product", text(R.id.recipeTitle));
        assertEquals("a times b plus one", text(R.id.recipeDescription));
        assertEquals(SCRIPT, text(R.id.eqnInput));
    }

    private TableLayout table() {
        return activity.findViewById(R.id.view_all_recipe_fragment_table);
    }

    /**
     * Row 0 is the header row. Going by the clicks below, column 1 holds the title, 2 opens the
     * editor, 3 opens the viewer and 4 deletes.
     */
    private View cell(int row, int column) {
        return ((TableRow) table().getChildAt(row)).getChildAt(column);
    }

    @Test
    public void listRunsEditsAndDeletesRecipes() {
        newRecipe("Product", "", SCRIPT);
        click(R.id.saveRecipeDraft);
        menu(R.id.action_myRecipe);
        // Three rows: the header, the built-in recipe and Product.
        assertEquals(3, table().getChildCount());
        assertEquals("Title", ((TextView) cell(0, 1)).getText().toString());
        assertEquals("Simple Compound Interest", ((TextView) cell(1, 1)).getText().toString());
        assertEquals("Product", ((TextView) cell(2, 1)).getText().toString());

        cell(1, 3).performClick();
        idle();
        // The built-in recipe computes 1000 * 1.03^5 = 1159.2740743, and the first eight
        // characters of that are "1159.274".
        assertEquals("1159.274", runWith("deposit", "1000", "years", "5", "rate", "0.03", "value").substring(0, 8));

        menu(R.id.action_myRecipe);
        cell(2, 2).performClick();
        idle();
        assertEquals(SCRIPT, text(R.id.eqnInput));

        menu(R.id.action_myRecipe);
        // Deleting takes effect without idle(): the table shrinks at once. Removing the last
        // recipe leaves a placeholder row that reads "No recipe." and an empty my_recipe table.
        cell(2, 4).performClick();
        assertEquals(2, table().getChildCount());
        cell(1, 4).performClick();
        assertEquals("No recipe.", ((TextView) cell(1, 0)).getText().toString());
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "my_recipe"));
    }
}
