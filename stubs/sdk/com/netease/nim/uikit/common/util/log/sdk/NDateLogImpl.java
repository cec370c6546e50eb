/*
 * Stand-in for NetEase NIM UIKit's NDateLogImpl (UIKit source module, not served by any
 * registry): a LogBase with one file per day, named <prefix>_<yyyyMMdd>.log.
 */
package com.netease.nim.uikit.common.util.log.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NDateLogImpl extends LogBase {

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    @Override
    protected String getLogFileName(String logFileNamePrefix, long time) {
        String prefix = logFileNamePrefix == null ? "" : logFileNamePrefix + "_";
        return prefix + dayFormat.format(new Date(time)) + ".log";
    }
}
