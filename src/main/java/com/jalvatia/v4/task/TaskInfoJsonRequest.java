/*
 * Requests a task list from the otherTaskInfo endpoint and parses the JSON reply into a TaskList
 * of TaskPolicy items. getUrl builds the query from the LoginParams held by HttpTask, and
 * parseBody hands the response text to parseResult.
 */
package com.jalvatia.v4.task;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.friend.HttpTask;
import com.jalvatia.v4.model.LoginParams;
import com.jalvatia.v4.model.TaskList;
import com.jalvatia.v4.model.TaskPolicy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoJsonRequest extends HttpTask
{

  public TaskInfoJsonRequest(LoginParams params)
  {
    super(params);
  }

  @Override
  protected Object parseBody(String body) throws JSONException
  {
    return parseResult(body);
  }

  @Override
  protected String getUrl()
  {
    // Stays null if UTF-8 encoding throws.
    String url = null;
    try
    {
      url =
          "http://api.usergrowth.example/otherTaskInfo/" + ((LoginParams) params).action + "?" + "username=" + URLEncoder.encode(((LoginParams) params).username, "UTF-8") + "&type=" +
              ((LoginParams) params).scope + "&token=" + URLEncoder.encode(((LoginParams) params).token, "UTF-8") + "&format=" + ((LoginParams) params).format + "&from=" + ((LoginParams) params).from + "&version=" + ((LoginParams) params).version;
      // Only the getTask action with a positive level adds the forbidden filter, e.g. level 2
      // appends &forbidden=2.
      if(((LoginParams) params).action.equals("getTask")&&((LoginParams) params).level>0)
      {
        url = url + "&forbidden=" + ((LoginParams) params).level;
        AppLog.error("gettask:"+url);
      }
    }
    catch (UnsupportedEncodingException e)
    {
      AppLog.debug(e.getMessage());
    }
    return url;
  }

  protected TaskList parseResult(String result) throws JSONException
  {
    TaskList info = null;
    try
    {
      // A null body yields a null TaskList rather than an empty one.
      if (result != null)
      {
        JSONObject jsonObject = new JSONObject(result);

        info = new TaskList();
        // An absent message gives an empty listName, and without a result array no items are
        // added.
        info.listName = jsonObject.has("message") ? URLDecoder.decode(jsonObject.optString("message")) : "";

        if (jsonObject.has("result"))
        {
          JSONArray infos = jsonObject.getJSONArray("result");
          for (int i = 0; i < infos.length(); i++)
          {
            TaskPolicy item = new TaskPolicy();
            // A result element that is not a JSON object throws ClassCastException, which the
            // catch below turns into a JSONException.
            JSONObject blog = (JSONObject) infos.get(i);
            // Missing keys become empty strings, and every string field except award is
            // URL-decoded.
            item.policyName = blog.has("policyName") ? URLDecoder.decode(blog.getString("policyName")) : "";
            item.policyCode = blog.has("policyCode") ? URLDecoder.decode(blog.getString("policyCode")) : "";
            item.policyDescribe = blog.has("policyDescribe") ? URLDecoder.decode(blog.getString("policyDescribe")) : "";
            item.taskType = blog.has("taskType") ? URLDecoder.decode(blog.getString("taskType")) : "";
            item.taskPicSmall = blog.has("taskPicSmall") ? URLDecoder.decode(blog.getString("taskPicSmall")) : "";
            item.taskPicBig = blog.has("taskPicBig") ? URLDecoder.decode(blog.getString("taskPicBig")) : "";
            item.taskTarget = blog.has("taskTarget") ? URLDecoder.decode(blog.getString("taskTarget")) : "";
            item.doTaskUrl = blog.has("doTaskUrl") ? URLDecoder.decode(blog.getString("doTaskUrl")) : "";
            item.status = blog.has("status") ? URLDecoder.decode(blog.getString("status")) : "";
            item.timeStamp = blog.has("timeStamp") ? URLDecoder.decode(blog.getString("timeStamp")) : "";
            item.award = blog.has("award") ? blog.getString("award") : "";
            // The generic fields alias the policy ones: title and name come from policyName, type
            // from policyCode, imageUrl from the small picture, and rewardCode from the raw award.
            // For points, award pt:30;x gives 30, and with pt:1 pt:2 the greedy match takes the
            // last value, 2.
            item.title = item.name = item.policyName;
            item.type = item.policyCode;
            item.imageUrl = item.taskPicSmall;
            item.rewardCode = item.award;
            // The growth value is the award's "pt:" amount (formatReward reads the same tag), or
            // blank where it has none.
            item.points = item.award.matches("(?s).*pt:\\d+.*") ? item.award.replaceFirst("(?s).*pt:(\\d+).*", "$1") : "";

            info.items.add(item);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Every failure leaves as a JSONException carrying only the original message.
      AppLog.debug(e.getMessage());
      throw new JSONException(e.getMessage());
    }
    return info;
  }

}
