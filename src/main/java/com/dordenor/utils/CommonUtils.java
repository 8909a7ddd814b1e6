/*
 * Static helpers for an Android VPN client: soft-keyboard control, view slide and scale
 * animations, time and date text, string-to-number and address parsing, file reading into inline
 * text, profile naming, network and location checks, and pulling an IP address or location out of
 * an HTML page. The methods keep no state except sLocale, which every SimpleDateFormat here uses,
 * so setLocale should run before any formatting call whose text must follow the user's language.
 * readBytesFromFile feeds readFileContent, which embedFile calls for names without the inline
 * marker. The other methods stand alone.
 */
package com.dordenor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.dordenor.openvpn.core.ProfileManager;
import com.pelvatix.global.R;
import com.pelvatix.global.VpnProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * Locale for every SimpleDateFormat in this class, English until setLocale replaces it. It is
	 * a single static value, so a change affects all later calls everywhere.
	 */
	private static Locale sLocale=Locale.ENGLISH;
	
	public static void setLocale(Locale locale){
		sLocale=locale;
	}
	
	/**
	 * Works only when the activity has a focused view, because its window token is needed. With no
	 * focus nothing happens. HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = activity.getCurrentFocus();
		if (v != null) {
			im.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * Flag 0 hides the keyboard even if it was forced open; the view only supplies the window
	 * token.
	 */
	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
	}
	
	/**
	 * Empty or null input gives null, not an empty string. Otherwise commas, parentheses, dashes,
	 * underscores and spaces are removed, so "(12) 345-67" becomes "1234567". Other characters
	 * such as '+' or '.' stay.
	 */
	public static String formatPhoneNumber(String number) {
		return TextUtils.isEmpty(number) ? null : number.replaceAll(",", "").
				replaceAll("\\(", "").
				replaceAll("\\)", "").
				replaceAll("-", "").
				replaceAll("_", "").
				replaceAll(" ", "");
	}
	
	/**
	 * 200 ms, used by the scale animations and the slides measured in the view's own size.
	 */
	private static final int DEFAULT_ANIMATE_DURATION = 200;
	private static final float PERCENTAGE_FULL = 1.0f;
	private static final float PERCENTAGE_ZERO = 0.0f;
	
	/**
	 * 500 ms, used by the slides measured in the parent's size.
	 */
	private static final int ANIMATION_DURATION = 500;
	
	
	/**
	 * Moves on the y axis from one parent height below to the view's own place. None of these
	 * animations sets fill-after, so when one ends the view is drawn at its layout position again.
	 * A hide needs the caller to change visibility, for example from a listener.
	 */
	public static void animationBottomUp(View view){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT,  
				PERCENTAGE_ZERO,
				Animation.RELATIVE_TO_PARENT,
				PERCENTAGE_FULL, 
				Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO);
		animation.setDuration(ANIMATION_DURATION);
		view.startAnimation(animation);
	}
	
	/**
	 * The reverse of animationBottomUp: it moves from the view's place down by one parent height
	 * and then snaps back unless the caller hides the view.
	 */
	public static void animationTopDown(View view){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT,  
				PERCENTAGE_ZERO,
				Animation.RELATIVE_TO_PARENT,
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_FULL);
		animation.setDuration(ANIMATION_DURATION);
		view.startAnimation(animation);
	}
	
	/**
	 * Same motion as the one-argument form; the listener lets the caller act when the slide starts
	 * or ends.
	 */
	public static void animationBottomUp(View view,Animation.AnimationListener animationListener){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT,  
				PERCENTAGE_ZERO,
				Animation.RELATIVE_TO_PARENT,
				PERCENTAGE_FULL, 
				Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO);
		animation.setDuration(ANIMATION_DURATION);
		animation.setAnimationListener(animationListener);
		view.startAnimation(animation);
	}
	
	public static void animationTopDown(View view,Animation.AnimationListener animationListener){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT,  
				PERCENTAGE_ZERO,
				Animation.RELATIVE_TO_PARENT,
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_FULL);
		animation.setDuration(ANIMATION_DURATION);
		animation.setAnimationListener(animationListener);
		view.startAnimation(animation);
	}
	
	/**
	 * Moves on the x axis only: it starts one parent width to the right and slides back to its
	 * place, while y stays fixed.
	 */
	public static void animationShowFromTop(View view){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_FULL, 
				Animation.RELATIVE_TO_PARENT,  
				PERCENTAGE_ZERO,
				Animation.RELATIVE_TO_PARENT,
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO);
		animation.setDuration(ANIMATION_DURATION);
		view.startAnimation(animation);
	}

	/**
	 * Moves on the x axis from the view's place to one parent width to the right, while y stays
	 * fixed.
	 */
	public static void animationHideToTop(View view){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT,  
				PERCENTAGE_FULL,
				Animation.RELATIVE_TO_PARENT,
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_PARENT, 
				PERCENTAGE_ZERO);
		animation.setDuration(ANIMATION_DURATION);
		view.startAnimation(animation);
	}
	
	public static void animationToShowBottom(View view){
		// Grows the height from 10% to full with the pivot at the view's top-left corner, so the
		// view unrolls downward from its top edge. The width stays full.
		ScaleAnimation animation=new ScaleAnimation(1.0f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(DEFAULT_ANIMATE_DURATION);
		view.startAnimation(animation);
	}
	
	public static void animationToHideTop(View view){
		// Shrinks the height from full to 10% toward the top edge, then the view returns to full
		// size unless hidden.
		ScaleAnimation animation=new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(DEFAULT_ANIMATE_DURATION);
		view.startAnimation(animation);
	}
	
	public static void animationShowFromLeft(View view){
		// Offsets are in view widths, so -1.0 starts the view exactly its own width to the left of
		// its place.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				-PERCENTAGE_FULL, 
				Animation.RELATIVE_TO_SELF,  
				PERCENTAGE_ZERO,
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO);
		animation.setDuration(DEFAULT_ANIMATE_DURATION);
		view.startAnimation(animation);
	}
	
	public static void animationHideToLeft(View view){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF,  
				-PERCENTAGE_FULL,
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO);
		animation.setDuration(DEFAULT_ANIMATE_DURATION);
		view.startAnimation(animation);
	}
	
	public static void animationShowFromRight(View view){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_FULL, 
				Animation.RELATIVE_TO_SELF,  
				PERCENTAGE_ZERO,
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO);
		animation.setDuration(DEFAULT_ANIMATE_DURATION);
		view.startAnimation(animation);
	}
	
	public static void animationHideToRight(View view){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF,  
				PERCENTAGE_FULL,
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO);
		animation.setDuration(DEFAULT_ANIMATE_DURATION);
		view.startAnimation(animation);
	}
	
	/**
	 * Same slide as the one-argument form, with a duration in milliseconds from the caller and a
	 * listener.
	 */
	public static void animationShowFromRight(View view,int duration,Animation.AnimationListener animationListener){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_FULL, 
				Animation.RELATIVE_TO_SELF,  
				PERCENTAGE_ZERO,
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO);
		animation.setDuration(duration);
		animation.setAnimationListener(animationListener);	
		view.startAnimation(animation);
	}
	
	public static void animationHideToRight(View view,int duration,Animation.AnimationListener animationListener){
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF,  
				PERCENTAGE_FULL,
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO, 
				Animation.RELATIVE_TO_SELF, 
				PERCENTAGE_ZERO);
		animation.setDuration(duration);
		animation.setAnimationListener(animationListener);	
		view.startAnimation(animation);
	}
	
	public static boolean is24HourFormat(Context context) {
	    return DateFormat.is24HourFormat(context);
	}
	
	/**
	 * Picks the 24-hour or 12-hour text from the device's clock setting, so the same range reads
	 * differently on different devices.
	 */
	public static String formatTimeDuration(Context context,long startMili,long durationMili,String next_day){
		return is24HourFormat(context)?format24Hour(startMili,durationMili,next_day):format12Hour(startMili,durationMili,next_day);
	}
	
	/**
	 * Calendar.getInstance uses the default time zone. A day change is found by comparing day of
	 * month. Start 23:30 with 3,600,000 ms gives "23:30 - 00:30(" + next_day + ")". A duration of
	 * a whole month or more can land on the same day number and get no marker.
	 */
	public static String format24Hour(long startMili,long durationMili,String next_day){
		Calendar start_time=Calendar.getInstance();
		start_time.setTimeInMillis(startMili);
		
		Calendar end_time=Calendar.getInstance();
		end_time.setTimeInMillis(startMili+durationMili);
		
		String time=String.format("%02d:%02d - %02d:%02d", 
				start_time.get(Calendar.HOUR_OF_DAY),
				start_time.get(Calendar.MINUTE),
				end_time.get(Calendar.HOUR_OF_DAY),
				end_time.get(Calendar.MINUTE));
		if(start_time.get(Calendar.DATE)!=end_time.get(Calendar.DATE)){
			time=String.format("%s(%s)", time,next_day);
		}
		
		return time;
	}
	
	/**
	 * Each time is formatted as "hh:mm a" in sLocale. The same day-of-month test as format24Hour,
	 * using default-zone Calendars, adds the next_day marker. Any exception leaves the empty
	 * string.
	 */
	public static String format12Hour(long startMili,long durationMili,String next_day){
		String time="";
		try{
			Date date=new Date(startMili);
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a",sLocale);
			String start_time=sdf.format(date);
			
			date=new Date(startMili+durationMili);
			sdf = new SimpleDateFormat("hh:mm a",sLocale);
			String end_time=sdf.format(date);
			
			Calendar start_time_utc=Calendar.getInstance();
			start_time_utc.setTime(new Date(startMili));
			
			Calendar end_time_utc=Calendar.getInstance();
			end_time_utc.setTime(new Date(startMili+durationMili));
			
			if(start_time_utc.get(Calendar.DATE)!=end_time_utc.get(Calendar.DATE)){
				time=String.format("%s - %s(%s)", 
						start_time,
						end_time,
						next_day);
			}else{
				time=String.format("%s - %s", 
						start_time,
						end_time);
			}
		}catch(Exception ex){
			;
		}
		return time;
	}
	
	/**
	 * Seconds are truncated and minutes are taken modulo the hour. 5,400,000 ms gives 5400 s, so
	 * hours=1 and minutes=30, and with units "h" and "m" the result is "1h 30m". Durations under
	 * one minute give "0h 0m".
	 */
	public static String formatDuration(long durationMili,String hour, String minute) {
		long total_seconds=durationMili/1000;
		int hours=(int) (total_seconds / 3600);
		int minutes=(int) (total_seconds % 3600 / 60);
		
		String time=String.format("%d%s %d%s", hours, hour, minutes,minute );
	    return time;
	}
	
	/**
	 * Builds "Month d, yyyy" from three separate formats of the same instant. "MMMMM" gives the
	 * full month name in sLocale.
	 */
	public static String getCurrentDate(){
		String date_text="";
		try{
			Date date=new Date();
			
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MMMMM",sLocale);
			String month=simpleDateFormat.format(date);
			
			simpleDateFormat=new SimpleDateFormat("d",sLocale);
			String day=simpleDateFormat.format(date);
			
			simpleDateFormat=new SimpleDateFormat("yyyy",sLocale);
			String year=simpleDateFormat.format(date);
			
			date_text=String.format("%s %s, %s", month,day,year);
		}catch(Exception ex){
			;
		}
		return date_text;
	}
	
	/**
	 * The pattern comes from the caller. An invalid pattern throws inside the try and yields an
	 * empty string instead of an exception.
	 */
	public static String getCurrentTimeByFormat(String format){
		String date_text="";
		try{
			Date date=new Date();
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat(format,sLocale);
			date_text=simpleDateFormat.format(date);
		}catch(Exception ex){
			;
		}
		return date_text;
	}
	
	public static String getCurrentDayInWeek(){
		String date_text="";
		try{
			Date date=new Date();
			// Four or more 'E' letters give the full weekday name in sLocale.
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("EEEEE",sLocale);
			date_text=simpleDateFormat.format(date);
		}catch(Exception ex){
			;
		}
		return date_text;
	}
	
	public static String getCurrentDayOnly(){
		String date_text="";
		try{
			Date date=new Date();
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("d",sLocale);
			date_text=simpleDateFormat.format(date);
		}catch(Exception ex){
			;
		}
		return date_text;
	}
	
	public static String formatYearMonth(long mili){
		String text="";
		try{
			String format="yyyy-MM";
			// The test is by identity with the Locale.CHINESE constant, so only that exact object
			// gets year first. Every other locale gets month first, as in "MM-yyyy".
			if(sLocale==Locale.CHINESE){
				format="yyyy-MM";
			}else{
				format="MM-yyyy";
			}
			
			Date date=new Date(mili);
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat(format,sLocale);
			text=simpleDateFormat.format(date);
		}catch(Exception ex){
			;
		}
		return text;
	}
	
	/**
	 * 3725 seconds gives 1 h, 2 min and 5 s, so the result is "01:02:05". From 100 hours on, the
	 * hour field is printed unpadded, so 360000 seconds gives "100:00:00".
	 */
	public static String formatTimeFromSecond(int seconds) {
		int hours = seconds / (60 * 60);
		int minutes = (seconds % (60 * 60)) / (60);
		int secs = seconds % 60;
		
		String time="";
		if(hours<100){
		    time=String.format("%02d:%02d:%02d", hours , minutes, secs);
		}else{
			time=String.format("%d:%02d:%02d", hours , minutes, secs);
		}
	    return time;
	}
	
	/**
	 * An interrupt ends the wait early and is swallowed, so the method returns normally either
	 * way.
	 */
	public static void sleep(long milis){
		try {
			Thread.sleep(milis);
		} catch (InterruptedException e) {
		}
	}
	
	public static String getAppVersionName(Context context){
		// Returned when the package lookup fails with NameNotFoundException.
		String version="V0.0.1";
		try {
			   PackageManager manager = context.getPackageManager();
			   PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			   version = info.versionName;
			  } catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	
	public static boolean isSmallThanHoneyComb(){
		// True only on API levels below HONEYCOMB_MR2, which is level 13.
		return Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB_MR2;
	}
	
	/**
	 * isDigitsOnly rejects signs, so "-5" gives 0. A value too large for long throws
	 * NumberFormatException, which is caught, so the result stays 0.
	 */
	public static long toLong(String string){
		long l_value=0L;
		if(!TextUtils.isEmpty(string) && TextUtils.isDigitsOnly(string)){
			try{
				l_value=Long.parseLong(string);
			}catch(NumberFormatException ex){
			}
		}
		return l_value;
	}
	
	/**
	 * Same rules as toLong. "3000000000" passes the digit check but overflows int and returns 0.
	 */
	public static int toInt(String string){
		int i_value=0;
		if(!TextUtils.isEmpty(string) && TextUtils.isDigitsOnly(string)){
			try{
				i_value=Integer.parseInt(string);
			}catch(NumberFormatException ex){
			}
		}
		return i_value;
	}
	
	public static String getDomain(String address){
		if(!TextUtils.isEmpty(address)){
			int http_index=address.indexOf("://");
			int index=address.lastIndexOf(':');
			if(index>=0 && index>http_index){
				address=address.substring(0,index);
			}
		}
		return address;
	}
	
	/**
	 * Same colon rule as getDomain; the text after the last colon must parse as an int, otherwise
	 * default_value is returned, so "host:abc" and "host" both yield the default.
	 */
	public static int getPort(String address,int default_value){
		if(!TextUtils.isEmpty(address)){
			int http_index=address.indexOf("://");
			int index=address.lastIndexOf(':');
			if(index>=0 && index>http_index){
				try{
					default_value=Integer.parseInt(address.substring(index+1));
				}catch(NumberFormatException ex){
					;
				}
			}
		}
		return default_value;
	}
	
	/**
	 * Returns only the first run of digits: "abc123def45" gives 123. A run too long for long
	 * throws inside the try, so the result stays 0.
	 */
	public static long getNumbers(String source){
		long number=0;
		if(!TextUtils.isEmpty(source)){
			try{
				Pattern pattern = Pattern.compile("\\d+");
				Matcher matcher = pattern.matcher(source);
				while (matcher.find()) {
					number=Long.parseLong(matcher.group(0));
					break;
				}
			}catch(Exception ex){
				;
			}
		}
		return number;
	}
	
	public static String decodeBase64(String base64_content){
		if(!TextUtils.isEmpty(base64_content)){
			// The decoded bytes become text in the platform default charset. Null or empty input
			// is returned unchanged.
			return new String(Base64.decode(base64_content, Base64.DEFAULT));
		}else{
			return base64_content;
		}
	}
	
	/**
	 * A network that is still connecting counts as online, as does one that is connected.
	 */
	public static boolean isOnline(Context context) {
	    ConnectivityManager cm =
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	/**
	 * matches() needs the whole string to fit the pattern, not just part of it. A bad pattern or a
	 * null str throws a RuntimeException, which is caught and gives false.
	 */
	public static boolean isValidStr(String str, String pattern)
	{
		boolean b = false;
		try
		{
		    Pattern patt = Pattern.compile(pattern);
		    Matcher matcher = patt.matcher(str);
		    b = matcher.matches();
		}
		catch (RuntimeException e) {}
		return b;
	}
	
	/**
	 * Only builds the path with a trailing slash under the app's files directory. It does not
	 * create the directory.
	 */
	public static String getMyAppDir(Context context)
	{
		return new StringBuilder()
		.append(context.getFilesDir().getAbsolutePath())
		.append("/cache/")
		.toString();
	}
	
	public static byte[] readBytesFromFile(File file) throws IOException{
		InputStream input = new FileInputStream(file);

	    // The array is sized from the length at open time. If fewer bytes arrive, the tail of the
	    // array stays zero.
	    long len = file.length();

	    byte[] bytes = new byte[(int)len];

	    int offset = 0;
	    int numRead = 0;
	    try {
	        // stop early if the stream ends before the file length is reached
	        while (offset < bytes.length
	               && (numRead=input.read(bytes, offset, bytes.length-offset)) >= 0) {
	            offset += numRead;
	        }
	    } finally {
	        input.close();
	    }
		return bytes;
	}
	
	public static String embedFile(String fileName){
		return embedFile(fileName, false);
	}
	
	public static String embedFile(String fileName,boolean base64encode)
	{
		String data=null;
		
		// Null gives null. A name already starting with the marker is taken as inline content and
		// returned unchanged. Anything else is read as a file path.
		if(fileName==null){
			;
		}else if(fileName.startsWith("[[INLINE]]")){
			data=fileName;
		}else{
			File possibleFile=new File(fileName);
			data=readFileContent(possibleFile,base64encode);
		}

		return data;
		
	}
	
	public static String readFileContent(File possibleFile,boolean base64encode){
		String data=null;
		try {
			byte[] filedata = readBytesFromFile(possibleFile);

			if(base64encode)
			{
				data= Base64.encodeToString(filedata, Base64.DEFAULT);
			} else {
				data = new String(filedata);
			}
			// The marker is prefixed in both modes so embedFile passes the result through
			// unchanged if it is fed back in. An IOException skips this and returns null.
			data="[[INLINE]]" + data;

		} catch (IOException e) {
		}
		return data;	
	}
	
	public static void setUniqueProfileName(Context context,ProfileManager profileManager,VpnProfile profile){
		int i=0;
		String newName = context.getString(R.string.converted_profile);
	    // Keeps the profile's own name unless it is null or the exact English text "converted
	    // Profile". In those cases it starts from the localized converted_profile string.
	    if(profile.mName!=null && !"converted Profile".equals(profile.mName))
	    	newName =profile.mName;
	    
	    // Loops until no profile has the name. On the first clash i=1 tries converted_profile.
	    // From i=2 on it tries converted_profile_i with i. A null name clashing twice therefore
	    // tries converted_profile again and then the "2" form.
	    while(profileManager.getProfileByName(newName)!=null)
	    {
	    	
	    	i++;
	    	if(i==1)
	    		newName = context.getString(R.string.converted_profile);
	    	else
	    		newName = context.getString(R.string.converted_profile_i,i);
	    }

	    profile.mName = newName;
	}
	
	public static String getConnectedHostIpAddress(WifiManager wifiManager){
		String ip="";
		// A null manager or null connection info gives an empty string.
		if(wifiManager==null || wifiManager.getConnectionInfo()==null){
			;
		}else{
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            // 0 means no address is assigned, so the result stays empty. Formatter.formatIpAddress
            // reads the int in the little-endian order that WifiInfo uses.
            if (ipAddress != 0){
            	ip=Formatter.formatIpAddress(ipAddress);
            }
		}
		return ip;
	}
	
	/**
	 * Reports whether the GPS provider is switched on in settings, not whether a position fix
	 * exists.
	 */
	public static boolean isGPSEnable(Context ctx){
		LocationManager locationManager = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE) ;
		return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
	}
	
	public static boolean isNetworkEnable(Context ctx){
		LocationManager locationManager = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE) ;
		return locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );
	}
	
	//get filtered ip address from html
	public static String getFilterIpAddrFromHtml(String html){
		String filterIpAddr = null, ipAddr = null;
		if(html != null){
			// Group 2 takes only dots, digits, '&', '#' and ';' between the two marker comments.
			// Each marker and the value must be on its own line with "\n" endings.
			Pattern pattern = Pattern.compile("(<!-- do not script -->)\n([.&#;0-9]+)\n(<!-- do not script -->)\n");
			Matcher matcher = pattern.matcher(html);
			// The loop keeps only the last match in the page.
			while (matcher.find()) {
				ipAddr = matcher.group(2);
			}
			
			if(ipAddr != null){
				filterIpAddr = ipAddr.replaceAll("&#46;", ".");
			}
		}
		return filterIpAddr;
	}
	
	//get filtered location address from html
	public static String getFilterLocationAddrFromHtml(String html){
		String filterLocationAddr = null, countryInfo = null, regionInfo = null, cityInfo = null;
		if(html != null){
			// Values may hold only ASCII letters and spaces, so names with accents, digits or
			// hyphens don't match. For each field, the last match wins.
			Pattern pattern = Pattern.compile("(<tr><th>Country:</th><td>)([a-zA-Z ]+)(</td></tr>)");
			Matcher matcher = pattern.matcher(html);
			
			while(matcher.find()){
				countryInfo = matcher.group(2);
			}
			
			pattern = Pattern.compile("(<tr><th>Region:</th><td>)([a-zA-Z ]+)(</td></tr>)");
			matcher = pattern.matcher(html);
			while(matcher.find()){
				regionInfo = matcher.group(2);
			}
			
			pattern = Pattern.compile("(<tr><th>City:</th><td>)([a-zA-Z ]+)(</td></tr>)");
			matcher = pattern.matcher(html);
			while(matcher.find()){
				cityInfo = matcher.group(2);
			}
			
			// A field that wasn't found stays null and shows up as the text "null". The result is
			// null only when html is null.
			filterLocationAddr = cityInfo + ", " + regionInfo + ", " + countryInfo;
		}
		return filterLocationAddr;
	}
}
