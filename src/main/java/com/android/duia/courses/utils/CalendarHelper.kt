/*
 * Writes booked lessons into the system calendar through the CalendarContract provider, always
 * into the first calendar its query returns. Times are parsed in the device's default time zone.
 * addReminder creates a zero-length event with an alert; addEvent later finds that event by title
 * and start time and sets its end, or creates a new event without an alert. A missing calendar, an
 * unmatched time or a failed insert ends a call quietly, and the calendar permissions must already
 * be granted.
 */
package com.android.duia.courses.utils

import android.app.Activity
import android.content.ContentValues
import android.provider.CalendarContract
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 把预约的课写进系统日历。时刻写作 HH:mm 紧接 yyyy-MM-dd（TimeFormatter.format(时刻) + 日期）。
 */
object CalendarHelper {
    private const val REMIND_MINUTES = 10

    /**
     * Parses in the default time zone into epoch milliseconds.
     */
    private fun parse(time: String): Long? =
        SimpleDateFormat("HH:mmyyyy-MM-dd", Locale.CHINA).parse(time)?.time

    private fun calendarId(activity: Activity): Long? {
        // Takes the first row of the calendars table, whichever calendar that is. No rows or a
        // null cursor gives null.
        activity.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        return null
    }

    /**
     * Matches on the exact title and the start in milliseconds, so booking the same lesson twice
     * maps to one event.
     */
    private fun findEvent(activity: Activity, title: String, start: Long): Long? {
        activity.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.TITLE}=? AND ${CalendarContract.Events.DTSTART}=?",
            arrayOf(title, start.toString()), null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        return null
    }

    /** 在开课时刻建一条日程，提前 10 分钟提醒 */
    @JvmStatic
    fun addReminder(activity: Activity?, time: String, title: String, description: String) {
        if (activity == null) return
        val start = parse(time) ?: return
        val calendar = calendarId(activity) ?: return
        // Stops when an event with this title and start already exists, so repeated bookings add
        // no duplicate event or reminder.
        if (findEvent(activity, title, start) != null) return
        val event = activity.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendar)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, start)
            // Start and end stay equal until addEvent writes the real end.
            put(CalendarContract.Events.DTEND, start)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }) ?: return
        activity.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
            // The new event's id is the last path segment of the URI that insert returns.
            put(CalendarContract.Reminders.EVENT_ID, event.lastPathSegment?.toLong())
            put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        })
    }

    /** 日程写上结束时刻；还没有这条日程时新建（不带提醒） */
    @JvmStatic
    fun addEvent(activity: Activity?, title: String, description: String, startTime: String, endTime: String) {
        if (activity == null) return
        val start = parse(startTime) ?: return
        // Both times must parse before anything is written.
        val end = parse(endTime) ?: return
        val values = ContentValues().apply { put(CalendarContract.Events.DTEND, end) }
        val event = findEvent(activity, title, start)
        // An event created by addReminder gets only its end updated, selected by _ID, so it keeps
        // its alert.
        if (event != null) {
            activity.contentResolver.update(CalendarContract.Events.CONTENT_URI, values,
                "${CalendarContract.Events._ID}=?", arrayOf(event.toString()))
            return
        }
        val calendar = calendarId(activity) ?: return
        // values already holds DTEND. The new event gets a start, an end and the other fields, but
        // no HAS_ALARM or reminder row.
        activity.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values.apply {
            put(CalendarContract.Events.CALENDAR_ID, calendar)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        })
    }
}
