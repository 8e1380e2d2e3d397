/*
 * Parses one splash-ad JSON object into the AdItem created by the constructor, filling imageUrl,
 * action, packageName, duration, packageNames, okTexts and closeTexts from img, action, pname,
 * duration, filters, ok and close. The opt helpers fall back to a caller-given default when a key
 * is missing or its value cannot be converted, so one bad field does not stop the others. A string
 * that is not a JSON object is swallowed silently, leaving the AdItem as constructed. getConfig
 * returns that same instance every time.
 */
package com.braberex.plugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 应用自推广配置文件解析类
*/
public class ConfigParser
{
	/** 应用自推广的json字符串 */
	private String json;
	/** 应用配置类文件*/
	private AdItem config;
	
	public ConfigParser(String json)
	{
		this.json = json;
		config = new AdItem();
	}
	
	/**
	 * 转换为整型，当json为空或者不包含该字段时，返回默认配置
	 * @param json json对象
	 * @param key 字段
	 * @param defaultValue 默认key对应的值
	 * @return 实际key对应的值
	 */
	public int optInt(JSONObject json,String key, int defaultValue)
	{
		// Any value is converted through its string form, so 7, "7" and " 7 " all give 7. By
		// contrast, 7.5, "7.0" or true make parseInt throw, and defaultValue is kept.
		int v = defaultValue;
		if(json != null && json.has(key))
		{
			try
			{
				String strValue= json.get(key).toString().trim();
				v = Integer.parseInt(strValue);
			}
			catch (JSONException e)
			{
				// 读取json失败，采用默认值
				e.printStackTrace();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return v;
	}
	
	/**
	 * 获取配置文件
	 * @return 配置文件
	 */
	public AdItem getConfig()
	{
		return config;
	}
	
	/**
	 * 转换为字符串，当json为空或者不包含该字段时，返回默认配置
	 * @param json json对象
	 * @param key 字段
	 * @param defaultValue 默认key对应的值
	 * @return 实际key对应的值
	 */
	public String optString(JSONObject json,String key,String defaultValue)
	{
		String v = defaultValue;
		if(json != null && json.has(key))
		{
			try
			{
				// Non-string values are turned into text, so the number 3 becomes "3", and a JSON
				// null comes back as the text "null".
				v = json.get(key).toString().trim();
			}
			catch (JSONException e)
			{
				// 读取json失败，采用默认值
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return v;
	}
	
	/**
	 * 转换为字符串数组，当json为空或者不包含该字段时，返回默认配置
	 * @param json json对象
	 * @param key 字段
	 * @param defaultValue 默认key对应的值
	 * @return 实际key对应的值
	 */
	public String[] optStringArray(JSONObject json,String key,String[] defaultValue)
	{
		//默认值
		String[] v = defaultValue;
		
		//当json不为空，并且包含该字段时
		if(json != null && json.has(key))
		{
			JSONArray jsonArray;
			try
			{
				// getJSONArray throws when the value is not an array, so a single string under the
				// key leaves defaultValue in place.
				jsonArray = json.getJSONArray(key);
				
				//List用于存储取得的字符串
				List<String> dataset = new ArrayList<String>();
				int len = jsonArray.length();
				for(int i = 0; i < len; i++)
				{
					// If getString rejects any element, the whole array is abandoned and the
					// default is returned, never a partial list.
					String temp = jsonArray.getString(i);
					dataset.add(String.valueOf(temp));
				}
				v = dataset.toArray(new String[0]);
			}
			catch (JSONException e)
			{
				//JSON转换异常时
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return v;
	}
	/**
	 * 解析文件
	 */
	public void parse()
	{
		try
		{
			// If this constructor throws, the catch below leaves config untouched, so even
			// duration misses its fallback of 5.
			JSONObject json = new JSONObject(this.json);
			
			// 解析图片链接
			config.imageUrl = optString(json, "img","");
			// 获取需要启动的Action
			config.action = optString(json, "action","");
			config.packageName = optString(json, "pname","");
			// 显示时长
			config.duration = optInt(json, "duration", 5);
			// 过滤列表
			config.packageNames = optStringArray(json, "filters",new String[0]);
			
			// 确认按钮文字列表,默认为空
			config.okTexts = optStringArray(json, "ok",new String[0]);
			
			// close文字
			config.closeTexts = optStringArray(json, "close",new String[0]);	
		}
		catch (JSONException e)
		{
			//json转换异常
		}
		catch (Exception e)
		{
		}
	}
}
