/*
 * Holds session IDs and tokens in public mutable static fields shared across the process; only
 * SUBSCRIBE_TO_SELF is final.
 */
package com.lorlelix.interview_sehan.live;

public class OpenTokConfig {
    //app id

    public static String API_KEY = "YOUR_API_KEY";
    public static String SESSION_ID = "YOUR_SESSION_ID";
    public static String TOKEN = "YOUR_TOKEN";
    /**
     * The chat, wait-chat and wait-room fields stay null until something assigns them.
     */
    public static String CHAT_SESSION_ID;
    public static String CHAT_TOKEN;
    public static String WAIT_CHAT_SESSION_ID;
    public static String WAIT_CHAT_TOKEN;
    public static String IS_WAIT_ROOM;

    public static final boolean SUBSCRIBE_TO_SELF = false;
}
