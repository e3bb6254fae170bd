/*
 * Repository for ad event analytics models; it declares no methods of its own.
 */
package com.prirara.sdk.analytics.db;

import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;

public interface AdEventRepository extends Repository<AdEventAnalyticsModel> {

}
