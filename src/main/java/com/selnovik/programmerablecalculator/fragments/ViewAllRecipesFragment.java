/*
 * Lists every row of the my_recipe table in a TableLayout, one row per recipe with its id, its
 * title and three buttons to edit, run or delete it. onCreateView inflates the layout and passes
 * its table to populateTable, which adds a header row, reads all records through queryAllRecipes
 * and appends one row per record. Each button carries its record's id as its view id, and its
 * click listener reads that id back. Edit and run pass the id to the hosting MainActivity; delete
 * removes the record through deleteRecipe, then clears the table and calls populateTable again so
 * the list is rebuilt from the database.
 */
package com.selnovik.programmerablecalculator.fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selnovik.programmerablecalculator.MainActivity;
import com.selnovik.programmerablecalculator.R;
import com.selnovik.programmerablecalculator.data.DatabaseHelper;

/**
 *  This fragment is used to dispaly all recipes which exits in database.
 */
public class ViewAllRecipesFragment extends Fragment {

    /**
     *  Helper function to query all recipe from datasbase.
     */
    private Cursor queryAllRecipes(){
        // Access the database.
        DatabaseHelper catchDBHelper = new DatabaseHelper(this.getContext());
        // A new helper is built from the fragment's context on each call, and a readable handle is
        // enough for this query.
        SQLiteDatabase queryDB = catchDBHelper.getReadableDatabase();

        // "select *" returns every column, so the _id and title columns that populateTable reads
        // are present; with no rows the cursor is empty rather than null.
        Cursor cursor = queryDB.rawQuery("select * from my_recipe",
                null);

        // The cursor is returned open, and populateTable closes it after reading the last row.
        return cursor;
    }
    /**
     * Delete recipe from database based on recipe ID.
     */
    private void deleteRecipe(long recipeId){
        // Access the database.
        DatabaseHelper catchDBHelper = new DatabaseHelper(this.getContext());
        SQLiteDatabase queryDB = catchDBHelper.getReadableDatabase();
        // The id is bound as a selection argument, so only records whose _id matches are deleted,
        // and an id with no match deletes nothing.
        queryDB.delete("my_recipe",
                "_id = ?",
                new String[]{String.valueOf(recipeId)});
        // Closing the helper after the delete releases its database handle.
        catchDBHelper.close();
    }

    /**
     * Builds the whole table: a header row first, then either one placeholder row or one row per
     * recipe. It appends to whatever the table already holds, so any caller that rebuilds the
     * table must clear it first, as the delete listener does.
     */
    private void populateTable(final TableLayout table){
        // Populate header.
        // ID.
        TextView head1 = new TextView(getContext());
        head1.setText("ID");
        head1.setGravity(Gravity.CENTER);
        head1.setPadding(3, 3, 3, 3);
        // A width of 0 with a weight lets the weights split the row. The five columns weigh 1, 5,
        // 2, 2 and 2, out of 12 in total, so the ID column gets 1/12 of the width and the title
        // gets 5/12.
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, 1);
        head1.setLayoutParams(params1);
        // Title.
        TextView head2 = new TextView(getContext());
        head2.setText("Title");
        head2.setGravity(Gravity.CENTER);
        head2.setPadding(3, 3, 3, 3);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, 5);
        head2.setLayoutParams(params2);
        // Edit command.
        TextView head3 = new TextView(getContext());
        head3.setText("Edit");
        head3.setGravity(Gravity.CENTER);
        head3.setPadding(3, 3, 3, 3);
        TableRow.LayoutParams params3 = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, 2);
        head3.setLayoutParams(params3);
        // Run command.
        TextView head4 = new TextView(getContext());
        head4.setText("Run");
        head4.setGravity(Gravity.CENTER);
        head4.setPadding(3, 3, 3, 3);
        TableRow.LayoutParams params4 = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, 2);
        head4.setLayoutParams(params4);

        // Delete command.
        TextView head5 = new TextView(getContext());
        head5.setText("Delete");
        head5.setGravity(Gravity.CENTER);
        head5.setPadding(3, 3, 3, 3);
        TableRow.LayoutParams params5 = new TableRow.LayoutParams(0,
                TableRow.LayoutParams.WRAP_CONTENT, 2);
        head5.setLayoutParams(params5);
        // Add into table row.
        TableRow headRow = new TableRow(getContext());
        headRow.addView(head1);
        headRow.addView(head2);
        headRow.addView(head3);
        headRow.addView(head4);
        headRow.addView(head5);
        // Add to table
        table.addView(headRow);

        // Populate body.
        Cursor cursor = queryAllRecipes();
        // With no records, a single centered "No recipe." row goes under the header in place of
        // any recipe rows.
        if (cursor.getCount() == 0){
            // When no recipe exist.
            TableRow row = new TableRow(this.getContext());
            TextView view = new TextView(this.getContext());
            view.setText("No recipe.");
            view.setGravity(Gravity.CENTER);
            view.setPadding(3, 3, 3, 3);
            row.addView(view);
            table.addView(row);
        }
        else {
            // When recipes exist.
            if(cursor.moveToFirst()) {
                // The do/while reads each record once, starting at the row that moveToFirst
                // positioned; moveToNext returns false after the last row, which ends the loop.
                do{
                    // Get long id.
                    long recipeId = cursor.getLong(
                            cursor.getColumnIndexOrThrow("_id"));

                    // Define table row.
                    TableRow row = new TableRow(this.getContext());

                    // Populate ID.
                    TextView view1 = new TextView(this.getContext());
                    view1.setText(String.valueOf(recipeId));
                    // Each cell gets its own params with the same weight as its header column, so
                    // the cells line up under the headers.
                    params1 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 1);
                    view1.setLayoutParams(params1);
                    view1.setGravity(Gravity.CENTER);
                    view1.setPadding(3, 3, 3, 3);

                    // Populate title.
                    String title = cursor.getString(
                            cursor.getColumnIndexOrThrow("title"));
                    TextView view2 = new TextView(this.getContext());
                    view2.setText(title);
                    params2 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 5);
                    view2.setLayoutParams(params2);
                    view2.setGravity(Gravity.CENTER);
                    view2.setPadding(3, 3, 3, 3);

                    // Populate edit command.
                    Button editButton = new Button(this.getContext());
                    editButton.setText("E");
                    editButton.setTextSize(12);
                    // The record id becomes the button's view id, and each listener reads it back
                    // through v.getId(). The edit, run and delete buttons in one row share that
                    // id, which works because each listener looks only at the view that was
                    // clicked.
                    editButton.setId((int)recipeId);
                    params3 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 2);
                    editButton.setLayoutParams(params3);
                    editButton.setGravity(Gravity.CENTER);
                    editButton.setPadding(3, 3, 3, 3);

                    // The cast needs the hosting activity to be a MainActivity, which then
                    // receives the id of the recipe to edit.
                    editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) getActivity()).showRecipeEditor(v.getId());
                        }
                    });

                    // Populate run command.
                    Button runButton = new Button(this.getContext());
                    runButton.setText("R");
                    runButton.setTextSize(12);
                    runButton.setGravity(Gravity.CENTER);
                    runButton.setPadding(3, 3, 3, 3);
                    runButton.setId((int)recipeId);
                    params4 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 2);
                    runButton.setLayoutParams(params4);
                    runButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) getActivity()).showRecipeView(v.getId());
                        }
                    });

                    // Populate delete button.
                    Button deleteButton = new Button(this.getContext());
                    deleteButton.setText("D");
                    deleteButton.setTextSize(12);
                    deleteButton.setGravity(Gravity.CENTER);
                    deleteButton.setPadding(3, 3, 3, 3);
                    params5 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 2);
                    deleteButton.setLayoutParams(params5);

                    deleteButton.setId((int)recipeId);
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete removes the record, clears every row including the header,
                            // and calls populateTable again, which re-queries the database.
                            // Without the clear, the header and rows would appear twice. For
                            // example, deleting 3 from ids 1, 2 and 3 leaves the header plus rows
                            // 1 and 2.
                            deleteRecipe(v.getId());
                            // Get full view and remove.
                            table.removeAllViews();
                            // Populate table.
                            populateTable(table);
                        }
                    });

                    // Add all view into a row.
                    row.addView(view1);
                    row.addView(view2);
                    row.addView(editButton);
                    row.addView(runButton);
                    row.addView(deleteButton);

                    // Add row to table.
                    table.addView(row);
                }while(cursor.moveToNext());
            }
        }
        // The cursor is closed on both the empty and the filled branch, once all rows have been
        // read.
        cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment with populated table.
        View v = inflater.inflate(R.layout.fragment_view_all_recipes, container, false);

        // Populate table.
        final TableLayout table = v.findViewById(R.id.view_all_recipe_fragment_table);
        // The table is filled each time the view is created, so the list shows the database's
        // contents at that moment.
        populateTable(table);

        return v;
    }
}
