/*
 * Keeps the current user's favorites in SyncStore and tracks how many of them have new episodes
 * not yet seen. One instance, bound to the application context, builds favorite records from
 * ChannelData. It also adds, removes and looks up records by id for the user saved in UserPrefs,
 * and marks new records dirty so that the per-user sync thread uploads them. checkUpdates asks
 * DataFacade for the latest episode of each favorite in category 21, sets hasUpdate on records
 * that changed, stores the total in pendingCount and sends two broadcasts. clearUpdateFlag and
 * removeFavorite lower that count again.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NumberUtil;
import com.jalvatia.v4.api2.DataFacade;
import com.jalvatia.v4.db.FavoriteDao;
import com.jalvatia.v4.db.RecentIdStore;
import com.jalvatia.v4.db.SyncStore;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.ChannelData;
import com.jalvatia.v4.stream.ChannelHistoryRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Manages the local favorites of the current user and checks them for new episodes.
 */

public class FavoritesSyncManager {

    private static FavoritesSyncManager instance = null;

    private Context context;
    /**
     * Count of favorites with hasUpdate set. It is held only in memory, starts at zero, is
     * replaced by checkUpdates and is decremented when a flagged record is cleared or removed.
     */
    private int pendingCount = 0;

    private FavoritesSyncManager(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance with the application context; later calls return the
     * same instance and ignore their argument.
     */
    public static FavoritesSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new FavoritesSyncManager(context.getApplicationContext());
        }

        return instance;
    }

    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.zalnera.android.data.sync.FavoritesDataRefresh");
        context.sendBroadcast(intent);
    }

    /**
     * Looks up the stored record for this id under the user currently saved in UserPrefs, not
     * under any user passed to a method.
     */
    private ChannelHistoryRecord findFavorite(String id) {
        SyncStore store = SyncStore.getInstance(context);
        return store.getFavorite(UserPrefs.getUsername(context), id);
    }

    private void sendUpdateBroadcast() {
        Intent intent = new Intent("com.zalnera.android.data.sync.FavoritesDataUpdate");
        context.sendBroadcast(intent);
    }

    /**
     * Copies the display fields of data into a new record with a fresh UUID, play position zero
     * and no pending update. isPaid only decides dirty, and dirty=1 is what the sync thread's
     * upload query selects.
     */
    public ChannelHistoryRecord buildFavorite(String user, ChannelData data,
                                                 boolean isPaid) {
        ChannelHistoryRecord rec = new ChannelHistoryRecord();
        rec.type = "Favorites";
        rec.uuid = UUID.randomUUID().toString();
        rec.platform = "3";
        rec.height = "16";
        rec.width = "16";
        rec.id = "" + data.getVid();
        rec.name = data.getTitle();
        // getImageUrl() must be non-null here, because trim() would throw.
        rec.picInfo = data.getImageUrl().trim();
        rec.channelId = "" + data.getVid();
        rec.entryInfo = SyncStore.buildEntryInfo(data,
                data.findById(data.getVid()));
        rec.duration = data.duration;
        rec.playPosition = 0;
        rec.modifyTime = SyncClient.getFileTime(context, user, "Favorites");
        rec.dirty = isPaid ? 1 : 0;
        rec.deleted = 0;
        rec.user = user;
        rec.score = data.getScore();
        rec.year = data.getYear() + "";
        rec.hasUpdate = 0;
        rec.episodeInfo = data.episodeInfo;
        rec.latestEpisode = data.latestEpisode;
        rec.category = NumberUtil.toInt(data.categoryId);
        rec.label = data.getLabel();

        // Bits are OR-ed onto the record's initial flags. Bit 1 is set for several entries, or for
        // a single entry whose resolveTime() differs from the vid; 4 is set for live "1" and 8 for
        // videoType 1. Example: vipFlags 12 has bits 3 and 2 set but adds only 2, because the
        // bit-3 check comes first; vipFlags 4 adds 0x10.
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
        rec.flags = flags ;
        rec.description = data.getDescription() == null ? null : data.getDescription().trim();
        
        return rec;
    }


    public ArrayList<ChannelHistoryRecord> getLocalFavorites() {
        return SyncStore.getInstance(context).getFavoriteList(UserPrefs.getUsername(context));
    }


    public void addFavorite(ChannelData data) {
        // stored as dirty so that the sync thread uploads it
        ChannelHistoryRecord rec = buildFavorite(UserPrefs.getUsername(context), data, true);
        SyncStore store = SyncStore.getInstance(context);
        store.saveRecord(rec, false);
    }


    /**
     * Reads the stored copy by id, so the hasUpdate value of the passed record is not used. The
     * count drops only while the stored copy is still flagged, so a repeated call for the same
     * record changes nothing.
     */
    public void clearUpdateFlag(ChannelHistoryRecord rec) {
        if (rec == null) {
            return;
        }

        ChannelHistoryRecord local = findFavorite(rec.id);

        if (local != null && local.hasUpdate == 1) {
            local.hasUpdate = 0;
            pendingCount--;

            SyncStore store = SyncStore.getInstance(context);
            store.saveRecord(local, true);
        }
    }
    
    public boolean isFavorite(String vid) {
        ChannelHistoryRecord rec = findFavorite(vid);
        // A record with deleted set counts as not a favorite.
        return rec != null && rec.deleted == 0;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void removeFavorite(String vid) {
        ChannelHistoryRecord rec = findFavorite(vid);

        if (rec != null) {
            SyncStore store = SyncStore.getInstance(context);
            store.deleteRecord(rec, false);

            // The count drops only if the removed record was flagged. The id is also removed from
            // the FavoriteDao table and from the recent id store.
            if (rec.hasUpdate == 1) {
                pendingCount--;
            }

            FavoriteDao dao = FavoriteDao.getInstance(context);
            dao.bindPrivatePlayRemoveFav(vid);

            Set<Long> ids = new HashSet<Long>();
            // Only a numeric vid reaches the recent id store. parseLong throws on anything else,
            // and the empty catch then skips that removal without an error.
            try {
            	ids.add(Long.parseLong(vid));
            	RecentIdStore recentStore = RecentIdStore.getInstance(context);
            	recentStore.removeIds(ids);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counts flagged favorites from a snapshot of the stored list and queries latest episodes only
     * for category 21 records. pendingCount is replaced by the new total at the end.
     */
    public void checkUpdates(String user) {
        ArrayList<ChannelHistoryRecord> records = getLocalFavorites();
        ArrayList<String> vids = new ArrayList<String>();
        int updateCount = 0;

        for (int i = 0; i < records.size(); i++) {
            ChannelHistoryRecord r = records.get(i);

            if (r.category == 21) {
                vids.add(r.id);
            }

            if (r.hasUpdate == 1) {
                updateCount++;
            }

            // query in batches of more than six ids, or with the rest at the end of the list
            if (vids.size() > 6 || ((vids.size() > 0) && (i + 1) == records.size())) {
                try {
                    List<ChannelData> infos =
                            DataFacade.getInstance(context).getVideoInfoBatch(vids).getItems();

                    for (ChannelData info : infos) {
                        if (info != null) {
                            // The record is read again from the store, so the changes below are
                            // saved onto the current stored copy.
                            ChannelHistoryRecord local = findFavorite("" + info.getVid());
                            if (local != null && local.latestEpisode != null && info.latestEpisode != null) {
                                boolean hasChanged = false;

                                // Values of equal length are compared directly. Otherwise a value
                                // starting with eight digits, such as 20110421, is rewritten as
                                // 2011-04-21期 before comparing, so a stored value in that form
                                // does not count as changed.
                                if (info.latestEpisode.length() == local.latestEpisode.length()) {
                                    hasChanged = !local.latestEpisode.equals(info.latestEpisode);
                                } else {
                                    // potential format difference, ie: 20110421***
                                    String episodeVal = info.latestEpisode;
                                    if (episodeVal.matches("[0-9]{8}.*")) {
                                        episodeVal = String.format("%s-%s-%s期", episodeVal.substring(0, 4),
                                                episodeVal.substring(4, 6), episodeVal.substring(6, 8));
                                    }
                                    hasChanged = !local.latestEpisode.equals(episodeVal);
                                }

                                if (hasChanged) {
                                    // updateCount already includes this record if it was flagged,
                                    // so only the difference is added. Going from unflagged to
                                    // flagged adds 1, going from flagged to an empty new episode
                                    // subtracts 1, and staying flagged adds 0.
                                    int wasFlagged = local.hasUpdate == 1 ? 1 : 0;
                                    if (info.latestEpisode.length() > 0) {
                                        local.hasUpdate = 1;
                                    } else {
                                        local.hasUpdate = 0;
                                    }

                                    // The raw server value is stored, not the rewritten one, so
                                    // the next check compares it as a value of equal length.
                                    local.latestEpisode = info.latestEpisode;
                                    local.episodeInfo = info.episodeInfo;

                                    SyncStore store = SyncStore.getInstance(context);
                                    store.saveRecord(local, true);

                                    updateCount += local.hasUpdate - wasFlagged;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                	AppLog.error(ex+"");
                }

                // Cleared even after a failed query, so a failing batch is dropped rather than
                // sent again with the next one.
                vids.clear();
            }
        }

        // The update broadcast is sent only when some favorite is flagged; the refresh broadcast
        // is sent on every call.
        pendingCount = updateCount;
        if (pendingCount > 0) {
            sendUpdateBroadcast();
        }
        
        sendRefreshBroadcast();
    }

}
