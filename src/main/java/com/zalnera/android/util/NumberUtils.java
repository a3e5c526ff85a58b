package com.zalnera.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
	/**
	 * 精制double类型小数位
	 * @param digits 小数位数
	 */
	public static double roundDouble(double resource, int digits){
		if(digits>0){
			StringBuilder sb=new StringBuilder();
			StringBuilder d=new StringBuilder("");
			for (int i = 0; i < digits; i++) {
				sb.append("");
				d.append("");
			}
			
			String temp=""+(Double.valueOf(d.append("").toString())+resource);
			Pattern p=Pattern.compile(""+sb.toString()+"");
			Matcher m=p.matcher(temp);
			if(m.find()){
				resource=Double.valueOf(m.group(1)+""+(m.group(2)==null?"":m.group(2)));
				System.out.println(resource);
			}
		}
		return resource;
	}
	
	/**
	 * 判断是否是整数
	 * @param value 需要判断的值
	 * @return true 整数 false 小数
	 */
	public static boolean isInteger(double value){
		return (int)value-value==0;
	}
	
	
	/**
	 * The value moved by a random step of at most range either way, e.g. a progress estimate
	 * that is not known exactly.
	 */
	public static int adjust(int value, int range) {
		return value + (int) Math.round((Math.random() * 2 - 1) * range);
	}
}
