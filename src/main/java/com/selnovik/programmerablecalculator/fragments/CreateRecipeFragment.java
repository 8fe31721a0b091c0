package com.selnovik.programmerablecalculator.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovik.programmerablecalculator.R;
import com.selnovik.programmerablecalculator.data.DatabaseHelper;

/**
 *  This fragment is used to dispaly create recipe editor view.
 */
public class CreateRecipeFragment extends Fragment {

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

        // Placeholder binding keeps the id out of the SQL text; the id is passed as its decimal
        // string.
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

        // The caller owns the returned cursor and must close it; it starts positioned before the
        // first row.
        return cursor;
    }

    /**
     * Arguments must hold "recipeId"; a missing key reads as 0, which leaves every field empty for
     * a new recipe.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_create_recipe, container, false);

        // Restore the world from bundle.
        long recipeId = this.getArguments().getLong("recipeId");
        // Restore recipe.
        if(recipeId != 0) {
            Cursor cursor = queryRecipe(recipeId);
            // The id is expected to match one row; only the first row is read into the editor.
            cursor.moveToFirst();

            // Restore equation.
            String eqn = cursor.getString(cursor.getColumnIndexOrThrow("recipe"));
            EditText inputRecipe = v.findViewById(R.id.eqnInput);
            inputRecipe.setText(eqn);

            // Restore recipe title.
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            EditText editTextTitle = v.findViewById(R.id.recipeTitle);
            editTextTitle.setText(title);

            // Record recipe id for updating record.
            TextView recipeIdView = v.findViewById(R.id.recipeId);
            recipeIdView.setText(String.valueOf(recipeId));

            // Restore description
            String description = cursor.getString(cursor.getColumnIndexOrThrow("Description"));
            EditText editTextDescription = v.findViewById(R.id.recipeDescription);
            editTextDescription.setText(description);

            // Closed here because this method is the owner of the cursor from queryRecipe.
            cursor.close();
        }

        return v;
    }
}
