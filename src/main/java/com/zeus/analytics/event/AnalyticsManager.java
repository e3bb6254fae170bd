/*
 * Collects game analytics events and turns them into flat string maps for reporting. Each public
 * track method checks its input, logs it, and posts a task object holding this manager and the
 * event data to ZeusSDK's post. Each package-visible build method starts from buildCommonParams
 * and adds a category, an event_name and keys for its own event. The common keys include a trace
 * id, the time, app and channel, device details, and player progress read from the event store.
 * init must run before any map is built, because it creates the trace generator, the event store
 * and the engine; destroy closes the store and the engine.
 */
package com.zeus.analytics.event;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.event.config.ConfigManager;
import com.zeus.analytics.event.engine.AnalyticsEngine;
import com.zeus.analytics.event.store.EventStore;
import com.zeus.analytics.event.store.entity.PlayerProgress;
import com.zeus.analytics.event.store.entity.StageInfo;
import com.zeus.analytics.event.trace.generator.DefaultTraceIdGenerator;
import com.zeus.analytics.event.trace.generator.TraceIdGenerator;
import com.zeus.analytics.api.LaunchType;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.AnalyticsParams;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PlayerInfo;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.entity.UserEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.core.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功能：数据埋点分析入口类
 */
public class AnalyticsManager {
    final static String TAG = "com.zeus.analytics.event.AnalyticsManager";
    private static AnalyticsManager instance;
    Context context;

    EventStore eventStore;
    boolean released = false;
    LaunchType launchType;
    boolean active;
    private TraceIdGenerator traceGenerator;
    private boolean initialized;
    /**
     * Guards only the creation of the shared instance in getInstance; no other state is locked.
     */
    private static final Object lock = new Object();

    private AnalyticsManager() {
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * racing callers from each creating one.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 埋点前，先初始化SDK。
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus analytics sdk init] ");
        // The context is replaced even when the call then returns early as already initialized, so
        // later network and device lookups use the latest context passed in.
        this.context = context;
        if (initialized) {
            LogUtils.w(TAG, "[zeus analytics sdk init failed] already init.");
            return;
        }
        ConfigManager.init(context);

        traceGenerator = new DefaultTraceIdGenerator();
        // A repeated init closes the store an earlier one opened.
        if (eventStore != null) {
            eventStore.close();
        }
        eventStore = new EventStore();
        eventStore.init(context);
        AnalyticsParams params = ConfigManager.getParams();
        // Returning here leaves initialized false, so a later init call runs the whole setup
        // again.
        if (params == null) {
            LogUtils.w(TAG, "[zeus analytics sdk init failed] params is null.");
            return;
        }
        AnalyticsEngine.getInstance().init(context, params);
        LogUtils.d(TAG, "[zeus analytics sdk init finish] success.");
        // Set only after the engine has its params, then a desktop launch is reported through the
        // public ZeusAnalytics API, so every successful init produces one launch event.
        initialized = true;
        ZeusAnalytics.getInstance().launcher(LaunchType.DESKTOP);
    }

    /**
     * 销毁SDK
     */
    public void destroy() {
        // Setting the store to null makes the build methods fall back to their defaults and makes
        // incrementEventTimes do nothing until init runs again; initialized is not reset here.
        if (eventStore != null) {
            eventStore.close();
            eventStore = null;
        }
        AnalyticsEngine.getInstance().destroy();
    }

    /**
     * 上报启动事件
     *
     * @param type 启动类型
     */
    public void trackLaunch(LaunchType type) {
        LogUtils.d(TAG, "[launch event] " + type);
        if (type == null) {
            return;
        }
        ZeusSDK.getInstance().post(new LaunchTask(this, type));
    }

    /**
     * 上报广告事件
     *
     * @param event 广告事件封装
     */
    public void trackAd(AdEvent event) {
        LogUtils.d(TAG, "[ad event] " + event);
        // An event with no platform, no type or no event kind is dropped before any task is
        // posted, so buildAdParams can rely on all three.
        if (event == null || TextUtils.isEmpty(event.getAdPlatform()) || TextUtils.isEmpty(event.getAdType())
                || event.getAdEvent() == null) {
            return;
        }
        ZeusSDK.getInstance().post(new AdEventTask(this, event));
    }

    /**
     * 上报支付事件
     *
     * @param event 支付事件封装
     */
    public void trackPay(PayEvent event) {
        LogUtils.d(TAG, "[pay event] " + event);
        if (event == null) {
            return;
        }
        ZeusSDK.getInstance().post(new PayEventTask(this, event));
    }

    /**
     * 上报角色进度事件
     *
     * @param playerInfo 角色进度事件封装
     */
    public void trackPlayer(PlayerInfo playerInfo) {
        LogUtils.d(TAG, "[player event] " + playerInfo);
        if (playerInfo == null) {
            return;
        }
        ZeusSDK.getInstance().post(new PlayerInfoTask(this, playerInfo));
    }

    /**
     * 上报用户事件
     *
     * @param event 用户事件
     */
    public void trackUser(UserEvent event) {
        LogUtils.d(TAG, "[user event] " + event);
        if (event == null) {
            return;
        }
        String type;
        // Only the six listed kinds are reported; any other kind returns without posting anything.
        switch (event.getEventType()) {
            case LOGIN:
                type = "login";
                break;
            case LOGOUT:
                type = "logout";
                break;
            case LOGIN_SUCCESS:
                type = "login_success";
                // A successful login posts the user id task before the login_success event task,
                // and only when the id is non-empty.
                postUserId(event.getUserId());
                break;
            case LOGIN_FAILED:
                type = "login_failed";
                break;
            case LOGIN_CHANNEL_SUCCESS:
                type = "login_channel_success";
                break;
            case LOGIN_CHANNEL_FAILED:
                type = "login_channel_failed";
                break;
            default:
                return;
        }
        postUserEvent(type, event);
    }

    /**
     * 上报副本解锁事件
     *
     * @param stageSegment 副本段落
     * @param stageId      副本ID
     */
    public void trackStageUnlock(String stageSegment, int stageId) {
        LogUtils.d(TAG, "[unlock stage event] stageSegment=" + stageSegment + ",stageId=" + stageId);
        // Unlock uses only the empty and negative checks, unlike start, finish, fail and exit,
        // which also run isNormalStr first.
        if (TextUtils.isEmpty(stageSegment) || stageId < 0) {
            return;
        }
        ZeusSDK.getInstance().post(new StageUnlockTask(this, stageSegment, stageId));
    }

    /**
     * 上报副本开始事件
     *
     * @param stageSegment 副本段落
     * @param stageId      副本ID
     */
    public void trackStageStart(String stageSegment, int stageId) {
        // A segment rejected by isNormalStr is logged as an error and dropped before the debug log
        // and range checks run.
        if (!StringUtils.isNormalStr(stageSegment)) {
            LogUtils.e(TAG, "[invalid stageSegment] " + stageSegment);
            return;
        }
        LogUtils.d(TAG, "[stage start event] stageSegment=" + stageSegment + ",stageId=" + stageId);
        if (TextUtils.isEmpty(stageSegment) || stageId < 0) {
            return;
        }
        ZeusSDK.getInstance().post(new StageStartTask(this, stageSegment, stageId));
    }

    /**
     * 上报副本完成事件
     *
     * @param stageSegment 副本段落
     * @param stageId      副本ID
     */
    public void trackStageFinish(String stageSegment, int stageId, int score) {
        if (!StringUtils.isNormalStr(stageSegment)) {
            LogUtils.e(TAG, "[invalid stageSegment] " + stageSegment);
            return;
        }
        LogUtils.d(TAG, "[stage finish event] stageSegment=" + stageSegment + ",stageId=" + stageId);
        // A negative id or score drops the event, while zero is accepted.
        if (TextUtils.isEmpty(stageSegment) || stageId < 0 || score < 0) {
            return;
        }
        ZeusSDK.getInstance().post(new StageFinishTask(this, stageSegment, stageId, score));
    }

    /**
     * 上报副本失败事件
     *
     * @param stageSegment 副本段落
     * @param stageId      副本ID
     */
    public void trackStageFail(String stageSegment, int stageId, int score) {
        if (!StringUtils.isNormalStr(stageSegment)) {
            LogUtils.e(TAG, "[invalid stageSegment] " + stageSegment);
            return;
        }
        LogUtils.d(TAG, "[stage failed event] stageSegment=" + stageSegment + ",stageId=" + stageId);
        if (TextUtils.isEmpty(stageSegment) || stageId < 0 || score < 0) {
            return;
        }
        ZeusSDK.getInstance().post(new StageFailTask(this, stageSegment, stageId, score));
    }

    /**
     * 上报副本退出事件
     *
     * @param stageSegment 副本段落
     * @param stageId      副本ID
     */
    public void trackStageExit(String stageSegment, int stageId, int score) {
        if (!StringUtils.isNormalStr(stageSegment)) {
            LogUtils.e(TAG, "[invalid stageSegment] " + stageSegment);
            return;
        }
        LogUtils.d(TAG, "[stage exit event] stageSegment=" + stageSegment + ",stageId=" + stageId);
        if (TextUtils.isEmpty(stageSegment) || stageId < 0 || score < 0) {
            return;
        }
        ZeusSDK.getInstance().post(new StageExitTask(this, stageSegment, stageId, score));
    }

    /**
     * 上报道具使用事件
     *
     * @param infoList  道具信息封装列表
     * @param propsWay  道具使用途径
     * @param trigger   触发对象
     */
    public void trackProps(List<PropsInfo> infoList, String propsWay, String trigger) {
        // Both strings must pass isNormalStr; a null or empty list is then dropped silently.
        if (!StringUtils.isNormalStr(propsWay)) {
            LogUtils.e(TAG, "[invalid propsWay] " + propsWay);
            return;
        }
        if (!StringUtils.isNormalStr(trigger)) {
            LogUtils.e(TAG, "[invalid trigger] " + trigger);
            return;
        }
        LogUtils.d(TAG, "[props event] infoList=" + infoList + ",propsWay=" + propsWay + ",trigger=" + trigger);
        if (infoList != null && infoList.size() > 0
                && !TextUtils.isEmpty(propsWay) && !TextUtils.isEmpty(trigger)) {
            // The task receives trigger before propsWay, the reverse of this method's parameter
            // order.
            ZeusSDK.getInstance().post(new PropsTask(this, infoList, trigger, propsWay));
        }
    }

    /**
     * 上报退出事件
     */
    public void trackExit() {
        LogUtils.d(TAG, "[exit event] ");
        ZeusSDK.getInstance().post(new ExitTask(this));
    }

    private void postUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            ZeusSDK.getInstance().post(new UserIdTask(this, userId));
        }
    }

    private void postUserEvent(String eventName, final UserEvent event) {
        ZeusSDK.getInstance().post(new UserEventTask(this, eventName, event));
    }

    /**
     * The duration is reported divided by 1000 with integer division, so 65400 becomes "65"; the
     * score keeps its float form, so 80 becomes "80.0".
     */
    Map<String, String> buildStageParams(String eventName, String stageSegment, int stageId, long duration, float score) {
        // The stage_segment and stage_id put here replace the values from the stored player
        // progress that buildCommonParams added.
        Map<String, String> params = buildCommonParams();
        params.put("category", "stage");
        params.put("event_name", eventName);
        params.put("stage_segment", stageSegment);
        params.put("stage_id", String.valueOf(stageId));
        params.put("stage_duration", String.valueOf(duration / 1000));
        params.put("stage_score", String.valueOf(score));
        return params;
    }


    Map<String, String> buildPropsParams(String eventName, String props_name, int props_amount,
                                         String props_way, String props_target, int props_left) {
        Map<String, String> params = buildCommonParams();
        params.put("category", "props");
        params.put("event_name", eventName);
        params.put("props_name", props_name);
        params.put("props_amount", String.valueOf(props_amount));
        params.put("props_way", props_way);
        params.put("props_target", props_target);
        params.put("props_left", String.valueOf(props_left));
        return params;
    }

    /**
     * Only the "launch" event gets event_times, start_from and is_upgrade; for example
     * launch_times 3 and isNewVersion true add "3" and "1", and any other name gets only the
     * common keys plus category and event_name.
     */
    Map<String, String> buildPlayParams(String eventName, String startFrom, boolean isNewVersion, int launch_times) {
        Map<String, String> params = buildCommonParams();
        params.put("category", "play");
        params.put("event_name", eventName);
        if ("launch".equals(eventName)) {
            params.put("event_times", String.valueOf(launch_times));
            params.put("start_from", startFrom);
            params.put("is_upgrade", String.valueOf(isNewVersion ? 1 : 0));
        }
        return params;
    }

    Map<String, String> buildUserParams(String eventName) {
        Map<String, String> params = buildCommonParams();
        params.put("category", "user");
        params.put("event_name", eventName);
        return params;
    }

    Map<String, String> buildPayParams(String eventName, PayEvent event) {
        Map<String, String> params = buildCommonParams();
        params.put("category", "pay");
        params.put("event_name", eventName);
        params.put("order_id", event.getZeusOrderId());
        params.put("recharge_point", event.getProductId());
        // The amount is price times buy count times 100, so price 6 and buy count 2 give 1200.
        params.put("recharge_amount", String.valueOf(event.getPrice() * event.getBuyNum() * 100));
        int eventTimes = 0;
        long currentLaunchTime = System.currentTimeMillis();
        PlayerProgress player;
        // With no store or no stored progress, event_times is 0 and the launch time compared below
        // is the current time.
        if (eventStore != null && (player = eventStore.getPlayerProgress()) != null) {
            eventTimes = player.getEventTimes();
            currentLaunchTime = player.getLaunchTime();
        }
        params.put("event_times", String.valueOf(eventTimes));
        //获取今天日期
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        long rechargeTime = currentLaunchTime;
        long firstLaunchTime = ZeusSDK.getInstance().getFirstLaunchedTime();//0、负数
        // The first launched time replaces the stored launch time only when it is positive and
        // earlier; zero or negative values are ignored.
        if (firstLaunchTime > 0 && firstLaunchTime < currentLaunchTime) {
            rechargeTime = firstLaunchTime;
        }
        String dateStr = format.format(rechargeTime);
        String today = format.format(new Date());
        // "1" when the chosen time falls on today's date in the default time zone. For example, a
        // stored launch time yesterday and a first launch time of zero give a date that differs
        // from today, so "0".
        params.put("recharge_first_day", today.equals(dateStr) ? "1" : "0");
        if (eventStore != null) {
            StageInfo stageInfo = eventStore.getStageInfo();
            if (stageInfo != null) {
                String stageSegment = stageInfo.getStageSegment();
                int stageId = stageInfo.getStageId();
                // recharge_stage is added only for a non-empty segment and a non-negative id,
                // joined with an underscore, so "main" and 3 give "main_3".
                if (!TextUtils.isEmpty(stageSegment) && stageId >= 0) {
                    params.put("recharge_stage", stageSegment + "_" + stageId);
                }
            }
        }
        // The failure detail is sent only for "pay_failed" and only when it is non-empty.
        if ("pay_failed".equals(eventName) && !TextUtils.isEmpty(event.getDetail())) {
            params.put("detail", event.getDetail());
        }
        return params;
    }

    Map<String, String> buildAdParams(AdEvent event) {
        Map<String, String> params = buildCommonParams();
        params.put("category", "ad");
        String eventName;
        // Each ad event kind maps to its own name; any kind not listed is reported as "unknown"
        // rather than dropped.
        switch (event.getAdEvent()) {
            case CHANNEL_REQUEST:
                eventName = "ad_get";
                break;
            case CHANNEL_RETURN:
                eventName = "ad_get_success";
                break;
            case CHANNEL_RETURN_FAILED:
                eventName = "ad_get_failed";
                break;
            case SHOW:
                eventName = "ad_show";
                break;
            case CLICK:
                eventName = "ad_click";
                break;
            case SUCCESS:
                eventName = "ad_success";
                break;
            default:
                eventName = "unknown";
                break;
        }
        params.put("event_name", eventName);
        params.put("ad_plat", event.getAdPlatform());
        params.put("ad_type", event.getAdType());
        // A null position id or scene is sent as an empty string so the key is always present.
        params.put("ad_pos_id", event.getPosId() == null ? "" : event.getPosId());
        params.put("ad_scene", event.getScene() == null ? "" : event.getScene());
        String target = event.getTarget();
        if (!TextUtils.isEmpty(target)) {
            params.put("event_target", target);
        }
        // The detail is attached only to a failed ad fetch, checked on the mapped name, and only
        // when non-empty.
        if ("ad_get_failed".equals(eventName)) {
            String detail = event.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                params.put("detail", detail);
            }
        }
        AdEvent.AdCloseBtnPos btnPos = event.getCloseBtnPos();
        // All five close-button keys are added together, and only when a close button position is
        // set; the flags are sent as "1" or "0".
        if (btnPos != null) {
            params.put("ad_close_pos", btnPos.getValue());
            params.put("ad_close_delayed", String.valueOf(event.getCloseBtnDelayed()));
            params.put("ad_close_click", event.isCloseBtnClick() ? "1" : "0");
            params.put("ad_special_close", event.isSpecialCloseBtn() ? "1" : "0");
            params.put("ad_screen_click", event.isFullScreenClick() ? "1" : "0");
        }
        return params;
    }


    /**
     * Needs init to have created the trace generator, because every map gets a fresh trace_id from
     * it. Without stored player progress the user fields default to an empty user id, level 0, vip
     * 0, segment "0" and id 0.
     */
    private Map<String, String> buildCommonParams() {
        String userId = "";
        int level = 0;
        int vip = 0;
        String stageSegment = "0";
        int stageId = 0;
        PlayerProgress player;
        if (eventStore != null && (player = eventStore.getPlayerProgress()) != null) {
            userId = player.getUserId();
            level = player.getLevel();
            vip = player.getVip();
            stageSegment = player.getStageSegment();
            stageId = player.getStageId();
        }
        Map<String, String> params = new HashMap<>();
        params.put("trace_id", traceGenerator.generate());
        // Whole seconds since the epoch, with the milliseconds cut off by integer division.
        params.put("occur_time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("app_key", ZeusSDK.getInstance().getAppKey());

        String channelName = ZeusSDK.getInstance().getAnalyticsChannelName();
        // An empty or null channel, manufacturer or model becomes "unknown", while version and os
        // are stored as returned.
        params.put("channel", TextUtils.isEmpty(channelName) ? "unknown" : channelName);

        String version = ZeusSDK.getInstance().getAppVersionName();
        params.put("version", version);

        params.put("network_type", NetworkUtils.getNetworkType(context));
        params.put("operator", NetworkUtils.getOperatorType(context));
        params.put("device_id", DeviceUtils.getAndroidId(context));

        String manufacture = DeviceUtils.getManufacture();
        params.put("manufacture", TextUtils.isEmpty(manufacture) ? "unknown" : manufacture);
        String model = DeviceUtils.getModel();
        params.put("model", TextUtils.isEmpty(model) ? "unknown" : model);
        String os = DeviceUtils.getOSVersion();
        params.put("os", os);

        params.put("user_id", userId);
        params.put("level", String.valueOf(level));
        params.put("vip", String.valueOf(vip));

        params.put("stage_segment", stageSegment);
        params.put("stage_id", String.valueOf(stageId));
        return params;
    }

    /**
     * Starts the count at 1 by inserting new progress when none is stored, otherwise adds one and
     * updates the stored row; with no store nothing is counted. buildPayParams reports this count
     * as event_times.
     */
    void incrementEventTimes() {
        if (eventStore != null) {
            PlayerProgress playerInfo = eventStore.getPlayerProgress();
            if (playerInfo == null) {
                playerInfo = new PlayerProgress();
                playerInfo.setEventTimes(1);
                eventStore.insertPlayerProgress(playerInfo);
            } else {
                playerInfo.setEventTimes(playerInfo.getEventTimes() + 1);
                eventStore.updatePlayerProgress(playerInfo);
            }
        }
    }
}
