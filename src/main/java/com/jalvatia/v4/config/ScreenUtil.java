package com.jalvatia.v4.config;

/**
 * Names of the live and sport screens: the category titles that open them, the sport types, and
 * the separate live player app they hand channels to.
 */
public class ScreenUtil {

	/** Category titles that open the live list. */
	public static final String TYPE_LIVE = "直播";
	public static final String TYPE_LIVE_EXTRA = "电视直播";

	/** Category titles that open the sport list. */
	public static final String TYPE_SPORT = "体育直播";
	public static final String TYPE_SPORT_EXTRA = "游戏直播";

	/** Sport types (the sport list's title). */
	public static final String TYPE_SPORTS_TV = "体育直播";
	public static final String TYPE_GAME_TV = "游戏直播";
	public static final String TYPE_SPORT_LIVE = TYPE_SPORTS_TV;
	public static final String DEFAULT_SPORT_TYPE = TYPE_SPORTS_TV;

	/** Alarm video type that, like 101 and 102, can be replayed. */
	public static final String TYPE_OTHER = "103";

	/** The live player app, where to get it, and how it is told who sent the channel. */
	public static final String PLAYER_PACKAGE = "com.zalnera.androidphone.gnb";
	public static final String packageName = PLAYER_PACKAGE;
	public static final String PLAYER_APK_URL = "http://download.videoapp.example/gnb/gnb_player.apk";
	public static final String SOURCE = "aphone";
	public static final String source = SOURCE;

	/** The category id of the live detail page. */
	public static final String cid = com.jalvatia.v4.util.ScreenUtil.cid;
}
