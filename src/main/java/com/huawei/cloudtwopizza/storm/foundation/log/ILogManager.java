/*
 * Declares tagged debug, info and error logging plus a delFile operation.
 */
package com.huawei.cloudtwopizza.storm.foundation.log;

public interface ILogManager {

	void d(String tag, String msg);

	void i(String tag, String msg);

    void e(String tag, String msg);

	void delFile();

}
