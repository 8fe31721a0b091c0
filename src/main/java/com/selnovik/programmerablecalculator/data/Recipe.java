/*
 * Holds one recipe's title, script text, time, description and property. It derives the script's
 * input parameters and result variable names by splitting the text into lines and handing each
 * line to a RegexTokenizer. Both derivations re-parse the text on every call, so recipe must be
 * set first.
 */
package com.selnovik.programmerablecalculator.data;

import com.selnovik.programmerablecalculator.engine.RegexTokenizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Recipe {


    protected String title;
    protected String recipe;
    protected long time;
    protected String description;
    protected String property;

    public String getTitle(){
        return title;
    }

    public void setTime(long time){
        this.time = time;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getRecipe(){
        return recipe;
    }

    public void setRecipe(String recipe){
        this.recipe = recipe;
    }

    public long getTime(){ return time; }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDescription(){ return description; }

    /**
     * Maps the first element of parseInput (the name) to the second (the value text). If a name
     * appears on several input lines, the last one wins. A null recipe throws NullPointerException
     * at split.
     */
    public Map<String, String> getParameters(){
        String[] contents = this.recipe.split("\\n");

        Map<String, String> map = new HashMap<>();

        for(String content : contents){
            RegexTokenizer t = new RegexTokenizer(content);
            if(t.isInput()) {
                String[] values = t.parseInput();
                map.put(values[0], values[1]);
            }
        }

        return map;
    }

    public void setProperty(String property){
        this.property = property;
    }

    /**
     * Keeps result names in script order. Unlike the parameter map, a repeated name yields one
     * entry per result line.
     */
    public List<String> getResults(){
        String[] contents = this.recipe.split("\\n");

        List<String> list = new ArrayList<>();

        for(String content : contents){
            RegexTokenizer t = new RegexTokenizer(content);
            if(t.isResult()) {
                list.add(t.getResultVariable());
            }
        }

        return list;
    }

    public String getProperty(){
        return property;
    }

}
