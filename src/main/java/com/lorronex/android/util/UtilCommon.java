/*
 * Helpers for strings, numbers and dates: null-to-empty, case-insensitive replace, HTML-to-text
 * stripping, number parsing, and day shifting and range display for yyyyMMdd strings. The date
 * methods build a Calendar from the current time or a parsed yyyyMMdd string, add days and format
 * the result through SimpleDateFormat. The number parsers turn null or empty text into a default
 * and otherwise let the library's parse exceptions propagate. Only null2empty and the getDateAfter
 * overloads are static, so the other helpers need an instance.
 */
package com.lorronex.android.util;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 공통 유틸 Class
 * 
 * ****************** 주의 **********************
 * 공통 Utility는 기존에 예의 주시.
 * 
 */
public class UtilCommon {

	/**
	 * 공백처리.
	 */
	public static String null2empty(String value) {

		if (value == null) {
			value = "";
		}

		return value;
	}
	
	/**
	 * 오늘로부터 며칠만큼의 날짜를 가져옴
	 */
	public static String getDateAfter(int amt){		
		return getDateAfter(amt, "yyyyMMdd");
	}
	
	/**
	 * 요일
	 */
	public static String getDayOfWeek(int amt){
		Calendar nowcal=Calendar.getInstance();
		nowcal.add(Calendar.DATE, amt);
		
		String[] week = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
		// array.
		return week[nowcal.get(Calendar.DAY_OF_WEEK)-1];
	}	
	

	/**
	 * 오늘로부터 며칠만큼의 날짜를 가져옴
	 */
	public static String getDateAfter( int amt, String format ){
		Calendar nowcal=Calendar.getInstance();
		nowcal.add(Calendar.DATE, amt);
		
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = nowcal.getTime();
		String resultdate = formatter.format(date);		
		
		return resultdate;
	}

	
	//기준날로부터 며칠 후의 날짜를 구함
	public static String getDateAfter(String basedate, int amt, String retformat){		
		// Calendar is lenient by default, so a day past the month's end rolls over: "20110130"
		// with amt 5 sets day 35 of January and gives "20110204" in yyyyMMdd. The time of day
		// stays the current one, and basedate needs at least eight digits or substring or parseInt
		// throws.
		Calendar basecal=Calendar.getInstance();
		int baseyyyy=Integer.parseInt(basedate.substring(0,4));
		int baseMM=Integer.parseInt(basedate.substring(4,6))-1;
		int basedd=Integer.parseInt(basedate.substring(6,8));
		basecal.set(Calendar.YEAR, baseyyyy);
		basecal.set(Calendar.MONTH, baseMM);
		basecal.set(Calendar.DAY_OF_MONTH, basedd+amt);
		
		SimpleDateFormat formatter = new SimpleDateFormat(retformat);
		Date date = basecal.getTime();
		String resultdate = formatter.format(date);		
		
		return resultdate;
	}	
	/*
	* HTML TEXT ONLY 반환
	*/
	public String getHtmlText(String content){
	    // Scripts and styles are removed before the generic tag pass so their inner text goes too,
	    // not only their tags.
	    Pattern SCRIPTS = Pattern.compile("<(no)?script[^>]*>.*?</(no)?script>", Pattern.DOTALL);
	    Pattern STYLE = Pattern.compile("<style[^>]*>.*?</style>", Pattern.DOTALL);
	    Pattern TAGS = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");
	    Pattern nTAGS = Pattern.compile("<\\w+\\s+[^<]*\\s*>");
	    // Entities are dropped, not decoded. "a &amp; b" becomes "a  b" and then "a b" after the
	    // whitespace step.
	    Pattern ENTITY_REFS = Pattern.compile("&#?\\w+;");
	    // Only runs of two or more whitespace characters collapse to one space, so a lone newline
	    // is kept.
	    Pattern WHITESPACE = Pattern.compile("\\s\\s+");
	       
	    Matcher m;
	    
	    String strDetail = content;
	    m = SCRIPTS.matcher(strDetail);
	    strDetail = m.replaceAll("");
	    m = STYLE.matcher(strDetail);
	    strDetail = m.replaceAll("");
	    m = TAGS.matcher(strDetail);
	    strDetail = m.replaceAll("");
	    m = ENTITY_REFS.matcher(strDetail);
	    strDetail = m.replaceAll("");
	    m = WHITESPACE.matcher(strDetail);
	    strDetail = m.replaceAll(" ");

	    return strDetail;
	}
	
	/*
	* str_replace_i
	* src는 바꾸려는 대상, des는 바꿀 내용, org는 문자열 전체
	*/
	public String str_replace_i(String src, String des, String org){
		int i=0;
		// Matches are found in upper-cased copies while text is copied from org, so untouched
		// parts keep their case. With org "xABy ab", src "ab" and des "-", the first hit at 1
		// gives "x-", the search from 3 hits 5 and appends "y -", and the last search finds
		// nothing and appends the empty tail, giving "x-y -".
		String org_upper = org.toUpperCase();
		String src_upper = src == null ? null : src.toUpperCase();
		int fromindex = 0;
		int toindex;
		String replaced = "";
		// A null or empty src returns org unchanged; the ternary above keeps a null src from
		// throwing first.
		if("".equals(src) || src==null){
			replaced = org;
		}else{
			while(fromindex>=0){
				if(i==0){
					toindex = org_upper.indexOf(src_upper, 0);
					if(toindex<0){
						replaced = org.substring(0, org_upper.length());
						break;
					}
					replaced = org.substring(0, toindex);
					replaced += des;
				}else{
					toindex = org_upper.indexOf(src_upper, src.length()+fromindex);
					if(toindex<0){
						replaced += org.substring((src.length()+fromindex), org.length());
						break;
					}
					replaced += org.substring((src.length()+fromindex), toindex);
					replaced += des;
				}
				fromindex = toindex;
				i++;
			}
		}
		return replaced;
	}
	
	/*
	* str2int
	*/
	public int str2int(String txt, int mydefault){
		int num=0;
		if(txt==null || "".equals(txt)){
			num=mydefault;
		}else{
			// Decimal text such as "3.5" throws NumberFormatException here, unlike the
			// one-argument overload.
			num=Integer.parseInt(txt);
		}
		return num;
	}
	
	public int str2int(String txt){
		int num=0;
		if(txt!=null && !"".equals(txt)){
			// Parsing through Double accepts decimal text and truncates toward zero: "3.9" gives 3
			// and "-2.7" gives -2.
			num=double2int(txt);
		}
		return num;
	}

	
	
	/*
	* double2int
	*/
	public int double2int(double val){
		Double d = new Double(val);
		// intValue truncates toward zero, clamps values beyond the int range to Integer.MAX_VALUE
		// or MIN_VALUE, and turns NaN into 0.
		return d.intValue();
	}

	/*
	* double2int
	*/
	public int double2int(String val){
		Double d = new Double(val);
		return d.intValue();
	}

	/*
	* str2double
	*/
	public double str2double(String txt){
		double num=0;
		if(txt==null || "".equals(txt)){
			num=0;
		}else{
			num=Double.valueOf(txt);
		}
		return num;
	}

	public long str2long(String txt){
		long num=0;
		if( txt==null || "".equals( txt ) ){
			num=0;
		}else{
			// Text with a decimal point, such as "1.5", throws NumberFormatException.
			num=Long.valueOf(txt);
		}
		return num;
	}
	
	/*
	* 기간 출력
	* 1.20110120 ~ 20120120 → 2011.01.20 ~ 2012.01.20
	* 2.20110120 ~ 20110212 → 2011.01.20 ~ 02.12
	* 3.20110120 ~ 20110125 → 2011.01.20 ~ 25
	*/
	public String datePeriod(String startDt, String endDt){
		String date1year = startDt.substring(0, 4);
		String date1month = startDt.substring(4, 6);
		String date1day = startDt.substring(6, 8);
		String date2year = endDt.substring(0, 4);
		String date2month = endDt.substring(4, 6);
		String date2day = endDt.substring(6, 8);
		
		String printDate = date1year + "." + date1month + "." + date1day + " ~ ";
		
		// Only the year and then the month are compared, so the end day is always printed: equal
		// dates "20110120" give "2011.01.20 ~ 20". Both strings need at least eight characters.
		if(!date1year.equals(date2year)){
			printDate += date2year+"."+date2month+"."+date2day;
		}else if(!date1month.equals(date2month)){
			printDate += date2month+"."+date2day;
		}else{
			printDate += date2day;
		}
		
		return printDate;
	}
	

	
	public String getMyPhoneNumber(Activity act){
		String tmp = "";
		if(tmp == null) tmp = "";
		
		return tmp;
	}
	
	public String getMyPhoneNumber(Context act){
		String tmp = "";
		if(tmp == null) tmp = "";
		
		return tmp;
	}
	
	

}//class
