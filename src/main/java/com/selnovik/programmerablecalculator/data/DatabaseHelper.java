/*
 * Creates and versions the SQLite database that holds recipes. It defines a single my_recipe table
 * and seeds it with one sample recipe when the table is created. The table is rebuilt from scratch
 * whenever the schema version rises.
 */
package com.selnovik.programmerablecalculator.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;
    public DatabaseHelper(Context context){
        // 7 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade on databases
        // created under an older number.
        super(context, "MyRecipes.db" , null , 7);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id INTEGER PRIMARY KEY column aliases the rowid, so the insert below gets a
        // generated id without supplying one.
        db.execSQL("CREATE TABLE my_recipe (_id INTEGER PRIMARY KEY,title TEXT," +
                "recipe TEXT," +
                "createtime TEXT," +
                "Description TEXT," +
                "property TEXT )");

        // Seed the table with a sample recipe
        ContentValues cv = new ContentValues();
        cv.put("title",  "Simple Compound Interest");
        // Each statement sits on its own line, because Recipe splits the text on \n before
        // tokenizing.
        String recipe = "input(deposit=1000)\ninput(years=5)\ninput(rate=0.03)\n"
                +"value=deposit*(1+rate)^years\n"
                +"result(value)";
        cv.put("recipe", recipe );
        String description = "Calculate future value of a deposit based on: "
                + "Initial deposit, Years of Investment, and Interest Rate."
                ;
        cv.put("Description", description);

        // The date is stored as yyyy-MM-dd text in the device's default time zone.
        cv.put("createtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        cv.put("property", "Downloaded");

        db.insert("my_recipe", null, cv);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump discards every stored row, and onCreate then reinserts only the sample
        // recipe.
        db.execSQL("DROP TABLE IF EXISTS my_recipe");
        onCreate(db);
    }
}
