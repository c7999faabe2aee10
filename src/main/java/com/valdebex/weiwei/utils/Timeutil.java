/*
 * Formats durations and timestamps as Chinese text. getMiaototime and getMiaototimes split a
 * number of seconds into hours, minutes and seconds, leaving out parts that are zero. The two
 * differ only in the hour unit. getdatetime rewrites a "yyyy-MM-dd HH:mm:ss" timestamp as 今天 or 昨天
 * plus its time of day when it falls on today or yesterday. Otherwise it returns the timestamp
 * unchanged.
 */
package com.valdebex.weiwei.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *秒转化为
 *
 * */
public class Timeutil {
  /**
   * Values of 60 or less, including zero and negatives, take the seconds-only branch, so 60 gives
   * "60秒" and -5 gives "-5秒".
   */
  public static String getMiaototime(int miao){
      String shijian="";
      if (miao>60){
          if (miao<3600){
              if (miao%60==0){
                   // For example, 120 gives "2分" and 125 gives "2分5秒".
                   shijian= miao/60+"分";
              }else {
                   shijian= miao/60+"分"+miao%60+"秒";
              }
          }else {
              // The remainder within the hour, r = miao % 3600, splits into r / 60 minutes and r %
              // 60 seconds. For example, 3725 gives r = 125 and "1小时2分5秒", 3605 gives "1小时5秒", and
              // 7200 gives "2小时".
              if ((miao%3600)%60 ==0){
                   if ((miao%3600)/60==0){
                        shijian= miao/3600+"小时";
                   }else {
                        shijian= miao/3600+"小时"+(miao%3600)/60+"分";
                   }
              }else {
                   if ((miao%3600)/60==0){
                       if ((miao%3600)%60 ==0){
                            shijian= miao/3600+"小时";
                       }else {
                            shijian= miao/3600+"小时"+(miao%3600)%60+"秒";
                       }
                   }else {
                        shijian= miao/3600+"小时"+(miao%3600)/60+"分"+(miao%3600)%60+"秒";
                   }

              }
          }
      }else {
           shijian= miao+"秒";
      }
       return shijian;
   }


    /**
     * Follows the same rules as getMiaototime but uses the shorter hour unit, so 3725 gives
     * "1时2分5秒".
     */
    public static String getMiaototimes(int miao){
        String shijian="";
        if (miao>60){
            if (miao<3600){
                if (miao%60==0){
                    shijian= miao/60+"分";
                }else {
                    shijian= miao/60+"分"+miao%60+"秒";
                }
            }else {
                if ((miao%3600)%60 ==0){
                    if ((miao%3600)/60==0){
                        shijian= miao/3600+"时";
                    }else {
                        shijian= miao/3600+"时"+(miao%3600)/60+"分";
                    }
                }else {
                    if ((miao%3600)/60==0){
                        if ((miao%3600)%60 ==0){
                            shijian= miao/3600+"时";
                        }else {
                            shijian= miao/3600+"时"+(miao%3600)%60+"秒";
                        }
                    }else {
                        shijian= miao/3600+"时"+(miao%3600)/60+"分"+(miao%3600)%60+"秒";
                    }

                }
            }
        }else {
            shijian= miao+"秒";
        }
        return shijian;
    }

    public static String getdatetime(String publishtime) {
         String dqtime="";
        String day="";
        try {
            // Formatting today's date and parsing it back yields local midnight, which is used as
            // the start of today.
            DateFormat formatdate = new SimpleDateFormat("yyyy-MM-dd");
             String format = formatdate.format(new Date());
            Date dt = formatdate.parse(format);
            long l = dt.getTime();
            // Prints 86400000, the number of milliseconds in a day, to standard output on every
            // call.
            System.out.println("一天的毫秒-1:" + (1000 * 60 * 60 *24));

            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date =s.parse(publishtime);
            SimpleDateFormat simpleDateFormats = new SimpleDateFormat("HH:mm:ss");
            dqtime =simpleDateFormats.format(date);
            // Counts whole days from publishtime to the last millisecond of today. A time today at
            // 08:00 gives (86399999 - 28800000) / 86400000 = 0. A time yesterday at 23:00 gives
            // (86399999 + 3600000) / 86400000 = 1. Anything older gives 2 or more and falls
            // through.
            long c= (l+(1000 * 60 * 60 *24-1)-date.getTime())/1000/60/60/24;
            int day1 = (int) c;
            if (day1==0){//今天
                day="今天";
                return day+" "+dqtime;
            }else if (day1==1){ //昨天
                day="昨天";
                return day+" "+dqtime;
            }
            //再往上就直接使用 publishtime 原始格式
        } catch (ParseException e) {
            // If publishtime cannot be parsed, the stack trace is printed and the original string
            // is returned below.
            e.printStackTrace();
        }
        // Reached for dates older than yesterday and for parse failures, returning the input
        // unchanged.
        return publishtime;
     }

}
