/*
 * Hosts the app's screens as fragments swapped inside fragment_container, and handles their
 * buttons and the action-bar menu. Navigation methods replace the current fragment and add the
 * change to the back stack, so Back returns to the previous screen. The calculator passes each
 * script line through RegexTokenizer into a ScriptRunner and shows either the run's log or its
 * errors. Recipe saves read the editor's title, script and description fields and write them to
 * the my_recipe table through DatabaseHelper. Most handlers look up views by id, so they only work
 * while the fragment that has those views is on screen.
 */
package com.selnovik.programmerablecalculator;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.selnovik.programmerablecalculator.data.DatabaseHelper;
import com.selnovik.programmerablecalculator.data.ValuedRecipe;
import com.selnovik.programmerablecalculator.engine.RegexTokenizer;
import com.selnovik.programmerablecalculator.engine.ScriptRunner;
import com.selnovik.programmerablecalculator.fragments.AboutFragment;
import com.selnovik.programmerablecalculator.fragments.BodyFragment;
import com.selnovik.programmerablecalculator.fragments.CalculatorBodyFragment;
import com.selnovik.programmerablecalculator.fragments.CreateRecipeFragment;
import com.selnovik.programmerablecalculator.fragments.SupportedFunctionsFragment;
import com.selnovik.programmerablecalculator.fragments.TutorialFragment;
import com.selnovik.programmerablecalculator.fragments.ViewAllRecipesFragment;
import com.selnovik.programmerablecalculator.fragments.ViewRecipeFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Overwrites title, recipe, Description, createtime and property on the row whose _id matches
     * id, using the editor fields currently shown.
     */
    public long updateRecipe(long id, String property){
        EditText eqnInput = findViewById(R.id.eqnInput);
        EditText title = findViewById(R.id.recipeTitle);
        EditText description = findViewById(R.id.recipeDescription);
        String eqn = eqnInput.getText().toString();
        String titleVal = title.getText().toString();
        String desVal = description.getText().toString();

        DatabaseHelper recipedb = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = recipedb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", titleVal);
        values.put("recipe", eqn);
        values.put("Description", desVal);

        // Only the day is stored (year-month-day), and each save resets it to today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        values.put("createtime",sdf.format(currentTime));
        values.put("property", property);

        long newRowId;
        // db.update returns the number of rows changed, not a row id; it is 0 when no row has that
        // _id.
        newRowId = db.update(
                "my_recipe",
                values,
                "_id= ?",
                new String[]{String.valueOf(id)}
        );
        recipedb.close();
        return newRowId;
    }

    /**
     * Adds a new my_recipe row from the editor fields and returns its row id, which is -1 if
     * SQLite rejects the insert.
     */
    public long insertRecipe(String property){
        EditText eqnInput = findViewById(R.id.eqnInput);
        EditText title = findViewById(R.id.recipeTitle);
        EditText description = findViewById(R.id.recipeDescription);
        String eqn = eqnInput.getText().toString();
        String desVal = description.getText().toString();
        String titleVal = title.getText().toString();

        DatabaseHelper mDbHelper = new DatabaseHelper(getBaseContext());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", titleVal);
        values.put("recipe", eqn);
        values.put("Description", desVal);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        values.put("createtime",sdf.format(currentTime));
        values.put("property", property);

        long newRowId = db.insert("my_recipe",null,values);
        mDbHelper.close();
        return newRowId;
    }

    /**
     * The id travels as the "recipeId" argument; callers pass 0 to open an empty editor for a new
     * recipe.
     */
    public void showRecipeEditor(long id){
        CreateRecipeFragment createRecipeFragment = new CreateRecipeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("recipeId",id);
        createRecipeFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, createRecipeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Replaces the current screen with AboutFragment, passes the launch Intent's extras as its
     * arguments, and records the change on the back stack.
     */
    public void about(){
        AboutFragment aboutFragment = new AboutFragment();
        // Pass the Intent's extras to the fragment as arguments
        aboutFragment.setArguments(getIntent().getExtras());

        // Show the fragment in 'fragment_container'
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, aboutFragment).addToBackStack(null).commit();
    }

    /**
     * The overloads that take a View exist so that layout onClick attributes can call the plain
     * navigation methods.
     */
    public void about(View v){about();}

    public void showRecipeView(long id) {
        ViewRecipeFragment viewRecipeFragment = new ViewRecipeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("recipeId",id);
        viewRecipeFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, viewRecipeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Runs the script typed in eqnInput and writes either the run's log or its error text into
     * calculatorResult.
     */
    public void calculate(View v){
        EditText eqnInput = findViewById(R.id.eqnInput);
        EditText eqnResult = findViewById(R.id.calculatorResult);
        String eqnScript = eqnInput.getText().toString();
        ScriptRunner runner = new ScriptRunner();

        // Each non-empty line is tokenized on its own, so a declaration has to sit on a single
        // line.
        for(String line : eqnScript.split("\\n")){
            if(line.isEmpty()||line==null) continue;
            RegexTokenizer t = new RegexTokenizer(line);
            // Input and output declarations are turned into plain statements
            if(t.isInput()){
                // An input declaration becomes its "name=value" assignment, e.g. "x=5".
                line = t.getInputExpression();
            }
            // A result declaration is rewritten by the tokenizer into a line that produces output
            // for the log.
            if(t.isResult()){
                line = t.toOutputLine();
            }
            runner.addLine(line);
        }
        runner.run();
        String errorMessage = runner.getErrors();
        String result = runner.getLog();
        // Only one of the two texts is shown; when the run is not OK, the partial log is dropped.
        if(runner.isOk()) {
            eqnResult.setText(result);
        }
        else{
            eqnResult.setText(errorMessage);
        }
    }

    /**
     * Runs the recipe currently shown by ViewRecipeFragment, using the values typed into its input
     * fields. It relies on the static recipe and inputViews that ViewRecipeFragment publishes, so
     * that fragment must have filled them first. inputViews holds both the input and the output
     * fields, keyed by variable name.
     */
    public void calculateInUI(View v){
        ValuedRecipe r = ViewRecipeFragment.recipe;
        Map<String,EditText> values = ViewRecipeFragment.inputViews;
        Map<String,String> inputMap = r.getParameters();
        List<String> outputNames = r.getResults();
        TextView message = findViewById(R.id.viewRecipe_Message);
        ScriptRunner runner = new ScriptRunner();
        // Every parameter needs a non-empty field; the first empty one shows a message and returns
        // before anything runs.
        for(String par:inputMap.keySet()){
            EditText inputEditText = values.get(par);
            if(inputEditText.getText()
                    .toString()==null||inputEditText.getText()
                    .toString().isEmpty()){
                message.setText("Calculation failed... Missing input...");
                return;
            }
            // A parameter x whose field holds 5 becomes the line "x=5", placed ahead of the recipe
            // body.
            runner.addLine(par+"="+inputEditText.getText().toString());
            System.out.println(par+"="+inputEditText.getText().toString());
        }
        // The body skips input and result declarations, because the parameter lines above have
        // already assigned the inputs.
        for(String line : r.getRecipe().split("\\n")){
            RegexTokenizer t = new RegexTokenizer(line);
            if(t.isInput()||t.isResult()){
                continue;
            }
            else{
                runner.addLine(line);
            }
        }
        runner.run();
        runner.getErrors();
        runner.getLog();
        // Each output field gets the variable of the same name. When the run reports an error,
        // every output shows "Invalid" instead.
        for(String output:outputNames){
            // On success each output field gets the runner variable of the same name.
            if(runner.isOk()) {
                values.get(output).setText(runner.getVariables().get(output));
            }
            else{
                values.get(output).setText("Invalid");
            }
        }
    }

    /**
     * Shows the list of saved recipes, with no arguments, on the back stack.
     */
    public void checkAllRecipe(){
        ViewAllRecipesFragment allRp = new ViewAllRecipesFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, allRp);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void checkAllRecipe(View v){
        checkAllRecipe();
    }

    public void getTutorial(){
        TutorialFragment newFragment = new TutorialFragment();
        // Pass the Intent's extras to the fragment as arguments
        newFragment.setArguments(getIntent().getExtras());

        // Show the fragment in 'fragment_container'
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, newFragment).addToBackStack(null).commit();
    }

    public void getTutorial(View v){getTutorial();}

    public void showHome(){
        BodyFragment homeFragment = new BodyFragment();
        // Pass the Intent's extras to the fragment as arguments
        homeFragment.setArguments(getIntent().getExtras());

        // Show the fragment in 'fragment_container'
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, homeFragment).addToBackStack(null).commit();
    }

    /**
     * Sets up the layout, the ads and the toolbar, then shows the home fragment on a fresh start
     * only.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Mobile Ads is initialized before the banner's first ad request is sent.
        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The AdRequest is built with default settings and loaded into the adView banner.
        mAdView.loadAd(adRequest);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        // Only when the layout has the fragment_container
        if (findViewById(R.id.fragment_container) != null) {

            // Nothing to do when restored from a previous state
            if (savedInstanceState != null) {
                return;
            }

            // Create a new Fragment to be placed in the activity layout
            BodyFragment firstFragment = new BodyFragment();

            // Pass the Intent's extras to the fragment as arguments
            firstFragment.setArguments(getIntent().getExtras());

            // Put the fragment into 'fragment_container'
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, firstFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Menu items with a known id navigate and report the click as handled; any other id goes to
     * the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch(id){

            case R.id.action_goToHomePage:
                showHome();
                break;

            case R.id.action_calculate:
                startCalculator();
                break;

            case R.id.action_createRecipe:
                // 0 asks the editor for a new, unsaved recipe.
                showRecipeEditor(0L);
                break;

            case R.id.action_myRecipe:
                checkAllRecipe();
                break;

            case R.id.action_tutorial:
                getTutorial();
                break;

            case R.id.action_supportedFunctions:
                supportedFunctions();
                break;

            default:
                b = super.onOptionsItemSelected(item);

        }

        return b;
    }

    /**
     * Clears both the script field and the result field.
     */
    public void resetCalculator(View v){
        EditText eqnInput = findViewById(R.id.eqnInput);
        EditText eqnResult = findViewById(R.id.calculatorResult);
        eqnInput.setText("");
        eqnResult.setText("");
    }

    /**
     * Reopens the editor for the recipe held in ViewRecipeFragment.recipe, passing that recipe's
     * getTime() value as the recipeId argument.
     */
    public void reviewCode(View v){
        ValuedRecipe r = ViewRecipeFragment.recipe;
        showRecipeEditor(r.getTime());
    }

    /**
     * Checks the editor fields, then inserts or updates the recipe, and reports the outcome in
     * recipeMessage.
     */
    public void saveRecipeDraft(View v){
        TextView recipeIdDisplay = findViewById(R.id.recipeId);
        EditText title = findViewById(R.id.recipeTitle);
        EditText eqn = findViewById(R.id.eqnInput);
        EditText description = findViewById(R.id.recipeDescription);
        TextView message = findViewById(R.id.recipeMessage);
        // Limits are checked in order (title at most 40 chars, description at most 200, script
        // non-empty), and only the first failure is reported.
        if(title.getText().toString().length() > 40){
            message.setText(" *** Recipe Saving Failed. Title is too long.");
        }
        else if(description.getText().toString().length() > 200){
            message.setText(" *** Recipe Saving Failed. Description is too long.");
        }
        else if(eqn.getText().toString().isEmpty()){
            message.setText(" *** Recipe Saving Failed. Recipe is empty.");
        }
        else{
            // The recipeId view must hold a number; 0 marks a recipe that has not been saved yet.
            long recipeID = Long.parseLong(recipeIdDisplay.getText().toString());
            if(recipeID == 0) {
                    // The first save inserts the recipe as "Unfinished" and shows the new row id,
                    // so a later save on the same screen updates that row instead of inserting
                    // again.
                    recipeID = insertRecipe("Unfinished");
                    recipeIdDisplay.setText(String.valueOf(recipeID));
            }
            else{
                // Later saves update the existing row and change its property to "Owned".
                updateRecipe(recipeID,"Owned");
            }
            message.setText(" *** Recipe Saving Successful.");
        }
    }


    /**
     * Opens the calculator screen with no arguments and puts the change on the back stack.
     */
    public void startCalculator() {
        CalculatorBodyFragment calculatorBodyFragment
                = new CalculatorBodyFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, calculatorBodyFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    public void startCalculator(View v){startCalculator();}

    public void startNewRecipe(View v){showRecipeEditor(0L);}


    /**
     * Shows the list of supported functions, passing the launch Intent's extras as its arguments.
     */
    public void supportedFunctions(){
        SupportedFunctionsFragment newFragment = new SupportedFunctionsFragment();
        // Pass the Intent's extras to the fragment as arguments
        newFragment.setArguments(getIntent().getExtras());

        // Show the fragment in 'fragment_container'
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, newFragment).addToBackStack(null).commit();
    }
    public void supportedFunctions(View v){supportedFunctions();}

    /**
     * Saves the draft, then opens the viewer for the id now shown in recipeId.
     */
    public void viewRecipeUI(View view){

        saveRecipeDraft(view);

        // Create fragment and give it an argument specifying the recipe it should show
        ViewRecipeFragment newFragment = new ViewRecipeFragment();
        TextView recipeIdDisplay = findViewById(R.id.recipeId);
        // If validation blocked the first save, the id shown is still 0 and the viewer receives 0.
        long recipeID = Long.parseLong(recipeIdDisplay.getText().toString());
        Bundle args = new Bundle();
        args.putLong("recipeId",recipeID);
        newFragment.setArguments(args);
        // Show the fragment in 'fragment_container'
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }


}
