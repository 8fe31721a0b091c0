/*
 * Extends Recipe with a name-to-integer map filled through putValue. It re-implements parameter
 * and result extraction with the same line-by-line RegexTokenizer scan as the parent.
 */
package com.selnovik.programmerablecalculator.data;

import com.selnovik.programmerablecalculator.engine.RegexTokenizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValuedRecipe extends Recipe {
    /**
     * Keyed by value name, so putting an existing name replaces its integer.
     */
    private Map<String, Integer> values = new HashMap<>();

    public void putValue(Integer value, String valueName){
        values.put(valueName,value);
    }

    @Override
    public Map<String, String> getParameters(){
        String[] contents = this.recipe.split("\\n");

        Map<String, String> map = new HashMap<>();

        for(String content : contents){
            RegexTokenizer t = new RegexTokenizer(content);
            if(t.isInput()) {
                // This local array shadows the values field inside the loop, so the map field is
                // not touched here.
                String[] values = t.parseInput();
                map.put(values[0], values[1]);
            }
        }

        return map;
    }

    @Override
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

}
