/*
 * Holds a name, a value and a list of encryption labels. getJSON turns an entry into a JSON object
 * with the labels under "encryption" and the value under "value"; the name is not written out.
 */
package com.js.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Entry
{
	public Entry(String name, String value, List<String> list)
	{
		super();
		this.name = name;
		this.value = value;
		this.mList = list;
	}

	/**
	 * Copies the array into a new list, so later changes to the array do not reach the entry.
	 */
	public Entry(String name, String value,String[] list)
	{
		super();
		this.name = name;
		this.value = value;
		mList = new ArrayList<String>();
		for (int i=0;i<list.length;i++)
		{
			mList.add(list[i]);
		}
	}

	public Entry(String name,String value)
	{
		super();
		this.name = name;
		this.value = value;
		// Without an explicit list, the labels default to "3des" then "base64", in that order.
		String[] list={"3des","base64"};
		mList = new ArrayList<String>();
		for (int i=0;i<list.length;i++)
		{
			mList.add(list[i]);
		}
	}


	public String  name;
	public String value;
	public List<String> mList;

	public static JSONObject getJSON(Entry enrty)
	{
		JSONObject js = new JSONObject();
		try
		{
			JSONArray jsonArray=new JSONArray();
			for (int i=0;i<enrty.mList.size();i++)
			{
				jsonArray.put(enrty.mList.get(i));
			}
			js.put("encryption", jsonArray);
			js.put("value", enrty.value);
			return js;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return js;
	}
}
