/*
 * Map from key to display name, in insertion order, wrapped for synchronized access. join lists
 * the names in the order their keys were first added.
 */
package com.tencent.assistant.manager.notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PendingNameList {

    private Map<String, String> items = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    
    public int size(){
        return items.size();
    }
    
    public boolean isEmpty(){
        return items.isEmpty();
    }
    
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }
    
    public void put(String key, String element) {
        items.put(key, element);
    }
    
    public boolean remove(String key){
        return (items.remove(key) != null);
    }
    
    /**
     * Returns null when empty, otherwise the values joined by "、". For example, "A" then "B" gives
     * "A、B", and a single value comes back alone.
     */
    public String join(){
        if ( items == null || items.isEmpty() )
        {
            return null;
        }
        
        StringBuilder result = new StringBuilder();
        List<String> list = new ArrayList<String>(items.values());
        int len = list.size();
        for (int i = 0; i < len; i++) {
            result.append(list.get(i));
            if (i != (len - 1))
                result.append("、");
        }

        return result.toString();
    }
    
    /**
     * Returns the key of the only entry, or null when there are zero entries or several.
     */
    public String getSingleKey(){
        return items.size() == 1 ? items.keySet().iterator().next() : null;
    }
}
