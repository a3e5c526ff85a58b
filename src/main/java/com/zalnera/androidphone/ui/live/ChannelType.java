package com.zalnera.androidphone.ui.live;

/**
 * The kinds of live list LiveActivity shows (type codes 100 to 104).
 */
enum ChannelType {
	SPORTS_TV_TYPE, SATELLITE_TV_TYPE, CITY_TV_TYPE, RADIO_STATION, GAME_TV_TYPE
}
