/*
 * Builds booking choices for a week: a list of seven days, each a map holding a display label, a
 * list of hourly "HH:mm" times and a "yyyy-MM-dd" key. generateTimes produces the time ladder for
 * a start time, and getWeekdayName supplies the Chinese weekday suffix used in the first three
 * labels. Parse failures are printed and give whatever was collected so far, often an empty list.
 */
package app.storage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BookingSlots {
    /**
     * The "HH:mm" pattern reads only the leading hour and minute, so "09:00:00" parses as 09:00.
     * The start is kept if it is before 20:00. The loop then adds an hour before each append while
     * the pointer is at or before 19:40. "09:00" gives 09:00 through 20:00, twelve entries.
     * "19:50" gives only [19:50], and "20:30" gives an empty list.
     */
    private List<String> generateTimes(String str) {
        List<String> slots = new ArrayList<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date start = format.parse(str);

            Calendar pointer = Calendar.getInstance();
            pointer.setTime(start);

            if (pointer.getTime().getTime() < format.parse("20:00:00").getTime()) {
                String tm = format.format(pointer.getTime());
                slots.add(tm);
            }

            Date limit = format.parse("19:40:00");

            while (pointer.getTime().getTime() <= limit.getTime()) {
                pointer.add(Calendar.MINUTE, 60);
                String tm = format.format(pointer.getTime());
                slots.add(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return slots;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); each value appends its Chinese day
     * character to "周".
     */
    private String getWeekdayName(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_WEEK);
        String chineseDayString = "周";
        switch (day) {
            case 1:
                chineseDayString += "日";
                break;
            case 2:
                chineseDayString += "一";
                break;
            case 3:
                chineseDayString += "二";
                break;
            case 4:
                chineseDayString += "三";
                break;
            case 5:
                chineseDayString += "四";
                break;
            case 6:
                chineseDayString += "五";
                break;
            case 7:
                chineseDayString += "六";
                break;
        }
        return chineseDayString;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm...". The date part seeds the days and the text after the first
     * space sets today's remaining times. Days 1 to 6 all reference the same fillers list.
     */
    public ArrayList<HashMap<String, Object>> getDateSlots(String startDate) {
        ArrayList<HashMap<String, Object>> datesList = new ArrayList<>();
        List<String> fillers = generateTimes("09:00:00");
        String[] chineseRef = {"今天", "明天", "后天"};

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date base = dateFormat.parse(startDate);
            Calendar pointer = Calendar.getInstance();
            pointer.setTime(base);

            for (int i = 0; i < 7; i++) {
                HashMap<String, Object> entry = new HashMap<>();
                int offset = i == 0 ? 0 : 1;
                // A lenient Calendar rolls DATE past the month end, so Jan 31 plus one becomes Feb
                // 1.
                pointer.set(Calendar.DATE, pointer.get(Calendar.DATE) + offset);
                // Formatting and reparsing drops the time of day, leaving midnight of the target
                // date.
                Date targetDate = dateFormat.parse(dateFormat.format(pointer.getTime()));
                // Labels come from the loop index, so they stay correct even if today is skipped
                // below.
                if (i < 3) {
                    String weekdayLabel = chineseRef[i] + "(" + getWeekdayName(pointer) + ")";
                    entry.put("date", weekdayLabel);
                } else {
                    SimpleDateFormat labelFormat = new SimpleDateFormat("MM月dd日");
                    entry.put("date", labelFormat.format(targetDate));
                }
                if (i == 0) {
                    // indexOf returns -1 when there is no space, so the whole string is used.
                    startDate = startDate.substring(startDate.indexOf(" ") + 1, startDate.length());
                    List<String> now = generateTimes(startDate);
                    // When no slots remain today, day 0 is left out and the result holds six
                    // entries.
                    if (now.size() <= 0) {
                        continue;
                    }
                    entry.put("times", generateTimes(startDate));
                } else {
                    entry.put("times", fillers);
                }
                entry.put("ymd", dateFormat.format(targetDate));
                datesList.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datesList;
    }


}
