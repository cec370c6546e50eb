/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.kick_out;

public class KickOutBean {
}
