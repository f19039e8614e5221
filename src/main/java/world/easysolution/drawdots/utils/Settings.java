/*
 * Reads and writes the app's preferences in the settings SharedPreferences file, the same file
 * MixPanel keeps its user_uid in. Instance methods cover the device uid, keep-screen-on,
 * orientation and language. Static methods track quiz progress per question index and cumulative
 * answer counters. setInstallDateAndVersion and the counter methods also send analytics: every
 * increment logs a Flurry event, while MixPanel events go out only on devices FlurryUtils does not
 * flag as test devices and, for the counters, only at fixed milestones. Every setter commits
 * synchronously.
 */
package world.easysolution.drawdots.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tordelin.flurryapi.FlurryUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Settings {
	private static final String PREF_NAME = "settings";
	
	/**
	 * Values stored by setOrientation; getOrientation falls back to AUTO when none was saved.
	 */
	public static final int ORIENTATION_AUTO = 0;
	public static final int ORIENTATION_PORTRAIT = 1;
	public static final int ORIENTATION_LANDSCAPE = 2;
	
	private Context context;
	
	public Settings(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns the saved uid, or builds one as the device name followed directly by a random UUID
	 * with no separator (e.g. "Maker M1" then the UUID). It writes the value back on every call,
	 * so later calls return the same value.
	 */
	public String getStateUID(){
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String value = sPref.getString("uid", null);
		if(value == null){
			String name = Settings.getDeviceName();
			String current = UUID.randomUUID().toString();
			value = name + current;
		}
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("uid", value); 
		ed.commit();
		
		return value;
	}
	
	/**
	 * Uses the capitalized model alone when the model already starts with the manufacturer, a
	 * case-sensitive check. Otherwise it returns the capitalized manufacturer, a space and the
	 * unchanged model.
	 */
	private static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Uppercases the first letter at the start and the first letter after each whitespace. A
	 * non-letter in between keeps the flag set, so "x 2y" becomes "X 2Y". Null or empty input is
	 * returned unchanged.
	 */
	private static String capitalize(String s) {
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		char[] arr = s.toCharArray();
		boolean capitalizeNext = true;
		String phrase = "";
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase += c;
		}
		return phrase;
	}

	/**
	 * Defaults to false when keep_screen_on was never saved.
	 */
	public boolean isKeepScreenOn() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getBoolean("keep_screen_on", false);
	}

	public void setKeepScreen(boolean value) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("keep_screen_on", value); 
		ed.commit();
	}

	
	public int getOrientation() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("orientation", Settings.ORIENTATION_AUTO);
	}

	public void setOrientation(int value) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("orientation", value); 
		ed.commit();
	}

	/**
	 * Null until setLanguage saves a code. applyLanguage ignores null, so a fresh install leaves
	 * the configuration alone.
	 */
	public String getLanguage() {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getString("language", null);
	}

	public void setLanguage(String value) {
		SharedPreferences sPref;
		sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("language", value); 
		ed.commit();
	}

	/**
	 * Replaces the locale in this context's resources configuration with the lowercased code, so
	 * "DE" becomes locale de. It does not save the choice; setLanguage does that separately.
	 */
	public void applyLanguage(String lang) {
		if(lang!=null){
			Resources res = context.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = new Locale(lang.toLowerCase());
			res.updateConfiguration(conf, dm);
		}
	}
	
	/**
	 * First-run bookkeeping: an empty install_date or install_version marks that value as missing,
	 * and filling either one makes the method log the install events.
	 */
	public void setInstallDateAndVersion(){
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);		
		
		String valueDate = sPref.getString("install_date", "");
		String valueVersion = sPref.getString("install_version", "");
		String version = "";
		String date = "";
		String installHour = "";
		boolean needToEvent = false;
				
		if(valueDate.equals("")){
			SharedPreferences.Editor ed = sPref.edit();
			Date d = new Date();
			// The date is stored both as text and as epoch milliseconds, and the hour alone is
			// kept for the installHour event. Both formats use the default locale.
			DateFormat df = new SimpleDateFormat("dd.MM.yyyy.HH:mm");
			date = df.format(d);
			ed.putString("install_date", date);
			ed.putLong("install_date_millis", d.getTime());
			ed.commit();	
			
			DateFormat dfHour = new SimpleDateFormat("HH");
			installHour = dfHour.format(d);
			
			needToEvent = true;
		}
		
		// If the package lookup fails, nothing is stored and version stays empty. The next call
		// then sees it missing again and repeats the install events.
		if(valueVersion.equals("")){
			try {
				SharedPreferences.Editor ed = sPref.edit();
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				version = pInfo.versionName;
				ed.putString("install_version", version);
				ed.commit();
				
				FlurryUtils.logEvent("installVersion", version);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} 
			
			needToEvent = true;
		}
		
		// When only the version was missing, date and installHour are still empty strings, so the
		// install event carries just a space and the version.
		if(needToEvent){
			FlurryUtils.logEvent("install", date+" "+version);
			FlurryUtils.logEvent("installHour", installHour);
			
			Locale current = context.getResources().getConfiguration().locale;
			FlurryUtils.logEvent("installLocale", current.toString());
			
			//Send data to mixpanel
			if(!FlurryUtils.isTestDevice(context)){
				MixPanel mix = new MixPanel(context);
				// Sends country, language and the full locale string; for example, en_US gives
				// code US and lang en.
				mix.postValue("Country", "code", current.getCountry(), "lang", current.getLanguage(), "code_lang", current.toString());
			}
		}
	}
	
	/**
	 * Returns false at the first question whose user_answer is still the -1 default; with
	 * questionCount 0 it returns true at once. Each call that returns true posts AllAnswered again
	 * on non-test devices.
	 */
	public static boolean isAllAnswered(Context context, int questionCount) {
		for (int i = 0; i < questionCount; i++) {
			int value = getUserAnswer(context, i);
			if (value == -1) {
				return false;
			}
		}
		
		//Send data to mixpanel
		if(!FlurryUtils.isTestDevice(context)){
			MixPanel mix = new MixPanel(context);
			mix.postValue("AllAnswered", "solved", "1");
		}
		
		return true;
	}
	
	/**
	 * Values stored by setQuestionStatus. NOT_ANSWERED is also the default for a question with no
	 * saved status.
	 */
	public static final int QUESTION_STATUS_NOT_ANSWERED = 0;
	public static final int QUESTION_STATUS_RIGHT_ANSWER = 1;
	public static final int QUESTION_STATUS_WRONG_ANSWER = 2;
	
	public static int getQuestionAnsweredCount(Context context) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("question_answered_count", 0);
	}
	
	/**
	 * Reads, increments and writes back the cumulative counter, committing the new value at the
	 * end, after the analytics calls. For example, a stored 14 writes 15 and posts count 15 to
	 * MixPanel, while a stored 15 writes 16 and only logs 16 to Flurry.
	 */
	public static void addQuestionAnsweredCount(Context context) {
		int i=getQuestionAnsweredCount(context);
		SharedPreferences sPref = context.getSharedPreferences(Settings.PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("question_answered_count", (i + 1));
		
		//Send data to mixpanel
		if(!FlurryUtils.isTestDevice(context)){			
			// MixPanel milestones are 1 to 10, then 15, 25, 40, 60, 80 and 100; other counts send
			// nothing to MixPanel.
			if((i+1)==1)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "1");
			}
			
			if((i+1)==2)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "2");
			}
			
			if((i+1)==3)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "3");
			}
			
			if((i+1)==4)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "4");
			}
			
			if((i+1)==5)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "5");
			}
			
			if((i+1)==6)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "6");
			}
			
			if((i+1)==7)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "7");
			}
			
			if((i+1)==8)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "8");
			}
			
			if((i+1)==9)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "9");
			}
			
			if((i+1)==10)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "10");
			}
			
			if((i+1)==15)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "15");
			}
			
			if((i+1)==25)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "25");
			}
			
			if((i+1)==40)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "40");
			}
			
			if((i+1)==60)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "60");
			}
			
			if((i+1)==80)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "80");
			}
			
			if((i+1)==100)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredCount", "count", "100");
			}
		}
		
		String answeredCount = Integer.toString(i + 1);
		FlurryUtils.logEvent("QuestionAnsweredCount", answeredCount);
		
		ed.commit();
	}

	public static int getQuestionAnsweredRight(Context context) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("question_answered_right", 0);
	}
	
	/**
	 * Follows the same pattern and milestones as addQuestionAnsweredCount, for the right-answer
	 * counter. This method only raises the counter, unlike getCurrentQuestionAnsweredRight, which
	 * recounts the saved statuses.
	 */
	public static void addQuestionAnsweredRight(Context context) {
		int i=getQuestionAnsweredRight(context);
		SharedPreferences sPref = context.getSharedPreferences(Settings.PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("question_answered_right", (i + 1));
		
		//Send data to mixpanel
		if(!FlurryUtils.isTestDevice(context)){
			
			if((i+1)==1)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "1");
			}
			
			if((i+1)==2)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "2");
			}
			
			if((i+1)==3)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "3");
			}
			
			if((i+1)==4)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "4");
			}
			
			if((i+1)==5)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "5");
			}
			
			if((i+1)==6)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "6");
			}
			
			if((i+1)==7)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "7");
			}
			
			if((i+1)==8)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "8");
			}
			
			if((i+1)==9)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "9");
			}
			
			if((i+1)==10)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "10");
			}
			
			if((i+1)==15)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "15");
			}
			
			if((i+1)==25)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "25");
			}
			
			if((i+1)==40)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "40");
			}
			
			if((i+1)==60)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "60");
			}
			
			if((i+1)==80)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "80");
			}
			
			if((i+1)==100)
			{
				 MixPanel mix = new MixPanel(context);
				 mix.postValue("QuestionAnsweredRight", "count", "100");
			}
		}
		
		String answeredCount = Integer.toString(i + 1);
		FlurryUtils.logEvent("QuestionAnsweredRight", answeredCount);
		
		ed.commit();
	}
	
	/**
	 * Counts questions 0 to questionCount-1 whose saved status is RIGHT_ANSWER, so it reflects
	 * current statuses rather than the cumulative counter.
	 */
	public static int getCurrentQuestionAnsweredRight(Context context, int questionCount) {
		int count=0;
		for (int i = 0; i < questionCount; i++) {
			int value = getQuestionStatus(context, i);
			if (value == QUESTION_STATUS_RIGHT_ANSWER) {
				count++;
			}
		}
		return count;			
	}
	
	/**
	 * Keys are the prefix plus the index; question 3, for example, uses question_status3.
	 */
	public static int getQuestionStatus(Context context, int questionNumber) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("question_status" + questionNumber, QUESTION_STATUS_NOT_ANSWERED);
	}
	
	public static void setQuestionStatus(Context context, int questionNumber, int questionStatus) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("question_status" + questionNumber, questionStatus);
		ed.commit();
	}

	/**
	 * Returns -1 for a question with no saved answer, which isAllAnswered treats as unanswered.
	 */
	public static int getUserAnswer(Context context, int questionNumber) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getInt("user_answer" + questionNumber, -1);
	}

	public static void setUserAnswer(Context context, int questionNumber, int userAnswer) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putInt("user_answer" + questionNumber, userAnswer);
		ed.commit();
	}
	
	/**
	 * Null when no theme path has been saved.
	 */
	public static String getCurrentThemePath(Context context) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getString("current_theme_path", null);
	}

	public static void setCurrentThemePath(Context context, String path) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("current_theme_path", path);
		ed.commit();
	}
	
	/**
	 * True when the flag was never saved, so a fresh install reports that question data needs
	 * clearing until setNeedClearQuestionData(false) is called.
	 */
	public static boolean isNeedClearQuestionData(Context context) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sPref.getBoolean("need_clear_data", true);
	}

	public static void setNeedClearQuestionData(Context context, boolean need) {
		SharedPreferences sPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putBoolean("need_clear_data", need);
		ed.commit();
	}
}
