/*
 * Static helpers shared by the alert and event screens. They turn the server's "MM/dd/yyyy
 * hh:mm:ss a" strings into epoch milliseconds and display text, and format stored times back into
 * that pattern. They read the history-length and category-toggle settings from the default
 * SharedPreferences, and map integer category codes to labels, thumbnails and map pins. Each
 * cutoff is the current time minus N days, where N comes from the alertsHistory or eventsHistory
 * preference or is a fixed 92. The device and OS strings are built once, when the class loads, for
 * use in request URLs.
 */
package net.selmeto.android.ocflalerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class AlertUtils {
	
	private static final String manufacturer = android.os.Build.MANUFACTURER;
	private static final String model = android.os.Build.MODEL;
	private static final String osRelease = android.os.Build.VERSION.RELEASE;
	/**
	 * Matches any single character that is neither a digit nor a dot.
	 */
	private static final Pattern digitStripPattern = Pattern.compile("([^\\d.])");
	/**
	 * Deleting every such character keeps only the numeric part of the release, so "4.4W" becomes
	 * "4.4"; a release with no digits or dots becomes empty.
	 */
	public static final String osVersion = digitStripPattern.matcher(osRelease).replaceAll("");
	/**
	 * Only spaces are encoded, so the value can sit in a query string; "Acme Phone 2" becomes
	 * "Acme%20Phone%202".
	 */
	public static final String deviceName = (manufacturer + " " + model).replace(" ", "%20");
	static boolean categoriesChanged = false;
	
	/**
	 * Returns epoch milliseconds in the default time zone, or 0 when parsing fails. Callers
	 * comparing against a cutoff therefore treat an unparseable value as older than any cutoff.
	 */
	static long parseDate(String date) {
		// A value shorter than 11 characters is taken as a date alone, such as a 10-character
		// MM/dd/yyyy string. A midnight time is appended so the single full pattern can parse it.
		if (date.length() < 11) {
			date = date + " 00:00:00 AM";
		}
		try {
			return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
	
	/**
	 * Uses the same padding and pattern as parseDate, but returns the locale's default date-time
	 * text; on a parse failure it returns "N/A" instead of throwing.
	 */
	public static String formatDisplayDate(String date) {
		if (date.length() < 11) {
			date = date + " 00:00:00 AM";
		}
		final SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
		final DateFormat readableFormat = DateFormat.getDateTimeInstance();
		
		try {
			Date inputDate = inputFormat.parse(date);
			readableFormat.setTimeZone(TimeZone.getDefault());
			return readableFormat.format(inputDate);
		} catch (ParseException e) {
			return "N/A";
		}
	}
	
	/**
	 * Reads eventsHistory as a string, defaulting to "92". A non-integer value throws
	 * NumberFormatException. With "30", the result is the current time minus 30 days, in
	 * milliseconds.
	 */
	static long getEventsCutoff(Context context) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		final int timeFrame = Integer.parseInt(sharedPref.getString("eventsHistory", Integer.toString(92)));
		final GregorianCalendar calendar = new GregorianCalendar();
		// add() carries into the year, so going back 92 days from early January lands in the
		// previous year.
		calendar.add(Calendar.DAY_OF_YEAR, -timeFrame);
		return calendar.getTimeInMillis();
	}
	
	static int getEventsHistoryDays(Context context) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		final int timeFrame = Integer.parseInt(sharedPref.getString("eventsHistory", Integer.toString(92)));
		return timeFrame;
	}
	
	/**
	 * getActiveNetworkInfo returns null when there is no default network. The resulting exception
	 * is caught and reported as unavailable.
	 */
	static boolean isNetworkAvailable(Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean available = false;
		try {
			available = connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch (Exception e) {
			available = false;
		}
		return available;
	}
	
	/**
	 * Codes 1 to 6 have labels; every other value, including 0, is "Other".
	 */
	static String getCategoryName(int category) {
		String name = "Other";
		if (category == 3) {
			name = "Amber";
		} else if (category == 1) {
			name = "Weather";
		} else if (category == 2) {
			name = "Traffic";
		} else if (category == 5) {
			name = "Boil Water";
		} else if (category == 4) {
			name = "Evacuation";
		} else if (category == 6) {
			name = "Environmental";
		}
		return name;
	}
	
	/**
	 * Exact, case-sensitive match of the server's category string. The codes line up with
	 * getPinIcon, for example "HAZMAT" gives 4 and then pin_hazmat; an unmatched string gives 0
	 * and the generic pin.
	 */
	public static int getCategoryCode(String category) {
		int code = 0;
		if (category.equals("FIRE")) {
			code = 2;
		} else if (category.equals("EMS")) {
			code = 1;
		} else if (category.equals("TRAFFIC")) {
			code = 3;
		} else if (category.equals("HAZMAT")) {
			code = 4;
		} else if (category.equals("WATER RESCUE")) {
			code = 5;
		} else if (category.equals("WEATHER RELATED")) {
			code = 6;
		}
		return code;
	}
	
	/**
	 * Writes the same pattern and zone that parseDate reads, so the output parses back to the same
	 * second.
	 */
	static String formatTimestamp(long timestamp) {
		final Calendar eventCal = Calendar.getInstance();
		eventCal.setTimeInMillis(timestamp);
		final SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
		outputFormat.setTimeZone(TimeZone.getDefault());
		
		return outputFormat.format(eventCal.getTime());
	}
	
	static int getAlertsHistoryDays(Context context) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		final int timeFrame = Integer.parseInt(sharedPref.getString("alertsHistory", Integer.toString(92)));
		return timeFrame;
	}
	
	/**
	 * A fixed 92-day window that ignores the eventsHistory preference; PurgeEventsTask uses it to
	 * decide what to delete.
	 */
	static long defaultEventsCutoff() {
		final GregorianCalendar calendar = new GregorianCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, -92);
		return calendar.getTimeInMillis();
	}
	
	static long getAlertsCutoff(Context context) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		final int timeFrame = Integer.parseInt(sharedPref.getString("alertsHistory", Integer.toString(92)));
		final GregorianCalendar calendar = new GregorianCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, -timeFrame);
		return calendar.getTimeInMillis();
	}
	
	static long defaultAlertsCutoff() {
		final GregorianCalendar calendar = new GregorianCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, -92);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Codes 1 to 6 each have their own preference key, and any other code shares
	 * alertCategoryOther. A key that was never saved counts as enabled.
	 */
	public static boolean isCategoryEnabled(int category, Context context) {
		boolean enabled = true;
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		
		if (category == 3) {
			enabled = sharedPref.getBoolean("alertCategoryAmber", true);
		} else if (category == 5) {
			enabled = sharedPref.getBoolean("alertCategoryBoilWater", true);
		} else if (category == 6) {
			enabled = sharedPref.getBoolean("alertCategoryEnvironmental", true);
		} else if (category == 4) {
			enabled = sharedPref.getBoolean("alertCategoryEvacuation", true);
		} else if (category == 2) {
			enabled = sharedPref.getBoolean("alertCategoryTraffic", true);
		} else if (category == 1) {
			enabled = sharedPref.getBoolean("alertCategoryWeather", true);
		} else {
			enabled = sharedPref.getBoolean("alertCategoryOther", true);
		}
		
		return enabled;
	}
	
	/**
	 * Thumbnails use the same 1-to-6 numbering as getCategoryName; any other code gets
	 * thumb_alert_other.
	 */
	public static int getCategoryIcon(int category) {
		int icon = R.drawable.thumb_alert_other;
		
		if (category == 3) {
			icon = R.drawable.thumb_alert_amber;
		} else if (category == 6) {
			icon = R.drawable.thumb_alert_environmental;
		} else if (category == 4) {
			icon = R.drawable.thumb_alert_evacuation;
		} else if (category == 2) {
			icon = R.drawable.thumb_alert_traffic;
		} else if (category == 1) {
			icon = R.drawable.thumb_alert_weather;
		} else if (category == 5) {
			icon = R.drawable.thumb_alert_boil_water;
		}
		
		return icon;
	}
	
	/**
	 * Any code outside 1 to 6, including getCategoryCode's 0 for an unknown string, gets the
	 * generic pin.
	 */
	public static int getPinIcon(int category) {
		int icon = R.drawable.pin;
		if (category == 1) {
			icon = R.drawable.pin_ems;
		} else if (category == 2) {
			icon = R.drawable.pin_fire;
		} else if (category == 3) {
			icon = R.drawable.pin_traffic;
		} else if (category == 4) {
			icon = R.drawable.pin_hazmat;
		} else if (category == 5) {
			icon = R.drawable.pin_water_rescue;
		} else if (category == 6) {
			icon = R.drawable.pin_weather;
		}
		return icon;
	}
	
}
