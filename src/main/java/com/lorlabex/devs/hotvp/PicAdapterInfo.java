/*
 * Holds one grid image path; PicActivity replaces the default with an asset URI.
 */
package com.lorlabex.devs.hotvp;

public class PicAdapterInfo {
    public String pic_nm="w1.png";
}
