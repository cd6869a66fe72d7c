/*
 * Keeps a single wake-up alarm set for the next weekly notification slot; when it fires, it sends
 * a broadcast to NotificationReceiver. The singleton gets its context from init, and
 * prepareManager then obtains the AlarmManager, marks the manager READY and schedules straight
 * away. Until READY, scheduleNext only logs and tracks an error event. Each later call recomputes
 * the time from the slot table and replaces the pending alarm.
 */
package com.obvanex.gameo.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.base.BaseManager;
import com.obvanex.gameo.utils.AppLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class NotificationScheduler extends BaseManager
{
	private Context context;
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;

	private static NotificationScheduler instance;

	public static synchronized NotificationScheduler getInstance ()
	{
		if (instance == null)
		{
			instance = new NotificationScheduler();
		}

		return instance;
	}

	private NotificationScheduler ()
	{
	}

	@Override
	protected void prepareManager ()
	{
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		setState(EState.READY);

		scheduleNext();
	}

	@Override
	protected int getLogFlag ()
	{
		return 2048;
	}

	public void init (Context context)
	{
		this.context = context;
		prepareManagerIfPossible();
	}

	public synchronized void scheduleNext ()
	{
		if (getState() != EState.READY)
		{
			AppLog.logIfLoggable("NotificationSchedulerManager in not ready", 2048);
			AnalyticsManager.getInstance()
					.trackEvent("conversion errors", "notification - failed to show", "state not ready");
		}
		else
		{
			AppLog.logCallIfLoggable(2048);
			Intent alarmIntent = new Intent(context, NotificationReceiver.class);
			// A fixed request code 1 and the same intent yield the same PendingIntent each time,
			// so alarmManager.set replaces the earlier alarm instead of adding another one.
			pendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			long nextFireTime = computeNextTrigger();
			// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
			alarmManager.set(AlarmManager.RTC_WAKEUP, nextFireTime, pendingIntent);

			if (AppLog.isLoggable(2048))
			{
				Date date = new Date(nextFireTime);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E HH:mm:ss", Locale.getDefault());
				AppLog.logIfLoggable("setup next notification to: " + sdf.format(date), 2048);
			}
		}
	}

	/**
	 * There is one slot per day of the week: weekday slots fire at 18:00 and weekend slots at
	 * 10:00, in local calendar time.
	 */
	private static List<ScheduleSlot> slots = new ArrayList<ScheduleSlot>();

	static
	{
		slots.add(new ScheduleSlot(Calendar.MONDAY, 18, 0));
		slots.add(new ScheduleSlot(Calendar.TUESDAY, 18, 0));
		slots.add(new ScheduleSlot(Calendar.WEDNESDAY, 18, 0));
		slots.add(new ScheduleSlot(Calendar.THURSDAY, 18, 0));
		slots.add(new ScheduleSlot(Calendar.FRIDAY, 18, 0));
		slots.add(new ScheduleSlot(Calendar.SATURDAY, 10, 0));
		slots.add(new ScheduleSlot(Calendar.SUNDAY, 10, 0));
	}

	/**
	 * Returns the earliest slot time that has not yet passed. For example, on Tuesday at 19:00 the
	 * Tuesday slot gives 3 - 3 = 0 days, which is today at 18:00; that time has passed, so it is
	 * skipped. Wednesday gives 4 - 3 = 1 day, tomorrow at 18:00, and Monday gives 2 - 3 = -1 + 7 =
	 * 6 days; the minimum, Wednesday at 18:00, wins. Only today's slot can lie in the past, so a
	 * result always exists.
	 */
	private long computeNextTrigger ()
	{
		Long triggerTime = null;

		for (ScheduleSlot slot : slots)
		{

			Calendar cal = GregorianCalendar.getInstance();
			int currentDay = cal.get(Calendar.DAY_OF_WEEK);
			
			int daysToAdd = slot.getDay() - currentDay;
			boolean needToAddDaysToCurrentWeek = daysToAdd < 0;
			if (needToAddDaysToCurrentWeek)
			{
				daysToAdd += 7;
			}

			cal.add(Calendar.DAY_OF_MONTH, daysToAdd);
			cal.set(Calendar.HOUR_OF_DAY, slot.getHour());
			cal.set(Calendar.MINUTE, slot.getMinute());
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			long candidateTrigger = cal.getTimeInMillis();

			boolean shouldSkip = (System.currentTimeMillis() > candidateTrigger);
			if (!shouldSkip)
			{
				if (triggerTime == null)
				{
					triggerTime = candidateTrigger;
				}
				else if (triggerTime > candidateTrigger)
				{
					triggerTime = candidateTrigger;
				}
			}
		}

		return triggerTime;
	}

	private static class ScheduleSlot
	{
		private int day;
		private int hour;
		private int minute;

		public ScheduleSlot (int day, int hour, int minute)
		{
			this.day = day;
			this.hour = hour;
			this.minute = minute;
		}

		public int getDay ()
		{
			return day;
		}

		public int getHour ()
		{
			return hour;
		}

		public int getMinute ()
		{
			return minute;
		}
	}
}
