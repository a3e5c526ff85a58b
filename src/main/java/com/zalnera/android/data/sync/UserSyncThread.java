/*
 * Runs the background sync for one user, started by SyncAdapterService. After a five-second wait
 * it syncs Recent and then Favorites. Each pass fetches the server list with the stored etag,
 * merges it into SyncStore by id and modifyTime, and fills in details and descriptions through
 * DataFacade for records not yet stored locally. It then uploads records marked deleted or dirty.
 * On its first pass the thread also imports up to 50 favorites from FavoriteDao and 50 ids from
 * RecentIdStore, then asks FavoritesSyncManager to check for new episodes. The loop repeats while
 * rerunRequested is set, and on exit the thread removes itself from the service's thread map.
 */
package com.zalnera.android.data.sync;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.FavoriteDao;
import com.jalvatia.v4.db.RecentIdStore;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.stream.AdConfig;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.ChannelHistoryRecord;
import com.jalvatia.v4.stream.FavoriteVideo;
import com.jalvatia.v4.stream.PageChannelInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class UserSyncThread extends Thread {

    final SyncAdapterService service;

    String userId;
    /**
     * Set once the start delay is over. startSync replaces a thread where this is still false and
     * sets rerunRequested on one where it is true.
     */
    boolean finished;
    boolean rerunRequested;

    /**
     * Per instance, so each replacement thread started by the service runs the import and the
     * update check again.
     */
    private boolean firstRun = true;

    public UserSyncThread(SyncAdapterService service, String user) {

        super();

        this.service = service;
        this.userId = user;
        finished = false;
        // Starts true so that the loop in run executes at least once.
        rerunRequested = true;

    }

    /**
     * Returns null without any lookup when the record already has a description, and also when
     * both getVideoDetail attempts fail or return null. Errors are logged, not thrown.
     */
    private String resolveDescription(ChannelHistoryRecord rec) {
        String desc = null;

        // the video detail lookup is tried a second time if the first one fails
        if (rec.description == null || TextUtils.isEmpty(rec.description)) {
            ChannelData detail = null;
            try {
                detail = DataFacade.getInstance(service).getVideoDetail(rec.id);
            } catch (Exception ex) {
                AppLog.errorWithThrowable(ex.toString(), ex);
            }

            if (detail == null) {
                try {
                    detail = DataFacade.getInstance(service).getVideoDetail(rec.id);
                } catch (Exception ex) {
                    AppLog.errorWithThrowable(ex.toString(), ex);
                }
            }

            if (detail != null) {
                desc = detail.getDescription();
            }
        }

        return desc;
    }

    //
    // fetches descriptions in batches of ten records
    //
    private Map<String, String> fetchDescriptions(List<ChannelHistoryRecord> records) {
        Map<String, String> stars = new HashMap<String, String>();

        final int size = 10;
        int total = records.size();
        int pages = 0;

        // The batch count rounds up. 23 records give three batches covering 0-10, 10-20 and 20-23,
        // 20 records give two, and an empty list gives none, so fetchDescriptionBatch is never
        // called with an empty list.
        if ((total % size) == 0) {
            pages = total / size;
        } else {
            pages = total / size + 1;
        }

        for (int i = 0; i < pages; i++) {
            int last = (i == pages - 1) ? total : (i * size) + size;
            stars.putAll(fetchDescriptionBatch(records.subList(i * size, last)));
        }

        return stars;
    }

    // Imports the first entries of the local favorites table and of the recent ids
    // into the sync store as favorites.
    private void syncInitialItems(SyncStore store) {
        int lookedAt = 0;
        int imported = 0;
        FavoriteDao dao = FavoriteDao.getInstance(service);
        // Only the first 50 entries of each source are read. importFavorite skips ids already
        // stored for this user, so a repeat run adds only the missing ones.
        List<FavoriteVideo> favs = dao.queryFavorites(0, 50);
        for (FavoriteVideo fav : favs) {
            lookedAt++;
            boolean success = importFavorite(store, fav.getVid());
            if (success)
                imported++;
        }
        RecentIdStore recentStore = RecentIdStore.getInstance(service);
        long recentIds[] = recentStore.queryIds(0, 50);
        Set<Long> importedRecentIds = new HashSet<Long>();
        for (long id : recentIds) {
            lookedAt++;
            if (importFavorite(store, "" + id)) {
                importedRecentIds.add(id);
                imported++;
            }
        }

        if (importedRecentIds.size() > 0) {
        }

    }

    // return true if data made it into our db (either existing or created), false if not
    private boolean importFavorite(SyncStore store,String vid) {
        // A record already stored for this user counts as success without any network call. A
        // failed or null detail lookup returns false and saves nothing.
        boolean success = store.getFavorite(userId, vid) != null;
        if (success)
            return success;     // already in DB
        ChannelData data = null;
        try {
            data = DataFacade.getInstance(service).getVideoDetail(vid);
        } catch (Exception ex) {
        }
        if (data == null) {
            return false;
        }

        // Builds the same fields as FavoritesSyncManager.buildFavorite, but dirty is always 1, so
        // a later upload in syncType sends it, and the user is this thread's user.
        ChannelHistoryRecord rec = new ChannelHistoryRecord();
        rec.type = "Favorites";
        rec.uuid = UUID.randomUUID().toString();
        rec.platform = "3";
        rec.height = "16";
        rec.width = "16";
        rec.id = "" + data.getVid();
        rec.name = data.getTitle();
        rec.picInfo = data.getImageUrl().trim();
        rec.channelId = "" + data.getVid();
        rec.entryInfo = SyncStore.buildEntryInfo(data,
                data.findById(data.getVid()));
        rec.duration = data.duration;
        rec.playPosition = 0;
        rec.modifyTime = SyncClient.getFileTime(service, userId, "Favorites");
        rec.dirty = 1;
        rec.deleted = 0;
        rec.user = userId;
        rec.score = data.getScore();
        rec.year = data.getYear() + "";
        rec.hasUpdate = 0;
        rec.episodeInfo = data.episodeInfo;
        rec.latestEpisode = data.latestEpisode;
        rec.category = NumberUtil.toInt(data.categoryId);
        rec.label = data.getLabel();

        int flags = rec.flags;
        if (data.getEntries().size() > 1) {
            flags |= 1;
        } else if (data.getEntries().size() == 1) {
        	if(data.getVid() != data.getEntries().get(0).resolveTime()){
        		flags |= 1;
        	}
        }
        if (data.getLive() != null && 
        		"1".equalsIgnoreCase(data.getLive())) {
        	flags |= 4;
        }
        if (data.videoType == 1) {
            flags |= 8;
        }
        boolean isPageType = (data.vipFlags & (1 << 3)) != 0;
        boolean isVipType = (data.vipFlags & (1 << 2)) != 0;
        if (isPageType) {
            flags |= 2;
        } else if (isVipType) {
            flags |= 0x10;
        }
        rec.flags = flags;
        rec.description = data.getDescription() == null ? null : data.getDescription().trim();

        store.saveRecord(rec, false);
        success = true;
        return success;
    }

    //
    // sync action for favorites or recent history
    //
    private boolean syncType(SyncStore store, String type) {
        // Snapshot of every local record of this type, taken before merging and matched against
        // the server list below.
        ArrayList<ChannelHistoryRecord> records = store.queryRecords("user=? AND type=? ",
                new String[] { userId, type }, null, null);

        // Get current eTag.
        AdConfig etag = store.getEtag(userId, type);

        // With no stored etag an empty string is sent. If the server replies without an etag, the
        // previous value is kept, and the etag is saved before the merge starts.
        String etagValue = etag == null ? "" : etag.etag;
        // Fetch the server list for this type, passing the stored etag.
        AdConfig record = null;
        if ("Favorites" == type) {
        	record = SyncClient.fetchFavorites(userId, etagValue);
        } else if ("Recent" == type) {
        	record = SyncClient.fetchRecent(userId, etagValue);
        }
        // A null reply ends the pass for this type, so no local changes are uploaded either.
        if (record == null) {
            return false;
        }

        record.user = userId;
        record.type = type;
        if(TextUtils.isEmpty(record.etag)){
        	record.etag = etagValue;
        }
        
        store.saveEtag(record);

        // Is there anything new to merge?
        if ("1".equals(record.status)) {
            ArrayList<ChannelHistoryRecord> newRecords = record.records;

            // step 1:  remove local items no longer in server list; a server item that is
            // newer than the local one replaces it
            for(ChannelHistoryRecord r : records) {
                boolean found = false;
                // Ids are matched ignoring case. Each match is removed from newRecords whatever
                // the timestamps, so after this loop newRecords holds only server records with no
                // local copy.
                for (Iterator<ChannelHistoryRecord> iter = newRecords.iterator(); iter.hasNext(); ) {
                    ChannelHistoryRecord newR = iter.next();
                    if (r.id.equalsIgnoreCase(newR.id)) {
                        found = true;
                        iter.remove();
                        // An equal or older server timestamp leaves the local copy untouched. A
                        // newer one overwrites it as clean and not deleted, even when the local
                        // record was dirty.
                        if (r.modifyTime == newR.modifyTime) {
                            // same timestamp, nothing to do
                        } else if (r.modifyTime > newR.modifyTime) {
                            // local change wins
                        } else if (r.modifyTime < newR.modifyTime) {
                            // server wins
                         	newR.user = userId;
                        	newR.type = type;
                            newR.deleted = 0;
                        	newR.dirty = 0;
                            store.saveRecord(newR, true);
                        } // time compare over
                        break;
                    } // id compare over
                } // newRecords loop over

                // record no longer on the server, so it was deleted there
                if (!found) {
                    // local copies still waiting for upload are kept
                    if (r.dirty != 1)
                        store.deleteRecord(r, true);
                }
            } // my loop over

            // The remaining server records get details and descriptions before they are saved.
            Map<String, String> stars = new HashMap<String, String>();

            // An error here leaves the map empty, and each record then falls back to
            // resolveDescription.
            try {
                stars.putAll(fetchDescriptions(newRecords));
            } catch (Exception ex) {
            	AppLog.error(ex.toString());
            }

            for (ChannelHistoryRecord rec : newRecords) {
                // For favorites, detail fields overwrite the values the server sent, and flag bits
                // are OR-ed onto the server's flags. Bit 1, which buildFavorite derives from the
                // entries, is not computed here.
                if ("Favorites" == type) {
                    ChannelData data = null;

                    try {
                    	data = DataFacade.getInstance(service)
                                .getVideoDetail(rec.id);

                        if (data != null) {
                            rec.score = data.getScore();
                            rec.year = data.getYear() + "";
                            rec.hasUpdate = 0;
                            rec.episodeInfo = data.episodeInfo;
                            rec.latestEpisode = data.latestEpisode;
                            rec.category = NumberUtil.toInt(data.categoryId);
                            rec.label = data.getLabel();
                            rec.description = data.getDescription() == null ? null : data.getDescription().trim();
                            rec.name = data.getTitle();
                            if (data.getLive() != null &&
                            		"1".equalsIgnoreCase(data.getLive())) {
                                rec.flags |= 4;
                            }
                            if (data.videoType == 1) {
                                rec.flags |= 8;
                            }
                            boolean isPageType = (data.vipFlags & (1 << 3)) != 0;
                            boolean isVipType = (data.vipFlags & (1 << 2)) != 0;
                            if (isPageType) {
                                rec.flags |= 2;
                            } else if (isVipType) {
                                rec.flags |= 0x10;
                            }
                        }
                    } catch (Exception ex) {
                    	AppLog.error(ex+"");
                    }
                }

                // The batch map is tried first. resolveDescription can cost up to two more detail
                // requests per record.
                if (rec.description == null || TextUtils.isEmpty(rec.description)) {

                    String desc = stars.get(rec.id);

                    if (desc != null) {
                        rec.description = desc;
                    } else {
                        try {
                            desc = resolveDescription(rec);
                        } catch (Exception e) {
                        	AppLog.error(e.toString());
                        }
                        rec.description = desc;
                    }

                }
                // Saved as clean and not deleted, so these server records are not sent back in the
                // upload step below.
                rec.user = userId;
                rec.type = type;
                rec.deleted = 0;
                rec.dirty = 0;
                store.saveRecord(rec, true);
            }

        } // end new items check

        // Local records that are deleted or dirty get uploaded
        records = store.queryRecords("user=? AND type=? AND (deleted=1 OR dirty=1)",
                new String[] { userId, type }, null, null);

        // Any data to upload?
        if (records != null && !records.isEmpty()) {
            // Upload our data
            String ret = "-1";
            if ("Favorites" == type) {
                ret = SyncClient.postFavorites(userId, records);
            } else if ("Recent" == type) {
                ret = SyncClient.postRecent(userId, records);
            }
			AppLog.error("ret:" + ret);
            // Any reply other than "1" leaves every record marked, so all of them are sent again
            // on the next pass. A record that is both deleted and dirty is removed, not just
            // cleaned.
            if ("1".equals(ret)) {
                // deleted records are removed, dirty ones are marked clean
                for (ChannelHistoryRecord r : records) {
                    if (r.deleted == 1) {
                        store.deleteRecord(r, true);
                    } else if (r.dirty == 1) {
                        r.dirty = 0;
                        store.saveRecord(r, true);
                    }
                }

            }

        }

        return true;

    }

    // fetches descriptions for one batch of records
    private Map<String, String> fetchDescriptionBatch(List<ChannelHistoryRecord> records) {
        Map<String, String> stars = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        for (ChannelHistoryRecord rec : records) {
            sb.append(rec.id + ",");
        }
        // The list must hold at least one record, because removing the trailing comma needs a
        // non-empty builder. For ids 5 and 9 the ids value is "5,9".
        sb.deleteCharAt(sb.length() - 1);

        Bundle bundle = new Bundle();
        bundle.putString("ids", sb.toString());
        bundle.putString("virtual", "1");
        bundle.putString("c", "10");
        bundle.putString("s", "1");

        try {
            PageChannelInfo info =
                    DataFacade.getInstance(service).fetchPlatformData(bundle);
            if (info != null) {
                List<VideoInfo> infos = info.getVideos();
                if (infos != null) {
                    for (VideoInfo i : infos) {
                        // Keyed by vid as a string to match rec.id. The value is the video's actor
                        // text, which syncType uses as a fallback description.
                        stars.put("" + i.getVid(), i.getActors());
                    }
                }
            }
        } catch (Exception ex) {
            AppLog.errorWithThrowable(ex.toString(), ex);
        }

        return stars;
    }

    @Override
    public void run() {
        try {
            // During this sleep finished is false, so a new start request interrupts and replaces
            // the thread, and the InterruptedException skips all syncing.
            Thread.sleep(5000);
            finished = true;

            // A request that arrives during a pass sets rerunRequested again, so both types are
            // synced once more before the thread ends.
            while (rerunRequested) {
                rerunRequested = false;

                SyncStore store = SyncStore.getInstance(service);

                syncType(store, "Recent");
                syncType(store, "Favorites");

                // import local favorites and check for updates on the first run
                if (firstRun) {
                    firstRun = false;

                    // Runs after the two syncs, so imported dirty records are uploaded only on a
                    // later pass or by a later thread. checkUpdates then sees both merged and
                    // imported favorites.
                    syncInitialItems(store);

                    service.syncManager.checkUpdates(userId);
                }
            }
		} catch (InterruptedException e) {
			AppLog.error(e.toString());
		} finally {
			 synchronized (service.userThreads) {
	            // a newer thread for the same user may already have replaced this one
	            if (service.userThreads.get(userId) == this) {
	                service.userThreads.remove(userId);
	            }
	            // Runs under the same lock that startSync holds while adding threads, so the
	            // service stops only when no user has a thread left.
	            if (service.userThreads.isEmpty()) {
	            	service.stopSelf();
	            }
	         }
		}

    }
}
