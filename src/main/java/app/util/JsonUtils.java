/*
 * Static wrappers around one shared Gson instance that turn objects into JSON and JSON into
 * objects, arrays, typed lists and string-keyed maps. The instance is created in the static
 * initializer, so every null check on it passes once the class is loaded.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class JsonUtils {

	private static Gson gson;
	
	private JsonUtils() {}
	
	static {
		gson = new Gson();
	}
	
	
	public static String toJson(Object obj)
	{
		String json = null;
		if(gson != null)
		{
			json = gson.toJson(obj);
		}
		return json;
	}
	
	public static <T> T fromJson(String jsonString, Class<T> cls)
	{
		T t = null;
		if(gson != null)
		{
			t = gson.fromJson(jsonString, cls);
		}
		return t;
	}
	
	public static<T> ArrayList<T> fromJsonArray(String json, Class<T> cls)
	{
		ArrayList<T> list = new ArrayList<T>();
		if(gson != null)
		{
			JsonParser parser = new JsonParser();
			// Throws if the parsed JSON is not an array; each element is then converted to cls on
			// its own.
			JsonArray array = parser.parse(json).getAsJsonArray();
			for(JsonElement e : array){
				T t = gson.fromJson(e, cls);
				list.add(t);
			}
		}
		return list;
	}
	
	 public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz)
	 {
		 ArrayList<T> list = null;
		 if(gson != null)
		 {
			 // Building the parameterized ArrayList type lets Gson create elements of clazz rather
			 // than generic maps.
			 Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
			 list = gson.fromJson(json, type);
		 }
		 return list;
	 }
	 
	 /**
	  * clazz is the value type. The key type is fixed to String.
	  */
	 public static <T> Map<String, T> fromJsonMap(String json, Class<T> clazz)
	 {
		 Map<String, T> map = null;
		 if(gson != null)
		 {
			 // Keys are always read as strings, and each JSON value must fit clazz.
			 Type type = TypeToken.getParameterized(Map.class, String.class, clazz).getType();
			 map = gson.fromJson(json, type);
		 }
		 return map;
	 }
	 
}
