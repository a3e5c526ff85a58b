/*
 * Provides a lazily created shared instance that fetches the cloud tips config and filters its
 * episodes down to those flagged visible.
 */
package com.zalnera.androidphone.ui.watchaction;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalvatia.v4.api2.CloudApiClient;
import com.jalvatia.v4.stream.ChannelConfig;
import com.jalvatia.v4.stream.Episode;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class ActionDataManager {

  private static boolean loaded = false;
  private static ActionDataManager instance = null;


  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  synchronized final public static ActionDataManager getInstance() {
    if (instance == null)
      instance = new ActionDataManager();
    return instance;
  }

  public ChannelConfig fetchResult(Context context){
    // Called from FetchTask on a BackgroundExecutor thread.
    return CloudApiClient.create(context).fetchCloudTips();
  }
  
  /**
   * Keeps only episodes whose subtitle is exactly "true": subtitles "true", "TRUE" and null give
   * one item. Null entries are skipped, and a null source gives null, not an empty list.
   */
  public ArrayList<Episode> filterVisible(ArrayList<Episode> source)
  {
      ArrayList<Episode> result = null;
      if(source != null)
      {
          result = new ArrayList<Episode>();
          for(int i = 0; i< source.size(); i++)
          {
              Episode item = source.get(i);
              if( item != null ){
                  String val = item.getSubtitle();
                  if( "true".equals(val) ){
                      result.add(item);
                  }
              }           
          }
      }
      return result;
  }

}
