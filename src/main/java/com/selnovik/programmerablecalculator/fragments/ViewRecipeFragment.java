package com.selnovik.programmerablecalculator.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovik.programmerablecalculator.R;
import com.selnovik.programmerablecalculator.data.DatabaseHelper;
import com.selnovik.programmerablecalculator.data.ValuedRecipe;

import java.util.HashMap;
import java.util.Map;

/**
 *  This fragment is used to dispaly viewer of a selected recipe.
 */
public class ViewRecipeFragment extends Fragment {

    // View to hold the value and result.
    public static ValuedRecipe recipe;
    /**
     * Static, so they outlive the fragment instance and are replaced each time onCreateView loads
     * a recipe.
     */
    public static Map<String, EditText> inputViews;

    /**
     *  Read a single recipe from database based on recipe ID.
     *
     * @param recipeId Recipe ID.
     * @return Record cursor.
     */
    public Cursor queryRecipe(long recipeId){
        // Access the database.
        DatabaseHelper catchDBHelper = new DatabaseHelper(this.getContext());
        SQLiteDatabase queryDB = catchDBHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query
        String[] projection = {
                "_id",
                "title",
                "recipe",
                "property",
                "Description"
        };

        String selection = "_id = ?";
        String[] selectionArgs = { String.valueOf(recipeId)};

        Cursor cursor = queryDB.query(
                "my_recipe",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );

        return cursor;
    }

    /**
     * A "recipeId" of 0 or a missing key builds only the bare layout and leaves the static recipe
     * and views as they were.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View v = inflater.inflate(R.layout.fragment_view_recipe, container, false);

        // Restore the world from bundle.
        long recipeId = this.getArguments().getLong("recipeId");

        // Restore recipe.
        if (recipeId != 0){
            // Construct the layout of controller panel.
            LinearLayout layout = v.findViewById(R.id.list);
            Cursor cursor = queryRecipe(recipeId);
            // The id is expected to match one row; only the first row is read.
            cursor.moveToFirst();

            // Fresh objects per load so names and views from an earlier recipe do not linger.
            recipe = new ValuedRecipe();
            inputViews = new HashMap<>();

            // Restore recipe.
            recipe.setTime(recipeId);
            // Restore recipe title.
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            recipe.setTitle(title);
            // Restore equation.
            String eqn = cursor.getString(cursor.getColumnIndexOrThrow("recipe"));
            recipe.setRecipe(eqn);
            // Restore property.
            String property = cursor.getString(cursor.getColumnIndexOrThrow("property"));
            recipe.setProperty(property);
            // Restore description
            String description = cursor.getString(cursor.getColumnIndexOrThrow("Description"));
            recipe.setDescription(description);
            cursor.close();

            // Setup parameter and results input controller;
            int viewId = 0;
            // Parameter inputs get view ids 0, 1, 2, ... in the iteration order of the parameter
            // keys.
            for(String key : recipe.getParameters().keySet()) {
                String inputLabel = key;
                TextView textView = new TextView(getActivity());
                android.widget.LinearLayout.LayoutParams params
                        = new android.widget.LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setText("Input: " + inputLabel);
                textView.setTextSize(24.0f);
                textView.setBackgroundColor(getResources().getColor(R.color.colorLightGreen));
                // A failed addView is logged and the loop goes on with the next input.
                try {
                    layout.addView(textView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                EditText editText = new EditText(getActivity());
                android.widget.LinearLayout.LayoutParams p
                        = new android.widget.LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                editText.setLayoutParams(p);
                // Set value.
                editText.setId(viewId);
                // Store the parameter name under its view id.
                recipe.putValue(viewId++, inputLabel);
                // Keyed by name, so a parameter and a result with the same name share one entry
                // and the later view replaces the earlier.
                inputViews.put(inputLabel, editText);
                editText.setTextSize(32.0f);

                try {
                    layout.addView(editText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Result views get ids starting at 100.
            viewId = 100;
            // Result ids start at 100, so up to 100 parameters (ids 0 to 99) stay clear of result
            // ids.
            for(String key : recipe.getResults()) {
                TextView textView = new TextView(getActivity());
                android.widget.LinearLayout.LayoutParams params
                        = new android.widget.LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setText(key + ":");
                textView.setTextSize(24.0f);
                textView.setBackgroundColor(getResources().getColor(R.color.colorLightGreen));
                try {
                    layout.addView(textView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                EditText editText = new EditText(getActivity());
                android.widget.LinearLayout.LayoutParams p
                        = new android.widget.LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                editText.setLayoutParams(p);

                // Store the result name under its view id.
                recipe.putValue(viewId, key);
                // Store the result view.
                inputViews.put(key, editText);

                // The name was stored under the id before this increment, so the first result maps
                // id 100 to its name.
                editText.setId(viewId++);
                editText.setTextSize(32.0f);

                try {
                    layout.addView(editText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // These header views come from the layout; only their text and style are set here.
            TextView textView = v.findViewById(R.id.viewRecipe_RecipeId);
            textView.setText("Recipe ID: " + String.valueOf(recipeId));
            textView.setTextSize(24.0f);
            textView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setBackgroundColor(getResources().getColor(R.color.colorGreen100));

            textView = v.findViewById(R.id.viewRecipe_RecipeTitle);
            textView.setText("Recipe Title: " + recipe.getTitle());
            textView.setTextSize(24.0f);
            textView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setBackgroundColor(getResources().getColor(R.color.colorLightGreen));

            textView = v.findViewById(R.id.viewRecipe_RecipeDescription);
            textView.setText("Recipe Description: " + recipe.getDescription());
            textView.setTextSize(24.0f);
            textView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setBackgroundColor(getResources().getColor(R.color.colorGreen100));

        }

        return v;
    }
}
