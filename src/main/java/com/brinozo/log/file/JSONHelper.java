/*
 * Turns a bean into a JSON fragment by reflection. It calls each declared method whose name
 * contains get, except getClass, and uses the rest of the name as the key. The result is shaped
 * for FileHelper to concatenate: a named object ending in a comma for the file header, or an
 * anonymous object with a leading comma for each record.
 */
package com.brinozo.log.file;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JSONHelper {

	public static final int ACT_NO_HRED = 0;
	public static final int ACT_OFF_HRED = 1;
	

	public static String bean2json(Object o,int type) throws Exception
	{
		Class clazz = o.getClass();
		String json = null;
		StringBuffer sb = new StringBuffer();
		try
		{
			Field[] fields = clazz.getDeclaredFields();//获取所有的字段
			Method[] methods = clazz.getDeclaredMethods();//获取所有的方法
			for(Field f :fields)
			{
				System.out.println("字段:"+f.getName());
			}
			for(Method m:methods)
			{
				String name = m.getName();
				// Methods come in getDeclaredMethods order, which is unspecified. Each is invoked
				// with no arguments, so a matching method that takes parameters throws and the
				// whole result becomes null.
				if(name.contains("get") && !name.contains("getClass"))
				{
					sb.append(",");
					sb.append("\""+NameChange(name)+"\"");
					sb.append(":");
					Object obj = m.invoke(o);
					// Only Integer is written bare; a long such as Behavior.ts is quoted, e.g.
					// "ts":"1700000000000", and null becomes the literal null.
					if(obj instanceof Integer)
					{
						sb.append(String.valueOf(obj));
					}
					else if ( obj == null){
					    sb.append(obj);
					}else
					{
						sb.append("\""+escapeJson(String.valueOf(obj))+"\"");
					}
				}
			}
			if(type ==ACT_NO_HRED)
			{
				// substring(1) drops the first field's leading comma; with no getters it throws,
				// the catch prints the error and null is returned.
				json =  "\""+clazz.getSimpleName().toLowerCase()+"\":{"+sb.toString().substring(1)+"}"+",";
			}
			else
			{
				json = ",{" + sb.toString().substring(1) + "}";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}

	
	public static String bean2json(Class clazz) throws Exception
	{
		String patch = clazz.getPackage()+clazz.getSimpleName();
		StringBuffer sb = new StringBuffer();
		try
		{
			Class demo = Class.forName(patch);
			Field[] fields = demo.getDeclaredFields();//获取所有的字段
			Method[] methods = demo.getDeclaredMethods();//获取所有的方法
			for(Field f :fields)
			{
				System.out.println("字段:"+f.getName());
			}
			for(Method m:methods)
			{
				String name = m.getName();
				if(name.contains("get"))
				{
					sb.append("\""+NameChange(name)+"\"");
					sb.append(":");
					Object obj = m.invoke(demo);
					if(obj instanceof Integer)
					{
						sb.append(String.valueOf(obj));
					}
					else
					{
						sb.append("\""+obj+"\"");
					}
				}
				sb.append(",");
			}
			String json = "\""+clazz.getSimpleName().toLowerCase()+"\":"+"{"+sb.toString()+"}";
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
		
	}
	
	public static String NameChange(String name)
	{
		// Keeps the text after the first "get" and lowercases its first letter, so getCommID gives
		// commID.
		name = name.substring(name.indexOf("get")+3);
		String firstStr = name.substring(0,1).toLowerCase();
		name = firstStr+name.substring(1);
		return name;
	}

	private static String escapeJson(String s)
	{
		StringBuilder out = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if(c == '"' || c == '\\')
			{
				out.append('\\').append(c);
			}
			else if(c < 0x20)
			{
				out.append(String.format("\\u%04x", (int) c));
			}
			else
			{
				out.append(c);
			}
		}
		return out.toString();
	}
}
