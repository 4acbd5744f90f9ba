package mineRel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallbackRegistry {

	public static String lastKey=null;
	
	/**
	 * This is a plain HashMap with no locking.
	 */
	private static HashMap<String, List<Object>>	registry=new HashMap<String, List<Object>>();
	
	public static void register(String key, Object o){
		List<Object> v = registry.get(key);
		if(null == v) {
			v = new ArrayList<Object>();
			registry.put(key, v);
		}
		// Duplicates are kept, so an object registered twice gets each value twice.
		v.add(o);
	}
	
	public static List<Object> lookup(String key){
		// Returns null for an unknown key. Otherwise it returns the live list, not a copy.
		return 	registry.get(key);
	}
	
}
