/*
 * Response callback that loads the cloud play-history record list and then the file details for
 * its entries, using local caches and the ETag and Date headers. onResponse records the status
 * code and saves the headers plus the raw body; saveCache and onFailure read that code, so they
 * depend on onResponse having run first. A parsed list goes to the listener, is filtered to
 * entries with svc 1, and those with usable pid and metaId are fetched through MetaIdPidRequest.
 * On 304 the cached details are used instead when present.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;

import com.zalnera.android.util.CollectionUtils;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.ResponseCallback;
import com.zalnera.android.util.StorageUtils;
import com.zalnera.android.util.StringUtils2;
import com.jalvatia.v4.stats2.DeviceReporter;
import com.jalvatia.v4.error.ModelParseException;
import com.jalvatia.v4.cloud.FileListResponse;
import com.jalvatia.v4.cloud.RecordItem;
import com.jalvatia.v4.cloud.RecordListResponse;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.history2.HistoryItem;
import com.jalvatia.v4.history2.MetaIdPidRequest;
import com.jalvatia.v4.history2.SyncFetchRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

final class CloudListCallback extends ResponseCallback<RecordListResponse> {
    final CloudDataListener listener;
    final SyncFetchRequest loader;
    final Context context;
    private int statusCode;
    private List<RecordItem> items;

    CloudListCallback(CloudDataListener listener, SyncFetchRequest loader,
            Context context) {
        this.listener = listener;
        this.loader = loader;
        this.context = context;
    }

    /**
     * Returns null for a null or empty list, otherwise a new list of the items whose svc is 1;
     * e.g. svc values 1, 0, 1 keep two items.
     */
    private List<RecordItem> filterValid(List<RecordItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        List<RecordItem> valids = ListUtils.newArrayList();

        for (RecordItem item : items) {
            if (item.getSvc() == 1) {
                valids.add(item);
            }
        }

        return valids;

    }

    /**
     * Rebuilds the list from the stored play history and handles it as a 304, so cached details
     * are preferred; an empty store or invalid JSON starts a fresh fetch instead.
     */
    private void loadCachedList() {
        String content = StorageUtils.loadPlayHistory();

        try {
            if (StringUtils2.isEmpty(content)) {
                loader.fetch();
                return;
            } else {
                handleListResponse(
                        new RecordListResponse().parseJson(content), 304);
            }
            // The content is parsed again as a JSON array only for the debug log; a JSONException
            // from this parse is also caught below and starts a fetch.
            DeviceReporter.logDebug(new JSONArray(content).toString());
        } catch (JSONException e) {
            loader.fetch();
        }
    }

    /**
     * Package-private so CloudResultCallback can pass details back; a null listener or result is
     * dropped without a callback.
     */
    void notifyListener(FileListResponse result) {
        if (listener == null || result == null) {
            return;
        }
        listener.onResult(result);
    }

    /**
     * Any non-null response reaches the listener unfiltered; the filtered list only decides
     * whether details are loaded.
     */
    private void handleListResponse(RecordListResponse response, int code) {
        if (response != null) {
            if (listener != null) {
                listener.onListLoaded(response);
            }
            items = response.getItems();
            List<RecordItem> valids = filterValid(items);
            if (!CollectionUtils.isEmpty(valids)) {
                // an unchanged (304) list is served from the cached details when present
                if (code == 304) {
                    if (loadFromFile()) {
                        return;
                    }
                }
                downloadItems(valids);
            }
        }
    }

    private void saveCache(String data) {
        // A 304 carries no new list, so only other codes overwrite the stored copy that
        // loadCachedList reads back.
        if (statusCode != 304) {
            StorageUtils.savePlayHistory(data);
        }
    }

    private void saveEtag(Map<String, List<String>> headers) {
        List<String> values = headers.get("ETag");
        // Only a single ETag value is stored; none or several leave the saved one unchanged.
        if (values != null && values.size() == 1) {
            String etag = values.get(0);

            UserPrefs.setCloudPlayHistoryETag(context, etag);
        }
    }

    private void handleResponse(String result, int code,
            Map<String, List<String>> headers) {
        // Stored first so that saveCache, called below, and a later onFailure can branch on it.
        this.statusCode = code;
        saveEtag(headers);
        saveDate(headers);
        saveCache(result);
    }

    private void downloadItems(List<RecordItem> items) {
        List<HistoryItem> taskItems = toSyncTasks(items);
        // Nothing is requested when no item has usable ids.
        if (!CollectionUtils.isEmpty(taskItems)) {
            MetaIdPidRequest derequest = new MetaIdPidRequest(context,
                    taskItems);
            // Details arrive in CloudResultCallback, which writes the raw body to the info cache
            // and passes the parsed details back through notifyListener.
            derequest.request(FileListResponse.class, new CloudResultCallback(
                    this));
        }
    }

    private void saveDate(Map<String, List<String>> headers) {
        List<String> values = headers.get("Date");
        // Skipped unless exactly one Date header is present.
        if (values == null || values.size() != 1) {
            return;
        }
        String lastModifiedKey = values.get(0);
        UserPrefs.setCloudPlayHistoryKey(context, lastModifiedKey);
    }

    private boolean loadFromFile() {
        DeviceReporter.logDebug("tester getFromFile ");
        String data = StorageUtils.loadPlayHistoryInfo();
        // False on an empty cache makes the caller download the details; true means the cached
        // details were parsed and passed to notifyListener.
        boolean loaded = !StringUtils2.isEmpty(data);

        if (!loaded) {
            return loaded;
        }
        FileListResponse response = new FileListResponse().parseJson(data);

        notifyListener(response);
        return loaded;
    }

    private List<HistoryItem> toSyncTasks(List<RecordItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        List<HistoryItem> taskItems = ListUtils.newArrayList();

        for (RecordItem item : items) {
            if (item == null) {
                continue;
            }

            long pid = item.getPid();
            long metaId = item.getMetaId();

            // Both -1 and 0 count as missing ids; e.g. pid 5 with metaId 0 is skipped, while pid 5
            // with metaId 7 becomes a task.
            if (pid != -1 && metaId != -1 && pid != 0 && metaId != 0) {
                HistoryItem task = new HistoryItem(pid, metaId);
                taskItems.add(task);
            }
        }
        return taskItems;
    }

    @Override
    public void onSuccess(RecordListResponse response) {
        // A freshly parsed list is handled as code 200, so its details are downloaded rather than
        // read from the cache.
        handleListResponse(response, 200);
    }

    @Override
    public void onResponse(String result, int code,
            Map<String, List<String>> headers) {
        handleResponse(result, code, headers);
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);

        // On 304 with a ModelParseException the stored list is loaded instead; every other failure
        // calls onRetry on the listener.
        if (statusCode == 304 && e instanceof ModelParseException) {
            loadCachedList();
        } else {
            listener.onRetry();
        }
    }}
