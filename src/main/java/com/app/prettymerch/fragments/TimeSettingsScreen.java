/*
 * Displays clock readings for the device zone and America/Los_Angeles in one text view for
 * checking how a daily cutoff time is computed. After inflation, onViewCreated needs BaseFragment
 * to have set mActivity, then wires two buttons and fills the text once through setJodaTimeText.
 * The reset button rewrites the text through setTimeText, which combines getDeviceTimeText and
 * getLosAngelesTimeText with a 07:00 UTC timestamp. The continue button clears the back stack and
 * pushes AmazonViewScreen. Each helper catches its own exceptions and only logs them, so a failure
 * yields an empty string or leaves the text as it was.
 */
package com.app.prettymerch.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.prettymerch.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;

public class TimeSettingsScreen extends BaseFragment {

    Button btnReset, btnContinue;
    TextView tvText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mActivity is only non-null here because the super call above copied it from MainActivity
        // first.
        mActivity.setTitle(false, false);

        btnReset = (Button) view.findViewById(R.id.button);
        btnContinue = (Button) view.findViewById(R.id.button1);
        tvText = (TextView) view.findViewById(R.id.tvText);

        btnReset.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setTimeText();
                        Toast.makeText(getActivity(),"Time Reset", Toast.LENGTH_SHORT).show();
                    }
                });

        btnContinue.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        mActivity.clearBackStack();
                        // The back stack was emptied just before, so this screen cannot be
                        // returned to with Back.
                        mActivity.pushFragmentDontIgnoreCurrent(new AmazonViewScreen(), 0);
                    }
                });

        setJodaTimeText();
    }

    void setJodaTimeText() {

        DateTime currentTime = new DateTime();
        DateTimeZone defaultZone = DateTimeZone.getDefault();

        DateTimeZone timeZone = DateTimeZone.forID("America/Los_Angeles");
        long timeZoneMillisOffset = timeZone.getOffset(Instant.now());
        // MILLIS_PER_DAY / 24 is 3,600,000 ms per hour; an offset of -25,200,000 ms gives -7, and
        // -28,800,000 gives -8.
        long offsetInHours = timeZoneMillisOffset / (DateTimeConstants.MILLIS_PER_DAY / 24);

        // Hour 8 is chosen while Los Angeles is at UTC-8 (standard time) and 7 otherwise, on
        // today's Los Angeles date.
        DateTime dateTimePeriod = new DateTime(timeZone).withHourOfDay(offsetInHours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);

        // Moves the same instant into UTC and overwrites the clock fields with that hour on the
        // UTC date of the instant. At -8 this is 08:00 UTC and at -7 it is 07:00 UTC, both of
        // which are midnight in Los Angeles.
        DateTime dateTimePeriod1 = new DateTime(DateTimeZone.UTC).withMillis(dateTimePeriod.getMillis()).withHourOfDay(offsetInHours == -8 ? 8 : 7).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
        tvText.setText(   "DateTime: " + currentTime + "\nDateTimeZone: " + defaultZone + "\nMillis: " + currentTime.getMillis() +
                "\n\n\n\nAmerica/Los Angeles"
                + "\n------------------------------------------------------------"
                + "\nDateTime: " + dateTimePeriod1
                + "\n" + dateTimePeriod1.getMillis() );
    }

    void setDateTimePeriod() {
        try {
            //Current timezone
            long timeZoneMillisOffset = DateTimeZone.getDefault().getOffset(Instant.now());
            // isStandardOffset returns false while the zone is on daylight saving time, hence the
            // negation.
            boolean isCurrentTimezoneOnDaylightSavings = !DateTimeZone.getDefault().isStandardOffset(Instant.now().getMillis());
            long offsetInHours = timeZoneMillisOffset / (DateTimeConstants.MILLIS_PER_DAY / 24);

            DateTime timePeriod = new DateTime();
            DateTime timePeriodDefaultZone = timePeriod.withZone(DateTimeZone.getDefault());

            //Current timezone
            String text = "Current timezone...\nTimeStamp: " + timePeriodDefaultZone.getMillis() + "\nDaylightOffset: " + isCurrentTimezoneOnDaylightSavings;

            //set timezone
            DateTimeZone timeZone = DateTimeZone.forID("America/Los_Angeles");

            //get millis
            timeZoneMillisOffset = timeZone.getOffset(Instant.now());

            //is it on daylight savings?
            isCurrentTimezoneOnDaylightSavings = !timeZone.isStandardOffset(Instant.now().getMillis());

            //get hours
            offsetInHours = timeZoneMillisOffset / (DateTimeConstants.MILLIS_PER_DAY / 24);

            //current time in that timezone
            DateTime timePeriod1 = new DateTime();
            // withZone keeps the instant and changes only the display zone, so the millis shown
            // match the device reading apart from elapsed time.
            DateTime timePeriodLosAngeles = timePeriod1.withZone(DateTimeZone.forID("America/Los_Angeles"));

            text += "\n\n\nAmerica/Los_Angeles timezone...\nTimeStamp: " + timePeriodLosAngeles.getMillis() + "\nDaylightOffset: " + isCurrentTimezoneOnDaylightSavings;

            tvText.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTimeText() {
        try {
            SimpleDateFormat sdfD    = new SimpleDateFormat("d");
            SimpleDateFormat sdfM    = new SimpleDateFormat("M");
            SimpleDateFormat sdfY    = new SimpleDateFormat("yyyy");

            // All three formatters read the current instant as seen in Los Angeles, so the day,
            // month and year are the Los Angeles calendar date even when UTC or the device is
            // already on another day.
            sdfD.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            sdfM.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            sdfY.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

            Calendar cal = Calendar.getInstance();

            Calendar mCalendar = Calendar.getInstance();
            // Starts at the current instant but in UTC; the date and time fields set below replace
            // its own values.
            mCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));

            mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sdfD.format(cal.getTime())));
            // Calendar months are zero-based while pattern "M" yields 1 to 12, so "3" becomes 2
            // for March.
            mCalendar.set(Calendar.MONTH, Integer.parseInt(sdfM.format(cal.getTime()))-1);
            mCalendar.set(Calendar.YEAR, Integer.parseInt(sdfY.format(cal.getTime())));

            // The result is 07:00 UTC on the Los Angeles calendar date, and toDateTime1 holds it
            // as epoch milliseconds.
            mCalendar.set(Calendar.HOUR_OF_DAY, 7);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND,0);

            Date currentDate = mCalendar.getTime();
            String toDateTime1 = String.valueOf(currentDate.getTime());

            tvText.setText(getDeviceTimeText() + "\n\n" + getLosAngelesTimeText() + "\n\nCurrent method timestamp="+ toDateTime1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Los Angeles zone id and today's 07:00 Los Angeles wall-clock time, formatted in
     * that zone; on failure it returns an empty string.
     */
    String getLosAngelesSevenAmText(){
        String data = "";
        try{
            SimpleDateFormat format1 = new SimpleDateFormat("M/d/yy hh:mm:ss a z");

            format1.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

            // Because the calendar itself is in Los Angeles, HOUR_OF_DAY 7 below means 07:00 local
            // time on the Los Angeles date.
            Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));

            mCalendar.set(Calendar.HOUR_OF_DAY, 7);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND,0);

            Date currentDate = mCalendar.getTime();
            String toDateTime = format1.format(currentDate);

            data = "Timezone= " + TimeZone.getTimeZone("America/Los_Angeles").getID() + "\n" + "App Date&Time : " + toDateTime;
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The current instant, formatted in the device's default zone.
     */
    String getDeviceTimeText(){
        // Stays empty if formatting throws, because the catch block only logs.
        String data = "";
        try{
            SimpleDateFormat format1 = new SimpleDateFormat("M/d/yy hh:mm:ss a z");

            Calendar mCalendar = Calendar.getInstance();

            Date currentDate = mCalendar.getTime();
            String toDateTime = format1.format(currentDate);

            data = "Current Date&Time : " + toDateTime;
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds the 07:00 Los Angeles time for today in two ways, by parsing a hand-built string and
     * by setting calendar fields, and reports both timestamps for comparison.
     */
    String getParsedSevenAmText(){
        String data = "";
        try{

            Calendar mCalendar = Calendar.getInstance();

            SimpleDateFormat sdfD    = new SimpleDateFormat("d");
            SimpleDateFormat sdfM    = new SimpleDateFormat("M");
            SimpleDateFormat sdfY    = new SimpleDateFormat("yyyy");

            sdfD.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            sdfM.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            sdfY.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

            Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));

            // The day, month and year fields are read in Los Angeles from the device's current
            // instant and then written into a calendar that is also in Los Angeles.
            currentCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(sdfD.format(mCalendar.getTime())));
            currentCal.set(Calendar.MONTH, Integer.parseInt(sdfM.format(mCalendar.getTime()))-1);
            currentCal.set(Calendar.YEAR, Integer.parseInt(sdfY.format(mCalendar.getTime())));


            currentCal.set(Calendar.HOUR_OF_DAY, 7);
            currentCal.set(Calendar.MINUTE, 0);
            currentCal.set(Calendar.SECOND, 0);
            currentCal.set(Calendar.MILLISECOND,0);

            SimpleDateFormat format1 = new SimpleDateFormat("M/d/yy hh:mm:ss a z");

            SimpleDateFormat sdfFormat = new SimpleDateFormat("M/d/yy hh:mm:ss a z");
            sdfFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

            format1.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

            // The text carries the fixed zone name "PDT" whatever the season, so the parse below
            // resolves it with that offset, for example to 14:00 UTC for 07:00.
            String newDate = sdfM.format(mCalendar.getTime()) + "/" + sdfD.format(mCalendar.getTime()) + "/" + sdfY.format(mCalendar.getTime()) + " 07:00:00 AM PDT" ;
            // If the parse throws, the catch discards any partial text and returns the fallback
            // string instead.
            data = "This should work:\n" + newDate + "\n" + sdfFormat.parse(newDate).getTime();

            data = data + "\nDate Time: " + format1.format(currentCal.getTime()) + "\nTimestamp: " + currentCal.getTime().getTime();
        }catch (Exception e){
            e.printStackTrace();
            data = "No..Data.......";
        }
        return data;
    }

    String getLosAngelesTimeText(){
        String data = "";
        try{
            Calendar mCalendar = Calendar.getInstance();

            SimpleDateFormat format1 = new SimpleDateFormat("M/d/yy hh:mm:ss a z");
            format1.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

            // The same formatted Los Angeles time is also written to standard output.
            System.out.println( format1.format(mCalendar.getTime()));

            // Returns an empty string if anything above throws.
            data = "Timezone= " + TimeZone.getTimeZone("America/Los_Angeles").getID() + "\n"
                    + " Current Date&Time : " + format1.format(mCalendar.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
