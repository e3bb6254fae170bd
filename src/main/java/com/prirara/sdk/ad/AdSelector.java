/*
 * Picks ads by weighted random choice from a list of candidate ad entries. selectWeightedAd drops
 * candidates whose package is the running app, is installed or has a similar installed package, or
 * whose ratio is not positive. It lays the rest on consecutive integer intervals and draws one
 * number to pick a winner. selectAds repeats that draw, removing each winner from the caller's
 * list so it cannot be picked twice.
 */
package com.prirara.sdk.ad;

import android.content.Context;

import com.prirara.sdk.entity.MagicEntity;
import com.prirara.sdk.util.AppUtils;
import com.prirara.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdSelector {

    private static final String TAG = "com.prirara.sdk.ad.AdSelector";

    private static Random random = new Random();

    /**
     * Returns null for a null context, a null or empty list, or when no candidate survives
     * filtering; kept items get their interval bounds written into them.
     */
    public static MagicEntity.AdData selectWeightedAd(final Context context, List<MagicEntity.AdData> ads) {
        if (context == null || ads == null || ads.size() <= 0) {
            return null;
        }

        final List<MagicEntity.AdData> indexAds = new ArrayList<>();
        int totalRatio = 0;

        int startRatio = 1;
        int endRatio = 1;
        String currentPackageName = AppUtils.getPackageName(context);
        // each eligible ad takes an interval sized by its ratio; a random number then picks one
        for (MagicEntity.AdData item : ads) {
            if ((currentPackageName != null && currentPackageName.equals(item.getPackageName()))
                    || AppUtils.isPackageInstalled(context, item.getPackageName())
                    || AppUtils.hasSimilarPackage(context, item.getPackageName())) {
                Logger.debug(TAG, item.getPackageName() + " is installed.");
                continue;
            }
            if (item.getRatio() <= 0) {
                Logger.debug(TAG, item.getPackageName() + " ratio is 0.");
                continue;
            }
            // Intervals are inclusive and adjacent: ratios 3 then 2 give [1,3] and [4,5], with
            // totalRatio 5.
            totalRatio += item.getRatio();
            item.setStartIntervalNumber(startRatio);
            endRatio = startRatio + item.getRatio();
            startRatio = endRatio;
            item.setEndIntervalNumber(endRatio - 1);
            indexAds.add(item);
        }
        if (totalRatio <= 0) {
            Logger.debug(TAG, "don't select any ad.");
            return null;
        }

        // With total 5 this draws 1..5, so a 4 lands in the second item's interval; each item wins
        // with probability ratio/total.
        int ratio = random.nextInt(totalRatio) + 1;
        for (MagicEntity.AdData item : indexAds) {
            if (ratio >= item.getStartIntervalNumber() && ratio <= item.getEndIntervalNumber()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns null only on bad input; otherwise at most count items, stopping early once nothing
     * is left, or an empty list when count is zero or negative. Winners are removed from ads.
     */
    public static List<MagicEntity.AdData> selectAds(Context context, List<MagicEntity.AdData> ads, int count) {
        if (context != null && ads != null && ads.size() > 0) {
            List<MagicEntity.AdData> selectAds = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                MagicEntity.AdData item = selectWeightedAd(context, ads);
                if (item != null) {
                    selectAds.add(item);
                    ads.remove(item);
                } else {
                    return selectAds;
                }
            }
            return selectAds;
        } else {
            return null;
        }
    }

}
