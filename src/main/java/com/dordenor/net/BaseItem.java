/*
 * Base for records whose fields are reached by an integer key. The key is the position of a tag
 * name in the array given to the constructor, so a subclass's add and getValue must number fields
 * in that same order.
 */
package com.dordenor.net;

import android.content.Context;

public abstract class BaseItem {
	private String[] tagNames = null;
	
	public abstract BaseItem item();
	public abstract void add(int key, String data);
	public abstract String getValue(int key);
	public abstract String getId();
	public abstract String[] getTagTexts(Context context);
	
	public BaseItem(String[] tags)
	{
		tagNames = tags;
	}
	
	/**
	 * Linear search; returns -1 when the tag is absent or no tag array was given. The tag must be
	 * non-null.
	 */
	public int getKey(String tag)
	{
		int key = -1;
		
		if (tagNames != null)
		{
			for (int i = 0; i < tagNames.length; i++)
			{
				if (tag.equals(tagNames[i]))
				{
					key = i;
					break;
				}
			}
		}
		
		return key;
	}
	
	public int getTagLength()
	{
		// Requires a non-null tag array.
		return tagNames.length;
	}
}
